/*
 * Writes an info line to the Android log under the tag Ameobaz, prefixed with the activity's
 * simple class name.
 */
package scf1984.games.ameobaz;

import android.app.Activity;
import android.util.Log;

/**
 * Notes which screen opened.
 */
public class Logger {
	public static void Log(Activity activity, String message) {
		Log.i("Ameobaz", activity.getClass().getSimpleName() + ": " + message);
	}
}
