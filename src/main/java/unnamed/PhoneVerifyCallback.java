package unnamed;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.FindPwdActivity;
import com.rennonix.gamegift.respon.ResponPhoneVarify;
import com.rennonix.gamegift.utils.LogUtil;

/**
 * Handles the phone or username verification response for password recovery. The loading indicator
 * is hidden whether the request fails or succeeds.
 */
public class PhoneVerifyCallback extends RequestCallBack<Object>
{
    final FindPwdActivity findPwdActivity;

    public PhoneVerifyCallback(FindPwdActivity findpwdactivity)
    {
        findPwdActivity = findpwdactivity;
    }

    public void onFailure(HttpException httpexception, String s)
    {
        LogUtil.i("mygift", "\u624B\u673A\u6216\u8005\u7528\u6237\u540D\u9A8C\u8BC1\u8BF7\u6C42\u5931\u8D25");
        FindPwdActivity.hideLoading(findPwdActivity);
        Toast.makeText(findPwdActivity, "\u670D\u52A1\u5668\u8BF7\u6C42\u5931\u8D25!", Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(ResponseInfo<Object> responseinfo)
    {
        LogUtil.i("mygift", "\u624B\u673A\u6216\u8005\u7528\u6237\u540D\u9A8C\u8BC1\u8BF7\u6C42\u6210\u529F");
        LogUtil.i("mygift", responseinfo.result.toString());
        FindPwdActivity.hideLoading(findPwdActivity);
        if (responseinfo != null)
        {
            ResponPhoneVarify responphonevarify = FindPwdActivity.parseResponse(findPwdActivity, responseinfo.result.toString());
            if (responphonevarify != null)
            {
                // Code 100 stores the verification result. It then hides the account layout (8 is
                // View.GONE) and shows the reset layout (0 is View.VISIBLE).
                if (Integer.valueOf(responphonevarify.getCode()).intValue() == 100)
                {
                    FindPwdActivity.setPhoneVarify(findPwdActivity, responphonevarify);
                    FindPwdActivity.getLayoutAccount(findPwdActivity).setVisibility(8);
                    FindPwdActivity.getLayoutReset(findPwdActivity).setVisibility(0);
                    return;
                }
                // Codes -1013 and -1014 each show their own toast. Any other code leaves the
                // screen unchanged and shows nothing.
                if (Integer.valueOf(responphonevarify.getCode()).intValue() == -1013)
                {
                    Toast.makeText(findPwdActivity, "\u624B\u673A\u53F7\u7801\u672A\u88AB\u7ED1\u5B9A!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Integer.valueOf(responphonevarify.getCode()).intValue() == -1014)
                {
                    Toast.makeText(findPwdActivity, "\u8D26\u53F7\u4E0D\u5B58\u5728\u6216\u8005\u672A\u7ED1\u5B9A\u624B\u673A", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }
}
