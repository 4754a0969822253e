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
	public void onFailure(HttpException exception, String s) {
		LogUtil.i("mygift", "登录验证请求失败");
		LoginActivity.hideLoadingStatic(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<Object> paramResponseInfo) {
		LogUtil.i("mygift", "登录验证请求成功");
		LogUtil.i("mygift",
				paramResponseInfo.result.toString());
		if (LoginActivity.getResetMode(activity) != 1)
			LoginActivity.hideLoadingStatic(activity);
		if (paramResponseInfo != null) {
			ResponGetCoin localResponGetCoin = LoginActivity
					.parseGetCoinResponse(
							activity,
							paramResponseInfo.result.toString());
			if (localResponGetCoin != null)
				if (localResponGetCoin.getCode() == 1) {
					Message localMessage = LoginActivity
							.getHandler(activity)
							.obtainMessage();
					localMessage.what = 1;
					localMessage.obj = localResponGetCoin;
					LoginActivity.getHandler(activity)
							.sendMessage(localMessage);
				}
		} else {
			Toast.makeText(activity,
					"数据加载出错", 0).show();
		}

	}
}
