/*
 * Measures time from SystemClock.elapsedRealtime, which keeps running while the device sleeps.
 * start resets everything, and pause followed by resume adds the paused span to pausedTotal.
 * penalise and grant move one signed offset that is added to the result. Repeated pause or resume
 * calls have no effect.
 */
package scf1984.games.ameobaz;

import android.os.SystemClock;

import java.util.Locale;

/**
 * Measures playing time: paused time does not count, penalties add to it and grants take from it.
 */
public class StopWatch {
	private long startTime;
	private long pausedAt;
	private long pausedTotal;
	private long penalties;
	private boolean paused;

	public void start() {
		startTime = SystemClock.elapsedRealtime();
		pausedTotal = 0;
		penalties = 0;
		paused = false;
	}

	public void pause() {
		if (!paused) {
			pausedAt = SystemClock.elapsedRealtime();
			paused = true;
		}
	}

	public void resume() {
		if (paused) {
			pausedTotal += SystemClock.elapsedRealtime() - pausedAt;
			paused = false;
		}
	}

	public void penalise(long ms) {
		penalties += ms;
	}

	public void grant(long ms) {
		penalties -= ms;
	}

	public long getElapsedTime() {
		// While paused the reading is frozen at pausedAt: start at 0 and pause at 10000, then a
		// read at 15000 gives 10000 plus penalties.
		long now = paused ? pausedAt : SystemClock.elapsedRealtime();
		return now - startTime - pausedTotal + penalties;
	}

	public long getRemainedTime() {
		return AmeobazSpeedMode.TIME_LIMIT - getElapsedTime();
	}

	/**
	 * Minutes and seconds, such as 1:05.
	 */
	public String getElapsedTimeString() {
		long seconds = getElapsedTime() / 1000;
		// Integer division drops the milliseconds: 125400 ms becomes 125 s and is shown as 2:05.
		return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
	}
}
