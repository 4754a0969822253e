package unnamed;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;

public class PauseDownloadTask implements Runnable{
    final DownLoadService service;
    private final String url;

    public PauseDownloadTask(DownLoadService paramDownLoadService, String paramString)
    {
        this.service = paramDownLoadService;
        this.url = paramString;
    }

    public void run()
    {
        DownLoadInfo localDownLoadInfo = (DownLoadInfo)this.service.getDownLoadMap().get(this.url);
        while (localDownLoadInfo != null)
        {
            if (localDownLoadInfo.getThreadCount() != 0)
                continue;
            try
            {
                Thread.sleep(1000L);
            }
            catch (InterruptedException localInterruptedException)
            {
                localInterruptedException.printStackTrace();
            }
            DownLoadService.getThreadInfoDao(this.service).update(localDownLoadInfo.getThreadInfos());
            if (this.service.getDownLoadMap().get(localDownLoadInfo.getUrl()) != null)
            {
                DownLoadService.getDownLoadInfoDao(this.service).update(localDownLoadInfo.getId(), ((DownLoadInfo)this.service.getDownLoadMap().get(localDownLoadInfo.getUrl())).getCompleteSize());
                localDownLoadInfo.setState(1);
                this.service.sendToDownloadProcessListener(localDownLoadInfo);
            }
            if (DownLoadService.getRunningCount(this.service) != 0)
            {
                DownLoadService.setRunningCount(this.service, DownLoadService.getRunningCount(this.service) - 1);
            }
            if (!DownLoadService.isStopRequested(this.service))
            {
                this.service.startNextDownload();
            }
            break;
        }
        if (!DownLoadService.isThreadDone(this.service))
        {
            this.service.sendToDownloadProcessListener(localDownLoadInfo);
            if (DownLoadService.isStopRequested(this.service))
                this.service.stopSelf();
        }
    }
}
