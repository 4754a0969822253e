/*
 * Handler for the open-info screen: message 0 shows the progress indicator and then starts
 * loadData; any other message code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rennonix.gamegift.OpenInfoActivity;

public class OpenInfoHandler extends Handler{
	final OpenInfoActivity openInfoActivity;
	public OpenInfoHandler(OpenInfoActivity openInfoActivity) {
		this.openInfoActivity = openInfoActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 0:
			OpenInfoActivity.showProgress(openInfoActivity);
			OpenInfoActivity.loadData(openInfoActivity);
			break;
		}
	}
}
