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
        // Position i indexes DownloadManagerActivity.locateApks, so it must follow that list's
        // current order. An index out of range throws.
        DownLoadManager.localApkListRemove(DownloadManagerActivity.locateApks.get(i).getPath());
    }
}
