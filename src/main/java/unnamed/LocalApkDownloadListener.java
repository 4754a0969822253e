/*
 * Each progress report stores its info in a field and queues a LocalApkViewUpdater through
 * runOnUiThread. runOnUiThread runs the updater at once when already on the UI thread and posts it
 * otherwise.
 */
package unnamed;

import com.rennonix.gamegift.DownloadManagerActivity;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService.DownloadProcessListener;

/**
 * Passes download progress for the download manager screen to updateLocalApkView on the UI thread.
 */
public class LocalApkDownloadListener
    implements DownloadProcessListener
{
    final DownloadManagerActivity downloadManagerActivity;
    /**
     * Package-private so LocalApkViewUpdater can read it; it is written by the progress callback
     * and read on the UI thread.
     */
    DownLoadInfo downloadInfo;

    private LocalApkDownloadListener(DownloadManagerActivity activity)
    {
        downloadManagerActivity = activity;
    }

    // Entry point for the activity; the second argument is ignored.
    public LocalApkDownloadListener(DownloadManagerActivity activity, LocalApkDownloadListener ignored)
    {
        this(activity);
    }

    public void downloadProcess(DownLoadInfo info)
    {
        // The latest info is stored in a shared field. A queued updater reads the field when it
        // runs, so it may see a newer value.
        downloadInfo = info;
        downloadManagerActivity.runOnUiThread(new LocalApkViewUpdater(this));
    }
}
