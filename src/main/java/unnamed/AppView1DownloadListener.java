package unnamed;

import com.rennonix.gamegift.DownloadManagerActivity;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService.DownloadProcessListener;

/**
 * Passes download progress for the download manager screen to updateAppView1 on the UI thread.
 */
public class AppView1DownloadListener
    implements DownloadProcessListener
{
    final DownloadManagerActivity downloadManagerActivity;
    DownLoadInfo downloadInfo;

    private AppView1DownloadListener(DownloadManagerActivity activity)
    {
        downloadManagerActivity = activity;
    }

    // Entry point for the activity; the second argument is ignored.
    public AppView1DownloadListener(DownloadManagerActivity activity, AppView1DownloadListener ignored)
    {
        this(activity);
    }

    public void downloadProcess(DownLoadInfo info)
    {
        // The latest info is stored in a shared field. A queued updater reads the field when it
        // runs, so it may see a newer value.
        downloadInfo = info;
        downloadManagerActivity.runOnUiThread(new AppView1Updater(this));
    }
}
