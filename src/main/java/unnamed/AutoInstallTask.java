/*
 * Installs one downloaded APK silently on a background thread; when the service's AutoInstall call
 * reports success, it posts message 3 back through the service handler, which shows the success
 * toast.
 */
package unnamed;

import android.os.Message;

import com.rennonix.gamegift.download.manager.DownLoadService;

class AutoInstallTask implements Runnable {

    private final String apkPath;
    final NotificationHandler owner;

    AutoInstallTask(NotificationHandler owner, String apkPath)
    {
        this.owner = owner;
        this.apkPath = apkPath;
    }

    public void run()
    {
        if (this.owner.service.AutoInstall(this.apkPath))
        {
            Message message = DownLoadService.getHandler(this.owner.service).obtainMessage();
            message.what = 3;
            DownLoadService.getHandler(this.owner.service).sendMessage(message);
        }
    }
}
