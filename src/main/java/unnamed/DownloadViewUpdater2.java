package unnamed;

import com.rennonix.gamegift.OpenInfoDetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.utils.StringUtil;

class DownloadViewUpdater2 implements Runnable {
	final DetailDownloadListener2 listener;
	
	 DownloadViewUpdater2(DetailDownloadListener2 listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		if(OpenInfoDetailActivity.getApp(listener.activity) == null){
			return;
		}
		switch (listener.downloadInfo.getState()) {
		case 10:
		case 11:
		case 12:
			if(listener.downloadInfo.getUrl().equals(OpenInfoDetailActivity.getApp(listener.activity).getDownloadurl())){
				DownLoadInfo appInfo= AppAdapter.getAppDownloadInfo(OpenInfoDetailActivity.getContext(listener.activity), OpenInfoDetailActivity.getDownloadManager(listener.activity), OpenInfoDetailActivity.getApp(listener.activity));
				listener.activity.updateDownloadView(appInfo);	
			}		
			break;
		default:
			if(!StringUtil.isEmpty(listener.downloadInfo.getUrl()) && listener.downloadInfo.getUrl().equals(OpenInfoDetailActivity.getApp(listener.activity).getDownloadurl())){
				listener.activity.updateDownloadView(listener.downloadInfo);	
			}
			break;
		}
	}
}
