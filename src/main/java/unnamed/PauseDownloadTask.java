/*
 * Completes a pause once the download's segment threads have stopped. It waits a second, then
 * saves each segment's progress and the task's complete size through the DAOs. It marks the entry
 * paused, notifies listeners, frees a running slot and starts the next queued download unless a
 * stop was requested.
 */
package unnamed;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadService;

public class PauseDownloadTask implements Runnable{
    final DownLoadService service;
    private final String url;

    public PauseDownloadTask(DownLoadService service, String url)
    {
        this.service = service;
        this.url = url;
    }

    public void run()
    {
        DownLoadInfo downLoadInfo = this.service.getDownLoadMap().get(this.url);
        // The break limits the body to one pass; a null entry goes straight to the final
        // notification.
        while (downLoadInfo != null)
        {
            if (downLoadInfo.getThreadCount() != 0)
                continue;
            try
            {
                // The save happens after this one-second sleep, so sizes that segment threads
                // write during it are included.
                Thread.sleep(1000L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            DownLoadService.getThreadInfoDao(this.service).update(downLoadInfo.getThreadInfos());
            // Progress is saved and the state set to paused only while the entry is still mapped;
            // if a cancel removed it meanwhile, this is skipped.
            if (this.service.getDownLoadMap().get(downLoadInfo.getUrl()) != null)
            {
                DownLoadService.getDownLoadInfoDao(this.service).update(downLoadInfo.getId(), this.service.getDownLoadMap().get(downLoadInfo.getUrl()).getCompleteSize());
                downLoadInfo.setState(DownLoadManager.STATE_PAUSE);
                this.service.sendToDownloadProcessListener(downLoadInfo);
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
        // While isThreadDone is false, listeners get the entry again and the service stops itself
        // if a stop was requested.
        if (!DownLoadService.isThreadDone(this.service))
        {
            this.service.sendToDownloadProcessListener(downLoadInfo);
            if (DownLoadService.isStopRequested(this.service))
                this.service.stopSelf();
        }
    }
}
