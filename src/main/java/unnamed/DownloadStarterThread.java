/*
 * Registers a new download for one Applist entry on a background thread. It probes the URL for its
 * content length and creates the .temp target file. It then stores a DownLoadInfo and its
 * ThreadInfo rows through the service's DAOs, publishes both to the service's maps and asks the
 * service to start the next queued download. The segment count is fixed at one, so a single
 * ThreadInfo spans the whole file.
 */
package unnamed;

import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.Common;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadService;
import com.rennonix.gamegift.download.manager.ThreadInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownloadStarterThread extends Thread {

    final DownLoadService service;
    private Applist applist;

    public DownloadStarterThread(DownLoadService service, Applist applist)
    {
        super();
        this.service = service;
        this.applist = applist;
    }

    public void run()
    {
        super.run();
        String dirPath = Common.getSDPath() + "/gifthelper/apk_download/";
        Common.isExistDirectory(dirPath);
        String tempPath = dirPath + service.getFileName(applist.getDownloadurl()) + ".temp";
        File tempFile = new File(tempPath);
        try
        {
            if (!tempFile.exists())
                tempFile.createNewFile();
            HttpURLConnection connection = (HttpURLConnection)new URL(applist.getDownloadurl()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connetion", "Keep-Alive");
            // Only the headers are used; the length becomes the Applist size string that later
            // sizes the blocks, and getContentLength gives -1 when the server sends no length.
            int contentLength = connection.getContentLength();
            connection.disconnect();
            applist.setSize(String.valueOf(contentLength));
        }
        catch (IOException e)
        {
            // Without the size nothing can be stored or split, so the add ends here.
            e.printStackTrace();
            return;
        }
        DownLoadInfo downLoadInfo = DownLoadService.appListToDownLoadInfo(applist, tempPath);
        downLoadInfo.setDisplayName(service.getFileName(applist.getDownloadurl()));
        downLoadInfo.setState(DownLoadManager.STATE_WAIT);
        // The id returned by the DAO links the ThreadInfo rows to this task and keys later updates
        // and deletes.
        int downLoadInfoId = DownLoadService.getDownLoadInfoDao(service).add(downLoadInfo);
        downLoadInfo.setId(downLoadInfoId);
        // With one segment the block is the full size: 4,000,000 bytes gives a block of 4,000,000
        // and a single range starting at 0.
        int blockSize = Integer.valueOf(applist.getSize()).intValue() / 1;
        ArrayList threadInfos = new ArrayList();
        // Only segment k = 0 is built; on the second pass k is 1, so the branch completes
        // registration and leaves the loop.
        for (int k = 0; ; k++)
        {
            if (k >= 1)
            {
                downLoadInfo.setThreadInfos(threadInfos);
                service.getDownLoadMap().put(applist.getDownloadurl(), downLoadInfo);
                DownLoadService.getAppListMap(service).put(applist.getDownloadurl(), applist);
                // Listeners hear about the new waiting entry here only when another download is
                // already running.
                if (DownLoadService.getRunningCount(service) > 0)
                {
                    this.service.sendToDownloadProcessListener(downLoadInfo);
                }
                service.startNextDownload();
                break;
            }
            ThreadInfo threadInfo = new ThreadInfo();
            threadInfo.setCompleteSize(0);
            threadInfo.setDownLoadInfoId(downLoadInfoId);
            threadInfo.setStartPosition(k * blockSize);
            if (k == 0)
            {
                // The first segment's end is the full size, which SegmentDownloadTask sends as the
                // end of its Range header.
                threadInfo.setEndPosition(Integer.valueOf(applist.getSize()).intValue());
            }
            else
            {
                threadInfo.setEndPosition((k + 1) * blockSize - 1);
            }
            int threadInfoId = DownLoadService.getThreadInfoDao(service).add(threadInfo);
            threadInfo.setId(threadInfoId);
            threadInfos.add(threadInfo);
        }
    }
}
