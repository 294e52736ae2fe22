/*
 * Base of the speed-mode states, holding the owning activity, a sound collection, a stopwatch the
 * activity creates in onResume, the cell index, the expected board and the score counters that
 * subclasses use.
 */
package scf1984.games.ameobaz;

import android.app.AlertDialog;

public abstract class AmeobazSpeedModeState {

	StopWatch stopWatch = null;
	AmeobazSpeedMode asm;
	AlertDialog ad;
	SoundsCollection sc;
	public abstract long getTime();

	public abstract long getRemainedTime();

	int current;
	int[][] nextBoard;
	public int streak;
	int mistakes;
	public long score;
	int numberOfAmoebas;

	public AmeobazSpeedModeState(AmeobazSpeedMode ameobazSpeedMode) {
		asm = ameobazSpeedMode;
		sc = new SoundsCollection(asm);
		numberOfAmoebas = 0;
	}

	public abstract void guessed(int guess);

}
