/*
 * Passes one DownLoadInfo to the DownLoadManager singleton's process listener, packaged as a
 * Runnable so the call can run on another thread.
 */
package unnamed;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadService;

public class ProcessListenerNotifier implements Runnable{

    private final DownLoadInfo info;
    final DownLoadService service;

    public ProcessListenerNotifier(DownLoadService service, DownLoadInfo info)
    {
        this.service = service;
        this.info = info;
    }

    public void run()
    {
        DownLoadManager.getInstance(service.getApplicationContext()).sendToDownloadProcessListener(info);
    }
}
