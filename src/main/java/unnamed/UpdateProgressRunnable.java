/*
 * Keeps the UpdateDownloadListener it was built with in owner; its run method has an empty body.
 */
package unnamed;

/**
 * Posted to the UI thread by UpdateDownloadListener for each progress report.
 */
class UpdateProgressRunnable implements Runnable {

    final UpdateDownloadListener owner;

    UpdateProgressRunnable(UpdateDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
