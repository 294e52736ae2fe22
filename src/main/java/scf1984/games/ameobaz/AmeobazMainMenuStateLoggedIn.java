/*
 * Parses a login reply into user id, score and name, and turns the menu's login button into a log
 * out button.
 */
package scf1984.games.ameobaz;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class AmeobazMainMenuStateLoggedIn extends AmeobazMainMenuState {
	
	int userId;
	int score;
	String name;
	public AmeobazMainMenuStateLoggedIn(final AmeobazMainMenu menuActivity, String response) {
		super(menuActivity);
		Log.i("Trying to be logged in:", response);
		// The literal text null means no user, so the menu state falls back to logged out.
		if(response.equals("null")) {
			menuActivity.menuState = new AmeobazMainMenuStateLoggedOut(menuActivity);
		} else {
			try {
				final JSONObject obj = new JSONObject(response);
				score = obj.getInt("score");
				name = obj.getString("name");
				userId = obj.getInt("user_id");
				menuActivity.loginButton.setText("Log out");
				menuActivity.loginButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						menuActivity.menuState = new AmeobazMainMenuStateLoggedOut(menuActivity);
					}
				});
			} catch (JSONException e) {
				// On a bad or partial reply the fields keep whatever was parsed so far, and the
				// button keeps its previous text and listener.
				e.printStackTrace();
			}
		}
	}
	
}
