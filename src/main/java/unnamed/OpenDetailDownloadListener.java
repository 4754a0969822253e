/*
 * Passes OpenInfoDetailActivity's download progress to the UI thread. It stores the info in the
 * package-private downloadInfo field, then queues an OpenDetailDownloadViewUpdater that reads the
 * field when it runs.
 */
package unnamed;

import com.rennonix.gamegift.OpenInfoDetailActivity;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;

public class OpenDetailDownloadListener implements DownLoadService.DownloadProcessListener {
	
	final OpenInfoDetailActivity activity;
	
	private OpenDetailDownloadListener(OpenInfoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Public entry point; the second argument is not read, so null may be passed.
	 */
	public OpenDetailDownloadListener(OpenInfoDetailActivity activity, OpenDetailDownloadListener ignored) {
		this(activity);
	}

	DownLoadInfo downloadInfo;

	@Override
	public void downloadProcess(DownLoadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
		activity.runOnUiThread(new OpenDetailDownloadViewUpdater(this));
	}
}
