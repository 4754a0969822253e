/*
 * Dispatches MyGiftActivity's message codes on the handler's thread. Codes 0 to 5 and 8 trigger
 * view updates or requests, while 6, 7 and 9 carry a ResponGetCoin whose gold_coin replaces the
 * global total and whose add_coin, when nonzero, is announced for sharing, downloading or daily
 * sign-in. Coin changes are shown both in this screen's coin text and in ManagerActivity's static
 * total field.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rennonix.gamegift.ManagerActivity;
import com.rennonix.gamegift.MyGiftActivity;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.respon.ResponLogin;

public class MyGiftHandler extends Handler {
	final MyGiftActivity activity;

	public MyGiftHandler(MyGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MyGiftActivity.showLoggedInViews(activity);
			break;
		case 1:
			MyGiftActivity.getBindPhoneButton(activity)
					.setText("已绑定");
			MyGiftActivity.setBindStatus(activity, 1);
			break;
		case 2:
			MyGiftActivity.getCoinText(activity).setText(
					("当前拥有金币:" + MyApplication
							.getTotalcoin()));
			// txtTotalCoin is a static field on ManagerActivity, so this writes to whichever view
			// it currently holds.
			ManagerActivity.txtTotalCoin.setText(MyApplication
					.getTotalcoin() + "");

			break;
		case 3:
			MyGiftActivity.requestGiftList(activity);
			break;
		case 4:
			// The game-coin request is skipped when no user is logged in.
			if (MyApplication.isLogin()) {
				MyGiftActivity.requestGameCoin(activity);
			}
			break;
		case 5:
			MyGiftActivity.requestShareCoin(activity);
			break;
		case 6:

			// For example, add_coin 3 with gold_coin 120 sets the total to 120 and announces a
			// 3-coin share bonus.
			ResponGetCoin shareCoin = (ResponGetCoin) msg.obj;
			if (shareCoin != null) {
				MyApplication.setTotalcoin(shareCoin.getGold_coin());
				if (shareCoin.getAdd_coin() != 0)
					Toast.makeText(
							activity,
							"分享礼包助手送"
									+ shareCoin.getAdd_coin() + "金币",
							Toast.LENGTH_SHORT).show();

				MyGiftActivity.getCoinText(activity).setText(
						("当前拥有金币:" + MyApplication
								.getTotalcoin()));
				ManagerActivity.txtTotalCoin.setText(MyApplication
						.getTotalcoin() + "");

			}
			break;

		case 7:

			ResponGetCoin downloadCoin = (ResponGetCoin) msg.obj;
			if (downloadCoin != null) {
				MyApplication.setTotalcoin(downloadCoin.getGold_coin());
				if (downloadCoin.getAdd_coin() != 0)
					Toast.makeText(activity, "下载游戏送" + downloadCoin.getAdd_coin() + "金币",
							Toast.LENGTH_SHORT).show();

				MyGiftActivity.getCoinText(activity).setText(
						("当前拥有金币:" + MyApplication
								.getTotalcoin()));
				ManagerActivity.txtTotalCoin.setText(MyApplication
						.getTotalcoin() + "");

			}

			break;

		case 8:
			// Case 8 stores the login response before validating; case 9 later reads that stored
			// response for the user and token, so 8 must run first.
			MyGiftActivity.setLoginResponse(activity,
					(ResponLogin) msg.obj);
			MyGiftActivity.validateLogin(activity);
			break;
		case 9:

			ResponGetCoin signInCoin = (ResponGetCoin) msg.obj;
			if (signInCoin != null) {
				MyApplication.setTotalcoin(signInCoin.getGold_coin());
				// A zero add_coin still updates the total but shows no toast.
				if (signInCoin.getAdd_coin() != 0)
					Toast.makeText(activity, "每天签到送" + signInCoin.getAdd_coin() + "金币",
							Toast.LENGTH_SHORT).show();
				MyApplication.setUser_dto(MyGiftActivity
						.getLoginResponse(activity).getUser_dto());
				MyApplication.setToken(MyGiftActivity.getLoginResponse(
						activity).getToken());
				// Unlike cases 6 and 7, this case does not set the coin text directly; it sends
				// broadcasts instead.
				activity.sendBroadcast(new Intent(
						"com.rennonix.gifthelper.brocast.mygift"));
				activity.sendBroadcast(new Intent(
						"com.rennonix.gifthelper.brocast.mygift").putExtra(
						"type", 2));
			}
			break;

		default:
			break;
		}

	}

}
