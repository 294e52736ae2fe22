package scf1984.games.ameobaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.LayerDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AmeobazSpeedModeTest {

	/** Taps the area under the board that guesses value: blue 1, blank 0, orange 2. */
	static void guess(AmeobazSpeedMode speed, int value) {
		View[] areas = { speed.aiv.whoseTurnrl, speed.aiv.player1rl, speed.aiv.player2rl };
		areas[value].performClick();
	}

	static int answer(AmeobazSpeedMode speed) {
		int current = speed.gameState.current;
		return speed.gameState.nextBoard[(current / 8) % 8][current % 8];
	}

	/** Runs the main looper until the end dialog that the timer thread posts is showing. */
	static Dialog waitForDialog() throws InterruptedException {
		for (int k = 0; k < 100 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); k++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Playing to the end: a right guess scores, a wrong one costs time, the time runs out, an empty
	 * name is refused and No closes the mode.
	 */
	@Test
	public void playingToTheEndDialog() throws Exception {
		ActivityController<AmeobazSpeedMode> controller = Robolectric.buildActivity(AmeobazSpeedMode.class).setup();
		AmeobazSpeedMode speed = controller.get();
		assertTrue(speed.abv.getButton(0, 0).getDrawable() instanceof LayerDrawable);
		guess(speed, answer(speed));
		assertEquals(100, speed.gameState.score);
		assertTrue(speed.abv.getButton(0, 1).getDrawable() instanceof LayerDrawable);
		long remaining = speed.gameState.getRemainedTime();
		guess(speed, (answer(speed) + 1) % 3);
		assertEquals(100, speed.gameState.score);
		assertEquals(remaining - 3000, speed.gameState.getRemainedTime());
		Field pool = SoundsCollection.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.wrong));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100", speed.timerTextView.getText().toString());
		assertEquals(speed.gameState.getRemainedTime(), speed.pb.getProgress());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AmeobazSpeedMode.TIME_LIMIT));
		Dialog end = waitForDialog();
		assertTrue(end.isShowing());
		assertTrue(((TextView) end.findViewById(R.id.endSpeedGameDialogTextView)).getText().toString()
				.startsWith("You scored 100 points with average"));
		// Pausing and resuming after the end leaves the ended game and its dialog as they are.
		AmeobazSpeedModeState ended = speed.gameState;
		controller.pause().resume();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(ended, speed.gameState);
		assertSame(end, ShadowDialog.getLatestDialog());
		end.findViewById(R.id.endSpeedGameDialogButtonYes).performClick();
		assertEquals("Enter your name to post your score", ShadowToast.getTextOfLatestToast());
		assertTrue(end.isShowing());
		end.findViewById(R.id.endSpeedGameDialogButtonNo).performClick();
		assertTrue(speed.isFinishing());
	}

	@Test
	public void streaksRaiseThePointsAndGrantTimeAndEachBoardGivesWayToANewOne() {
		ActivityController<AmeobazSpeedMode> controller = Robolectric.buildActivity(AmeobazSpeedMode.class).setup();
		AmeobazSpeedMode speed = controller.get();
		// Points after each hit of a streak, and the time granted for it.
		long[] points = { 100, 100, 100, 100, 300, 300, 300, 300, 300, 500 };
		long[] granted = { 0, 0, 0, 0, 750, 750, 750, 750, 750, 850 };
		long score = 0;
		long remaining = speed.gameState.getRemainedTime();
		for (int streak = 1; streak <= 64; streak++) {
			guess(speed, answer(speed));
			int step = Math.min(streak, 20) - 1;
			score += step < 10 ? points[step] : step < 19 ? 500 : 1000;
			remaining += step < 10 ? granted[step] : step < 19 ? 850 : 1000;
			assertEquals(score, speed.gameState.score);
			assertEquals(remaining, speed.gameState.getRemainedTime());
		}
		// After 64 cells a new board: its next generation is what is asked, from (0, 0) again.
		assertTrue(HelperFunctions.deepCompareArrays(HelperFunctions.nextBoard(speed.abv.ameobazButtons),
				speed.gameState.nextBoard));
		assertTrue(speed.abv.getButton(0, 0).getDrawable() instanceof LayerDrawable);
		// A mistake ends the streak and costs 3 s.
		guess(speed, (answer(speed) + 1) % 3);
		assertEquals(remaining - 3000, speed.gameState.getRemainedTime());
		guess(speed, answer(speed));
		assertEquals(score + 100, speed.gameState.score);
		controller.pause();
	}
}
