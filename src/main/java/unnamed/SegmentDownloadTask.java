/*
 * Downloads one byte range into the shared temp file and keeps the in-memory DownLoadInfo current
 * as bytes arrive. Each read fetches the entry from the service map again, so removing it, or
 * setting a delete or pause state, stops the loop at the next buffer. When the task total reaches
 * the file size, it clears the stored records, renames the file, records it as a local APK, frees
 * a running slot and notifies listeners and the handler. It then starts the next URL. Exceptions
 * are reported through onThreadFinished as failed, paused or error states.
 */
package unnamed;

import android.os.Message;

import com.rennonix.gamegift.download.manager.Common;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadService;
import com.rennonix.gamegift.download.manager.ThreadInfo;
import com.rennonix.gamegift.utils.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class SegmentDownloadTask implements Runnable{
    final DownLoadService service;
    private final DownLoadInfo downLoadInfo;
    /**
     * Position in the entry's ThreadInfos list whose complete size this task updates.
     */
    private final int threadIndex;
    private final ThreadInfo threadInfo;

    public SegmentDownloadTask(DownLoadService service, ThreadInfo threadInfo, DownLoadInfo downLoadInfo, int threadIndex) {
        this.service = service;
        this.threadInfo = threadInfo;
        this.downLoadInfo = downLoadInfo;
        this.threadIndex = threadIndex;
    }

    public void run() {
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        HttpURLConnection connection = null;
        // The saved complete size offsets both the Range start and the file seek. For example,
        // start 0 with 1,048,576 bytes done requests bytes=1048576- and writes from that offset.
        int completeSize = this.threadInfo.getCompleteSize();
        DownLoadInfo startInfo = this.service.getDownLoadMap().get(this.downLoadInfo.getUrl());
        // A URL that is no longer in the map does nothing and never touches the thread count.
        if (startInfo != null)
        {
            // The thread count tracks live segment threads; PauseDownloadTask and
            // CancelDownloadTask wait for it to reach zero, and it is decremented after the read
            // loop.
            startInfo.setThreadCount(1 + startInfo.getThreadCount());
            try
            {
                connection = (HttpURLConnection)new URL(this.downLoadInfo.getUrl()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                connection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
                connection.setRequestProperty("Accept-Language", "zh-CN");
                connection.setRequestProperty("Referer", this.downLoadInfo.getUrl());
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Range", "bytes=" + (this.threadInfo.getStartPosition() + completeSize) + "-" + this.threadInfo.getEndPosition());

                // Mode "rwd" writes file content synchronously on each write, so the file holds
                // every byte that has been counted.
                randomAccessFile = new RandomAccessFile(this.downLoadInfo.getFilePath(), "rwd");
                randomAccessFile.seek(this.threadInfo.getStartPosition() + completeSize);
                connection.connect();

                inputStream = connection.getInputStream();
                byte[] buffer = new byte[8192];
                // The started flag sets the downloading state once, on the first buffer written.
                boolean started = false;
                DownLoadInfo currentInfo = startInfo;
                while (true)
                {
                    int length = inputStream.read(buffer);
                    if (length == -1)
                        break;
                    currentInfo = this.service.getDownLoadMap().get(this.downLoadInfo.getUrl());
                    // stop once the task was removed, deleted, paused or is being paused
                    if ((currentInfo == null) || (currentInfo.getState() == DownLoadManager.STATE_DELETE) || (currentInfo.getState() == DownLoadManager.STATE_PAUSEING) || (currentInfo.getState() == DownLoadManager.STATE_PAUSE))
                        break;
                    randomAccessFile.write(buffer, 0, length);
                    completeSize += length;
                    if (!started)
                    {
                        currentInfo.setState(DownLoadManager.STATE_DOWNLOADING);
                        started = true;
                    }
                    // Two counters advance: the segment's own total, which a pause saves, and the
                    // task total, which grows by length and is compared with the file size.
                    currentInfo.getThreadInfos().get(this.threadIndex).setCompleteSize(completeSize);
                    currentInfo.setCompleteSize(length + currentInfo.getCompleteSize());
                    // Completion needs exact equality between the task total and the file size.
                    if (currentInfo.getCompleteSize() != currentInfo.getFileSize())
                    {
                        // Each helper sets its limit to -1 while it sleeps and back to 2
                        // afterwards, so a new helper starts only when none is running.
                        if (DownLoadService.getDownloadLimit(this.service) > 1)
                            new Thread(new ProgressNotifyTask(this, this.downLoadInfo)).start();
                        if (DownLoadService.getThreadLimit(this.service) > 1)
                            new Thread(new ControlNotificationTask(this, this.downLoadInfo)).start();
                    }
                    else
                    {
                        LogUtil.i(this.service.TAG, "download complete size = " + currentInfo.getCompleteSize());
                        currentInfo.setState(DownLoadManager.STATE_COMPLETED);
                        // Records and the map entry are removed before the rename, so later map
                        // lookups for this URL return null.
                        DownLoadService.getThreadInfoDao(service).deleteByDownLoadInfoId(currentInfo.getId());
                        DownLoadService.getDownLoadInfoDao(service).delete(currentInfo.getId());
                        service.getDownLoadMap().remove(currentInfo.getUrl());
                        // The renamed path replaces the temp path on the entry and is added to the
                        // local APK list that message 1 searches.
                        currentInfo.setFilePath(Common.renameFileName(currentInfo.getFilePath()));
                        DownLoadManager.localApkListAdd(currentInfo.getFilePath());
                        DownLoadService.setRunningCount(service, DownLoadService.getRunningCount(service) - 1);
                        this.service.sendToDownloadProcessListener(currentInfo);
                        // Message 1 carries the URL in obj and the appid in arg1 for the handler's
                        // completion step.
                        Message message = DownLoadService.getHandler(service).obtainMessage();
                        message.what = 1;
                        message.obj = this.downLoadInfo.getUrl();
                        message.arg1 = this.downLoadInfo.getAppid();
                        DownLoadService.getHandler(service).sendMessage(message);
                        this.service.start(service.getNextUrl());
                        break;
                    }
                }
                // currentInfo is null when the entry vanished mid-download, and then no count is
                // decremented; an exception also skips this step.
                if (currentInfo != null)
                    currentInfo.setThreadCount(-1 + currentInfo.getThreadCount());
            }
            catch (FileNotFoundException e)
            {
                // HttpURLConnection raises FileNotFoundException for error responses such as 404,
                // and RandomAccessFile raises it when it cannot open the file; both mark the task
                // failed.
                this.service.onThreadFinished(this.downLoadInfo.getUrl(), DownLoadManager.STATE_FAILED);
            }
            catch (SocketTimeoutException e)
            {
                // A connect or read timeout is reported as a pause rather than an error.
                this.service.onThreadFinished(this.downLoadInfo.getUrl(), DownLoadManager.STATE_PAUSE);
            }
            catch (IOException e)
            {
                this.service.onThreadFinished(this.downLoadInfo.getUrl(), DownLoadManager.STATE_ERROR);
            }
            finally
            {
                // A failure while closing any resource reports an error state, even after a
                // completed download.
                try
                {
                    if (inputStream != null)
                        inputStream.close();
                    if (randomAccessFile != null)
                        randomAccessFile.close();
                    if (connection != null)
                        connection.disconnect();
                }
                catch (Exception e)
                {
                    this.service.onThreadFinished(this.downLoadInfo.getUrl(), DownLoadManager.STATE_ERROR);
                }
            }
        }
    }
}
