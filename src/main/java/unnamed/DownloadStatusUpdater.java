/*
 * Runnable, built from a GameInfoDownloadListener, that refreshes the detail screen's download
 * view after a download changes state, but only when that download belongs to the app the screen
 * shows. For the delete, installed and uninstalled states it rebuilds the info through
 * AppAdapter.getAppDownloadInfo; for every other state it passes the listener's own DownLoadInfo
 * straight to updateDownloadView.
 */
package unnamed;

import com.rennonix.gamegift.GameInfoDetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.utils.StringUtil;

class DownloadStatusUpdater implements Runnable {
	final GameInfoDownloadListener listener;

	DownloadStatusUpdater(GameInfoDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Does nothing while the screen has no app info loaded.
		if (GameInfoDetailActivity.getAppInfo(this.listener.activity) != null) {
			switch (this.listener.downloadInfo.getState()) {
			case DownLoadManager.STATE_DELETE_APK:
			case DownLoadManager.STATE_INSTALLED:
			case DownLoadManager.STATE_UNINSTALLED:
				// The URL match ignores events for other apps; in these states the view gets a
				// DownLoadInfo recomputed from the manager and app info instead of the event's
				// object.
				if (this.listener.downloadInfo
						.getUrl()
						.equals(
								GameInfoDetailActivity.getAppInfo(
										this.listener.activity).getDownloadurl())) {
					DownLoadInfo downloadInfo = AppAdapter
							.getAppDownloadInfo(GameInfoDetailActivity
									.getContext(this.listener.activity),
									GameInfoDetailActivity
											.getDownloadManager(this.listener.activity),
									GameInfoDetailActivity
											.getAppInfo(this.listener.activity));
					this.listener.activity.updateDownloadView(downloadInfo);
				}
				break;
			default:
				// Empty URLs are rejected before the comparison.
				if ((!StringUtil.isEmpty(this.listener.downloadInfo.getUrl()))
						&& (this.listener.downloadInfo.getUrl()
								.equals(GameInfoDetailActivity.getAppInfo(
										this.listener.activity).getDownloadurl())))
					this.listener.activity
							.updateDownloadView(this.listener.downloadInfo);
				break;
			}
		}
	}
}
