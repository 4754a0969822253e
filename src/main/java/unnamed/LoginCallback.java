/*
 * Handles the reply to a login request. A parsed reply with code 1 is sent to LoginActivity's
 * handler as message 0 carrying the ResponLogin, which goes on to validation. Code -1005 shows a
 * wrong-username-or-password toast, other codes a generic failure toast, and a missing or
 * unparseable reply a data-error toast.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.LoginActivity;
import com.rennonix.gamegift.respon.ResponLogin;
import com.rennonix.gamegift.utils.LogUtil;

public class LoginCallback extends RequestCallBack<Object> {
	final LoginActivity activity;

	public LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "登录请求失败");
		LoginActivity.setLoginEnabled(activity, true);
		// When reset mode is 1 the loading indicator stays visible after a failure.
		if (LoginActivity.getResetMode(activity) != 1)
			LoginActivity.hideLoadingStatic(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "登录请求成功");
		LoginActivity.setLoginEnabled(activity, true);
		if (responseInfo != null) {
			ResponLogin responLogin = LoginActivity
					.parseLoginResponse(
							activity,
							responseInfo.result.toString());
			if (responLogin != null) {
				// Loading stays visible on success because the handler continues with the
				// validation request; every other branch hides it.
				if (responLogin.getCode() == 1) {
					Message message = LoginActivity
							.getHandler(activity)
							.obtainMessage();
					// Message 0 is the case LoginResultHandler treats as a completed login.
					message.what = 0;
					message.obj = responLogin;
					LoginActivity.getHandler(activity)
							.sendMessage(message);

				} else if (responLogin.getCode() == -1005) {
					LoginActivity.hideLoadingStatic(activity);
					Toast.makeText(
							activity,
							"用户名或密码错误!", Toast.LENGTH_SHORT).show();
				} else {
					LoginActivity.hideLoadingStatic(activity);
					Toast.makeText(
							activity,
							"登录失败", Toast.LENGTH_SHORT).show();
				}

			} else {
				LoginActivity.hideLoadingStatic(activity);
				Toast.makeText(activity,
						"数据加载出错", Toast.LENGTH_SHORT).show();
			}
		} else {
			LoginActivity.hideLoadingStatic(activity);
			Toast.makeText(activity,
					"数据加载出错", Toast.LENGTH_SHORT).show();
		}

	}

}
