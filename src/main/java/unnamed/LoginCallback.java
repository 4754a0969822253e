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
	public void onFailure(HttpException exception, String s) {
		LogUtil.i("mygift", "登录请求失败");
		LoginActivity.setLoginEnabled(activity, true);
		if (LoginActivity.getResetMode(activity) != 1)
			LoginActivity.hideLoadingStatic(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> paramResponseInfo) {
		LogUtil.i("mygift", "登录请求成功");
		LoginActivity.setLoginEnabled(activity, true);
		if (paramResponseInfo != null) {
			ResponLogin localResponLogin = LoginActivity
					.parseLoginResponse(
							activity,
							paramResponseInfo.result.toString());
			if (localResponLogin != null) {
				if (localResponLogin.getCode() == 1) {
					Message localMessage = LoginActivity
							.getHandler(activity)
							.obtainMessage();
					localMessage.what = 0;
					localMessage.obj = localResponLogin;
					LoginActivity.getHandler(activity)
							.sendMessage(localMessage);

				} else if (localResponLogin.getCode() == -1005) {
					LoginActivity.hideLoadingStatic(activity);
					Toast.makeText(
							activity,
							"用户名或密码错误!", 0).show();
				} else {
					LoginActivity.hideLoadingStatic(activity);
					Toast.makeText(
							activity,
							"登录失败", 0).show();
				}

			} else {
				LoginActivity.hideLoadingStatic(activity);
				Toast.makeText(activity,
						"数据加载出错", 0).show();
			}
		} else {
			LoginActivity.hideLoadingStatic(activity);
			Toast.makeText(activity,
					"数据加载出错", 0).show();
		}

	}

}
