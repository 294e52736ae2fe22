/*
 * Checks StopWatch against Robolectric's clock, which moves only when ShadowSystemClock.advanceBy
 * is called, so every elapsed value is exact.
 */
package scf1984.games.ameobaz;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class StopWatchTest {

	@Test
	public void pausedTimeDoesNotCount() {
		StopWatch watch = new StopWatch();
		watch.start();
		ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
		watch.pause();
		ShadowSystemClock.advanceBy(Duration.ofMillis(10000));
		// The 10000 ms spent paused add nothing.
		assertEquals(2000, watch.getElapsedTime());
		watch.resume();
		ShadowSystemClock.advanceBy(Duration.ofMillis(63000));
		// 2000 ms before the pause plus 63000 ms after it gives 65000 ms, which is one minute and
		// five seconds, shown as "1:05".
		assertEquals(65000, watch.getElapsedTime());
		assertEquals("1:05", watch.getElapsedTimeString());
	}

	@Test
	public void penaltiesAddAndGrantsTakeFromTheTimeLeft() {
		StopWatch watch = new StopWatch();
		watch.start();
		ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
		watch.penalise(3000);
		// 1000 ms of running plus a 3000 ms penalty gives 4000. The 750 ms grant then brings it to
		// 3250, and the time left is TIME_LIMIT minus that.
		assertEquals(4000, watch.getElapsedTime());
		watch.grant(750);
		assertEquals(3250, watch.getElapsedTime());
		assertEquals(AmeobazSpeedMode.TIME_LIMIT - 3250, watch.getRemainedTime());
	}
}
