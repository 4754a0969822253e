/*
 * Holds the listener rather than a copy of the info, so the field is read only when this runs and
 * intermediate values can be skipped.
 */
package unnamed;

/**
 * Posted to the UI thread. It hands the listener's latest download info to updateLocalApkView.
 */
class LocalApkViewUpdater
    implements Runnable
{
    final LocalApkDownloadListener listener;

    LocalApkViewUpdater(LocalApkDownloadListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        listener.downloadManagerActivity.updateLocalApkView(listener.downloadInfo);
    }
}
