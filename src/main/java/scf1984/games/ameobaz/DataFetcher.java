/*
 * Sends one form-encoded POST to the game's server script off the UI thread and hands the reply
 * text to a per-request handler back on the UI thread. A public entry method builds a
 * RequestOperation subclass, stores it in ro, then calls execute(). onPreExecute shows a progress
 * dialog with that operation's message, doInBackground posts its pairs and saves the reply in
 * toPostExecute, and onPostExecute closes the dialog and passes that text to the operation. An
 * AsyncTask can be executed only once, so each instance serves a single request.
 */
package scf1984.games.ameobaz;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class DataFetcher extends AsyncTask<Void,Void,Void> {
	
	/**
	 * Set by an entry method before execute(); every lifecycle callback reads it, so the task must
	 * not start without it.
	 */
	RequestOperation ro;
	
	/**
	 * Written on the background thread and read in onPostExecute; it stays empty if the request
	 * throws or the status is not 200.
	 */
	String toPostExecute;
	
	public void performLogin(String email,String password,AmeobazMainMenu amm) 
	{
		ro = new RequestOperationLogin(email,password,amm);
		execute();
	}
	
	/**
	 * Captures what differs between requests: the form fields, the activity that owns the dialogs,
	 * the progress text and how the reply is used.
	 */
	private abstract class RequestOperation
	{
		protected ArrayList<BasicNameValuePair> postPairs =new ArrayList<BasicNameValuePair>();

		public Activity uiActivity;
		String dialogMessage;
		
		public abstract void onPostExecute(String result);
	}
	
	private class RequestOperationLogin extends RequestOperation
	{
		public RequestOperationLogin(String email,String password,AmeobazMainMenu amm)
		{
			uiActivity = amm;
			dialogMessage = "Logging in...";
			postPairs.add(new BasicNameValuePair("FUNCTION","LOGIN"));
			postPairs.add(new BasicNameValuePair("email",email));
			// The password itself is never posted, only its SHA-256 digest as lowercase hex.
			postPairs.add(new BasicNameValuePair("password_sha",
					bin2hex(getHash(password)).toLowerCase(Locale.getDefault())));
		}
		
		private byte[] getHash(String password) 
		{
			MessageDigest digest = null;
			try {
		        digest = MessageDigest.getInstance("SHA-256");
		    } 
			catch (NoSuchAlgorithmException e1) {
		        e1.printStackTrace();
		    }
			digest.reset();
		    // getBytes() uses the platform default charset, so the same password could hash
		    // differently where that charset differs.
		    return digest.digest(password.getBytes());
		}
		
		private String bin2hex(byte[] data) {
			// For a 32-byte digest the format becomes "%064X"; the BigInteger with signum 1 stays
			// positive, and zero padding keeps leading zero bytes in the 64 hex digits.
			return String.format("%0" + (data.length*2) + "X", new BigInteger(1, data));
		}

		@Override
		public void onPostExecute(String toPostExecute) 
		{
			AmeobazMainMenu amm = (AmeobazMainMenu)uiActivity;
			// The raw reply text goes straight into the logged-in menu state.
			amm.menuState = new AmeobazMainMenuStateLoggedIn(amm,toPostExecute);			
		}
	}
	
	private class RequestOperationHighScore extends RequestOperation
	{
		public RequestOperationHighScore(String name,long score, float time_per_cell,AmeobazSpeedMode asm)
		{
			dialogMessage = "Posting score";
			
			uiActivity = asm;
			postPairs.add(new BasicNameValuePair("FUNCTION","HIGHSCORE"));
			postPairs.add(new BasicNameValuePair("name",name));
			postPairs.add(new BasicNameValuePair("score",""+score));
			postPairs.add(new BasicNameValuePair("time_per_cell",""+time_per_cell));
		}
		
		@Override
		public void onPostExecute(String toPostExecute) 
		{
			// Shows the high score page in a dialog; closing that dialog, by touch or otherwise,
			// finishes the speed-mode activity.
			final AmeobazSpeedMode asm = (AmeobazSpeedMode)uiActivity;
			final Dialog d = new Dialog(asm);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.setContentView(R.layout.dialogwebview);
			WebView wv = (WebView)d.findViewById(R.id.dialogWebView);
			wv.setWebViewClient(new AmeobazWebClient());
			wv.loadUrl("http://ameobaz-scores.example/Ameobaz/highscores.php");
			// Any touch on the high score page closes the dialog
			wv.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if (d.isShowing())
					{
						d.dismiss();
					}
					// Returning false leaves the touch unconsumed, so the WebView still handles
					// it.
					return false;
				}
			});
			d.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					asm.finish();
				}
			});
			d.show();			
		}
	}

	private ProgressDialog dialog;
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();	
		
		// Runs on the UI thread before doInBackground, using the activity from ro as the dialog's
		// context.
		dialog = new ProgressDialog(ro.uiActivity);
		dialog.setMessage(ro.dialogMessage);
		dialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) 
	{
		String str = "";		
		HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("https://ameobaz-scores.example/Ameobaz/myfunctions.php");
        try {
			post.setEntity(new UrlEncodedFormEntity(ro.postPairs, "UTF-8"));			
			
			HttpResponse response = client.execute(post);
			StatusLine statusLine = response.getStatusLine();
			// Only a 200 response is read; any other status leaves str as the empty string.
			if(statusLine.getStatusCode() == 200){
				byte[] result = EntityUtils.toByteArray(response.getEntity());
				str = new String(result,"UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        catch(Exception e)
        {
        	
        }
        toPostExecute = str;
        return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		// Closes the progress dialog before the handler opens its own UI.
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
		super.onPostExecute(result);
		
		ro.onPostExecute(toPostExecute);
	}

	public void postSpeedModeHighScore(String name,long score, float time_per_cell, AmeobazSpeedMode asm) {
		ro = new RequestOperationHighScore(name, score, time_per_cell, asm);
		execute();
	}
}
