package unnamed;

import com.rennonix.gamegift.GameInfoDetailActivity;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadService.DownloadProcessListener;

/**
 * Passes download progress for the game info screen to DownloadStatusUpdater on the UI thread.
 */
public class GameInfoDownloadListener
    implements DownloadProcessListener
{
    final GameInfoDetailActivity activity;
    DownLoadInfo downloadInfo;

    private GameInfoDownloadListener(GameInfoDetailActivity activity)
    {
        this.activity = activity;
    }

    // Entry point for the activity; the second argument is ignored.
    public GameInfoDownloadListener(GameInfoDetailActivity activity, GameInfoDownloadListener ignored)
    {
        this(activity);
    }

    public void downloadProcess(DownLoadInfo info)
    {
        // The latest info is stored in a shared field. A queued updater reads the field when it
        // runs, so it may see a newer value.
        downloadInfo = info;
        activity.runOnUiThread(new DownloadStatusUpdater(this));
    }
}
