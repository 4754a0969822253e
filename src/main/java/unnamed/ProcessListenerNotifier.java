package unnamed;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadService;

public class ProcessListenerNotifier implements Runnable{

    private final DownLoadInfo info;
    final DownLoadService service;

    public ProcessListenerNotifier(DownLoadService paramDownLoadService, DownLoadInfo paramDownLoadInfo)
    {
        service = paramDownLoadService;
        info = paramDownLoadInfo;
    }

    public void run()
    {
        DownLoadManager.getInstance(service.getApplicationContext()).sendToDownloadProcessListener(info);
    }
}
