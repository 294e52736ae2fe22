/*
 * Computer opponent that picks uniformly at random among the moves HelperFunctions.getViableMoves
 * lists for the side to move; an empty list makes Random.nextInt throw.
 */
package scf1984.games.ameobaz;

import android.util.Pair;

import java.util.ArrayList;

public class AmeobazAIDumb extends AmeobazAI {

	public AmeobazAIDumb(AmeobazVsModeActivity aa) {
		super(aa);
	}

	public Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> getMove(
			int[][] board, int turn) {
		ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> moves = HelperFunctions
				.getViableMoves(board, turn);
		return moves.get(this.rand.nextInt(moves.size()));
	}
}
