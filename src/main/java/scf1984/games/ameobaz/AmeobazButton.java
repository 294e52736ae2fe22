/*
 * Image button for one board cell that remembers its grid row i, column j, its value (0 empty, 1
 * blue, 2 orange) and whether it is highlighted. setValue swaps the cell image, optionally through
 * a born or dies animation. setGraphics redraws the current value with one of the HIGHLIGHT_
 * constants through HelperFunctions.getDrawable.
 */
package scf1984.games.ameobaz;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageButton;

public class AmeobazButton extends ImageButton {
	public int i;
	public int j;
	public int value;
	/**
	 * Set and cleared by the board view and game states; a true value makes the next click on this
	 * own piece deselect it.
	 */
	public boolean highlight = false;

	public static final int HIGHLIGHT_SELECTED = 0;
	public static final int HIGHLIGHT_POSSIBLE_MOVE = 1;
	public static final int HIGHLIGHT_CLEAR = 2;

	public AmeobazButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundResource(R.drawable.frame);
		this.setPadding(0, 0, 0, 0);
		this.setAdjustViewBounds(true);
	}

	public void setValue(int i, boolean animate) {
		// Compares against the old value before it is overwritten at the end, which is what picks
		// the animation: 0 to 1 plays blueborn, 1 to 0 plays bluedies.
		if (animate && this.getValue() != i) {
			AnimationDrawable animation = null;
			if (this.getValue() == 0 && i == 1) {
				animation = (AnimationDrawable) this.getResources().getDrawable(
						R.drawable.blueborn);
			} else if (this.getValue() == 0 && i == 2) {
				animation = (AnimationDrawable) this.getResources().getDrawable(
						R.drawable.orangeborn);
			} else if (i == 0 && this.getValue() == 1) {
				animation = (AnimationDrawable) this.getResources().getDrawable(
						R.drawable.bluedies);
			} else if (i == 0 && this.getValue() == 2) {
				animation = (AnimationDrawable) this.getResources().getDrawable(
						R.drawable.orangedies);
			}
			this.setImageDrawable(animation);
			animation.start();
		} else {
			Drawable image;
			if (i == 1) {
				image = this.getResources().getDrawable(R.drawable.blue_angry);
			} else if (i == 2) {
				image = this.getResources().getDrawable(R.drawable.orange_angry);
			} else {
				// Any value other than 1 or 2 shows the blank image.
				image = this.getResources().getDrawable(R.drawable.blank);
			}
			this.setImageDrawable(image);
		}
		// Stored after the drawable is chosen, so the comparisons above still see the previous
		// value.
		this.value = i;
	}

	public int getValue() {
		return this.value;
	}

	public Pair<Integer, Integer> getLocation() {
		return new Pair<Integer, Integer>(this.i, this.j);
	}

	public void setGraphics(int highlight) {
		this.setImageDrawable(HelperFunctions.getDrawable(this.getContext(),
				this.value, highlight));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
