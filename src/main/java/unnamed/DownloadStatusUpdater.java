package unnamed;

import com.rennonix.gamegift.GameInfoDetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.utils.StringUtil;

class DownloadStatusUpdater implements Runnable {
	final GameInfoDownloadListener listener;

	DownloadStatusUpdater(GameInfoDownloadListener itask) {
		this.listener = itask;
	}

	@Override
	public void run() {
		if (GameInfoDetailActivity.getAppInfo(this.listener.activity) != null) {
			switch (this.listener.downloadInfo.getState()) {
			case 10:
			case 11:
			case 12:
				if (this.listener.downloadInfo
						.getUrl()
						.equals(
								GameInfoDetailActivity.getAppInfo(
										this.listener.activity).getDownloadurl())) {
					DownLoadInfo localDownLoadInfo = AppAdapter
							.getAppDownloadInfo(GameInfoDetailActivity
									.getContext(this.listener.activity),
									GameInfoDetailActivity
											.getDownloadManager(this.listener.activity),
									GameInfoDetailActivity
											.getAppInfo(this.listener.activity));
					this.listener.activity.updateDownloadView(localDownLoadInfo);
				}
				break;
			default:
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
