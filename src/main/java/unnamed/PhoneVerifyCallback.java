/*
 * Handles the HTTP result of the phone verification request on the find-password screen. Loading
 * is hidden on either outcome, a network failure shows a toast, and on success the parsed response
 * code chooses between moving on to the reset layout and one of two error toasts.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.FindPwdActivity;
import com.rennonix.gamegift.respon.ResponPhoneVarify;
import com.rennonix.gamegift.utils.LogUtil;

public class PhoneVerifyCallback extends RequestCallBack<Object>
{
    final FindPwdActivity findPwdActivity;

    public PhoneVerifyCallback(FindPwdActivity activity)
    {
        findPwdActivity = activity;
    }

    public void onFailure(HttpException error, String msg)
    {
        LogUtil.i("mygift", "\u624B\u673A\u6216\u8005\u7528\u6237\u540D\u9A8C\u8BC1\u8BF7\u6C42\u5931\u8D25");
        FindPwdActivity.hideLoading(findPwdActivity);
        // Unlike the reset-password callback, failure here both hides loading and shows a toast.
        Toast.makeText(findPwdActivity, "\u670D\u52A1\u5668\u8BF7\u6C42\u5931\u8D25!", Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(ResponseInfo<Object> responseInfo)
    {
        LogUtil.i("mygift", "\u624B\u673A\u6216\u8005\u7528\u6237\u540D\u9A8C\u8BC1\u8BF7\u6C42\u6210\u529F");
        LogUtil.i("mygift", responseInfo.result.toString());
        FindPwdActivity.hideLoading(findPwdActivity);
        if (responseInfo != null)
        {
            ResponPhoneVarify response = FindPwdActivity.parseResponse(findPwdActivity, responseInfo.result.toString());
            // A null parse shows nothing.
            if (response != null)
            {
                // Code 100 stores the verification result. It then hides the account layout and
                // shows the reset layout.
                if (Integer.valueOf(response.getCode()).intValue() == 100)
                {
                    FindPwdActivity.setPhoneVarify(findPwdActivity, response);
                    FindPwdActivity.getLayoutAccount(findPwdActivity).setVisibility(View.GONE);
                    FindPwdActivity.getLayoutReset(findPwdActivity).setVisibility(View.VISIBLE);
                    return;
                }
                // The code is read again for each test. Codes -1013 and -1014 each show their own
                // toast and leave the account layout in place, and any other code, such as 0,
                // passes all three tests without changing the screen.
                if (Integer.valueOf(response.getCode()).intValue() == -1013)
                {
                    Toast.makeText(findPwdActivity, "\u624B\u673A\u53F7\u7801\u672A\u88AB\u7ED1\u5B9A!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Integer.valueOf(response.getCode()).intValue() == -1014)
                {
                    Toast.makeText(findPwdActivity, "\u8D26\u53F7\u4E0D\u5B58\u5728\u6216\u8005\u672A\u7ED1\u5B9A\u624B\u673A", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }
}
