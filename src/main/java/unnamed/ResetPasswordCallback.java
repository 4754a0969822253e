/*
 * Handles the result of the password reset request by comparing the raw response body with fixed
 * code strings. The body "100" shows a toast and closes the activity, while "-1018" and "-1017"
 * each show their own toast.
 */
package unnamed;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.FindPwdActivity;
import com.rennonix.gamegift.utils.LogUtil;

public class ResetPasswordCallback extends RequestCallBack<Object>
{
    final FindPwdActivity findPwdActivity;

    public ResetPasswordCallback(FindPwdActivity activity)
    {
        findPwdActivity = activity;
    }

    public void onFailure(HttpException error, String msg)
    {
        // Failure only logs: no loading indicator is hidden and no toast is shown.
        LogUtil.i("mygift", "\u627E\u56DE\u5BC6\u7801\u8BF7\u6C42\u5931\u8D25");
    }

    public void onSuccess(ResponseInfo<Object> responseInfo)
    {
        LogUtil.i("mygift", "\u627E\u56DE\u5BC6\u7801\u8BF7\u6C42\u6210\u529F");
        LogUtil.i("mygift", responseInfo.result.toString());
        if (responseInfo != null)
            if (responseInfo.result.toString().equals("100"))
            {
                Toast.makeText(findPwdActivity, "\u4FEE\u6539\u5BC6\u7801\u6210\u529F!", Toast.LENGTH_SHORT).show();
                findPwdActivity.finish();
            }
            else if (responseInfo.result.toString().equals("-1018"))
            {
                Toast.makeText(findPwdActivity, "\u9A8C\u8BC1\u7801\u9519\u8BEF!", Toast.LENGTH_SHORT).show();
            }
            else if (responseInfo.result.toString().equals("-1017"))
            {
                Toast.makeText(findPwdActivity, "\u4FEE\u6539\u5931\u8D25!", Toast.LENGTH_SHORT).show();
            }
    }
}
