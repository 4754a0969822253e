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

    private DownloadDeleteItemListener(DownloadManagerActivity activity)
    {
        this.activity = activity;
    }

    // Entry point for the activity; the second argument is ignored.
    public DownloadDeleteItemListener(DownloadManagerActivity activity, DownloadDeleteItemListener ignored)
    {
        this(activity);
    }

    public void deleteItem(int position)
    {
        new Applist().setDownloadState(DownLoadManager.STATE_DELETE_APK);
        // The row at position was removed from the adapter's copy; removing it here too keeps
        // DownloadManagerActivity.locateApks in step with the adapter for the next delete.
        DownLoadManager.localApkListRemove(DownloadManagerActivity.locateApks.remove(position).getPath());
    }
}
