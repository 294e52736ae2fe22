/*
 * Game state where the computer plays both sides: the constructor picks the AI for the side to
 * move from ai1Level (player 1) or ai2Level (player 2) and starts that move at once through
 * makeAIMove. Clicks are ignored. changeTurn hands over to a new state for the other side, which
 * schedules the next move, until one side runs out of moves.
 */
package scf1984.games.ameobaz;

public class AmeobazGameActivityStateComputerVsComputer extends
		AmeobazGameActivityState {
	int ai1Level;
	int ai2Level;

	public AmeobazGameActivityStateComputerVsComputer(AmeobazVsModeActivity aa,
			int turn, int ai1Level, int ai2Level) {
		super(aa, turn);
		this.ai1Level = ai1Level;
		this.ai2Level = ai2Level;
		if (turn == 1) {
			if (ai1Level == AmeobazAI.AI_LEVEL_DUMB)
				this.ai = new AmeobazAIDumb(aa);
			if (ai1Level == AmeobazAI.AI_LEVEL_SMART)
				this.ai = new AmeobazAISmart(aa);
			// AI_LEVEL_AGGRESSIVE maps to AmeobazAISmarter, the ratio-based opponent.
			if (ai1Level == AmeobazAI.AI_LEVEL_AGGRESSIVE)
				this.ai = new AmeobazAISmarter(aa);
		}
		if (turn == 2) {
			if (ai2Level == AmeobazAI.AI_LEVEL_DUMB)
				this.ai = new AmeobazAIDumb(aa);
			if (ai2Level == AmeobazAI.AI_LEVEL_SMART)
				this.ai = new AmeobazAISmart(aa);
			if (ai2Level == AmeobazAI.AI_LEVEL_AGGRESSIVE)
				this.ai = new AmeobazAISmarter(aa);
		}
		this.makeAIMove();
	}

	@Override
	public void clickedButton(AmeobazButton button) {
		return;
	}

	@Override
	protected boolean isLocal() {
		return true;
	}

	@Override
	protected AmeobazGameActivityState changeTurn() {
		AmeobazGameActivityState state;
		// Both sides must be able to move for play to continue; the new state's constructor then
		// starts its AI move.
		if (HelperFunctions.hasMove(this.aa.ameobazBoardView.ameobazButtons,
				this.turn)
				&& HelperFunctions.hasMove(
						this.aa.ameobazBoardView.ameobazButtons,
						3 - this.turn))
			state = new AmeobazGameActivityStateComputerVsComputer(this.aa,
					3 - this.turn,
					this.ai1Level, this.ai2Level);
		else {
			// Only reached when at least one side is stuck; winner is the side still able to move,
			// or 0 if neither can.
			int winner = 0;
			if (HelperFunctions
					.hasMove(this.aa.ameobazBoardView.ameobazButtons, this.turn))
				winner = this.turn;
			if (HelperFunctions.hasMove(
					this.aa.ameobazBoardView.ameobazButtons,
					3 - this.turn))
				winner = 3 - this.turn;
			state = new AmeobazGameActivityStateEndGame(this.aa, winner);
		}
		return state;
	}
}
