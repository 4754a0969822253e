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
    private final int threadIndex;
    private final ThreadInfo threadInfo;

    public SegmentDownloadTask(DownLoadService paramDownLoadService, ThreadInfo paramThreadInfo, DownLoadInfo paramDownLoadInfo, int paramInt) {
        this.service = paramDownLoadService;
        this.threadInfo = paramThreadInfo;
        this.downLoadInfo = paramDownLoadInfo;
        this.threadIndex = paramInt;
    }

    public void run() {
        InputStream localInputStream = null;
        RandomAccessFile localRandomAccessFile = null;
        HttpURLConnection localHttpURLConnection = null;
        int i = this.threadInfo.getCompleteSize();
        DownLoadInfo localDownLoadInfo1 = (DownLoadInfo)this.service.getDownLoadMap().get(this.downLoadInfo.getUrl());
        if (localDownLoadInfo1 != null)
        {
            localDownLoadInfo1.setThreadCount(1 + localDownLoadInfo1.getThreadCount());
            try
            {
                localHttpURLConnection = (HttpURLConnection)new URL(this.downLoadInfo.getUrl()).openConnection();
                localHttpURLConnection.setConnectTimeout(10000);
                localHttpURLConnection.setReadTimeout(10000);
                localHttpURLConnection.setRequestMethod("GET");
                localHttpURLConnection.setUseCaches(false);
                localHttpURLConnection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
                localHttpURLConnection.setRequestProperty("Accept-Language", "zh-CN");
                localHttpURLConnection.setRequestProperty("Referer", this.downLoadInfo.getUrl());
                localHttpURLConnection.setRequestProperty("Charset", "UTF-8");
                localHttpURLConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                localHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                localHttpURLConnection.setRequestProperty("Range", "bytes=" + (this.threadInfo.getStartPosition() + i) + "-" + this.threadInfo.getEndPosition());

                localRandomAccessFile = new RandomAccessFile(this.downLoadInfo.getFilePath(), "rwd");
                localRandomAccessFile.seek(this.threadInfo.getStartPosition() + i);
                localHttpURLConnection.connect();

                localInputStream = localHttpURLConnection.getInputStream();
                byte[] arrayOfByte = new byte[8192];
                boolean bool = false;
                DownLoadInfo localDownLoadInfo2 = localDownLoadInfo1;
                while (true)
                {
                    int j = localInputStream.read(arrayOfByte);
                    if (j == -1)
                        break;
                    localDownLoadInfo2 = (DownLoadInfo)this.service.getDownLoadMap().get(this.downLoadInfo.getUrl());
                    // stop once the task was removed or switched to state 1, 3 or 5
                    if ((localDownLoadInfo2 == null) || (localDownLoadInfo2.getState() == 3) || (localDownLoadInfo2.getState() == 5) || (localDownLoadInfo2.getState() == 1))
                        break;
                    localRandomAccessFile.write(arrayOfByte, 0, j);
                    i += j;
                    if (!bool)
                    {
                        localDownLoadInfo2.setState(15);
                        bool = true;
                    }
                    ((ThreadInfo)localDownLoadInfo2.getThreadInfos().get(this.threadIndex)).setCompleteSize(i);
                    localDownLoadInfo2.setCompleteSize(j + localDownLoadInfo2.getCompleteSize());
                    if (localDownLoadInfo2.getCompleteSize() != localDownLoadInfo2.getFileSize())
                    {
                        if (DownLoadService.getDownloadLimit(this.service) > 1)
                            new Thread(new ProgressNotifyTask(this, this.downLoadInfo)).start();
                        if (DownLoadService.getThreadLimit(this.service) > 1)
                            new Thread(new ControlNotificationTask(this, this.downLoadInfo)).start();
                    }
                    else
                    {
                        LogUtil.i(this.service.TAG, "download complete size = " + localDownLoadInfo2.getCompleteSize());
                        localDownLoadInfo2.setState(9);
                        DownLoadService.getThreadInfoDao(service).deleteByDownLoadInfoId(localDownLoadInfo2.getId());
                        DownLoadService.getDownLoadInfoDao(service).delete(localDownLoadInfo2.getId());
                        service.getDownLoadMap().remove(localDownLoadInfo2.getUrl());
                        localDownLoadInfo2.setFilePath(Common.renameFileName(localDownLoadInfo2.getFilePath()));
                        DownLoadManager.localApkListAdd(localDownLoadInfo2.getFilePath());
                        DownLoadService.setRunningCount(service, DownLoadService.getRunningCount(service) - 1);
                        this.service.sendToDownloadProcessListener(localDownLoadInfo2);
                        Message localMessage = DownLoadService.getHandler(service).obtainMessage();
                        localMessage.what = 1;
                        localMessage.obj = this.downLoadInfo.getUrl();
                        localMessage.arg1 = this.downLoadInfo.getAppid();
                        DownLoadService.getHandler(service).sendMessage(localMessage);
                        this.service.start(service.getNextUrl());
                        break;
                    }
                }
                if (localDownLoadInfo2 != null)
                    localDownLoadInfo2.setThreadCount(-1 + localDownLoadInfo2.getThreadCount());
            }
            catch (FileNotFoundException localFileNotFoundException)
            {
                this.service.onThreadFinished(this.downLoadInfo.getUrl(), 4);
            }
            catch (SocketTimeoutException localSocketTimeoutException)
            {
                this.service.onThreadFinished(this.downLoadInfo.getUrl(), 1);
            }
            catch (IOException localIOException)
            {
                this.service.onThreadFinished(this.downLoadInfo.getUrl(), 7);
            }
            finally
            {
                try
                {
                    if (localInputStream != null)
                        localInputStream.close();
                    if (localRandomAccessFile != null)
                        localRandomAccessFile.close();
                    if (localHttpURLConnection != null)
                        localHttpURLConnection.disconnect();
                }
                catch (Exception localException)
                {
                    this.service.onThreadFinished(this.downLoadInfo.getUrl(), 7);
                }
            }
        }
    }
}
