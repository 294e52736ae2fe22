/*
 * Checks the main menu. Each of four buttons must start its matching activity, which is read back
 * from the shadow's started-activity queue. The mute button must flip the "mute" shared preference
 * and swap its background between sound_on and sound_off.
 */
package scf1984.games.ameobaz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmeobazMainMenuTest {

	@Test
	public void eachScreenButtonStartsItsActivity() {
		AmeobazMainMenu menu = Robolectric.setupActivity(AmeobazMainMenu.class);
		// Paired by index with screens, so the two arrays must list their entries in the same
		// order.
		int[] buttons = { R.id.mainMenuHelpButton, R.id.mainMenuNewGameButton,
				R.id.mainMenuTrainerButton, R.id.mainMenySpeedModeButton };
		Class<?>[] screens = { AmeobazHelp.class, AmeobazNewGameActivity.class,
				AmeobazPuzzleActivity.class, AmeobazSpeedMode.class };
		for (int k = 0; k < buttons.length; k++) {
			menu.findViewById(buttons[k]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass checks only the
			// intent from its own click.
			assertEquals(screens[k].getName(), shadowOf(menu).getNextStartedActivity()
					.getComponent().getClassName());
		}
		assertEquals("Log in", menu.loginButton.getText().toString());
	}

	@Test
	public void muteButtonFlipsThePreferenceAndItsIcon() {
		AmeobazMainMenu menu = Robolectric.setupActivity(AmeobazMainMenu.class);
		Button mute = (Button) menu.findViewById(R.id.mainMenuMuteButton);
		// Each getDrawable call returns a new object, so the comparison uses ConstantState, which
		// drawables from the same resource share.
		assertEquals(menu.getResources().getDrawable(R.drawable.sound_on).getConstantState(),
				mute.getBackground().getConstantState());
		mute.performClick();
		// The fallback is false, so the check passes only if true was actually stored.
		assertEquals(true, PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("mute", false));
		assertEquals(menu.getResources().getDrawable(R.drawable.sound_off).getConstantState(),
				mute.getBackground().getConstantState());
		mute.performClick();
		// The fallback is true here, so the check proves that false was written and not merely
		// missing.
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("mute", true));
		assertEquals(menu.getResources().getDrawable(R.drawable.sound_on).getConstantState(),
				mute.getBackground().getConstantState());
	}
}
