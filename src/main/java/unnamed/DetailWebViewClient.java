/*
 * WebView client for the detail screen: links load inside the same WebView. The activity's
 * progress bar is shown when a page starts and hidden when it finishes, while
 * DetailWebChromeClient sets its value in between.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennonix.gamegift.TestDetailInfoActivity;

//游戏简要页面webview的WebViewClient类
public class DetailWebViewClient extends WebViewClient {
    final TestDetailInfoActivity activity;

    private DetailWebViewClient(TestDetailInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Public constructor; only the activity is passed on to the private constructor.
     */
    public DetailWebViewClient(TestDetailInfoActivity activity, DetailWebViewClient webViewClient) {
        this(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in this view and returning true keeps link navigation inside this
        // WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) { 
        TestDetailInfoActivity.getWebProgressBar(activity).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TestDetailInfoActivity.getWebProgressBar(activity).setVisibility(View.VISIBLE);
    }
}
