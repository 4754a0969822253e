package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rennonix.gamegift.GameInfoDetailActivity;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.download.manager.DownLoadInfo;

/**
 * Handler for the game info screen. Message 0 reloads this game's download info, stores its state
 * and updates the download button to match.
 */
public class GameInfoDetailHandler extends Handler
{
    final GameInfoDetailActivity gameInfoDetailActivity;

    public GameInfoDetailHandler(GameInfoDetailActivity gameinfodetailactivity)
    {
        gameInfoDetailActivity = gameinfodetailactivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            return;

        case 0:
            DownLoadInfo downloadinfo = AppAdapter.getAppDownloadInfo(GameInfoDetailActivity.getContext(gameInfoDetailActivity), GameInfoDetailActivity.getDownloadManager(gameInfoDetailActivity), GameInfoDetailActivity.getAppInfo(gameInfoDetailActivity));
            // The state is written back before the switch below, so the switch reads the value
            // just loaded.
            GameInfoDetailActivity.getAppInfo(gameInfoDetailActivity).setDownloadState(downloadinfo.getState());
            AppAdapter.updateDownloadState(GameInfoDetailActivity.getDownloadButton(gameInfoDetailActivity), downloadinfo);
            switch (GameInfoDetailActivity.getAppInfo(gameInfoDetailActivity).getDownloadState())
            {
            default:
                return;

            // For states 6 and 15 the button is hidden (8 is View.GONE) and the progress layout is
            // shown (0 is View.VISIBLE). Other states leave both views unchanged.
            case 6:
            case 15:
                GameInfoDetailActivity.getDownloadButton(gameInfoDetailActivity).setVisibility(8);
                GameInfoDetailActivity.getProgressLayout(gameInfoDetailActivity).setVisibility(0);
                break;
            }
            break;
        }
        return;
    }
}
