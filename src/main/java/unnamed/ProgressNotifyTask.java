/*
 * Throttles listener progress updates. It sets the download limit to -1 so SegmentDownloadTask
 * starts no more of these tasks, waits two seconds, sends the DownLoadInfo to listeners and
 * restores the limit to 2. This gives roughly one update every two seconds.
 */
package unnamed;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;

class ProgressNotifyTask implements Runnable {

    private final DownLoadInfo info;
    final SegmentDownloadTask owner;

    ProgressNotifyTask(SegmentDownloadTask owner, DownLoadInfo info)
    {
        this.owner = owner;
        this.info = info;
    }

    public void run()
    {
        try
        {
            DownLoadService.setDownloadLimit(owner.service, -1);
            Thread.sleep(2000);
            owner.service.sendToDownloadProcessListener(this.info);
            DownLoadService.setDownloadLimit(owner.service, 2);
            return;
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
