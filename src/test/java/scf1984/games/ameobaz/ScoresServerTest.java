/*
 * Drives the main menu's login dialog and the speed mode's end-of-game high score dialog under
 * Robolectric, with a ScoresServer running for the whole class. The HttpTestRunner lets the app's
 * HTTP client reach that server. Each network call finishes on another thread, so the tests poll:
 * they sleep briefly and idle the main looper until the expected state or dialog appears.
 */
package scf1984.games.ameobaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import scores.ScoresServer;

/**
 * Logging in and posting a high score, against the scores server stand-in.
 */
@RunWith(HttpTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScoresServerTest {
	/**
	 * Shared by both tests: it is created once before any test and stopped after the last one.
	 */
	static ScoresServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The users file, keystore path and keystore password come from system properties, so the
		// test run must set scores.users, scores.keystore and scores.keystore.password.
		server = new ScoresServer(System.getProperty("scores.users"), System.getProperty("scores.keystore"),
				System.getProperty("scores.keystore.password"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Opens the login dialog, fills in email and password, and submits. It then waits until
	 * menuState refers to a different object, which a refused login also produces.
	 */
	static void logIn(AmeobazMainMenu menu, String email, String password) throws InterruptedException {
		AmeobazMainMenuState before = menu.menuState;
		menu.loginButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.loginDialogEmailTextView)).setText(email);
		((TextView) dialog.findViewById(R.id.loginDialogPasswordTextView)).setText(password);
		dialog.findViewById(R.id.loginDialogLoginButton).performClick();
		// The loop polls 200 times at 50 ms, about 10 s in all. Idling the main looper runs the
		// callbacks the login posts back to the UI thread.
		for (int k = 0; k < 200 && menu.menuState == before; k++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotSame(before, menu.menuState);
	}

	@Test
	public void aKnownUserLogsInAndOutAndAWrongPasswordIsRefused() throws Exception {
		AmeobazMainMenu menu = Robolectric.setupActivity(AmeobazMainMenu.class);
		logIn(menu, "player@ameobaz-scores.example", "amoeba");
		assertEquals("Log out", menu.loginButton.getText().toString());
		menu.loginButton.performClick();
		assertEquals("Log in", menu.loginButton.getText().toString());
		// The password differs from the accepted one by one letter. The attempt still changes
		// menuState, but the button stays "Log in".
		logIn(menu, "player@ameobaz-scores.example", "amoebas");
		assertEquals("Log in", menu.loginButton.getText().toString());
	}

	@Test
	public void aPostedScoreIsStoredAndItsPageShownUntilATouch() throws Exception {
		AmeobazSpeedMode speed = Robolectric.setupActivity(AmeobazSpeedMode.class);
		AmeobazSpeedModeTest.guess(speed, AmeobazSpeedModeTest.answer(speed));
		// Idling the main looper for the full time limit ends the game, which brings up the end
		// dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AmeobazSpeedMode.TIME_LIMIT));
		Dialog end = AmeobazSpeedModeTest.waitForDialog();
		((TextView) end.findViewById(R.id.endSpeedGameDialogNameInput)).setText("Tester <1>");
		end.findViewById(R.id.endSpeedGameDialogButtonYes).performClick();
		// The scores dialog holds a WebView. The loop waits for that view to appear in the latest
		// dialog, after the score has been posted.
		for (int k = 0; k < 200 && ShadowDialog.getLatestDialog().findViewById(R.id.dialogWebView) == null; k++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(end.isShowing());
		Dialog scores = ShadowDialog.getLatestDialog();
		WebView page = (WebView) scores.findViewById(R.id.dialogWebView);
		assertEquals("http://ameobaz-scores.example/Ameobaz/highscores.php", shadowOf(page).getLastLoadedUrl());
		// Fetches the page directly to check what the server stored. The name's angle brackets
		// must come back HTML-escaped.
		InputStream in = new URL("http://ameobaz-scores.example/Ameobaz/highscores.php").openStream();
		String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		assertTrue(html, html.contains("<li>Tester &lt;1&gt;: 100 points"));

		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN on the page should close the scores dialog and finish the activity.
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!scores.isShowing() && speed.isFinishing());
	}
}
