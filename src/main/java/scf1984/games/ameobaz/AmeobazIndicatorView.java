/*
 * Shows a bar with three slots: player 1, whose turn it is, and player 2. Each slot is a
 * RelativeLayout holding an icon and a label, all inflated from one layout. The constructor finds
 * the nine child views and gives all three icons colour 0. setTexts writes both scores and picks
 * the turn icon. setSpeedModeController turns the same slots into three colour buttons that
 * forward clicks to AmeobazSpeedMode. onMeasure ties the bar's height to its width.
 */
package scf1984.games.ameobaz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The LinearLayout which lays under the GridLayout and displays who is playing which color
 */
public class AmeobazIndicatorView extends LinearLayout {
	ImageView player1iv;
	ImageView whoseTurniv;
	ImageView player2iv;
	
	public TextView player1tv;
	public TextView whoseTurntv;
	public TextView player2tv;
	
	RelativeLayout player1rl;
	RelativeLayout player2rl;
	RelativeLayout whoseTurnrl;
	
	/**
	 * Convenience Setter for the TextView's
	 * @param p1 The score of player one
	 * @param p2 The score of player two
	 * @param turn Whose turn it is 1 or 2
	 */
	public void setTexts(int p1, int p2, int turn) {
		// String.format uses the default locale, so the digits follow the device's number format;
		// the newline puts each score under the player's name.
		player1tv.setText(String.format("Player 1\n%d", p1));
		player2tv.setText(String.format("Player 2\n%d", p2));
		// Any turn other than 1, including 0, shows player 2's icon.
		if(turn == 1) {
			whoseTurniv.setImageDrawable(HelperFunctions.getDrawable(getContext(), 1, AmeobazButton.HIGHLIGHT_CLEAR));
		} else {
			whoseTurniv.setImageDrawable(HelperFunctions.getDrawable(getContext(), 2, AmeobazButton.HIGHLIGHT_CLEAR));
		}
	}

	public AmeobazIndicatorView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as root attaches the layout's views as children, which the
		// findViewById calls below rely on.
		View.inflate(getContext(), R.layout.amoebazindicatorview, this);


		player1iv = (ImageView) findViewById(R.id.amoebazIndicatorViewPlayer1ImageView);
		player1tv = (TextView) findViewById(R.id.amoebazIndicatorViewPlayer1TextView);
		player1rl = (RelativeLayout) findViewById(R.id.amoebazIndicatorViewPlayer1RelativeLayout);
		
		whoseTurniv = (ImageView) findViewById(R.id.amoebazIndicatorViewWhoseTurnImageView);
		whoseTurntv = (TextView) findViewById(R.id.amoebazIndicatorViewWhoseTurnTextView);
		whoseTurnrl = (RelativeLayout) findViewById(R.id.amoebazIndicatorViewWhoseTurnRelativeLayout);
		
		player2iv = (ImageView) findViewById(R.id.amoebazIndicatorViewPlayer2ImageView);
		player2tv = (TextView) findViewById(R.id.amoebazIndicatorViewPlayer2TextView);
		player2rl = (RelativeLayout) findViewById(R.id.amoebazIndicatorViewPlayer2RelativeLayout);
		
		HelperFunctions.setFont(player1tv);
		HelperFunctions.setFont(player2tv);
		HelperFunctions.setFont(whoseTurntv);
		
		player1tv.setTextSize(35f);
		player2tv.setTextSize(35f);
		
		// Colour 0 is used for all three icons until setTexts or setSpeedModeController replaces
		// them.
		player1iv.setImageDrawable(HelperFunctions.getDrawable(getContext(), 0, AmeobazButton.HIGHLIGHT_CLEAR));
		player2iv.setImageDrawable(HelperFunctions.getDrawable(getContext(), 0, AmeobazButton.HIGHLIGHT_CLEAR));
		whoseTurniv.setImageDrawable(HelperFunctions.getDrawable(getContext(), 0, AmeobazButton.HIGHLIGHT_CLEAR));
	}
	
	/**
	 * Should only be used from the SpeedMode
	 * Modifies the layout of the component to work as a Listener for the SpeedMode
	 * @param ameobazSpeedMode Previous Activity instance
	 */
	public void setSpeedModeController(final AmeobazSpeedMode ameobazSpeedMode) {
		// The tags travel with the clicked view handed to clicked, which lets the speed mode tell
		// the three slots apart; the labels are cleared so only the icons show.
		player1rl.setTag("blue");
		whoseTurnrl.setTag("blank");
		player2rl.setTag("orange");
		
		player1tv.setText("");
		whoseTurntv.setText("");
		player2tv.setText("");
		
		OnClickListener ocl = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ameobazSpeedMode.clicked(v);
			}
		};
		player1rl.setOnClickListener(ocl);
		whoseTurnrl.setOnClickListener(ocl);
		player2rl.setOnClickListener(ocl);
		
		player1iv.setImageDrawable(HelperFunctions.getDrawable(ameobazSpeedMode, 1, AmeobazButton.HIGHLIGHT_CLEAR));
		whoseTurniv.setImageDrawable(HelperFunctions.getDrawable(ameobazSpeedMode, 0, AmeobazButton.HIGHLIGHT_CLEAR));
		player2iv.setImageDrawable(HelperFunctions.getDrawable(ameobazSpeedMode, 2, AmeobazButton.HIGHLIGHT_CLEAR));
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is forced to exactly width / 3 + 1 whatever the parent offers, e.g. a 720 px
		// wide bar is measured 241 px tall.
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec) / 3 + 1), MeasureSpec.EXACTLY)
		);
	}

}
