/*
 * Computer opponent like the greedy one, but it ranks each trial move by the ratio of its own
 * score to the opponent's after HelperFunctions.nextBoardScore, then picks randomly among the
 * moves sharing the top ratio.
 */
package scf1984.games.ameobaz;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

public class AmeobazAISmarter extends AmeobazAI {

	public AmeobazAISmarter(AmeobazVsModeActivity aa) {
		super(aa);
	}

	public Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> getMove(
			int[][] board, int turn) {
		ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> moves = HelperFunctions
				.getViableMoves(board, turn);
		ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> bestMoves = new ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>>();
		float bestScore = 0;
		Iterator<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> iter = moves
				.iterator();
		while (iter.hasNext()) {
			Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> tempMove = iter
					.next();
			int[][] tempBoard = HelperFunctions.deepCloneArray(board);
			tempBoard[tempMove.first.first][tempMove.first.second] = 0;
			tempBoard[tempMove.second.first][tempMove.second.second] = turn;
			Pair<Integer, Integer> score = HelperFunctions
					.nextBoardScore(tempBoard);
			int playerScore = turn == 1 ? score.first : score.second;
			// For turn 2 the opponent is player 1 (score.first); for turn 1 it is player 2.
			int opponentScore = turn == 2 ? score.first : score.second;
			// The 0.01 keeps the ratio finite when the opponent scores 0: 10 against 0 gives 1000,
			// while 10 against 5 gives about 2.
			float totalScore = playerScore / (opponentScore + 0.01f);
			// Ties rely on exact float equality of the ratios.
			if (totalScore == bestScore)
				bestMoves.add(tempMove);
			else if (totalScore > bestScore) {
				bestMoves.clear();
				bestMoves.add(tempMove);
				bestScore = totalScore;
			}
		}
		return bestMoves.get(this.rand.nextInt(bestMoves.size()));
	}
}
