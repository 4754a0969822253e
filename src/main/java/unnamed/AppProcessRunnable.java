/*
 * Refreshes the visible list items with the download info held by the given listener when run;
 * both the info lookup and the refresh go through static methods of the listener's type.
 */
package unnamed;

import com.rennonix.gamegift.adapter.AppAdapter;

public class AppProcessRunnable implements Runnable {
    final AppAdapter.AppDownloadProcessListener listener;

    public AppProcessRunnable(AppAdapter.AppDownloadProcessListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        AppAdapter.AppDownloadProcessListener.refreshVisibleItemsOf(listener, AppAdapter.AppDownloadProcessListener.getInfo(listener));
    }
}
