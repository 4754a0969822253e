package unnamed;

/**
 * Posted to the UI thread by UpdateDownloadListener for each progress report.
 */
class UpdateStubRunnable implements Runnable {

    final UpdateDownloadListener owner;

    UpdateStubRunnable(UpdateDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
