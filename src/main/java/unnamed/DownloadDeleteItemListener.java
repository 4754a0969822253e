package unnamed;

import com.rennonix.gamegift.DownloadManagerActivity;
import com.rennonix.gamegift.adapter.MyAppAdapter;
import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.DownLoadManager;

/**
 * Delete callback for the download manager list. It removes the local APK entry for the item at
 * the given position.
 */
public class DownloadDeleteItemListener
    implements MyAppAdapter.DeleteItemListener
{
    final DownloadManagerActivity activity;

    private DownloadDeleteItemListener(DownloadManagerActivity downloadmanageractivity)
    {
        activity = downloadmanageractivity;
    }

    // Entry point for the activity; the second argument is ignored.
    public DownloadDeleteItemListener(DownloadManagerActivity downloadmanageractivity, DownloadDeleteItemListener ignored)
    {
        this(downloadmanageractivity);
    }

    public void deleteItem(int i)
    {
        new Applist().setDownloadState(10);
        // The row at i was removed from the adapter's copy; removing it here too keeps
        // DownloadManagerActivity.locateApks in step with the adapter for the next delete.
        DownLoadManager.localApkListRemove(DownloadManagerActivity.locateApks.remove(i).getPath());
    }
}
