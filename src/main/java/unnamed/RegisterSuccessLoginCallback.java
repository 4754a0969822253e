/*
 * Handles the login request sent from RegisterSuccessActivity. A parsed reply with code 1 goes to
 * the activity's handler as message 0, with the ResponLogin as its object. Every other outcome
 * hides the loading view and, except for a transport failure, shows a toast.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.RegisterSuccessActivity;
import com.rennonix.gamegift.respon.ResponLogin;
import com.rennonix.gamegift.utils.LogUtil;

public class RegisterSuccessLoginCallback extends RequestCallBack<Object> {
	
	final RegisterSuccessActivity activity;
	
	public RegisterSuccessLoginCallback(RegisterSuccessActivity activity) {
		this.activity = activity;
	}

	/**
	 * A transport failure only hides the loading view; no toast is shown.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "登录请求失败");
		RegisterSuccessActivity.invokeHideLoading(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "登录请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		if (responseInfo != null) {
			ResponLogin r = RegisterSuccessActivity.parseLogin(activity, responseInfo.result.toString());
			if (null != r) {
				// The loading view is not hidden on this path in this class; the message is queued
				// on the handler, so its work runs later on that handler's thread.
				if (r.getCode() == 1) {
					Message msg = RegisterSuccessActivity.getHandler(activity).obtainMessage();
					msg.what = 0;
					msg.obj = r;
					RegisterSuccessActivity.getHandler(activity).sendMessage(msg);
				} else if (r.getCode() == -1005) {
					// Code -1005 gets the wrong username or password toast; any other code except
					// 1 gets a generic login-failed toast.
					RegisterSuccessActivity.invokeHideLoading(activity);
					Toast.makeText(activity, "用户名或密码错误", Toast.LENGTH_SHORT)
							.show();
				} else {
					RegisterSuccessActivity.invokeHideLoading(activity);
					Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				RegisterSuccessActivity.invokeHideLoading(activity);
				Toast.makeText(activity, "数据加载出错", Toast.LENGTH_SHORT).show();
			}
		} else {
			RegisterSuccessActivity.invokeHideLoading(activity);
			Toast.makeText(activity, "数据加载出错", Toast.LENGTH_SHORT).show();
		}
	}
}
