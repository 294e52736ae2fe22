/*
 * Robolectric tests of the puzzle trainer, where the player builds the next generation of the
 * puzzle board on the solution board. One test solves generation after generation until the end
 * dialog appears and checks the reported time. Another checks how a tap cycles a cell and which
 * cells the check button marks. The last runs every shipped puzzle string through nextBoard.
 */
package scf1984.games.ameobaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AmeobazPuzzleTest {

	/**
	 * Advances the main looper's clock by ms, running every task that falls due.
	 */
	static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void solvingEveryGenerationEndsThePuzzleWithTheTimeOutsideTheBackground() {
		ActivityController<AmeobazPuzzleActivity> controller = Robolectric.buildActivity(AmeobazPuzzleActivity.class).setup();
		AmeobazPuzzleActivity trainer = controller.get();
		// 5 s of play, then 60 s paused. The expected "0:05" in the dialog shows that the paused
		// minute is not counted.
		idleFor(5000);
		controller.pause();
		idleFor(60000);
		controller.resume();
		// Stops as soon as any dialog exists and allows at most 10 generations.
		for (int round = 0; round < 10 && ShadowDialog.getLatestDialog() == null; round++) {
			int[][] expected = HelperFunctions.nextBoard(trainer.puzzle.ameobazButtons);
			for (int i = 0; i < 8; i++)
				for (int j = 0; j < 8; j++)
					for (int taps = 0; taps < expected[i][j]; taps++)
						trainer.solution.ameobazButtons[i][j].performClick();
			// The solved generation is now the puzzle, and the solution is cleared.
			assertTrue(HelperFunctions.deepCompareArrays(expected,
					HelperFunctions.ameobazButtonsToIntArray(trainer.puzzle.ameobazButtons)));
			assertTrue(HelperFunctions.deepCompareArrays(new int[8][8],
					HelperFunctions.ameobazButtonsToIntArray(trainer.solution.ameobazButtons)));
		}
		Dialog end = ShadowDialog.getLatestDialog();
		assertTrue(end.isShowing());
		assertEquals("Well done. It took you 0:05 to solve this puzzle.",
				((TextView) end.findViewById(R.id.endPuzzleDialogTextView)).getText().toString());
		// Cancelling the end dialog must finish the activity once the looper has run.
		end.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(trainer.isFinishing());
	}

	@Test
	public void tappingCyclesACellAndCheckMarksExactlyTheWrongCells() {
		AmeobazPuzzleActivity trainer = Robolectric.setupActivity(AmeobazPuzzleActivity.class);
		AmeobazButton first = trainer.solution.ameobazButtons[0][0];
		first.performClick();
		assertEquals(1, first.value);
		first.performClick();
		assertEquals(2, first.value);
		first.performClick();
		assertEquals(0, first.value);
		// Puts a value at (3,3) so the check has at least one set cell to judge, right or wrong.
		trainer.solution.ameobazButtons[3][3].performClick();
		trainer.findViewById(R.id.puzzleModeCheckDiscrepenciesButton).performClick();
		int[][] expected = HelperFunctions.nextBoard(trainer.puzzle.ameobazButtons);
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				AmeobazButton cell = trainer.solution.ameobazButtons[i][j];
				// A cell must carry a LayerDrawable marker exactly when it differs from the
				// expected value, so a missing mark and a stray mark both fail.
				assertEquals(cell.value != expected[i][j], cell.getDrawable() instanceof LayerDrawable);
			}
	}

	@Test
	public void everyShippedPuzzleReachesAStableBoard() {
		String[] puzzles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.Puzzles);
		for (String puzzle : puzzles) {
			int[][] board = HelperFunctionsTest.board(puzzle);
			// A puzzle that is already stable has nothing to solve, so this rejects it.
			assertFalse(puzzle, HelperFunctions.deepCompareArrays(board, HelperFunctions.nextBoard(board)));
			for (int generation = 0; generation < 10; generation++)
				board = HelperFunctions.nextBoard(board);
			// After ten generations the board must be a fixed point; one that still changes, such
			// as a two-step oscillator, fails.
			assertTrue(puzzle, HelperFunctions.deepCompareArrays(board, HelperFunctions.nextBoard(board)));
		}
	}
}
