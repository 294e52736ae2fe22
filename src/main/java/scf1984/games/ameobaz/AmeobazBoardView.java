/*
 * Android view that lays out an 8×8 grid of AmeobazButton cells as eight weighted horizontal rows
 * inside a vertical LinearLayout, keeping them in ameobazButtons[row][column]. By default each
 * click goes to the hosting AmeobazVsModeActivity's current gameState. setSolutionBoard,
 * setNoActionClick and setHelpBoard swap those listeners for puzzle editing, inert display or a
 * looping help demo. setBoard, clearBoard and clearHighlights push int values (0 empty, 1 and 2
 * the players) or highlight resets into every cell, and the puzzle listener also builds the
 * completion dialog.
 */
package scf1984.games.ameobaz;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class AmeobazBoardView extends LinearLayout {
	public AmeobazButton[][] ameobazButtons = new AmeobazButton[8][8];
	private SoundsCollection sc;

	public AmeobazBoardView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.parseColor("#660099"));
		// One weight-1 params object is shared by the board, the rows and the cells, so each row
		// and each cell takes an equal share of the space.
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		this.setLayoutParams(layoutParams);

		for (int i = 0; i < 8; i++) {
			LinearLayout tempLayout = new LinearLayout(context);
			tempLayout.setOrientation(HORIZONTAL);
			tempLayout.setLayoutParams(layoutParams);
			for (int j = 0; j < 8; j++) {
				AmeobazButton temp = new AmeobazButton(context, null);
				temp.setLayoutParams(layoutParams);
				temp.i = i;
				temp.j = j;
				this.ameobazButtons[i][j] = temp;
				temp.setOnClickListener(new View.OnClickListener() {

					// Reads gameState at click time, so the click reaches whichever state object
					// the activity holds then; the context must be an AmeobazVsModeActivity or the
					// cast fails.
					public void onClick(View v) {
						((AmeobazVsModeActivity) AmeobazBoardView.this
								.getContext()).gameState
								.clickedButton((AmeobazButton) v);
					}
				});
				tempLayout.addView(temp);
			}
			this.addView(tempLayout);
		}
		this.sc = new SoundsCollection(this.getContext());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the smaller raw measure spec for both dimensions; when both specs share a mode,
		// this lays the board out as a square of the shorter side.
		int min = Math.min(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(min, min);
	}

	public AmeobazButton getButton(int i, int j) {
		AmeobazButton temp = null;
		// Out-of-range coordinates return null instead of throwing.
		if (i >= 0 && i < 8 && j >= 0 && j < 8)
			temp = this.ameobazButtons[i][j];
		return temp;
	}

	public void setBoard(int[][] board, boolean animate) {
		// board must be at least 8×8; animate lets each cell play its born or dies animation when
		// its value changes.
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				this.ameobazButtons[i][j].setValue(board[i][j], animate);

	}

	public AmeobazButton getButton(Pair<Integer, Integer> loc) {
		return this.getButton(loc.first, loc.second);
	}

	public void clearHighlights() {
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				this.ameobazButtons[i][j]
						.setGraphics(AmeobazButton.HIGHLIGHT_CLEAR);
				// Resets the flag humanClickedButton uses to decide whether a click on an own
				// piece deselects it.
				this.ameobazButtons[i][j].highlight = false;
			}
		}
	}

	public void setSolutionBoard(final AmeobazPuzzleActivity aa) {
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				this.ameobazButtons[i][j]
						.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								AmeobazBoardView.this.sc.playSound(R.raw.drip);
								AmeobazButton ab = (AmeobazButton) v;
								// Each click cycles the cell 0 → 1 → 2 → 0 without animation.
								ab.setValue((ab.value + 1) % 3, false);
								// The puzzle advances only when the solution grid equals the
								// puzzle's next generation from HelperFunctions.nextBoard; it then
								// takes that generation animated, and the solution is wiped for
								// the next step.
								if (HelperFunctions.deepCompareArrays(
										HelperFunctions
												.ameobazButtonsToIntArray(aa.solution.ameobazButtons),
										HelperFunctions
												.nextBoard(aa.puzzle.ameobazButtons))) {
									aa.puzzle.setBoard(HelperFunctions
											.nextBoard(aa.puzzle.ameobazButtons),
											true);
									aa.solution.clearBoard(false);
									// A puzzle that nextBoard leaves unchanged counts as solved,
									// and the dialog shows the stopwatch time.
									if (HelperFunctions
											.deepCompareArrays(
													HelperFunctions
															.ameobazButtonsToIntArray(aa.puzzle.ameobazButtons),
													HelperFunctions
															.nextBoard(aa.puzzle.ameobazButtons)))
										AmeobazBoardView.this
												.getEndPuzzleDialog(
														aa.stopWatch
																.getElapsedTimeString(),
														aa).show();
								}
							}
						});
	}

	/**
	 * Replaces every cell listener with a no-op, so the board ignores taps.
	 */
	public void setNoActionClick() {
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				this.ameobazButtons[i][j]
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
							}
						});
	}

	public void clearBoard(boolean animate) {
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				this.ameobazButtons[i][j]
						.setValue(0, animate);
			}
		}
	}

	public String toString() {
		// Builds 64 digits, one per cell value, row by row.
		String str = "";
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				str += this.ameobazButtons[i][j].value;
			}
		}
		return str;
	}

	public Dialog getEndPuzzleDialog(String timeString, final Context context) {
		final Dialog d = new Dialog(context);
		d.setContentView(R.layout.endpuzzledialog);
		d.setOnCancelListener(new DialogInterface.OnCancelListener() {

			// Cancelling finishes the activity, so context must be an AmeobazPuzzleActivity.
			public void onCancel(DialogInterface dialog) {
				((AmeobazPuzzleActivity) context).finish();
			}

		});
		TextView messageView = (TextView) d
				.findViewById(R.id.endPuzzleDialogTextView);
		HelperFunctions.setFont(messageView);
		messageView.setText(String.format(Locale.getDefault(),
				"Well done. It took you %s to solve this puzzle.", timeString));
		messageView.setTextColor(Color.BLACK);
		// A ColorDrawable with alpha 0 makes the dialog window background transparent, so only the
		// layout's own content shows.
		Drawable background = new ColorDrawable();
		background.setAlpha(0);
		d.getWindow().setBackgroundDrawable(background);
		return d;
	}

	public void setHelpBoard(final int[][] example, AmeobazHelp activity) {
		this.setNoActionClick();
		this.setBoard(example, false);
		new Handler().postDelayed(new Runnable() {
			// Starts false, so the first tick shows the next generation animated; the flag then
			// alternates, and every other tick snaps back to example without animation.
			boolean first = false;

			public void run() {
				int[][] showMe;
				if (first) {
					showMe = example;
				} else {
					showMe = HelperFunctions.nextBoard(example);
				}
				first = !first;
				AmeobazBoardView.this.setBoard(showMe, first);
				// Reposting on this view keeps the demo alternating every 1500 ms; this method
				// sets no stop condition.
				AmeobazBoardView.this.postDelayed(this, 1500);
			}
		}, 1500);
	}

}
