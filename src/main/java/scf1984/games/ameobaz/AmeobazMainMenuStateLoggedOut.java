/*
 * Sets the menu's button to Log in. On click it opens a login dialog, whose own button passes the
 * typed email and password, along with the menu, to DataFetcher.performLogin and then closes the
 * dialog.
 */
package scf1984.games.ameobaz;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AmeobazMainMenuStateLoggedOut extends AmeobazMainMenuState {
	public AmeobazMainMenuStateLoggedOut(final AmeobazMainMenu menu) {
		super(menu);
		
		menu.loginButton.setText("Log in");
		menu.loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog d = new Dialog(v.getContext());
				d.setContentView(R.layout.logindialog);
				Button loginButton = (Button) d.findViewById(R.id.loginDialogLoginButton);
				
				final TextView email = (TextView) d.findViewById(R.id.loginDialogEmailTextView);
				final TextView password = (TextView) d.findViewById(R.id.loginDialogPasswordTextView);
				
				loginButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog is dismissed as soon as performLogin returns; the menu passed
						// in is the only link through which a result can reach the menu.
						new DataFetcher().performLogin(email.getText().toString(),
								password.getText().toString(),
								menu);
						if(d.isShowing())
							d.dismiss();
					}
				});
				
				d.show();
			}
		});
	}
	
}
