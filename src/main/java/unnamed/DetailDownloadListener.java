/*
 * Receives download progress for the detail screen, stores the latest report and posts a
 * DetailDownloadViewUpdater to the activity's UI thread, which reads the stored info when it runs.
 */
package unnamed;

import com.rennonix.gamegift.DetailActivity;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;

public class DetailDownloadListener
    implements DownLoadService.DownloadProcessListener
{
    final DetailActivity activity;
    DownLoadInfo downloadInfo;

    private DetailDownloadListener(DetailActivity activity)
    {
        this.activity = activity;
    }

    // Entry point for the activity; the second argument is ignored.
    public DetailDownloadListener(DetailActivity activity, DetailDownloadListener ignored)
    {
        this(activity);
    }

    public void downloadProcess(DownLoadInfo info)
    {
        downloadInfo = info;
        // A report that arrives before the posted runnable runs replaces the info that runnable
        // will show.
        activity.runOnUiThread(new DetailDownloadViewUpdater(this));
    }
}
