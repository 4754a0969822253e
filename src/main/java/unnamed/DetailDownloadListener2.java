package unnamed;

import com.rennonix.gamegift.OpenInfoDetailActivity;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;

public class DetailDownloadListener2 implements DownLoadService.DownloadProcessListener {
	
	final OpenInfoDetailActivity activity;
	
	private DetailDownloadListener2(OpenInfoDetailActivity activity) {
		this.activity = activity;
	}

	public DetailDownloadListener2(OpenInfoDetailActivity activity, DetailDownloadListener2 ignored) {
		this(activity);
	}

	DownLoadInfo downloadInfo;

	@Override
	public void downloadProcess(DownLoadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
		activity.runOnUiThread(new DownloadViewUpdater2(this));
	}
}
