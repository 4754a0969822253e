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
		LoginActivity.setFastRegisterEnabled(activity, true);
		LogUtil.i("mygift", "一键注册请求失败");
		Toast.makeText(activity, "注册失败！", 0).show();
		LoginActivity.hideLoadingStatic(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> paramResponseInfo) {
		LoginActivity.setFastRegisterEnabled(activity, true);
		LogUtil.i("mygift", "一键注册请求成功");
		LoginActivity.hideLoadingStatic(activity);
		if (paramResponseInfo != null) {
			ResponFastRegister localResponFastRegister = LoginActivity
					.parseFastRegisterResponse(
							activity,
							paramResponseInfo.result.toString());
			if (localResponFastRegister != null)
				if (localResponFastRegister.getCode() != 1) {
					Toast.makeText(activity,
							"数据加载出错", 0)
							.show();
				} else {
					Toast.makeText(activity,
							"注册成功！", 0)
							.show();
					String token = localResponFastRegister
							.getToken();
					int userid = (int) localResponFastRegister
							.getUserId();
					String loginName = localResponFastRegister
							.getLoginName();
					String loginPwd = localResponFastRegister
							.getLoginPwd();
					Intent intent = new Intent(
							activity,
							RegisterSuccessActivity.class);
					intent.putExtra("token", token);
					intent.putExtra("userid", userid);
					intent.putExtra("loginName", loginName);
					intent.putExtra("loginPwd", loginPwd);
					activity.startActivity(intent);
					activity.finish();
				}

		}
	}

}
