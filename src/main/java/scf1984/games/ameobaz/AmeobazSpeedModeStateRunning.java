/*
 * Active speed-mode state: it loads a random board, works out the expected values with
 * HelperFunctions.nextBoard, and moves the highlight one cell at a time in row order. Correct
 * guesses score according to the streak, and each wrong guess penalises the clock by 3000.
 */
package scf1984.games.ameobaz;

public class AmeobazSpeedModeStateRunning extends AmeobazSpeedModeState {

	public AmeobazSpeedModeStateRunning(AmeobazSpeedMode asm) {
		super(asm);
		asm.abv.setBoard(HelperFunctions.getRandomBoard(.58F),false);
		nextBoard = HelperFunctions.nextBoard(asm.abv.ameobazButtons);
		current = 0;
		asm.abv.getButton(0, 0).setGraphics(AmeobazButton.HIGHLIGHT_SELECTED);
		mistakes = 0;
		streak = 0;
		score = 0;
	}

	@Override
	public void guessed(int guess) {
		// current maps to row (current / 8) % 8 and column current % 8, so current 10 is row 1,
		// column 2.
		if(guess == nextBoard[(current / 8 ) % 8][current % 8]){
			streak++;
			// The fifth straight correct guess is the first to earn time (750) and 300 points.
			// From the tenth it earns 850 and 500 points, and from the twentieth 1000 of each.
			if(streak >= 5){
				if(streak < 10)
					stopWatch.grant(750);
				else if(streak < 20)
					stopWatch.grant(850);
				else
					stopWatch.grant(1000);
			}
			if(streak < 5)
				score += 100;
			else if(streak < 10)
				score += 300;
			else if(streak < 20)
				score += 500;
			else 
				score += 1000;
			advance();
			sc.playSound(R.raw.drip);			
		}else{	
			streak = 0;
			penalise();
			sc.playSound(R.raw.wrong);
		}
	}


	private void penalise() {
		mistakes++;
		stopWatch.penalise( 3000);
	}

	private void advance() {
		
		current++;
		 
		// Every 64 cells a new board is drawn and its expected values recomputed, so the highlight
		// wraps back to row 0, column 0.
		if(current % 64 == 0){	
			nextBoard = HelperFunctions.getRandomBoard(.58F);
			asm.abv.setBoard(nextBoard, false);
			nextBoard = HelperFunctions.nextBoard(nextBoard);
		}
		asm.abv.clearHighlights();
		asm.abv.getButton((current / 8) % 8, current % 8).setGraphics(AmeobazButton.HIGHLIGHT_SELECTED);
	}

	public String toString() {
		return this.getClass().toString();
	}

	@Override
	public long getTime() {
		if(stopWatch == null)
			return 0;
		else
			return stopWatch.getElapsedTime();
	}
	@Override
	public long getRemainedTime() {
		if(stopWatch == null)
			return 0;
		else
			return stopWatch.getRemainedTime();
	}
}
