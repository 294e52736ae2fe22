/*
 * Greedy computer opponent: it tries each viable move on a copy of the board, scores the result
 * with HelperFunctions.nextBoardScore, and returns a random pick among the moves giving the side
 * to move the highest score.
 */
package scf1984.games.ameobaz;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

public class AmeobazAISmart extends AmeobazAI {

	public AmeobazAISmart(AmeobazVsModeActivity aa) {
		super(aa);
	}

	public Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> getMove(
			int[][] board, int turn) {
		ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> moves = HelperFunctions
				.getViableMoves(board, turn);
		ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> bestMoves = new ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>>();
		// Starting at 0 lets a move scoring 0 still enter bestMoves through the equality branch.
		int bestScore = 0;
		Iterator<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> iter = moves
				.iterator();
		while (iter.hasNext()) {
			Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> tempMove = iter
					.next();
			// The copy keeps each trial move from leaking into the next trial or into the caller's
			// board.
			int[][] tempBoard = HelperFunctions.deepCloneArray(board);
			tempBoard[tempMove.first.first][tempMove.first.second] = 0;
			tempBoard[tempMove.second.first][tempMove.second.second] = turn;
			Pair<Integer, Integer> score = HelperFunctions
					.nextBoardScore(tempBoard);
			// The score pair holds player 1 first and player 2 second.
			int playerScore = turn == 1 ? score.first : score.second;
			if (playerScore == bestScore)
				bestMoves.add(tempMove);
			else if (playerScore > bestScore) {
				bestMoves.clear();
				bestMoves.add(tempMove);
				bestScore = playerScore;
			}
		}
		return bestMoves.get(this.rand.nextInt(bestMoves.size()));
	}
}
