/*
 * Applies the listener's latest download info to the detail screen only when its download URL
 * matches the app shown there. For removed, installed and uninstalled states, the info is looked
 * up again through AppAdapter.getAppDownloadInfo instead of using the one that was reported.
 */
package unnamed;

import com.rennonix.gamegift.OpenInfoDetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.utils.StringUtil;

class OpenDetailDownloadViewUpdater implements Runnable {
	final OpenDetailDownloadListener listener;
	
	 OpenDetailDownloadViewUpdater(OpenDetailDownloadListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		// With no app loaded there is nothing to match against, so the update is skipped.
		if(OpenInfoDetailActivity.getApp(listener.activity) == null){
			return;
		}
		switch (listener.downloadInfo.getState()) {
		case DownLoadManager.STATE_DELETE_APK:
		case DownLoadManager.STATE_INSTALLED:
		case DownLoadManager.STATE_UNINSTALLED:
			if(listener.downloadInfo.getUrl().equals(OpenInfoDetailActivity.getApp(listener.activity).getDownloadurl())){
				// The reported info is replaced by a fresh lookup for the shown app, built from
				// the activity's context and download manager.
				DownLoadInfo downloadInfo= AppAdapter.getAppDownloadInfo(OpenInfoDetailActivity.getContext(listener.activity), OpenInfoDetailActivity.getDownloadManager(listener.activity), OpenInfoDetailActivity.getApp(listener.activity));
				listener.activity.updateDownloadView(downloadInfo);	
			}		
			break;
		default:
			// The isEmpty test also catches a null URL, so on this path equals is never called on
			// null.
			if(!StringUtil.isEmpty(listener.downloadInfo.getUrl()) && listener.downloadInfo.getUrl().equals(OpenInfoDetailActivity.getApp(listener.activity).getDownloadurl())){
				listener.activity.updateDownloadView(listener.downloadInfo);	
			}
			break;
		}
	}
}
