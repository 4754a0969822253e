/*
 * Receives download progress for TestDetailInfoActivity, keeps the latest DownLoadInfo in a field
 * and queues a TestDetailDownloadViewUpdater on the UI thread to act on it.
 */
package unnamed;

import com.rennonix.gamegift.TestDetailInfoActivity;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;

//下载进度监听类
public class TestDetailDownloadListener implements DownLoadService.DownloadProcessListener {

    /**
     * Written by downloadProcess and read by the updater on the UI thread; it holds only the most
     * recent report.
     */
    DownLoadInfo downloadInfo;

    final TestDetailInfoActivity activity;

    private TestDetailDownloadListener(TestDetailInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The second argument is not used; this only delegates.
     */
    public TestDetailDownloadListener(TestDetailInfoActivity activity, TestDetailDownloadListener unused) {
        this(activity);
    }

    @Override
    public void downloadProcess(DownLoadInfo downLoadInfo) {
        downloadInfo = downLoadInfo;
        // The runnable reads the field when it runs, so it sees the newest info, not always the
        // one that queued it.
        activity.runOnUiThread(new TestDetailDownloadViewUpdater(this));
    }

}
