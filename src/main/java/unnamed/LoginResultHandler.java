/*
 * Runs the two later steps of login on the handler's thread. Message 0, from LoginCallback, stores
 * the ResponLogin and starts validation. Message 1, from LoginVerifyCallback with a ResponGetCoin,
 * records the coin total, saves the typed credentials and the logged-in flag, publishes the user
 * and token to MyApplication, closes the screen and broadcasts to other screens. Message 1 needs
 * message 0 to have stored the login response first.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rennonix.gamegift.LoginActivity;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.User_dto;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.respon.ResponLogin;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;

public class LoginResultHandler extends Handler {
	final LoginActivity activity;

	public LoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LoginActivity.setLoginResponse(activity,
					(ResponLogin) msg.obj);
			LoginActivity.setLoginEnabled(activity, true);
			LoginActivity.requestValidationStatic(activity);
			break;
		case 1:
			LoginActivity.setLoginEnabled(activity, true);

			ResponGetCoin responGetCoin = (ResponGetCoin) msg.obj;
			if (responGetCoin != null) {
				// The total is replaced with the server's gold_coin value, not added to.
				MyApplication.setTotalcoin(responGetCoin.getGold_coin());
				// The first-login bonus toast appears only for a nonzero add_coin, e.g. 10 shows a
				// 10-coin bonus and 0 shows nothing.
				if (responGetCoin.getAdd_coin() != 0)
					Toast.makeText(
							activity,
							"今天你第一次登录送"
									+ responGetCoin.getAdd_coin() + "金币",
							Toast.LENGTH_SHORT).show();
				User_dto userDto = LoginActivity.getLoginResponse(
						activity).getUser_dto();
				// Credentials are saved trimmed from the edit fields, not from the server reply.
				SharedPreferenceUtil.getInstance(activity).putString(
						"pre_loginname",
						LoginActivity.getAccountEdit(activity).getText()
								.toString().trim());
				SharedPreferenceUtil.getInstance(activity).putString(
						"pre_loginpwd",
						LoginActivity.getPasswordEdit(activity).getText()
								.toString().trim());
				SharedPreferenceUtil.getInstance(activity).putBoolean("islogin", true);
				MyApplication.setUser_dto(userDto);
				MyApplication.setToken(LoginActivity
						.getLoginResponse(activity).getToken());
				activity.finish();
				// Broadcasts are sent after finish(); the mygift action goes out twice, the second
				// time with type 2.
				activity.sendBroadcast(new Intent(
						"com.rennonix.gifthelper.brocast.mygift"));
				activity.sendBroadcast(new Intent(
						"com.rennonix.gifthelper.brocast.allgamedetail"));
				activity.sendBroadcast(new Intent(
						"com.rennonix.gifthelper.brocast.testdetail"));
				activity.sendBroadcast(new Intent(
						"com.rennonix.gifthelper.brocast.opendetail"));
				activity.sendBroadcast(new Intent(
						"com.rennonix.gifthelper.brocast.mygift").putExtra(
						"type", 2));
			}
		default:
		}
	}

}
