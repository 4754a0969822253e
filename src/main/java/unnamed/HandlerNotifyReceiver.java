/*
 * Turns any broadcast it receives into message 1 on the detail activity's handler. The intent's
 * action and extras are not read, so that handler decides what happens next.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rennonix.gamegift.AllGamesDetailActivity;

public class HandlerNotifyReceiver extends BroadcastReceiver {
	final AllGamesDetailActivity activity;
	public HandlerNotifyReceiver(AllGamesDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = AllGamesDetailActivity.getHandler(activity).obtainMessage();
		msg.what = 1;
		AllGamesDetailActivity.getHandler(activity).sendMessage(msg);
	}

}
