package unnamed;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;

class ProgressNotifyTask implements Runnable {

    private final DownLoadInfo info;
    final SegmentDownloadTask owner;

    ProgressNotifyTask(SegmentDownloadTask paramSegmentDownloadTask, DownLoadInfo paramDownLoadInfo)
    {
        this.owner = paramSegmentDownloadTask;
        this.info = paramDownLoadInfo;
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
        catch (InterruptedException localInterruptedException)
        {
            localInterruptedException.printStackTrace();
        }
    }
}
