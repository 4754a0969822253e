/*
 * Cleans up a cancelled download once all of its segment threads have stopped. It deletes the
 * task's stored thread and task records, removes the entry from the in-memory map, deletes the
 * partial file and moves the queue on unless a stop was requested.
 */
package unnamed;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;

import java.io.File;

public class CancelDownloadTask implements Runnable{
    final DownLoadService service;
    private final String url;

    public CancelDownloadTask(DownLoadService service, String url) {
        this.service = service;
        this.url = url;
    }

    public void run() {
        DownLoadInfo info = this.service.getDownLoadMap().get(this.url);
        // The trailing break makes the body run at most once; a null entry, or isThreadDone
        // reporting true, skips all cleanup.
        while ((info != null) && (!DownLoadService.isThreadDone(service)))
        {
            if (info.getThreadCount() != 0)
                continue;
            DownLoadService.getThreadInfoDao(service).deleteByDownLoadInfoId(info.getId());
            DownLoadService.getDownLoadInfoDao(service).delete(info.getId());
            service.getDownLoadMap().remove(info.getUrl());
            new File(info.getFilePath()).delete();
            // The running count drops only while the service is in its deleting mode, and never
            // below zero.
            if ((DownLoadService.isDeleting(service)) && (DownLoadService.getRunningCount(service) != 0))
                DownLoadService.setRunningCount(service, DownLoadService.getRunningCount(service) - 1);
            if (!DownLoadService.isStopRequested(service))
                service.startNextDownload();
            break;
        }
        if (!DownLoadService.isThreadDone(service))
        {
            this.service.sendToDownloadProcessListener(info);
            if (DownLoadService.isStopRequested(service))
                service.stopSelf();
        }
    }
}
