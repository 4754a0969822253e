/*
 * Handles the reply to the validation request made after login. A parsed reply with code 1 is
 * posted to LoginActivity's handler as message 1, which completes the login; other codes and parse
 * failures end silently once the loading indicator has been handled.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.LoginActivity;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.utils.LogUtil;

public class LoginVerifyCallback extends RequestCallBack<Object> {
	final LoginActivity activity;

	public LoginVerifyCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "登录验证请求失败");
		LoginActivity.hideLoadingStatic(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "登录验证请求成功");
		LogUtil.i("mygift",
				responseInfo.result.toString());
		// As with a failed login, reset mode 1 keeps the loading indicator visible.
		if (LoginActivity.getResetMode(activity) != 1)
			LoginActivity.hideLoadingStatic(activity);
		if (responseInfo != null) {
			ResponGetCoin responGetCoin = LoginActivity
					.parseGetCoinResponse(
							activity,
							responseInfo.result.toString());
			if (responGetCoin != null)
				if (responGetCoin.getCode() == 1) {
					Message message = LoginActivity
							.getHandler(activity)
							.obtainMessage();
					// Message 1 selects the handler branch that saves credentials and closes the
					// screen.
					message.what = 1;
					message.obj = responGetCoin;
					LoginActivity.getHandler(activity)
							.sendMessage(message);
				}
		} else {
			Toast.makeText(activity,
					"数据加载出错", Toast.LENGTH_SHORT).show();
		}

	}
}
