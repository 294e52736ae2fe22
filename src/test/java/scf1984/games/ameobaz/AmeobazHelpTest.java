/*
 * Robolectric test of the help screen. It finds pager pages by their headline text and checks that
 * the intro page hides its board. It also checks that the Death page's example board ignores taps
 * and switches between its start and its next generation with each 1500 ms of main-looper time.
 */
package scf1984.games.ameobaz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmeobazHelpTest {

	/**
	 * Returns null when no page has that headline, and the caller's findViewById then throws
	 * NullPointerException.
	 */
	static View page(ViewPager pager, String headline) {
		for (int k = 0; k < pager.getChildCount(); k++) {
			View page = pager.getChildAt(k);
			if (((TextView) page.findViewById(R.id.helpPageHeadline)).getText().toString().equals(headline))
				return page;
		}
		return null;
	}

	@Test
	public void fivePagesAndTheDeathBoardAlternatesWithItsNextGeneration() {
		AmeobazHelp help = Robolectric.setupActivity(AmeobazHelp.class);
		// Runs the tasks already posted to the main looper before the pager's children are
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) help.findViewById(R.id.helpPager);
		assertEquals(5, pager.getChildCount());
		assertEquals(View.GONE, page(pager, "Amoebaz").findViewById(R.id.helpPageAmoebazBoardView).getVisibility());
		AmeobazBoardView board = (AmeobazBoardView) page(pager, "Death").findViewById(R.id.helpPageAmoebazBoardView);
		int[][] example = HelperFunctions.ameobazButtonsToIntArray(board.ameobazButtons);
		assertEquals(1, example[0][0]);
		board.ameobazButtons[0][0].performClick();
		// The tap must leave the board unchanged; only time moves it on.
		assertArrayEquals(example, HelperFunctions.ameobazButtonsToIntArray(board.ameobazButtons));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertArrayEquals(HelperFunctions.nextBoard(example), HelperFunctions.ameobazButtonsToIntArray(board.ameobazButtons));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// After a second 1500 ms the board is back at the start, so the example alternates and
		// does not keep advancing.
		assertArrayEquals(example, HelperFunctions.ameobazButtonsToIntArray(board.ameobazButtons));
		pager.setCurrentItem(4);
		assertEquals(4, pager.getCurrentItem());
	}
}
