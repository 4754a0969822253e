/*
 * Updates TestDetailInfoActivity's views from messages posted to it. Message 0 refreshes the
 * download state: it gets the current DownLoadInfo from the activity's download manager, copies
 * the state onto the app info, lets AppAdapter restyle the download button, and swaps the button
 * for the progress layout while connecting or downloading. Message 1 sets the follow controls from
 * the login status and the game's isAddt flag, and shows the current total coin count.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rennonix.gamegift.TestDetailInfoActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;

public class TestDetailHandler extends Handler {
	
	final TestDetailInfoActivity activity;
	
	public TestDetailHandler(TestDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			DownLoadInfo info = AppAdapter.getAppDownloadInfo(TestDetailInfoActivity.getContext(activity),
					TestDetailInfoActivity.getDownloadManager(activity),
					TestDetailInfoActivity.getAppInfo(activity));
			// The state is copied onto the app info first because the switch below reads it back
			// from there.
			TestDetailInfoActivity.getAppInfo(activity).setDownloadState(info.getState());
			AppAdapter.updateDownloadState(TestDetailInfoActivity.getDownloadButton(activity),
					info);
			// Only the connecting and downloading states change visibility here; other states
			// leave the button and progress layout as they were.
			switch (TestDetailInfoActivity.getAppInfo(activity).getDownloadState()) {
			case DownLoadManager.STATE_CONNECTION:
			case DownLoadManager.STATE_DOWNLOADING:
				TestDetailInfoActivity.getDownloadButton(activity).setVisibility(View.GONE);
				TestDetailInfoActivity.getProgressLayout(activity).setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			break;
		case 1:
			if (MyApplication.isLogin()) {
				if (TestDetailInfoActivity.getGameInfo(activity).isAddt()) {
					TestDetailInfoActivity.getFollowedLayout(activity).setVisibility(View.VISIBLE);
					TestDetailInfoActivity.getAttentionLayout(activity).setVisibility(View.GONE);
				} else {
					TestDetailInfoActivity.getFollowedLayout(activity).setVisibility(View.GONE);
					TestDetailInfoActivity.getAttentionLayout(activity).setVisibility(View.VISIBLE);
				}
			} else {
				TestDetailInfoActivity.getFollowedLayout(activity).setVisibility(View.GONE);
				// When logged out, the attention layout is made INVISIBLE rather than GONE, so it
				// keeps its space in the layout while hidden.
				TestDetailInfoActivity.getAttentionLayout(activity).setVisibility(View.INVISIBLE);
			}
			// The coin text is refreshed on every message 1, logged in or not, from
			// MyApplication's total.
			TestDetailInfoActivity.getCoinText(activity).setText(MyApplication.getTotalcoin() + "");
			break;
		default:
			break;
		}
	}
}
