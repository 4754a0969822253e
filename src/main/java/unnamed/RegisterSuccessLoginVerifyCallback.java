/*
 * Handles the login-verification request for RegisterSuccessActivity. On code 1 it passes the
 * ResponGetCoin to the activity's handler as message 1, the same handler that
 * RegisterSuccessLoginCallback feeds with message 0.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.RegisterSuccessActivity;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.utils.LogUtil;

public class RegisterSuccessLoginVerifyCallback extends RequestCallBack<Object> {
	
	final RegisterSuccessActivity activity;
	
	public RegisterSuccessLoginVerifyCallback(RegisterSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "登录验证请求失败");
		RegisterSuccessActivity.invokeHideLoading(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "登录验证请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		// Loading is hidden before parsing, so it ends for every reply.
		RegisterSuccessActivity.invokeHideLoading(activity);
		if (responseInfo != null) {
			final ResponGetCoin r = RegisterSuccessActivity.parseGetCoin(activity, responseInfo.result.toString());
			if (null != r) {
				// A null parse, or a code other than 1, ends here with no message.
				if (r.getCode() == 1) {
					Message msg = RegisterSuccessActivity.getHandler(activity).obtainMessage();
					msg.what = 1;
					msg.obj = r;
					RegisterSuccessActivity.getHandler(activity).sendMessage(msg);
				}

			}
		} else {
			Toast.makeText(activity, "数据加载出错", Toast.LENGTH_SHORT).show();
		}
	}
}
