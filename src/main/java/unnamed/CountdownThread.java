/*
 * Background ticker for the verification-code countdown: once a second it adds one to the
 * activity's elapsed count and posts message 0, so the handler redraws the seconds on the UI
 * thread.
 */
package unnamed;

import android.os.Message;

import com.rennonix.gamegift.BangDingShouJiActivity;

//验证码发送60秒倒计时
public class CountdownThread extends Thread {
	final BangDingShouJiActivity activity;
	CountdownThread(BangDingShouJiActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		super.run();	
		// The flag is checked only before each sleep, so clearing it during a sleep still yields
		// one more tick.
		while (BangDingShouJiActivity.isCountdownRunning(activity)){
			try {
			Thread.sleep(1000);
			BangDingShouJiActivity.setElapsedSeconds(activity, BangDingShouJiActivity.getElapsedSeconds(activity)+1);			
			Message msg=BangDingShouJiActivity.getHandler(activity).obtainMessage();
			msg.what=0;
			BangDingShouJiActivity.getHandler(activity).sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
				}
		   }
		 }
}
