/*
 * Keeps link navigation inside the forum WebView, showing the activity's progress bar while each
 * page loads and hiding it when loading finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennonix.gamegift.BBSActivity;

public class BbsWebViewClient extends WebViewClient{
	final BBSActivity activity;
	private BbsWebViewClient(BBSActivity activity){
		this.activity=activity;
	}

	public BbsWebViewClient(BBSActivity activity, BbsWebViewClient unused){
		this(activity);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps every clicked link in this view instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		BBSActivity.getProgressBar(activity).setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		BBSActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}
}
