/*
 * Runs the phone-binding screen's UI steps on the handler's thread, chosen by message code. Code 1
 * swaps the get-code button for the code input and starts a CountdownThread, whose code 0 ticks
 * refresh the countdown. Code 2 starts the gold-coin request after binding, and code 3 applies the
 * coin result and closes the screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rennonix.gamegift.BangDingShouJiActivity;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.respon.ResponGetCoin;

public class BindPhoneHandler extends Handler {
	final BangDingShouJiActivity activity;
	public BindPhoneHandler(BangDingShouJiActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Seconds left are 60 minus elapsed ticks: after 45 ticks the text shows 15, and at 60
			// ticks it shows 0 and the reset below runs.
			BangDingShouJiActivity.setSecondsLeft(activity, 60-BangDingShouJiActivity.getElapsedSeconds(activity));
			BangDingShouJiActivity.getCountdownText(activity).setText(BangDingShouJiActivity.getSecondsLeft(activity)+"");
			if(BangDingShouJiActivity.getSecondsLeft(activity)==0){
				// Clearing the running flag ends the CountdownThread loop, and zeroing elapsed
				// lets the next countdown start again from 60.
				BangDingShouJiActivity.setCountdownRunning(activity, false);
				BangDingShouJiActivity.setRetryCount(activity, 1);
				BangDingShouJiActivity.setElapsedSeconds(activity, 0);
				BangDingShouJiActivity.getCodeLayout(activity).setVisibility(View.GONE);
				BangDingShouJiActivity.getCodeButton(activity).setVisibility(View.VISIBLE);
				BangDingShouJiActivity.getCodeButton(activity).setText("重新获取验证码");

			}
			break;
		case 1:
			BangDingShouJiActivity.getCodeButton(activity).setVisibility(View.GONE);
			BangDingShouJiActivity.getCodeLayout(activity).setVisibility(View.VISIBLE);
			BangDingShouJiActivity.setCountdownRunning(activity, true);
			new CountdownThread(activity).start();
			break;
		case 2:
			BangDingShouJiActivity.bindGoldCoin(activity);
			break;
		case 3:
			ResponGetCoin goldCoin=(ResponGetCoin) msg.obj;
			// A null coin object makes this message do nothing, so the screen stays open.
			if(goldCoin !=null){
				MyApplication.setTotalcoin(goldCoin.getGold_coin());
			Toast.makeText(activity, "绑定手机成功,送"+goldCoin.getAdd_coin()+"金币", Toast.LENGTH_LONG).show();
			activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.mygift").putExtra("type", 1));
			activity.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.mygift").putExtra("type", 2));
			activity.finish();
			}
			break;

		default:
			break;
		}
	}
	
}
