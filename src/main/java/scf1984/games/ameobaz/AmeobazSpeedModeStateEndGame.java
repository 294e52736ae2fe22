/*
 * Final speed-mode state: it ignores guesses, reports zero time, and on construction shows a
 * dialog with the score and seconds per cell. Yes posts the score with the entered name through
 * DataFetcher, while No or cancelling finishes the activity.
 */
package scf1984.games.ameobaz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class AmeobazSpeedModeStateEndGame extends AmeobazSpeedModeState {
	
	/**
	 * This field hides the inherited score, so code that reads score through an
	 * AmeobazSpeedModeState reference gets the inherited field, not this one.
	 */
	long score;
	float timePerCell;
	
	public AmeobazSpeedModeStateEndGame(AmeobazSpeedMode asm, long score, float timePerCell) {
		super(asm);
		this.score = score;
		this.timePerCell = timePerCell;
		// The constructor runs on the updater thread, so the dialog has to be built and shown
		// through runOnUiThread.
		showDialog();
	}

	private void showDialog() {
		asm.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				endGameDialog().show();
			}
		});
		
	}

	@Override
	public void guessed(int guess) {

	}

	@Override
	public long getTime() {

		return 0;
	}

	
	private void postHighscore(String name, long score, float timePerCell){
		DataFetcher df = new DataFetcher();
		df.postSpeedModeHighScore(name, score, timePerCell, asm);
	}
	@Override
	public long getRemainedTime() {

		return 0;
	}

	public Dialog endGameDialog() {
		final Dialog d = new Dialog(asm);
		d.setContentView(R.layout.endspeedgamedialog);
		Button no = (Button) d.findViewById(R.id.endSpeedGameDialogButtonNo);
		Button yes = (Button) d.findViewById(R.id.endSpeedGameDialogButtonYes);
		final EditText input = (EditText) d.findViewById(R.id.endSpeedGameDialogNameInput);
		TextView tv = (TextView) d
				.findViewById(R.id.endSpeedGameDialogTextView);
		HelperFunctions.setFont(tv);
		HelperFunctions.setFont(input);
		HelperFunctions.setFont(yes);
		HelperFunctions.setFont(no);
		tv.setText(String.format(Locale.getDefault(),
				"You scored %d points with average %.4f seconds per cell.\n Would you like to save it to the score board?",
				score, timePerCell));
		input.setHint("Enter your name");
		// Touching outside no longer dismisses the dialog, but a cancel such as the back key still
		// reaches the listener below and finishes the activity.
		d.setCanceledOnTouchOutside(false);
		d.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				asm.finish();
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty name keeps the dialog open with a toast; any other text, even spaces,
				// is accepted.
				if (input.getText().toString().equals("")) {
					Toast.makeText(asm, "Enter your name to post your score",
							Toast.LENGTH_SHORT).show();
				} else {
					if (d.isShowing()) {
						d.dismiss();
					}
					postHighscore(input.getText().toString(), score, timePerCell);
					
				}
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				asm.finish();
			}
		});
		d.getWindow().setBackgroundDrawable(asm.getResources().getDrawable(R.drawable.blank));
		return d;
	}
}
