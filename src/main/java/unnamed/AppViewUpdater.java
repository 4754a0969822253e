/*
 * Runnable for the UI thread that passes the listener's most recently stored download info to the
 * activity's updateAppView.
 */
package unnamed;

class AppViewUpdater
    implements Runnable
{
    final AppDownloadListener listener;

    AppViewUpdater(AppDownloadListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        listener.downloadManagerActivity.updateAppView(listener.downloadInfo);
    }
}
