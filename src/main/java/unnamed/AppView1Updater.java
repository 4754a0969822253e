package unnamed;

/**
 * Posted to the UI thread. It hands the listener's latest download info to updateAppView1.
 */
class AppView1Updater
    implements Runnable
{
    final AppView1DownloadListener listener;

    AppView1Updater(AppView1DownloadListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        listener.downloadManagerActivity.updateAppView1(listener.downloadInfo);
    }
}
