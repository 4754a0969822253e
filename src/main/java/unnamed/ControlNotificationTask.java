/*
 * Throttles notification progress updates from segment downloads. The thread limit is set to -1
 * for about three seconds, so SegmentDownloadTask starts no more of these tasks. The current
 * percentage then goes to the handler as message 0, and the limit is restored to 2.
 */
package unnamed;

import android.os.Message;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService;
import com.rennonix.gamegift.utils.LogUtil;

import java.text.DecimalFormat;

class ControlNotificationTask implements Runnable {

    private final DownLoadInfo info;
    final SegmentDownloadTask owner;

    ControlNotificationTask(SegmentDownloadTask owner, DownLoadInfo info)
    {
        this.owner = owner;
        this.info = info;
    }

    public void run()
    {
        try
        {
            DownLoadService.setThreadLimit(owner.service, -1);
            Thread.sleep(3000);
            float completeSize = info.getCompleteSize();
            float fileSize = info.getFileSize();
            // Example: 2,500,000 of 10,000,000 bytes gives 25.0, which the "#" pattern formats as
            // "25" and which is parsed into arg1.
            float percent = completeSize / fileSize * 100.0F;
            String percentText = new DecimalFormat("#").format(percent);
            Message message = DownLoadService.getHandler(owner.service).obtainMessage();
            message.what = 0;
            message.arg1 = Integer.valueOf(percentText).intValue();
            DownLoadService.getHandler(owner.service).sendMessage(message);
            DownLoadService.setThreadLimit(owner.service, 2);
            return;
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            LogUtil.i(owner.service.TAG, "controlNotification InterruptedException = "+ e);
        }
    }
}
