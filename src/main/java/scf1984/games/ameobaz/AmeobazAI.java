/*
 * Base for the computer opponents: each subclass picks a move on an int grid, and the button
 * overload first converts the on-screen buttons to that grid. A move is a pair of (row, column)
 * pairs, source then destination.
 */
package scf1984.games.ameobaz;

import android.util.Pair;

import java.util.Random;

public abstract class AmeobazAI {
	protected Random rand = new Random();
	AmeobazVsModeActivity aa;

	public static final int AI_LEVEL_SMART = 0;
	public static final int AI_LEVEL_DUMB = 1;
	public static final int AI_LEVEL_AGGRESSIVE = 2;

	public AmeobazAI(AmeobazVsModeActivity aa) {
		this.aa = aa;
	}

	public Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> getMove(
			AmeobazButton[][] ameobazButtons, int turn) {
		return this.getMove(HelperFunctions
				.ameobazButtonsToIntArray(ameobazButtons), turn);
	}

	public abstract Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> getMove(
			int[][] board, int turn);
}
