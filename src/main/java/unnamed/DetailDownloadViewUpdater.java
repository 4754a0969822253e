/*
 * Applies one download report to the detail screen on the UI thread, but only when the report's
 * URL equals the download URL of the app being shown; reports for other URLs are dropped.
 */
package unnamed;

import com.rennonix.gamegift.DetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.utils.StringUtil;

class DetailDownloadViewUpdater
    implements Runnable
{
    final DetailDownloadListener listener;

    DetailDownloadViewUpdater(DetailDownloadListener listener)
    {
        this.listener = listener;
    }



    public void run()
    {
        // Nothing is updated until the activity has app info to compare URLs against.
        if (DetailActivity.getAppInfo(listener.activity) != null)
        {
            switch (listener.downloadInfo.getState())
            {
            default:
                // The default branch checks the URL with StringUtil.isEmpty before comparing it,
                // then updates the view with the reported info itself.
                if(!StringUtil.isEmpty(listener.downloadInfo.getUrl())&&listener.downloadInfo.getUrl().equals(DetailActivity.getAppInfo(listener.activity).getDownloadurl())){
                	listener.activity.updateDownloadView(listener.downloadInfo);
                }
                return;

            // For a deleted apk, an install or an uninstall the view is rebuilt from freshly
            // queried info instead of the reported info.
            case DownLoadManager.STATE_DELETE_APK:
            case DownLoadManager.STATE_INSTALLED:
            case DownLoadManager.STATE_UNINSTALLED:
                // Example: for STATE_INSTALLED with a matching URL, the view receives info queried
                // again from the adapter helper, not the reported object.
                if (listener.downloadInfo.getUrl().equals(DetailActivity.getAppInfo(listener.activity).getDownloadurl()))
                {
                    listener.activity.updateDownloadView(AppAdapter.getAppDownloadInfo(DetailActivity.getActivityContext(listener.activity), DetailActivity.getDownloadManager(listener.activity), DetailActivity.getAppInfo(listener.activity)));
                }
                break;
            }
        }
    }
}
