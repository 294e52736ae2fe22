/*
 * Robolectric tests of the two-player mode. Each game starts from an Intent whose extras give each
 * side "Human" or "Computer", an AI level and a named board. The tests tap cells, advance the main
 * looper's clock and read the board back as an int array. They cover the setup screen, human
 * selection and moves, the computer's delayed move at three levels on either side, a computer-only
 * game, the end when a side cannot move, and the back-button dialog.
 */
package scf1984.games.ameobaz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AmeobazVsModeTest {

	static AmeobazVsModeActivity start(String player1, int level1, String player2, int level2, String board) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmeobazVsModeActivity.class)
				.putExtra("playr1Mode", player1).putExtra("player1AILevel", level1)
				.putExtra("playr2Mode", player2).putExtra("player2AILevel", level2)
				.putExtra("BOARD", board);
		// setup() runs create, start and resume, so the returned activity already shows its board.
		return Robolectric.buildActivity(AmeobazVsModeActivity.class, intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int[][] board(AmeobazVsModeActivity game) {
		return HelperFunctions.ameobazButtonsToIntArray(game.ameobazBoardView.ameobazButtons);
	}

	static void tap(AmeobazVsModeActivity game, int i, int j) {
		game.ameobazBoardView.getButton(i, j).performClick();
	}

	static boolean marked(AmeobazVsModeActivity game, int i, int j) {
		// Cells carrying a marker are drawn as a LayerDrawable, while unmarked cells use a single
		// drawable.
		return game.ameobazBoardView.getButton(i, j).getDrawable() instanceof LayerDrawable;
	}

	@Test
	public void setupShowsTheAILevelOfAComputerAndStartsTheChosenGame() {
		AmeobazNewGameActivity setup = Robolectric.setupActivity(AmeobazNewGameActivity.class);
		// Index 1 is the computer choice, as the AI-level spinner that appears shows.
		setup.player1Opp.setSelection(1);
		idle();
		assertEquals(View.VISIBLE, setup.player1AILevel.getVisibility());
		setup.player1Opp.setSelection(0);
		setup.player2Opp.setSelection(1);
		setup.player2AILevel.setSelection(2);
		setup.boards.setSelection(1);
		idle();
		assertEquals(View.GONE, setup.player1AILevel.getVisibility());
		assertEquals(View.VISIBLE, setup.player2AILevel.getVisibility());
		assertTrue(((ImageView) setup.boards.getSelectedView().findViewById(R.id.imageBoardViewAdapter))
				.getDrawable() instanceof BitmapDrawable);

		setup.findViewById(R.id.startGameButton).performClick();
		Intent intent = shadowOf(setup).getNextStartedActivity();
		AmeobazVsModeActivity game = Robolectric.buildActivity(AmeobazVsModeActivity.class, intent).setup().get();
		assertTrue(game.gameState instanceof AmeobazGameActivityStateHumanVsComputer);
		// Index 1 of getBoardOptions is "Face off".
		assertArrayEquals(HelperFunctions.getBoardOptions().get(1).second, board(game));
		// Player 1 is human and moves first; the aggressive AI plays player 2.
		tap(game, 1, 2);
		tap(game, 0, 1);
		assertTrue(game.gameState.ai instanceof AmeobazAISmarter);
	}

	@Test
	public void humansSelectDeselectAndMoveInTurn() {
		AmeobazVsModeActivity game = start("Human", 0, "Human", 0, "Blocks");
		int[][] before = board(game);
		// (1,1) is blue on Blocks; (0,0) and (2,0) are empty neighbours and are marked as moves,
		// while (3,3) is not adjacent.
		tap(game, 1, 1);
		assertTrue(marked(game, 1, 1));
		assertTrue(marked(game, 0, 0));
		assertTrue(marked(game, 2, 0));
		assertFalse(marked(game, 3, 3));
		tap(game, 1, 1);
		assertFalse(marked(game, 1, 1));
		assertFalse(marked(game, 0, 0));
		assertNull(game.gameState.source);
		// Another's amoeba, an empty cell with nothing selected, a cell out of reach: nothing happens.
		tap(game, 1, 5);
		tap(game, 0, 0);
		tap(game, 1, 1);
		tap(game, 4, 4);
		assertArrayEquals(before, board(game));
		assertEquals(1, game.gameState.turn);

		// The selection of (1,1) must survive the refused tap at (4,4), because this tap completes
		// the move from it.
		tap(game, 0, 0);
		// The expected board applies the move by hand first and then one generation, since that is
		// the order the game uses.
		before[1][1] = 0;
		before[0][0] = 1;
		int[][] after = HelperFunctions.nextBoard(before);
		assertArrayEquals(after, board(game));
		assertEquals(2, game.gameState.turn);
		assertEquals(1, game.movesList.size());
		int blue = 0;
		for (int[] row : after)
			for (int value : row)
				blue += value == 1 ? 1 : 0;
		assertEquals("Player 1\n" + blue, game.ameobazIndicatorView.player1tv.getText().toString());
		// After the generation, (0,0) has no neighbours and is empty, so on orange's turn with
		// nothing selected this tap marks nothing.
		tap(game, 0, 0);
		assertFalse(marked(game, 0, 0));
	}

	@Test
	public void theComputerShowsItsMoveThenPlaysItAtEachLevelOnEitherSide() {
		// Levels 0, 1 and 2 map to these AI classes in this order.
		Class<?>[] ais = { AmeobazAISmart.class, AmeobazAIDumb.class, AmeobazAISmarter.class };
		for (int level = 0; level < 3; level++) {
			for (int aiPlayer = 1; aiPlayer <= 2; aiPlayer++) {
				AmeobazVsModeActivity game = start(aiPlayer == 1 ? "Computer" : "Human", level,
						aiPlayer == 2 ? "Computer" : "Human", level, "Blocks");
				// With the computer as orange, the human first plays (1,1) to (0,0) to hand it the
				// turn.
				if (aiPlayer == 2) {
					tap(game, 1, 1);
					tap(game, 0, 0);
				}
				assertEquals(aiPlayer, game.gameState.turn);
				assertEquals(ais[level], game.gameState.ai.getClass());
				int[][] before = board(game);
				assertTrue(marked(game, game.gameState.source.first, game.gameState.source.second));
				assertTrue(marked(game, game.gameState.dest.first, game.gameState.dest.second));
				// Taps on the computer's turn are ignored.
				int human = 3 - aiPlayer;
				// On Blocks, (5,5) is blue and (1,5) is orange, so this is a cell of the human's
				// own colour.
				AmeobazButton own = game.ameobazBoardView.getButton(human == 1 ? 5 : 1, 5);
				own.performClick();
				assertFalse(own.highlight);
				// The computer's marked move must still be unplayed at 3400 ms and must have been
				// played by 3500 ms.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
				assertArrayEquals(before, board(game));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				assertFalse(java.util.Arrays.deepEquals(before, board(game)));
				assertEquals(human, game.gameState.turn);
			}
		}
	}

	@Test
	public void computerVersusComputerPlaysToTheEnd() {
		// Levels 1 and 2 set the dumb AI against the smarter one. Each 3.5 s step allows one
		// computer move, and 300 steps bound the game.
		AmeobazVsModeActivity game = start("Computer", 1, "Computer", 2, "Face off");
		for (int k = 0; k < 300 && !(game.gameState instanceof AmeobazGameActivityStateEndGame); k++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertTrue(game.gameState instanceof AmeobazGameActivityStateEndGame);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Leaving during a computer's turn stops the game where it is.
		ActivityController<AmeobazVsModeActivity> left = Robolectric.buildActivity(AmeobazVsModeActivity.class,
				game.getIntent()).setup();
		AmeobazGameActivityState shown = left.get().gameState;
		// Destroying the activity must drop its pending computer move, so its state object is
		// still the one shown before.
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
		assertSame(shown, left.get().gameState);
	}

	@Test
	public void theGameEndsWhenASideCannotMoveAndCancellingClosesIt() {
		AmeobazVsModeActivity game = start("Human", 0, "Human", 0, "Blocks");
		// A blue block against a lone orange amoeba, which dies in the next generation.
		game.ameobazBoardView.setBoard(HelperFunctionsTest.board("00000000", "01100000", "01100000",
				"00000000", "00000000", "00000000", "00000000", "00000002"), false);
		// Blue plays (1,1) to (0,0). The lone orange at (7,7) has no neighbours and dies, which
		// leaves orange with no move.
		tap(game, 1, 1);
		tap(game, 0, 0);
		assertTrue(game.gameState instanceof AmeobazGameActivityStateEndGame);
		Dialog end = ShadowDialog.getLatestDialog();
		assertTrue(end.isShowing());
		AnimationDrawable result = (AnimationDrawable) end.getWindow().getDecorView().getBackground();
		// The first frame of the dialog's background animation identifies a blue win.
		assertEquals(R.drawable.blue_win0001, shadowOf(result.getFrame(0)).getCreatedFromResId());
		end.cancel();
		idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void backAsksFirstNoKeepsTheGameYesClosesIt() {
		AmeobazVsModeActivity game = start("Human", 0, "Human", 0, "Blocks");
		// Back opens a confirmation dialog instead of leaving. No closes it and keeps the game,
		// while Yes finishes the activity.
		game.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.endGameDialogButtonNo).performClick();
		assertFalse(ask.isShowing());
		assertFalse(game.isFinishing());
		game.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.endGameDialogButtonYes).performClick();
		assertTrue(game.isFinishing());
	}
}
