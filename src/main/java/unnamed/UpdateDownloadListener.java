/*
 * Receives download progress from DownLoadService and keeps the latest DownLoadInfo in a field. It
 * then posts an UpdateProgressRunnable to UpDateActivity's UI thread.
 */
package unnamed;

import com.rennonix.gamegift.UpDateActivity;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;

public class UpdateDownloadListener implements DownLoadService.DownloadProcessListener {

    /**
     * Replaced on every progress callback with the newest info.
     */
    private DownLoadInfo downloadInfo;

    final UpDateActivity activity;

    private UpdateDownloadListener(UpDateActivity activity) {
        this.activity = activity;
    }

    public UpdateDownloadListener(UpDateActivity activity, UpdateDownloadListener unused) {
        this(activity);
    }

    @Override
    public void downloadProcess(DownLoadInfo downLoadInfo) {
        downloadInfo = downLoadInfo;
        activity.runOnUiThread(new UpdateProgressRunnable(this));
    }

}
