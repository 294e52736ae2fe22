package scf1984.games.ameobaz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * Last state of the VsMode
 * Cancelling the end game dialog finishes the activity
 */

public class AmeobazGameActivityStateEndGame extends AmeobazGameActivityState {
	/**
	 * Always true, like the two playing states.
	 */
	@Override
	protected boolean isLocal() {
		return true;
	}

	/**
	 * Shows the animation for the result and finishes the activity when the dialog is cancelled.
	 * @param aa The previous Activity
	 * @param winner The Player who won. Can be 1, 2 or 0 for a draw
	 */
	public AmeobazGameActivityStateEndGame(final AmeobazVsModeActivity aa, int winner) {
		// A turn of -1 belongs to neither player 1 nor 2.
		super(aa, -1);
		
		endGame = true;
		AnimationDrawable animation;
		// Any winner other than 1 or 2, including 0, gets the draw animation.
		switch(winner) {
		case 1:
			animation =  (AnimationDrawable) aa.getResources().getDrawable(R.drawable.bluewin);
			
			break;
		case 2:
			animation = (AnimationDrawable) aa.getResources().getDrawable(R.drawable.orangewin);
			break;
		default:
			animation = (AnimationDrawable) aa.getResources().getDrawable(R.drawable.bothdie);
			break;
		}

		
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(this.aa);
		
		ImageView iv = new ImageView(this.aa);
	
		iv.setAdjustViewBounds(true);
		adBuilder.setView(iv);
		iv.setImageDrawable(animation);
		Dialog d = new Dialog(aa);
		// Cancelling, including a tap outside the dialog (see below), finishes the whole activity.
		d.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				aa.finish();
				
			}
		});
		d.setCanceledOnTouchOutside(true);
		d.getWindow().setBackgroundDrawable(animation);
		
		d.show();
		// Starting the animation is posted to the UI queue of the dialog's window, whose background
		// it is, rather than done inside the constructor.
		d.getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				animation.start();				
			}
		});
		
	}

	/**
	 * No further state follows the end of the game.
	 */
	@Override
	protected AmeobazGameActivityState changeTurn() {
		return null;
	}
	
	/**
	 * Clicks are ignored after the game has ended
	 */
	@Override
	public void clickedButton(AmeobazButton button) {
	}
	

	
	
}
