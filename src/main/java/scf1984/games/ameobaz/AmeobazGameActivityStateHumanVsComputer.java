package scf1984.games.ameobaz;

/**
 * The state for local human vs AI mode
 */
public class AmeobazGameActivityStateHumanVsComputer extends AmeobazGameActivityState {
	/**
	 * Which player (1 or 2) is the ai
	 */
	private int aiPlayer;
	
	/**
	 * Kept so each following state is built with the same AI level.
	 */
	private int aiLevel;
	
	@Override
	protected boolean isLocal() {
		return true;
	}

	/**
	 * 
	 * @param aa The AmeobazGameActivity that this derives from
	 * @param turn Which turn is it currently
	 * @param aiLevel What skill should the ai have
	 * @param aiPlayer 1 or 2, if the calculated turn is equal to aiPlayer the ai gets to move
	 */
	public AmeobazGameActivityStateHumanVsComputer(AmeobazVsModeActivity aa, int turn, int aiLevel, int aiPlayer) {
		super(aa, turn);
		this.aiPlayer = aiPlayer;
		this.aiLevel = aiLevel;
		// A non-positive turn, such as the end-game state's -1, gets no AI and triggers no move.
		if(turn <= 0)
			return;
		switch(aiLevel) {
		case AmeobazAI.AI_LEVEL_AGGRESSIVE:
			ai = new AmeobazAISmarter(aa);
			break;
		case AmeobazAI.AI_LEVEL_SMART:
			ai = new AmeobazAISmart(aa);
			break;
		case AmeobazAI.AI_LEVEL_DUMB:
			ai = new AmeobazAIDumb(aa);
			break;
		}
		// When the new state's turn is the AI's, it moves at once from the constructor.
		if(aiPlayer == turn) {
			makeAIMove();
		}
	}
	/**
	 * Only accepts clicks if it is not aiPlayers turn
	 */
	@Override
	public void clickedButton(AmeobazButton button) {
		if(turn != aiPlayer)
			humanClickedButton(button);
	}
	@Override
	protected AmeobazGameActivityState changeTurn() {
		// 3 - turn swaps the players, so 1 becomes 2 and 2 becomes 1.
		return new AmeobazGameActivityStateHumanVsComputer(aa, 3 - turn, aiLevel, aiPlayer);
	}
}
