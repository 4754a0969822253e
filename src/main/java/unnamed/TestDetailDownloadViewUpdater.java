/*
 * Each time it runs, it reads the owner listener's latest DownLoadInfo and the activity's app info
 * and compares their download URLs. On a match it passes a DownLoadInfo to updateDownloadView; the
 * reported state decides which info that is.
 */
package unnamed;

import com.rennonix.gamegift.TestDetailInfoActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.utils.StringUtil;

/**
 * Updates the download button when the reported download belongs to the shown app.
 */
class TestDetailDownloadViewUpdater implements Runnable {

    /**
     * Source of both the activity and the latest reported info; nothing is copied at construction.
     */
    final TestDetailDownloadListener owner;

    TestDetailDownloadViewUpdater(TestDetailDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Progress may arrive before the app info is loaded; such reports are dropped.
        if (TestDetailInfoActivity.getAppInfo(owner.activity) == null)
            return;
        switch (owner.downloadInfo.getState()) {
            // For these states the view is fed fresh info from AppAdapter rather than the reported
            // object.
            case DownLoadManager.STATE_DELETE_APK:
            case DownLoadManager.STATE_INSTALLED:
            case DownLoadManager.STATE_UNINSTALLED:
                if (owner.downloadInfo.getUrl().equals(TestDetailInfoActivity.getAppInfo(owner.activity).getDownloadurl())) {
                    // Example: a report in STATE_INSTALLED whose URL equals the app's download URL
                    // triggers this lookup, and the view then shows what AppAdapter derives from
                    // the context, the download manager and the app info.
                    DownLoadInfo downloadInfo = AppAdapter.getAppDownloadInfo(
                            TestDetailInfoActivity.getContext(owner.activity),
                            TestDetailInfoActivity.getDownloadManager(owner.activity), TestDetailInfoActivity.getAppInfo(owner.activity));
                    owner.activity.updateDownloadView(downloadInfo);
                }
                break;
            default:
                // Other states use the reported info directly, and only when its URL is non-empty
                // and matches the app's URL.
                if ((!StringUtil.isEmpty(owner.downloadInfo.getUrl())
                        && owner.downloadInfo.getUrl().equals(TestDetailInfoActivity.getAppInfo(owner.activity).getDownloadurl()))) {
                    owner.activity.updateDownloadView(owner.downloadInfo);
                }
                break;
        }
    }
}
