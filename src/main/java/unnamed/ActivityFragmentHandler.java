package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class ActivityFragmentHandler extends Handler {

	final FragmentActivity activity;
	public ActivityFragmentHandler(FragmentActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Message 1 completes the stop only if the activity is still stopped when it
				// arrives.
				if (activity.mStopped) {
					activity.doReallyStop(false);
				}
				break;
			case 2:
				activity.onResumeFragments();
				activity.mFragments.execPendingActions();
				break;
			default:
				super.handleMessage(msg);
		}
	}
}
