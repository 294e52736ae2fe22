package scf1984.games.ameobaz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The rules that every mode rests on.
 */
public class HelperFunctionsTest {

	/** Eight rows of eight digits; or 64 digits, row by row, as AmeobazBoardView.toString writes. */
	static int[][] board(String... rows) {
		String digits = String.join("", rows);
		int[][] b = new int[8][8];
		for (int k = 0; k < 64; k++)
			b[k / 8][k % 8] = digits.charAt(k) - '0';
		return b;
	}

	static final String[] RULES = {
			"12000001",
			"00000000",
			"00000100",
			"00010000",
			"00112000",
			"00020000",
			"10000002",
			"12000022" };

	@Test
	public void nextBoardFollowsTheRules() {
		int[][] b = board(RULES);
		int[][] next = HelperFunctions.nextBoard(b);
		// Fewer than two neighbours: a pair and a lone amoeba die.
		assertEquals(0, next[0][0]);
		assertEquals(0, next[0][1]);
		assertEquals(0, next[0][7]);
		// More than three: the centre of the plus dies; its arms, with three, stay as they are.
		assertEquals(0, next[4][3]);
		assertEquals(1, next[3][3]);
		assertEquals(2, next[4][4]);
		// Two neighbours: the corner block's amoebas stay, of both colours.
		assertEquals(1, next[6][0]);
		assertEquals(2, next[7][1]);
		assertEquals(2, next[7][6]);
		// Exactly three: born in the majority colour; two blue and one orange give blue.
		assertEquals(1, next[6][1]);
		assertEquals(2, next[6][6]);
		// Four neighbours give no birth; the lone amoeba beside that cell dies.
		assertEquals(0, next[3][4]);
		assertEquals(0, next[2][5]);
		// Three cells on the left edge would give (4, 7) and (5, 7) a birth with wrap-around.
		int[][] edge = HelperFunctions.nextBoard(board("00000000", "00000000", "00000000", "00000000",
				"10000000", "10000000", "10000000", "00000000"));
		assertEquals(0, edge[5][7]);
		assertEquals(1, edge[5][1]);
		assertEquals(3, HelperFunctions.getNeighbors(0, 7).size());
		assertEquals(5, HelperFunctions.getNeighbors(7, 4).size());
		assertArrayEquals(board(RULES), b);
	}

	@Test
	public void movesGoFromOwnAmoebasToEmptyNeighbours() {
		int[][] b = board("12000000", "22000000", "00000000", "00000000", "00000000", "00000000", "00000000", "00000000");
		// Blue's only amoeba is boxed in; orange's three have 2, 2 and 5 empty neighbours.
		assertFalse(HelperFunctions.hasMove(b, 1));
		assertTrue(HelperFunctions.hasMove(b, 2));
		ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> moves = HelperFunctions.getViableMoves(b, 2);
		assertEquals(2 + 2 + 5, moves.size());
		for (Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> move : moves) {
			assertEquals(2, b[move.first.first][move.first.second]);
			assertEquals(0, b[move.second.first][move.second.second]);
		}
		assertFalse(HelperFunctions.hasMove(new int[8][8], 2));
	}

	static int scoreAfter(int[][] board, Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> move, int turn) {
		int[][] after = HelperFunctions.deepCloneArray(board);
		after[move.first.first][move.first.second] = 0;
		after[move.second.first][move.second.second] = turn;
		Pair<Integer, Integer> score = HelperFunctions.nextBoardScore(after);
		return turn == 1 ? score.first : score.second;
	}

	@Test
	public void theSmartAITakesAMoveWithTheBestNextGenerationScore() {
		int[][] b = board("0000000001100000000000000000000000000200000022000000000000000000");
		for (int turn = 1; turn <= 2; turn++) {
			int best = 0;
			for (Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> move : HelperFunctions.getViableMoves(b, turn))
				best = Math.max(best, scoreAfter(b, move, turn));
			assertEquals(best, scoreAfter(b, new AmeobazAISmart(null).getMove(b, turn), turn));
		}
		// The board itself is left as it was.
		assertArrayEquals(board("0000000001100000000000000000000000000200000022000000000000000000"), b);
	}
}
