/*
 * Handles the reply to a one-click registration request started from LoginActivity. Both outcomes
 * first re-enable the fast-register control and hide the loading indicator. On success the body is
 * parsed, and a code of 1 passes the returned token, user id, login name and password to
 * RegisterSuccessActivity and closes the login screen.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.LoginActivity;
import com.rennonix.gamegift.RegisterSuccessActivity;
import com.rennonix.gamegift.respon.ResponFastRegister;
import com.rennonix.gamegift.utils.LogUtil;

public class FastRegisterCallback extends RequestCallBack<Object> {
	final LoginActivity activity;

	public FastRegisterCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String s) {
		// Re-enabled first so the user can retry after a failed request.
		LoginActivity.setFastRegisterEnabled(activity, true);
		LogUtil.i("mygift", "一键注册请求失败");
		Toast.makeText(activity, "注册失败！", Toast.LENGTH_SHORT).show();
		LoginActivity.hideLoadingStatic(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		LoginActivity.setFastRegisterEnabled(activity, true);
		LogUtil.i("mygift", "一键注册请求成功");
		LoginActivity.hideLoadingStatic(activity);
		if (responseInfo != null) {
			ResponFastRegister response = LoginActivity
					.parseFastRegisterResponse(
							activity,
							responseInfo.result.toString());
			// A null parse result shows nothing; any code other than 1 shows a data-error toast.
			if (response != null)
				if (response.getCode() != 1) {
					Toast.makeText(activity,
							"数据加载出错", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(activity,
							"注册成功！", Toast.LENGTH_SHORT)
							.show();
					String token = response
							.getToken();
					int userid = (int) response
							.getUserId();
					String loginName = response
							.getLoginName();
					String loginPwd = response
							.getLoginPwd();
					// The values travel as extras under the keys token, userid, loginName and
					// loginPwd.
					Intent intent = new Intent(
							activity,
							RegisterSuccessActivity.class);
					intent.putExtra("token", token);
					intent.putExtra("userid", userid);
					intent.putExtra("loginName", loginName);
					intent.putExtra("loginPwd", loginPwd);
					activity.startActivity(intent);
					// finish() closes the login screen once the success screen has been started.
					activity.finish();
				}

		}
	}

}
