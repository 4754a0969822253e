/*
 * Handles message 0 for the game info screen: it queries current download info for the game,
 * stores that state on the app info, restyles the download button, and for connecting or
 * downloading states hides the button and shows the progress layout. Any other message code
 * returns at once.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rennonix.gamegift.GameInfoDetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;

public class GameInfoDetailHandler extends Handler
{
    final GameInfoDetailActivity gameInfoDetailActivity;

    public GameInfoDetailHandler(GameInfoDetailActivity gameInfoDetailActivity)
    {
        this.gameInfoDetailActivity = gameInfoDetailActivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            return;

        case 0:
            // The info is rebuilt from the activity's context, download manager and app info; no
            // payload is read from the message.
            DownLoadInfo downloadInfo = AppAdapter.getAppDownloadInfo(GameInfoDetailActivity.getContext(gameInfoDetailActivity), GameInfoDetailActivity.getDownloadManager(gameInfoDetailActivity), GameInfoDetailActivity.getAppInfo(gameInfoDetailActivity));
            GameInfoDetailActivity.getAppInfo(gameInfoDetailActivity).setDownloadState(downloadInfo.getState());
            AppAdapter.updateDownloadState(GameInfoDetailActivity.getDownloadButton(gameInfoDetailActivity), downloadInfo);
            // Branching on the state just stored is the same as branching on
            // downloadInfo.getState(); for example, STATE_DOWNLOADING ends with the button gone
            // and the progress layout visible.
            switch (GameInfoDetailActivity.getAppInfo(gameInfoDetailActivity).getDownloadState())
            {
            default:
                return;

            // For these states the button is hidden and the progress layout is shown. Other states
            // leave both views unchanged.
            case DownLoadManager.STATE_CONNECTION:
            case DownLoadManager.STATE_DOWNLOADING:
                GameInfoDetailActivity.getDownloadButton(gameInfoDetailActivity).setVisibility(View.GONE);
                GameInfoDetailActivity.getProgressLayout(gameInfoDetailActivity).setVisibility(View.VISIBLE);
                break;
            }
            break;
        }
        return;
    }
}
