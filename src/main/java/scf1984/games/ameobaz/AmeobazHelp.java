/*
 * Shows the game's rules as five swipeable help pages. onCreate fills the helpPager ViewPager with
 * an inner PagerAdapter whose instantiateItem inflates one helppage layout per position, styles
 * its headline and body text, and then either loads a fixed 8x8 example grid into its
 * AmeobazBoardView or hides the board. destroyItem removes pages again, and the adapter keeps no
 * state of its own.
 */
package scf1984.games.ameobaz;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

/**
 * Displays a ViewPager with informations about the game
 */

public class AmeobazHelp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager);
		
		ViewPagerAdapter adapter = new ViewPagerAdapter(this);
		ViewPager myPager = (ViewPager) findViewById(R.id.helpPager);
		// With a limit of five and only five pages, every page is within range of any other, so
		// all of them are built and kept rather than rebuilt while swiping.
		myPager.setOffscreenPageLimit(5);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);
	}
	private class ViewPagerAdapter extends PagerAdapter {
	    /**
	     * Must match the position branches in instantiateItem; a higher count would give pages
	     * whose headline and content are never set.
	     */
	    private static final int NUM_PAGES = 5;
	    Activity activity;
	    public ViewPagerAdapter(Activity act) {
			activity = act;
		}
	    	    
	    @Override
	    public int getCount() {
	        return NUM_PAGES;
	        
	    }

	    @Override
	    public Object instantiateItem(View container, int position) {
	    	
	    	View v = View.inflate(activity, R.layout.helppage, null);
	    	AmeobazBoardView abv = (AmeobazBoardView) v.findViewById(R.id.helpPageAmoebazBoardView);
	    	abv.setNoActionClick();
	    	TextView headline = (TextView) v.findViewById(R.id.helpPageHeadline);
	    	HelperFunctions.setFont(headline);
	    	// The float size is in scaled pixels, so the headline follows the user's font size
	    	// setting.
	    	headline.setTextSize(36f);
	    	TextView content = (TextView) v.findViewById(R.id.helpPageContent);
	    	HelperFunctions.setFont(content);
	    	// Positions 0 and 4 are text only and hide the board with GONE so it takes no space;
	    	// positions 1 to 3 each pass their own grid to setHelpBoard.
	    	if(position == 0){
	    		headline.setText("Amoebaz");
	    		abv.setVisibility(View.GONE);
	    		content.setText("Amoebaz live and die by their own rules." +
	    				" Literally. Every generation develops into the next one according to four simple rules, " +
	    				"depending on how may neighbors it has.");
	    		}
	    	if(position == 1){
	    		content.setText("1. An Amoeba with less than two or more than three neighbors will die.");
	    		headline.setText("Death");
	    		// Each example grid is a literal built anew on every call, so the board view gets
	    		// a fresh array each time the page is instantiated.
	    		int bv[][] = {
	    			{1,0,0,0,0,0,0,1},
	    			{0,0,0,2,2,0,0,0},
	    			{0,0,0,0,0,0,0,0},
	    			{0,2,0,0,0,0,1,0},
	    			{0,2,0,0,0,0,1,0},
	    			{0,0,0,0,0,0,0,0},
	    			{0,0,0,1,1,0,0,0},
	    			{1,0,0,0,0,0,0,1},
	    				};
	    		
	    		abv.setHelpBoard(bv, AmeobazHelp.this);
	    		}
	    	if(position == 2){
	    		content.setText("2. An Amoeba will be born in an empty slot if the slot has exactly three neighbors.");
	    		headline.setText("Birth");
	    		int bv[][] = {
	    			{1,1,0,0,0,0,2,2},
	    			{1,0,0,0,0,0,0,2},
	    			{0,0,0,1,0,0,0,0},
	    			{0,0,0,0,0,0,0,0},
	    			{0,0,0,1,0,1,0,0},
	    			{0,0,0,0,0,0,0,0},
	    			{2,0,0,0,0,0,0,1},
	    			{2,2,0,0,0,0,1,1},
	    				};
	    		
	    		abv.setHelpBoard(bv, AmeobazHelp.this);
	    		}
	    	if(position == 3){
	    		headline.setText("Birth");
	    		content.setText("3. The color of a newly spawned Amoeba is the color of the majority of its neighbors.");
	    		int bv[][] = {
	    				{2,1,0,0,0,0,0,0},
	    				{1,0,0,0,0,0,0,0},
	    				{0,0,0,0,1,2,0,0},
	    				{0,0,0,0,0,1,0,0},
	    				{0,0,2,0,0,0,0,0},
	    				{0,0,1,2,0,0,0,0},
	    				{0,0,0,0,0,0,0,2},
	    				{0,0,0,0,0,0,2,1},
	    					};
	    			abv.setHelpBoard(bv, AmeobazHelp.this);
	    		}
	    	if(position == 4){
	    		headline.setText("Game modes");
	    		content.setText("Knowing these rules, you may choose one of these three game modes:\n\n" +
	    				"Puzzle mode: Tell the Amoebaz what their next generation is supposed to look like.\n\n" +
	    				"Speed mode: Tell each Amoeba separately what it should become next.\n\n" +
	    				"Vs. Mode: each player (human or computer) on its turn moves one Amoeba. " +
	    				"The next generation spawns afterwards. The game ends when a player cannot move any of his Amoebaz.\n");
	    		abv.setVisibility(View.GONE);
	    	}
	    	
	        ((ViewPager) container).addView(v, 0);
	        return v;
	    }

	    /**
	     * The object handed back here is the view returned by instantiateItem, so it can be
	     * removed directly.
	     */
	    @Override
	    public void destroyItem(View container, int position, Object object) {
	        ((ViewPager) container).removeView((View) object);
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Page keys are the views themselves, so an identity check is enough.
	        return view == object;
	    }
	    
	    @Override
	    public Parcelable saveState() {
	        // Null keeps no adapter state; pages are recreated from their position alone.
	        return null;
	    }
	}
	
}
