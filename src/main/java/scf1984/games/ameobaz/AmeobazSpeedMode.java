/*
 * Runs a timed guessing game in which one cell of a random board is highlighted and the player
 * taps blank, blue or orange. Taps go through clicked to the current AmeobazSpeedModeState. A
 * TimeTextUpdater thread refreshes the score and progress bar about every 100 ms and drains extra
 * time from the state's stopwatch. When no time remains, it swaps in the end-game state. onPause
 * and onResume pause and resume both stopwatches and replace the updater thread.
 */
package scf1984.games.ameobaz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AmeobazSpeedMode extends Activity {

	/**
	 * Also the progress bar maximum, and half of it sets how fast the clock speeds up.
	 */
	public static final long TIME_LIMIT = 30000;
	public AmeobazBoardView abv;
	AmeobazIndicatorView aiv;
	public AmeobazSpeedModeState gameState;
	TextView timerTextView;
	ProgressBar pb;
	TimeTextUpdater ttu;
	StopWatch totalTime = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speedmode);
		aiv = (AmeobazIndicatorView) findViewById(R.id.speedModeAmeobazIndicatorView);
		aiv.setSpeedModeController(this);
		abv = (AmeobazBoardView) findViewById(R.id.speedModeBoardView);
		abv.setBoard(HelperFunctions.getRandomBoard(.58F), false);
		abv.setNoActionClick();
		timerTextView = (TextView) findViewById(R.id.speedModeTimerTextView);
		HelperFunctions.setFont(timerTextView);
		timerTextView.setTextSize(35);
		pb = (ProgressBar) findViewById(R.id.speedModeProgressBar);
		
		pb.setMax((int) TIME_LIMIT);
		gameState = new AmeobazSpeedModeStateRunning(this);
		Logger.Log(this, "Speeding");

		
	}

	public synchronized void clicked(View v){
		String str = (String)v.getTag();
		// Tags other than the three below leave the guess at 0, the same as "blank".
		int guess = 0;
		if (str.equals("blank")) guess = 0;
		if (str.equals("blue")) guess = 1;
		if (str.equals("orange")) guess = 2;
		gameState.guessed(guess);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(gameState.stopWatch != null)
			gameState.stopWatch.pause();
		if(totalTime != null)
			totalTime.pause();
		// Clearing the flag ends the updater after its current pass. onResume always starts a
		// fresh thread, which runs only while the game does.
		ttu.isRunning = false;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(totalTime == null){	
			totalTime = new StopWatch();
			totalTime.start();
		}
		else{
			totalTime.resume();
		}		
		if(gameState.stopWatch == null){
			gameState.stopWatch = new StopWatch();
			gameState.stopWatch.start();
		}
		else{
			gameState.stopWatch.resume();
		}
		
		ttu = new TimeTextUpdater();
		// Once the end-game state is in place, this thread's loop exits at once, so the display
		// keeps its last values.
		ttu.isRunning = gameState instanceof AmeobazSpeedModeStateRunning;
		ttu.start();
	}
	
	class TimeTextUpdater extends Thread{
		boolean isRunning = true;
		public void run(){
			while(isRunning){
				AmeobazSpeedMode.this.runOnUiThread(new Runnable() {						
					@Override
					public void run() {
						timerTextView.setText("" + gameState.score);
						pb.setProgress((int) gameState.getRemainedTime());
					}
				});
				try {
					Thread.sleep(100);
					// the clock runs faster the longer the game has lasted
					long speed = (long) (100 * Math.atan((totalTime.getElapsedTime() / (TIME_LIMIT / 2))));
					// Guesses on the UI thread take the same lock, so none reaches a state that has
					// already been swapped out.
					synchronized (AmeobazSpeedMode.this) {
						gameState.stopWatch.penalise(speed);
						
						if(gameState.getRemainedTime()<=0){
							// Seconds per cell is total elapsed time over 1000 times the cells
							// answered; for example, 45000 over 30 cells gives 1.5.
							gameState = new AmeobazSpeedModeStateEndGame(AmeobazSpeedMode.this, gameState.score, totalTime.getElapsedTime() / (1000.0F * gameState.current) );
							isRunning = false;
						}
					}
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
				
			}
		}
	}
}
