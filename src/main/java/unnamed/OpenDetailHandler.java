/*
 * Runs on its looper and reaches every view and data object through OpenInfoDetailActivity's
 * static accessors. Message 0 looks up the shown app's download info from the download manager,
 * stores its state on the app and restyles the download button. For connecting or downloading
 * states it shows the progress layout instead of the button. Message 1 chooses the follow views
 * from the login state and the game's follow flag, then writes the total coin count. Any other
 * message code does nothing beyond the base handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rennonix.gamegift.OpenInfoDetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;

/**
 * Updates the detail screen: message 0 refreshes the download state, and message 1 refreshes the
 * follow controls and the coin count.
 */
public class OpenDetailHandler extends Handler {
	final OpenInfoDetailActivity detailActivity;
	public OpenDetailHandler(OpenInfoDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Handler's default handleMessage does nothing, so calling it first changes nothing.
		super.handleMessage(msg);
		switch (msg.what) {
		// 更新下载状态
		case 0:
			// 更新
			DownLoadInfo info = AppAdapter.getAppDownloadInfo(
					OpenInfoDetailActivity.getContext(detailActivity),
					OpenInfoDetailActivity.getDownloadManager(detailActivity),
					OpenInfoDetailActivity.getApp(detailActivity));
			// The app data keeps the state looked up from the download manager, so the switch
			// below reads the fresh value.
			OpenInfoDetailActivity.getApp(detailActivity).setDownloadState(
					info.getState());

			// The button is restyled from the same info whose state was just stored on the app.
			AppAdapter.updateDownloadState(
					OpenInfoDetailActivity.getDownloadButton(detailActivity), info);
			// 初始化下载按钮
			switch (OpenInfoDetailActivity.getApp(detailActivity).getDownloadState()) {
			// These states swap the download button for the progress layout; other states leave
			// both as they are.
			case DownLoadManager.STATE_CONNECTION:
			case DownLoadManager.STATE_DOWNLOADING:
				OpenInfoDetailActivity.getDownloadButton(detailActivity)
						.setVisibility(View.GONE);
				OpenInfoDetailActivity.getProgressLayout(detailActivity)
						.setVisibility(View.VISIBLE);
				break;
			// Visibility is left unchanged here, so a button hidden by an earlier message stays
			// hidden.
			default:
				break;
			}
			break;
		case 1:
			// Login state is read from MyApplication when the message is handled, so sending
			// message 1 again after logging in applies the new views.
			if (MyApplication.isLogin()) {
				if (OpenInfoDetailActivity.getGameInfo(detailActivity).isAddt()) {
					OpenInfoDetailActivity.getFollowedView(detailActivity).setVisibility(View.VISIBLE);
					OpenInfoDetailActivity.getFollowButton(detailActivity).setVisibility(View.GONE);
				} else {
					OpenInfoDetailActivity.getFollowedView(detailActivity).setVisibility(View.GONE);
					OpenInfoDetailActivity.getFollowButton(detailActivity).setVisibility(View.VISIBLE);
				}
			} else {
				// When logged out, the follow button is INVISIBLE rather than GONE, so it keeps
				// its space in the layout.
				OpenInfoDetailActivity.getFollowedView(detailActivity).setVisibility(View.GONE);
				OpenInfoDetailActivity.getFollowButton(detailActivity).setVisibility(View.INVISIBLE);
			}
			// The coin total is read from MyApplication and shown as decimal text whether or not
			// the user is logged in.
			OpenInfoDetailActivity.getCoinText(detailActivity).setText(MyApplication.getTotalcoin()+"");
			break;
		}
	}
}
