package unnamed;

import android.os.Message;

import com.rennonix.gamegift.download.manager.DownLoadService;

class AutoInstallTask implements Runnable {

    private final String apkPath;
    final NotificationHandler owner;

    AutoInstallTask(NotificationHandler paramNotificationHandler, String paramString)
    {
        this.owner = paramNotificationHandler;
        this.apkPath = paramString;
    }

    public void run()
    {
        if (this.owner.service.AutoInstall(this.apkPath))
        {
            Message localMessage = DownLoadService.getHandler(this.owner.service).obtainMessage();
            localMessage.what = 3;
            DownLoadService.getHandler(this.owner.service).sendMessage(localMessage);
        }
    }
}
