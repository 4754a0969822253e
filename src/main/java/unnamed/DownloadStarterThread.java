package unnamed;

import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.Common;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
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

    public DownloadStarterThread(DownLoadService service, Applist paramApplist)
    {
        super();
        this.service = service;
        this.applist = paramApplist;
    }

    public void run()
    {
        super.run();
        String str1 = Common.getSDPath() + "/gifthelper/apk_download/";
        Common.isExistDirectory(str1);
        String str2 = str1 + service.getFileName(applist.getDownloadurl()) + ".temp";
        File localFile = new File(str2);
        try
        {
            if (!localFile.exists())
                localFile.createNewFile();
            HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(applist.getDownloadurl()).openConnection();
            localHttpURLConnection.setConnectTimeout(5000);
            localHttpURLConnection.setRequestMethod("GET");
            localHttpURLConnection.setRequestProperty("Connetion", "Keep-Alive");
            int l = localHttpURLConnection.getContentLength();
            localHttpURLConnection.disconnect();
            applist.setSize(String.valueOf(l));
        }
        catch (IOException localIOException)
        {
            // Without the size nothing can be stored or split, so the add ends here.
            localIOException.printStackTrace();
            return;
        }
        DownLoadInfo localDownLoadInfo = DownLoadService.appListToDownLoadInfo(applist, str2);
        localDownLoadInfo.setDisplayName(service.getFileName(applist.getDownloadurl()));
        localDownLoadInfo.setState(2);
        int i = DownLoadService.getDownLoadInfoDao(service).add(localDownLoadInfo);
        localDownLoadInfo.setId(i);
        int j = Integer.valueOf(applist.getSize()).intValue() / 1;
        ArrayList localArrayList = new ArrayList();
        for (int k = 0; ; k++)
        {
            if (k >= 1)
            {
                localDownLoadInfo.setThreadInfos(localArrayList);
                service.getDownLoadMap().put(applist.getDownloadurl(), localDownLoadInfo);
                DownLoadService.getAppListMap(service).put(applist.getDownloadurl(), applist);
                if (DownLoadService.getRunningCount(service) > 0)
                {
                    this.service.sendToDownloadProcessListener(localDownLoadInfo);
                }
                service.startNextDownload();
                break;
            }
            ThreadInfo localThreadInfo = new ThreadInfo();
            localThreadInfo.setCompleteSize(0);
            localThreadInfo.setDownLoadInfoId(i);
            localThreadInfo.setStartPosition(k * j);
            if (k == 0)
            {
                localThreadInfo.setEndPosition(Integer.valueOf(applist.getSize()).intValue());
            }
            else
            {
                localThreadInfo.setEndPosition((k + 1) * j - 1);
            }
            int l = DownLoadService.getThreadInfoDao(service).add(localThreadInfo);
            localThreadInfo.setId(l);
            localArrayList.add(localThreadInfo);
        }
    }
}
