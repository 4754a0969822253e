package unnamed;

import com.rennonix.gamegift.DownloadManagerActivity;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService.DownloadProcessListener;

/**
 * Passes download progress for the download manager screen to updateAppView on the UI thread.
 */
public class AppDownloadListener
    implements DownloadProcessListener
{
    final DownloadManagerActivity downloadManagerActivity;
    DownLoadInfo downloadInfo;

    private AppDownloadListener(DownloadManagerActivity downloadmanageractivity)
    {
        downloadManagerActivity = downloadmanageractivity;
    }

    // Entry point for the activity; the second argument is ignored.
    public AppDownloadListener(DownloadManagerActivity downloadmanageractivity, AppDownloadListener ignored)
    {
        this(downloadmanageractivity);
    }

    public void downloadProcess(DownLoadInfo downloadinfo)
    {
        // The latest info is stored in a shared field. A queued updater reads the field when it
        // runs, so it may see a newer value.
        downloadInfo = downloadinfo;
        downloadManagerActivity.runOnUiThread(new AppViewUpdater(this));
    }
}
