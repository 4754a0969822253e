/*
 * Turns any received broadcast into message 1 on OpenInfoDetailActivity's handler, so the refresh
 * runs through that handler rather than inside onReceive; the intent's action and extras are
 * ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rennonix.gamegift.OpenInfoDetailActivity;

public class RefreshReceiver extends BroadcastReceiver {
	
	final OpenInfoDetailActivity activity;
	
	public RefreshReceiver(OpenInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = OpenInfoDetailActivity.getHandler(activity).obtainMessage();
		msg.what = 1;
		OpenInfoDetailActivity.getHandler(activity).sendMessage(msg);
	}

}
