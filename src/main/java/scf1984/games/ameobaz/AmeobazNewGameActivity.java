/*
 * Sets up the new-game screen, where each of two players is set to human or computer and a board
 * is chosen. Choosing an opponent type shows or hides that player's difficulty spinner. startGame
 * then reads all five spinners and turns the difficulty labels into AI level constants through
 * levelStringToInt. It packs the result into an Intent for AmeobazVsModeActivity, whose extra keys
 * must match the ones written here.
 */
package scf1984.games.ameobaz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

public class AmeobazNewGameActivity extends Activity {

	Spinner boards;
	private String player1OnlineID;
	private String player2OnlineID;
	Spinner player1Opp;
	Spinner player2Opp;
	Spinner player1AILevel;
	Spinner player2AILevel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgame);
		
		player1Opp = (Spinner) findViewById(R.id.newGamePlayer1Spinner);
		player2Opp = (Spinner) findViewById(R.id.newGamePlayer2Spinner);
		player1AILevel = (Spinner) findViewById(R.id.newGamePlayer1AILevel);
		player2AILevel = (Spinner) findViewById(R.id.newGamePlayer2AILevel);
		player1Opp.setAdapter(new SimpleTextAdapter(player1Opp.getContext(), 0, R.array.Opponents));
		player2Opp.setAdapter(new SimpleTextAdapter(player2Opp.getContext(), 0, R.array.Opponents));
		player1AILevel.setAdapter(new SimpleTextAdapter(player1AILevel.getContext(), 0, R.array.difficulties));
		player2AILevel.setAdapter(new SimpleTextAdapter(player2AILevel.getContext(), 0, R.array.difficulties));
		
		HelperFunctions.setTypeFaceForViewGroup((ViewGroup) player1AILevel.getRootView());
		
		// Only the labels "Human" and "Computer" change anything; any other entry of
		// R.array.Opponents leaves the views as they are. Both branches re-enable the other
		// player's spinner.
		player1Opp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				String str = (String)parent.getItemAtPosition(pos);
				if (str.equals("Human")){
					player1AILevel.setVisibility(View.GONE);
					player2Opp.setEnabled(true);
				}
				if (str.equals("Computer")){
					player1AILevel.setVisibility(View.VISIBLE);
					player2Opp.setEnabled(true);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// Same as the player 1 listener, with the two players swapped.
		player2Opp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				String str = (String)parent.getItemAtPosition(pos);
				if (str.equals("Human")){
					player2AILevel.setVisibility(View.GONE);
					player1Opp.setEnabled(true);
				}
				if (str.equals("Computer")){
					player2AILevel.setVisibility(View.VISIBLE);
					player1Opp.setEnabled(true);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		boards = (Spinner) findViewById(R.id.boardsSelectionSpinner);
		boards.setAdapter(new AmeobazBoardsSpinnerAdapter(this, R.id.textViewAdapter));
	}
	
	/**
	 * Public with a View parameter so the layout can bind it as a click handler; v only supplies
	 * the context for the Intent.
	 */
	public void startGame(View v){
		
		String player1OppString = (String)player1Opp.getSelectedItem();
		String player2OppString = (String)player2Opp.getSelectedItem();
		String player1AILevelString = (String)player1AILevel.getSelectedItem();
		String player2AILevelString = (String) player2AILevel.getSelectedItem();
		
		Intent i = new Intent(v.getContext().getApplicationContext(), AmeobazVsModeActivity.class);
		
		// Both levels are converted even for a human player, whose difficulty spinner is hidden
		// but still has a selection.
		int ai1Level = levelStringToInt(player1AILevelString);
		int ai2Level = levelStringToInt(player2AILevelString);
		
		// The mode values stay as the raw spinner labels, because the game screen compares them
		// with "Computer".
		i.putExtra("playr1Mode", player1OppString);
		i.putExtra("playr2Mode", player2OppString);
		i.putExtra("player1AILevel", ai1Level);
		i.putExtra("player2AILevel", ai2Level);
		i.putExtra("player1OnlineID", player1OnlineID);
		i.putExtra("player2OnlineID", player2OnlineID);

		
		// The board travels as its display name, which the game screen matches against the names
		// from HelperFunctions.getBoardOptions.
		i.putExtra("BOARD", (String) boards.getSelectedItem());
		
		
		startActivity(i);
	}
	
	private int levelStringToInt(String str){
		// Any label other than the three below falls back to the smart level.
		int i = AmeobazAI.AI_LEVEL_SMART;
		if (str.equals("Dumb AI")) i = AmeobazAI.AI_LEVEL_DUMB;
		else if (str.equals("Smart AI")) i = AmeobazAI.AI_LEVEL_SMART;
		else if (str.equals("Aggressive AI")) i = AmeobazAI.AI_LEVEL_AGGRESSIVE;
		return i;
	}
}
