/*
 * Receives a broadcast for the open-info screen and, whatever the intent holds, posts message 0 to
 * the activity's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rennonix.gamegift.OpenInfoActivity;

public class OpenInfoUpdateReceiver extends BroadcastReceiver {
	final OpenInfoActivity openInfoActivity;
	public OpenInfoUpdateReceiver(OpenInfoActivity openInfoActivity) {
		this.openInfoActivity = openInfoActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not read, so any broadcast that reaches this receiver triggers the same
		// reload message.
		Message m = OpenInfoActivity.getHandler(openInfoActivity).obtainMessage(); 
		m.what = 0; 
		OpenInfoActivity.getHandler(openInfoActivity).sendMessage(m);  
	}

}
