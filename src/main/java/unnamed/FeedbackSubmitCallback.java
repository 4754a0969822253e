/*
 * Handles the HTTP result of submitting feedback: both outcomes stop the activity's loading
 * indicator, and on success the activity parses the body and a toast reports whether the response
 * code was 1.
 */
package unnamed;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.FanKuiYiJianActivity;
import com.rennonix.gamegift.respon.ResponTiJiao;
import com.rennonix.gamegift.utils.LogUtil;

public class FeedbackSubmitCallback extends RequestCallBack<Object>
{
    final FanKuiYiJianActivity feedbackActivity;

    public FeedbackSubmitCallback(FanKuiYiJianActivity feedbackActivity)
    {
        this.feedbackActivity = feedbackActivity;
    }

    public void onFailure(HttpException error, String msg)
    {
        LogUtil.i("mygift", "\u53CD\u9988\u8BF7\u6C42\u5931\u8D25");
        // Failure only logs and stops loading; no toast is shown.
        FanKuiYiJianActivity.stopLoading(feedbackActivity);
    }

    public void onSuccess(ResponseInfo<Object> responseInfo)
    {
        LogUtil.i("mygift", "\u53CD\u9988\u8BF7\u6C42\u6210\u529F");
        LogUtil.i("mygift", responseInfo.result.toString());
        FanKuiYiJianActivity.stopLoading(feedbackActivity);
        if (responseInfo != null)
        {
            // The result is parsed from its string form; a null parse result shows no toast.
            ResponTiJiao response = FanKuiYiJianActivity.parseResponseOf(feedbackActivity, responseInfo.result.toString());
            if (response != null)
                if (response.getCode() == 1)
                {
                    Toast.makeText(feedbackActivity, "\u63D0\u4EA4\u4FE1\u606F\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
                    // The content field is cleared only on code 1, so after any other code the
                    // entered text stays in place.
                    FanKuiYiJianActivity.getContentEditText(feedbackActivity).setText("");
                }
                else
                {
                    Toast.makeText(feedbackActivity, "\u63D0\u4EA4\u4FE1\u606F\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
