/*
 * Handles messages posted for RegisterSuccessActivity. Message 0 carries a ResponLogin: the
 * handler stores it, saves the login name, password and login flags through SharedPreferenceUtil,
 * publishes the user and token to MyApplication, closes the activity and broadcasts a refresh.
 * Message 1 carries a ResponGetCoin: the handler updates the total coin count, toasts any added
 * coins, and broadcasts refreshes to the detail screens and the mygift screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rennonix.gamegift.RegisterSuccessActivity;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.User_dto;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.respon.ResponLogin;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;

public class RegisterResultHandler extends Handler {
	
	final RegisterSuccessActivity activity;
	
	public RegisterResultHandler(RegisterSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// msg.obj is cast without a check, so the sender must post a ResponLogin with what 0.
			// It is stored first because the lines below read the user and token back from the
			// activity.
			RegisterSuccessActivity.setLoginResponse(activity, (ResponLogin) msg.obj);
			
			User_dto user_dto = RegisterSuccessActivity.getLoginResponse(activity).getUser_dto();
			SharedPreferenceUtil.getInstance(activity).putString(
					"pre_loginname", RegisterSuccessActivity.getLoginName(activity));
			// Mode 0 saves the password the activity already holds, and mode 1 saves the trimmed
			// text of the password field; any other mode leaves the saved password unchanged.
			if (RegisterSuccessActivity.getMode(activity) == 0) {
				SharedPreferenceUtil.getInstance(activity).putString(
						"pre_loginpwd", RegisterSuccessActivity.getLoginPwd(activity));
			} else if (RegisterSuccessActivity.getMode(activity) == 1) {
				SharedPreferenceUtil.getInstance(activity).putString(
						"pre_loginpwd",
						RegisterSuccessActivity.getPasswordInput(activity)
								.getText().toString().trim());
			}
			SharedPreferenceUtil.getInstance(activity).putBoolean("islogin", true);
			SharedPreferenceUtil.getInstance(activity).putBoolean("autologin", true);
			MyApplication.setUser_dto(user_dto);
			MyApplication.setToken(RegisterSuccessActivity.getLoginResponse(activity).getToken());
			// finish() only schedules the close, so the broadcast and the validation call after it
			// still run within this message.
			activity.finish();
			activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.mygift"));
			RegisterSuccessActivity.invokeValidateUser(activity);
			break;
		case 1:
			ResponGetCoin r = (ResponGetCoin) msg.obj;
			if (r != null) {
				MyApplication.setTotalcoin(r.getGold_coin());
				// With add_coin 0 no toast is shown, but the total is still set and the four
				// broadcasts still fire.
				if(r.getAdd_coin() != 0){
					Toast.makeText(activity, "新注册用户送"+r.getAdd_coin() +"金币", Toast.LENGTH_SHORT).show();
				}
				activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.allgamedetail"));
				activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.testdetail"));
				activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.opendetail"));
				// Only the mygift broadcast carries type 2; the other three go out with no extras.
				activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.mygift").putExtra("type",2));				
			}
			
			break;

		default:
			break;
		}
	}
}
