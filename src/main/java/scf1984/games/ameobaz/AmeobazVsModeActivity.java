/*
 * Runs a two-player match on a chosen board. onCreate reads the opponent types, AI levels and
 * board name that startGame put in the Intent and loads the board with that name. It then builds
 * one of three game-state classes to cover the four human/computer pairings. clickedMe hands every
 * button click to that state, and updateStatusIndicator refreshes the piece counts and turn shown
 * in the indicator view.
 */
package scf1984.games.ameobaz;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class AmeobazVsModeActivity extends Activity {

	public Random rand = new Random();
	AmeobazButton[][] buttons;
	public AmeobazGameActivityState gameState;
	public AmeobazBoardView ameobazBoardView;
	public AmeobazIndicatorView ameobazIndicatorView;

	public ArrayList<AmeobazMove> movesList;
	/**
	 * Runs the computer's delayed moves; onDestroy removes any still waiting.
	 */
	public Handler handler = new Handler();
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.vsmode);
		Logger.Log(this, "Playing");

		movesList = new ArrayList<AmeobazMove>();
		
		String boardString = getIntent().getStringExtra("BOARD");
		String player1OppString = getIntent().getStringExtra("playr1Mode");
		String player2OppString = getIntent().getStringExtra("playr2Mode");
		// The default of 0 applies only when the Intent lacks the extra; startGame always supplies
		// both levels.
		int player1AILevel = getIntent().getIntExtra("player1AILevel", 0);
		int player2AILevel = getIntent().getIntExtra("player2AILevel", 0);

		ameobazBoardView = (AmeobazBoardView) findViewById(R.id.ameobazBoardView);
		ameobazIndicatorView = (AmeobazIndicatorView) findViewById(R.id.ameobazIndicatorView);

		boolean p1AI;
		boolean p2AI;

		// Any value other than "Computer", such as "Human", counts as a human player.
		if (player1OppString.equals("Computer")) p1AI = true;
		else p1AI = false;

		if (player2OppString.equals("Computer")) p2AI = true;
		else	p2AI = false;

		// The four conditions are exclusive, so exactly one state is built and initiateGame runs
		// once.
		if (p1AI && p2AI){
			initiateGame(boardString);
			gameState = new AmeobazGameActivityStateComputerVsComputer(this, 1, player1AILevel, player2AILevel);					
		}
		if (!p1AI && !p2AI){
			initiateGame(boardString);

			gameState = new AmeobazGameActivityStateHumanVsHuman(this, 1);
		}
		if (!p1AI && p2AI){
			initiateGame(boardString);
			// The last argument is 2 when player 2 is the computer and 1 when player 1 is, as in
			// the branch below, and the level passed is that player's.
			gameState = new AmeobazGameActivityStateHumanVsComputer(this, 1, player2AILevel, 2);
		}
		if (p1AI && !p2AI){
			initiateGame(boardString);
			gameState = new AmeobazGameActivityStateHumanVsComputer(this, 1, player1AILevel, 1);
		}		
		// Starts the indicator on turn 1 with the counts of the freshly loaded board.
		updateStatusIndicator(1);
	}

	private void initiateGame(String boardString) {

		int[][] board = null;
		// The loop does not stop at a match, so if several options share the name, the last one
		// wins.
		ArrayList<Pair<String, int[][]>> list = HelperFunctions.getBoardOptions();
		for(int i = 0; i < list.size();i++)
			if(boardString.equals(list.get(i).first)){
				board = list.get(i).second;
			}
		ameobazBoardView.setBoard(board, false);
		ameobazBoardView.invalidate();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token matches every callback and message posted to this handler.
		handler.removeCallbacksAndMessages(null);
	}

	public void clickedMe(View view) {
		gameState.clickedButton((AmeobazButton) view);
	}

	public void updateStatusIndicator(int turn) {
		Pair<Integer, Integer> p = HelperFunctions
				.countBoard(ameobazBoardView.ameobazButtons);
		ameobazIndicatorView.setTexts(p.first, p.second, turn);
	}

	@Override
	public void onBackPressed() {
		final Dialog d = new Dialog(this);
		d.setContentView(R.layout.endgamedialog);
		TextView tv = (TextView) d.findViewById(R.id.endGameDialogTextView);
		Button no = (Button) d.findViewById(R.id.endGameDialogButtonNo);
		Button yes = (Button) d.findViewById(R.id.endGameDialogButtonYes);
		HelperFunctions.setFont(tv);
		HelperFunctions.setFont(no);
		HelperFunctions.setFont(yes);
		// ColorDrawable(0) is fully transparent, so only the dialog's own layout is visible.
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});


		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AmeobazVsModeActivity.this.finish();

			}
		});
		d.show();
	}

	/**
	 * Marks empty neighbours (value 0) as possible moves and flags the chosen button as highlighted.
	 */
	public void highlightPossibleMoves(AmeobazButton button){
		ArrayList<Pair<Integer, Integer>> list = HelperFunctions
				.getNeighbors(button.i, button.j);
		for (Pair<Integer, Integer> temp : list)
			if (ameobazBoardView.getButton(temp).value == 0) {
				ameobazBoardView.getButton(temp).setGraphics(AmeobazButton.HIGHLIGHT_POSSIBLE_MOVE);
			}
		// The selected button is drawn after its neighbours, so its graphics are set last.
		button.setGraphics(AmeobazButton.HIGHLIGHT_SELECTED);
		button.highlight = true;
	}

}
