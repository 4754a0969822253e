/*
 * Applies a download report to the detail screen's download view on the UI thread, but only when
 * the report's URL matches the download URL of the app the screen shows.
 */
package unnamed;

import com.rennonix.gamegift.AllGamesDetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.utils.StringUtil;

class DownloadViewUpdater implements Runnable {
	final DownloadProgressListener listener;
	DownloadViewUpdater(DownloadProgressListener listener){
		this.listener=listener;
	}
	@Override
	public void run() {
		// With no app loaded there is no URL to match against, so the report is dropped.
		if(AllGamesDetailActivity.getApp(listener.activity)==null){
			return;
		}
		switch (listener.downLoadInfo.getState()) {
		// These states rebuild the download info from the manager rather than using the reported
		// one.
		case DownLoadManager.STATE_DELETE_APK:
		case DownLoadManager.STATE_INSTALLED:
		case DownLoadManager.STATE_UNINSTALLED:
			if(listener.downLoadInfo.getUrl().equals(AllGamesDetailActivity.getApp(listener.activity).getDownloadurl())){
				DownLoadInfo downloadInfo = AppAdapter.getAppDownloadInfo(AllGamesDetailActivity.getContext(listener.activity), AllGamesDetailActivity.getDownloadManager(listener.activity), AllGamesDetailActivity.getApp(listener.activity));
				listener.activity.updateDownloadView( downloadInfo);
			}
			break;
		default:
			// Reports with an empty URL are skipped before the comparison; matching ones are
			// passed to the view as they were reported.
			if(!StringUtil.isEmpty(listener.downLoadInfo.getUrl()) && listener.downLoadInfo.getUrl().equals(AllGamesDetailActivity.getApp(listener.activity).getDownloadurl())){
				listener.activity.updateDownloadView( listener.downLoadInfo);
			}
			break;
		}
	}
}
