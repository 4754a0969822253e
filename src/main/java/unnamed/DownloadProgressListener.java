/*
 * Receives download progress for the game detail screen, keeps the latest report in a field and
 * posts a DownloadViewUpdater to the UI thread to apply it.
 */
package unnamed;

import com.rennonix.gamegift.AllGamesDetailActivity;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService.DownloadProcessListener;

public class DownloadProgressListener implements DownloadProcessListener {
	final AllGamesDetailActivity activity;
	DownLoadInfo downLoadInfo;
	private DownloadProgressListener(AllGamesDetailActivity activity){
		this.activity=activity;
	}

	public DownloadProgressListener(AllGamesDetailActivity activity, DownloadProgressListener unused){
		this(activity);
	}
	
	@Override
	public void downloadProcess(DownLoadInfo downLoadInfo) {
		// The updater reads this field when it runs, so a newer report that arrives first replaces
		// the one it will see.
		this.downLoadInfo=downLoadInfo;
		activity.runOnUiThread(new DownloadViewUpdater(this));
	}

}
