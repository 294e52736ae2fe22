package scf1984.games.ameobaz;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the high-score page inside the dialog's WebView.
 */
public class AmeobazWebClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
