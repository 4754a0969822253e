/*
 * Handles the HTTP reply to a password change made from RegisterSuccessActivity. Both outcomes
 * hide the loading view first. On success the body is parsed: code 1 switches the activity to mode
 * 1 and then submits a login, and any other code shows a failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.RegisterSuccessActivity;
import com.rennonix.gamegift.respon.ResponResetPwd;
import com.rennonix.gamegift.utils.LogUtil;

public class ChangePwdCallBack extends RequestCallBack<Object> {
	
	final RegisterSuccessActivity activity;
	
	public ChangePwdCallBack(RegisterSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.i("mygift", "修改密码请求失败");
		RegisterSuccessActivity.invokeHideLoading(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LogUtil.i("mygift", "修改密码请求成功");
		LogUtil.i("mygift", responseInfo.result.toString());
		RegisterSuccessActivity.invokeHideLoading(activity);
		ResponResetPwd r = RegisterSuccessActivity.parseResetPwd(activity, responseInfo.result.toString());
		if (r != null) {
			if (r.getCode() == 1) {
				// Mode 1 is set before the login is submitted because RegisterResultHandler picks
				// the password to save by this mode, and mode 1 takes the text of the password
				// field.
				RegisterSuccessActivity.setMode(activity, 1);
				RegisterSuccessActivity.invokeSubmitLogin(activity);
			} else {
				Toast.makeText(activity, "修改密码失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
