package scf1984.games.ameobaz;

/**
 * The state used for local human vs human mode
 */
public class AmeobazGameActivityStateHumanVsHuman extends AmeobazGameActivityState {
	

	/**
	 * Every click is passed on, whichever player's turn it is.
	 */
	@Override
	public void clickedButton(AmeobazButton button) {
		humanClickedButton(button);
	}
	/**
	 * 
	 * @param aa The AmeobazActivity that this derives from
	 * @param turn Which turn is it currently
	 */
	AmeobazGameActivityStateHumanVsHuman(AmeobazVsModeActivity aa, int turn) {
		super(aa, turn);
	}
	@Override
	protected AmeobazGameActivityState changeTurn() {
		// 3 - turn alternates the players: 1 gives 2 and 2 gives 1.
		return new AmeobazGameActivityStateHumanVsHuman(aa, 3 - turn);
	}

	@Override
	protected boolean isLocal() {
		return true;
	}
}
