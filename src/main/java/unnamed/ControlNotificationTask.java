package unnamed;

import android.os.Message;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;
import com.rennonix.gamegift.utils.LogUtil;

import java.text.DecimalFormat;

class ControlNotificationTask implements Runnable {

    private final DownLoadInfo info;
    final SegmentDownloadTask owner;

    ControlNotificationTask(SegmentDownloadTask paramSegmentDownloadTask, DownLoadInfo paramDownLoadInfo)
    {
        owner = paramSegmentDownloadTask;
        info = paramDownLoadInfo;
    }

    public void run()
    {
        try
        {
            DownLoadService.setThreadLimit(owner.service, -1);
            Thread.sleep(3000);
            float f1 = info.getCompleteSize();
            float f2 = info.getFileSize();
            float f3 = f1 / f2 * 100.0F;
            String str = new DecimalFormat("#").format(f3);
            Message localMessage = DownLoadService.getHandler(owner.service).obtainMessage();
            localMessage.what = 0;
            localMessage.arg1 = Integer.valueOf(str).intValue();
            DownLoadService.getHandler(owner.service).sendMessage(localMessage);
            DownLoadService.setThreadLimit(owner.service, 2);
            return;
        }
        catch (InterruptedException localInterruptedException)
        {
            localInterruptedException.printStackTrace();
            LogUtil.i(owner.service.TAG, "controlNotification InterruptedException = "+ localInterruptedException);
        }
    }
}
