/*
 * Drives the single download notification, id 0, from messages posted by the download tasks.
 * Message 4 prepares it for a new download, and 0 updates its progress text and bar. Message 1
 * marks completion, broadcasts it and hands the finished APK to auto or system install. Message 2
 * shows a cancellation notice and clears it, and 3 toasts a successful silent install. The
 * notification, display name and id live in the service and are reached through DownLoadService's
 * static accessors.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.rennonix.gamegift.AppListDownloadActivity;
import com.rennonix.gamegift.R;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadService;
import com.rennonix.gamegift.utils.LogUtil;

import java.util.List;

public class NotificationHandler extends Handler {

    final DownLoadService service;

    public NotificationHandler(DownLoadService service) {
        this.service = service;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:

            if (DownLoadService.getNotification(service) == null) {
                LogUtil.i(this.service.TAG, "handler 0, notification==null");
                return;
            }
            LogUtil.i(this.service.TAG, "handler 0-------");
            // arg1 is the whole percentage from ControlNotificationTask; 100 is skipped because
            // message 1 draws the finished state.
            int progress = msg.arg1;
            if (progress == 100) {
                LogUtil.i(this.service.TAG, "downloading 100% return");
                return;
            }
            DownLoadService.getNotification(service).contentView.setTextViewText(R.id.notification_item_name, DownLoadService.getInstallPath(service) + ":" + "正在下载..." + progress + "%");
            // The service's progress flag switches to the downloading icon only on the first
            // update after it was 0, then is set to 1 so later updates leave the icon alone.
            if (DownLoadService.getProgress(service) == 0) {
                DownLoadService.getNotification(service).contentView.setImageViewResource(R.id.notification_item_download_image, android.R.drawable.stat_sys_download);
                DownLoadService.setProgress(service, 1);
            }
            DownLoadService.getNotification(service).contentView.setProgressBar(R.id.notification_item_progress, 100, progress, false);
            // Reusing id 0 replaces the existing notification rather than adding another.
            DownLoadService.getNotificationManager(service).notify(0, DownLoadService.getNotification(service));
            return;

            case 1:
            if (DownLoadService.getNotification(service) == null) {
                LogUtil.i(this.service.TAG, "handler 1, notification==null");
                return;
            }

            if (DownLoadService.getNotificationManager(service) == null) {
                LogUtil.i(this.service.TAG, "handler 1, manager==null");
                return;
            }

            LogUtil.i(this.service.TAG, "handler 1, notification complete");

            // FLAG_AUTO_CANCEL makes the finished notification disappear when the user taps it.
            DownLoadService.getNotification(service).icon = android.R.drawable.stat_sys_download_done;
            DownLoadService.getNotification(service).tickerText = "下载完成";
            DownLoadService.getNotification(service).flags = Notification.FLAG_AUTO_CANCEL;
            DownLoadService.getNotification(service).contentView.setTextViewText(R.id.notification_item_name, DownLoadService.getInstallPath(service) + ":" + "已下载完成");
            DownLoadService.getNotification(service).contentView.setProgressBar(R.id.notification_item_progress, 100, 100, false);
            DownLoadService.getNotification(service).contentView.setImageViewResource(R.id.notification_item_download_image, android.R.drawable.stat_sys_download);
            DownLoadService.getNotificationManager(service).notify(0, DownLoadService.getNotification(service));

            // obj carries the download URL from SegmentDownloadTask, and its file name is matched
            // against the local APK list.
            String url = (String)msg.obj;

            // The broadcast carries type 4 and the notification id that message 4 took from the
            // task's appid.
            service.sendBroadcast(new Intent("com.rennonix.gifthelper.brocast.mygift").putExtra("type", 4).putExtra("game_id", DownLoadService.getNotificationId(service)));

                int i = msg.arg1;

                try {
                List<String> list = DownLoadManager.getLocalApkList();

                    if(list != null)
                    {
                        if(list.size() != 0)
                        {
                            // Every local path containing the URL's file name is installed, so
                            // several matches trigger several installs.
                            for (String apkPath : list)
                            {
                                if (apkPath.contains(service.getFileName(url))) {
                                    LogUtil.i(this.service.TAG, "yes----" + apkPath);
                                    // With the autoinstall preference set, AutoInstallTask
                                    // installs on a new thread and reports back with message 3;
                                    // otherwise the service's system install runs directly on this
                                    // handler's thread.
                                    if (DownLoadService.getPreferenceUtil(service).getBoolean("autoinstall"))
                                    {
                                        new Thread (new AutoInstallTask(this, apkPath)).start();
                                    }
                                    else
                                    {
                                        LogUtil.i(this.service.TAG, "SystemInstall----"+ apkPath);
                                        service.SystemInstall(apkPath);
                                        LogUtil.i(this.service.TAG, "SystemInstall end ");
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any failure while listing or installing is only logged; the notification
                    // already shows completion.
                    e.printStackTrace();
                    LogUtil.i(this.service.TAG, "handler 1 Exception = "+ e);
                }
                return;

            case 2:
                if (DownLoadService.getNotification(service) == null) {
                    LogUtil.i(this.service.TAG, "handler 2, notification==null");
                    return;
                }
                service.initNotification();
                DownLoadService.getNotification(service).icon = android.R.drawable.stat_sys_download_done;
                DownLoadService.getNotification(service).tickerText = "已删除下载任务";
                DownLoadService.getNotification(service).flags = Notification.FLAG_ONLY_ALERT_ONCE;
                DownLoadService.getNotificationManager(service).notify(0, DownLoadService.getNotification(service));
                // The notice is posted once with FLAG_ONLY_ALERT_ONCE, reposted with an intent
                // that opens the download list, then cancelled right away.
                DownLoadService.getNotification(service).flags = Notification.FLAG_AUTO_CANCEL;
                PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, new Intent(service, AppListDownloadActivity.class), 0);
                DownLoadService.getNotification(service).setLatestEventInfo(service, DownLoadService.getInstallPath(service), "已取消下载任务", pendingIntent);
                DownLoadService.getNotificationManager(service).notify(0, DownLoadService.getNotification(service));
                DownLoadService.getNotificationManager(service).cancel(0);
                return;

            case 3:
                Toast.makeText(this.service, "安装成功", Toast.LENGTH_SHORT).show();
                return;

            case 4:
                // obj must be a DownLoadInfo; its name, image path and appid become the service's
                // display name, pending URL and notification id, which later messages read.
                DownLoadInfo downLoadInfo = (DownLoadInfo)msg.obj;
                DownLoadService.setInstallPath(service, downLoadInfo.getName());
                DownLoadService.setPendingUrl(service, downLoadInfo.getImagePath());
                DownLoadService.setNotificationId(service, downLoadInfo.getAppid());
                DownLoadService.getNotification(service).tickerText = "开始下载";
                // A fresh RemoteViews from the notification_item layout replaces the content view,
                // so the previous download's progress does not carry over.
                DownLoadService.getNotification(service).contentView = new RemoteViews("com.rennonix.gamegift", R.layout.notification_item);
                DownLoadService.getNotification(service).contentIntent = PendingIntent.getActivity(service, 0, new Intent(service, AppListDownloadActivity.class), 0);
                DownLoadService.getNotificationManager(service).notify(0, DownLoadService.getNotification(service));
                break;

            default:
                break;
        }
    }
}
