/*
 * Runs the start screen. onCreate sets the layout, requests a banner ad, styles the mode buttons,
 * starts in the logged-out menu state and makes sure a mute flag exists in the default shared
 * preferences. Each public handler that takes a View opens one activity, except muteButton, which
 * flips the stored flag and swaps the icon. The login state classes replace menuState and rewire
 * loginButton themselves.
 */
package scf1984.games.ameobaz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * 
 *	The main menu with buttons to the Help Activity, the NewGameActivity/SpeedModeActivity/PuzzleActivity
 *	and a Button which toggles the mute setting.
 */

public class AmeobazMainMenu extends Activity {
	
	/**
	 * Reassigned from inside the state classes, e.g. the log out click stores a new logged-out
	 * state here.
	 */
	AmeobazMainMenuState menuState;
	
	Button loginButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mainmenu);	
		
		Logger.Log(this, "Opened");
		
		AdView adview = (AdView) findViewById(R.id.adView);
		adview.refreshDrawableState();
		AdRequest re = new AdRequest();
		re.addTestDevice(AdRequest.TEST_EMULATOR);
		
		re.setTesting(false);
		adview.loadAd(re);
		
		Button help = (Button) findViewById(R.id.mainMenuHelpButton);
		Button puzzle = (Button) findViewById(R.id.mainMenuTrainerButton);
		Button vs = (Button) findViewById(R.id.mainMenuNewGameButton);
		Button speed = (Button) findViewById(R.id.mainMenySpeedModeButton);

		HelperFunctions.setFont(help);
		HelperFunctions.setFont(vs);
		HelperFunctions.setFont(puzzle);
		HelperFunctions.setFont(speed);
		loginButton = (Button) findViewById(R.id.mainMenuLoginButton);
		// loginButton must be found first, because the logged-out state's constructor sets its
		// text and listener.
		menuState = new AmeobazMainMenuStateLoggedOut(this);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Writing false once, when the key is absent, means every later read finds a stored value.
		if(sp.contains("mute") == false) {
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean("mute", false);
			ed.commit();
		}
		Button mute = (Button) findViewById(R.id.mainMenuMuteButton);
		mute.setBackgroundDrawable(getResources().getDrawable(sp.getBoolean("mute", false) ? R.drawable.sound_off : R.drawable.sound_on));
	}
	

	
	
	/**
	 * Is called by clicking the Help Button. Opens the Help Activity.
	 */
	public void help(View v){
		Intent intent = new Intent(this, AmeobazHelp.class);
		startActivity(intent);
	}
	
	/**
	 * Opens NewGameActivity.
	 */
	public void newGameButton(View v) {	
		Intent intent = new Intent(this, AmeobazNewGameActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Is called by clicking the Puzzle Button. Opens the PuzzleActivity. 
	 */
	public void trainerButton(View v){
		Intent intent = new Intent(this, AmeobazPuzzleActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Opens the SpeedModeAcitivity.
	 */
	public void speedMode(View v) {		
		Intent intent = new Intent(this, AmeobazSpeedMode.class);
		startActivity(intent);
	}
	
	/**
	 * Toggles the mute setting and updates the button's icon.
	 */
	public void muteButton(View v){
		Button b = (Button) v;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(v.getContext());
		boolean mute = sp.getBoolean("mute", false);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("mute", !mute);
		// commit writes synchronously, so the re-read below sees the new value, e.g. a stored
		// false becomes true and the icon becomes sound_off.
		ed.commit();
		b.setBackgroundDrawable(getResources().getDrawable(sp.getBoolean("mute", false) ? R.drawable.sound_off : R.drawable.sound_on));
	}
}
