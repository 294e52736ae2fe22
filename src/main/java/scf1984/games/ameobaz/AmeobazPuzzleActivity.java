/*
 * Shows a random puzzle board beside a solution board, with clicks on the puzzle disabled, and
 * times the session with a StopWatch. The watch is paused in onPause and resumed in onResume.
 * showDis passes the puzzle's buttons through HelperFunctions.nextBoard and marks where the
 * solution board differs from the result.
 */
package scf1984.games.ameobaz;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class AmeobazPuzzleActivity extends Activity {

	AmeobazBoardView puzzle;
	AmeobazBoardView solution;
	StopWatch stopWatch;
	Random r;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzlemode);
		Logger.Log(this, "Training");
		
		Button b = (Button) findViewById(R.id.puzzleModeCheckDiscrepenciesButton);
		HelperFunctions.setFont(b);
		TextView tv = (TextView) findViewById(R.id.trainerTextView);
		tv.setTypeface(Typeface.createFromAsset(getAssets(),
				"GoodDog.otf"));
		puzzle = (AmeobazBoardView) findViewById(R.id.ameobazBoardViewPuzzle);
		solution = (AmeobazBoardView) findViewById(R.id.ameobazBoardViewSolution);
		puzzle.setBoard(HelperFunctions.getRandomPuzzleBoard(getResources()), false);
		solution.setSolutionBoard(AmeobazPuzzleActivity.this);
		puzzle.setNoActionClick();
		
					
	}

	protected void onPause() {
		super.onPause();
		stopWatch.pause();
	}
	protected void onResume() {
		super.onResume();
		// The watch is created here rather than in onCreate, so the first onResume starts it and
		// later ones only resume it.
		if (stopWatch == null){
			stopWatch = new StopWatch();
			stopWatch.start();	
		}		
		else{
			stopWatch.resume();
		}		
	}
	
	public void showDis(View v){
		HelperFunctions.markDiscrepencies(solution, HelperFunctions.nextBoard(puzzle.ameobazButtons));
	}
}
