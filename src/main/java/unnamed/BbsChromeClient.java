package unnamed;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rennonix.gamegift.BBSActivity;

public class BbsChromeClient extends WebChromeClient {
	final BBSActivity activity;
	private BbsChromeClient(BBSActivity activity) {
		this.activity=activity;
	}

	/**
	 * The second argument is ignored; this only forwards to the private constructor.
	 */
	public BbsChromeClient(BBSActivity activity, BbsChromeClient unused) {
		this(activity);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		// The bar follows the page load, 0 to 100.
		BBSActivity.getProgressBar(activity).setProgress(newProgress);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		// Confirming and returning true marks the alert as handled, so WebView shows no dialog for
		// it and the page's script goes on.
		result.confirm();
		return true;
	};

}
