/*
 * Chrome client for the detail screen's WebView: it copies page-load progress into the activity's
 * progress bar and confirms each JavaScript alert at once.
 */
package unnamed;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rennonix.gamegift.TestDetailInfoActivity;

//游戏简要页面webview的WebChromeClient类
public class DetailWebChromeClient extends WebChromeClient {
    final TestDetailInfoActivity activity;

    private DetailWebChromeClient(TestDetailInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Public constructor; it forwards only the activity to the private constructor.
     */
    public DetailWebChromeClient(TestDetailInfoActivity activity, DetailWebChromeClient webChromeClient) {
        this(activity);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        TestDetailInfoActivity.getWebProgressBar(activity).setProgress(newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) { // 处理javascript中的alert
        // Confirming and returning true marks the alert as handled, so no dialog appears and the
        // script continues.
        result.confirm();
        return true;
    };

}
