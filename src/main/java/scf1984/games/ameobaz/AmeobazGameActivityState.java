/*
 * Base state for a versus-mode game: each turn is a fresh state object that the activity holds as
 * gameState, and changeTurn builds the next one. A move comes either from humanClickedButton
 * (select an own piece, then a valid destination) or from makeAIMove, which shows the choice and
 * applies it 3.5 seconds later. Applying a move clears the source, places the mover at dest, then
 * shows HelperFunctions.nextBoard animated. Once a side has no move, an
 * AmeobazGameActivityStateEndGame replaces the state. Players are 1 and 2, so 3 - turn is the
 * opponent.
 */
package scf1984.games.ameobaz;

import android.util.Log;
import android.util.Pair;

public abstract class AmeobazGameActivityState {
	public static final int MODE_PLAYER_VS_PLAYER = 1;
	public static final int MODE_PLAYER_VS_COMPUTER = 2;
	public static final int MODE_PLAYER_VS_ONLINE = 3;
	public static final int MODE_COMPUTER_VS_COMPUTER = 4;
	AmeobazAI ai;
	/**
	 * source and dest hold the pending move as (row, column); source is null when nothing is
	 * selected.
	 */
	public Pair<Integer, Integer> source = null;
	public Pair<Integer, Integer> dest = null;
	protected boolean endGame = false;
	public AmeobazVsModeActivity aa;
	public int turn;
	private SoundsCollection sc;

	public AmeobazGameActivityState(AmeobazVsModeActivity aa, int turn) {
		this.aa = aa;
		this.turn = turn;
		this.sc = new SoundsCollection(aa);
		int[][] board = HelperFunctions
				.ameobazButtonsToIntArray(aa.ameobazBoardView.ameobazButtons);
		// With both sides able to move, the status shows whose turn it is; otherwise the game ends
		// at once, unless turn is 0 or below.
		if (HelperFunctions.hasMove(board, 2)
				&& HelperFunctions.hasMove(board, 1)) {
			aa.updateStatusIndicator(turn);
		} else if (turn > 0) {
			this.endGame();
		}
	}

	abstract public void clickedButton(AmeobazButton button);

	protected abstract boolean isLocal();

	protected abstract AmeobazGameActivityState changeTurn();

	/**
	 * winner is the only side that still has a move, or 0 when both or neither do.
	 */
	public void endGame() {
		int winner = 0;
		int[][] board = HelperFunctions
				.ameobazButtonsToIntArray(this.aa.ameobazBoardView.ameobazButtons);
		this.endGame = true;
		if (HelperFunctions.hasMove(board, 1)
				&& !HelperFunctions.hasMove(board, 2)) {
			winner = 1;
		}
		if (!HelperFunctions.hasMove(board, 1)
				&& HelperFunctions.hasMove(board, 2)) {
			winner = 2;
		}
		this.aa.gameState = new AmeobazGameActivityStateEndGame(this.aa, winner);
	}

	public void makeMove() {
		// Non-local states ignore the call.
		if (this.isLocal()) {
			int[][] moved = HelperFunctions
					.ameobazButtonsToIntArray(this.aa.ameobazBoardView.ameobazButtons);
			moved[this.source.first][this.source.second] = 0;
			moved[this.dest.first][this.dest.second] = this.turn;
			// Logs the time, mover, source, destination, the board before the move and the
			// resulting next generation, before the board changes.
			this.aa.movesList.add(new AmeobazMove(System.currentTimeMillis(),
					this.turn, this.source, this.dest, HelperFunctions
							.ameobazButtonsToIntArray(this.aa.ameobazBoardView.ameobazButtons),
					HelperFunctions.nextBoard(moved)));
			this.makeLocalMove();
			sc.playSound(R.raw.drip);
		}
	}

	public void makeLocalMove() {
		int[][] board = HelperFunctions
				.ameobazButtonsToIntArray(this.aa.ameobazBoardView.ameobazButtons);
		board[this.source.first][this.source.second] = 0;
		board[this.dest.first][this.dest.second] = this.turn;
		// The move is shown instantly, then the next generation replaces it with animation.
		this.aa.ameobazBoardView.setBoard(board, false);
		int[][] newBoard = HelperFunctions.nextBoard(board);
		aa.ameobazBoardView.setBoard(newBoard, true);
		if (HelperFunctions.hasMove(newBoard, 1)
				&& HelperFunctions.hasMove(newBoard, 2)) {
			this.aa.gameState = this.changeTurn();
		} else {
			// Only one side or none can move here, so winner is that side or 0.
			int winner = 0;
			if (HelperFunctions.hasMove(newBoard, 1)) {
				winner = 1;
			}
			if (HelperFunctions.hasMove(newBoard, 2)) {
				winner = 2;
			}
			this.aa.gameState = new AmeobazGameActivityStateEndGame(this.aa,
					winner);
		}
		// Shows the opponent of the side that just moved.
		this.aa.updateStatusIndicator(3 - this.turn);
	}

	public void humanClickedButton(AmeobazButton button) {
		if (button.value == this.turn) {
			// Clicking an already highlighted own piece deselects it; any other own piece becomes
			// the selection and shows its moves.
			if (button.highlight) {
				this.aa.ameobazBoardView.clearHighlights();
				this.source = null;
			} else {
				this.aa.ameobazBoardView.clearHighlights();
				this.aa.highlightPossibleMoves(button);
				this.source = button.getLocation();
			}
		} else if (this.source != null
				&& HelperFunctions.validMove(
						this.aa.ameobazBoardView,
						this.source, button.getLocation(), this.turn)) {
			// Reached only with a selection and a move HelperFunctions.validMove accepts; other
			// clicks do nothing.
			this.dest = button.getLocation();
			this.makeMove();
		}
	}

	protected void makeAIMove() {
		Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> move = this.ai
				.getMove(this.aa.ameobazBoardView.ameobazButtons, this.turn);
		this.source = move.first;
		this.dest = move.second;
		this.showAIMove();
	}

	protected void showAIMove() {
		// Marks the chosen piece as selected and its target as a possible move for the 3500 ms
		// before the move is applied.
		this.aa.ameobazBoardView.getButton(this.source).setGraphics(
				AmeobazButton.HIGHLIGHT_SELECTED);
		this.aa.ameobazBoardView.getButton(this.dest).setGraphics(
				AmeobazButton.HIGHLIGHT_POSSIBLE_MOVE);
		Log.i("Showing AI Move", "DDD");
		aa.handler.postDelayed(new Runnable() {
			public void run() {
				// Rebuilt from the buttons when the delay ends, so it reflects the board at that
				// moment.
				int[][] board = HelperFunctions
						.ameobazButtonsToIntArray(aa.ameobazBoardView.ameobazButtons);
				board[AmeobazGameActivityState.this.source.first][AmeobazGameActivityState.this.source.second] = 0;
				board[AmeobazGameActivityState.this.dest.first][AmeobazGameActivityState.this.dest.second] = AmeobazGameActivityState.this.turn;
				AmeobazGameActivityState.this.aa.ameobazBoardView.setBoard(
						board, false);
				AmeobazGameActivityState.this.aa.ameobazBoardView.setBoard(
						HelperFunctions.nextBoard(board), true);
				// For computer-versus-computer this constructs the next side's state, which
				// schedules its own move straight away.
				AmeobazGameActivityState next = AmeobazGameActivityState.this.changeTurn();
				// A next state that finds a side without moves has already put the end state in place.
				if (AmeobazGameActivityState.this.aa.gameState == AmeobazGameActivityState.this)
					AmeobazGameActivityState.this.aa.gameState = next;
				AmeobazGameActivityState.this.aa
						.updateStatusIndicator(3 - AmeobazGameActivityState.this.turn);
			}
		}, 3500);

	}

}
