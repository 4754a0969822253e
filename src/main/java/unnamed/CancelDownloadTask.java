package unnamed;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;

import java.io.File;

public class CancelDownloadTask implements Runnable{
    final DownLoadService service;
    private final String url;

    public CancelDownloadTask(DownLoadService paramDownLoadService, String paramString) {
        this.service = paramDownLoadService;
        this.url = paramString;
    }

    public void run() {
        DownLoadInfo localDownLoadInfo = (DownLoadInfo)this.service.getDownLoadMap().get(this.url);
        while ((localDownLoadInfo != null) && (!DownLoadService.isThreadDone(service)))
        {
            if (localDownLoadInfo.getThreadCount() != 0)
                continue;
            DownLoadService.getThreadInfoDao(service).deleteByDownLoadInfoId(localDownLoadInfo.getId());
            DownLoadService.getDownLoadInfoDao(service).delete(localDownLoadInfo.getId());
            service.getDownLoadMap().remove(localDownLoadInfo.getUrl());
            new File(localDownLoadInfo.getFilePath()).delete();
            if ((DownLoadService.isDeleting(service)) && (DownLoadService.getRunningCount(service) != 0))
                DownLoadService.setRunningCount(service, DownLoadService.getRunningCount(service) - 1);
            if (!DownLoadService.isStopRequested(service))
                service.startNextDownload();
            break;
        }
        if (!DownLoadService.isThreadDone(service))
        {
            this.service.sendToDownloadProcessListener(localDownLoadInfo);
            if (DownLoadService.isStopRequested(service))
                service.stopSelf();
        }
    }
}
