/*
 * Handles message 0 on the detail screen by recomputing the app's download info, storing its state
 * on the app info, restyling the download button, and for connecting or downloading states
 * swapping the button for the progress layout; any other message code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rennonix.gamegift.DetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;

public class DetailDownloadHandler extends Handler
{
    final DetailActivity detailActivity;

    public DetailDownloadHandler(DetailActivity activity)
    {
        detailActivity = activity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 0:
            // The download info is queried fresh from the adapter helper using the activity's
            // context, download manager and app info; nothing is read from the message itself.
            DownLoadInfo info = AppAdapter.getAppDownloadInfo(DetailActivity.getActivityContext(detailActivity), DetailActivity.getDownloadManager(detailActivity), DetailActivity.getAppInfo(detailActivity));
            DetailActivity.getAppInfo(detailActivity).setDownloadState(info.getState());
            AppAdapter.updateDownloadState(DetailActivity.getDownloadButton(detailActivity), info);
            // The switch reads back the state stored two lines above, so it branches exactly as
            // info.getState() would.
            switch (DetailActivity.getAppInfo(detailActivity).getDownloadState())
            {
            default:
                return;

            // While connecting or downloading the button is hidden and the progress layout is shown. Other
            // states leave both views unchanged.
            case DownLoadManager.STATE_CONNECTION:
            case DownLoadManager.STATE_DOWNLOADING:
                DetailActivity.getDownloadButton(detailActivity).setVisibility(View.GONE);
                DetailActivity.getProgressLayout(detailActivity).setVisibility(View.VISIBLE);
                break;
            }
            break;
        }
        return;
    }
}
