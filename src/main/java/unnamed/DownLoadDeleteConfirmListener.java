/*
 * Deletes a download task once the user confirms, naming it to the adapter's download manager by
 * the task's URL.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManagerAdapter;

class DownLoadDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DownLoadDeleteClickListener owner;
    private final DownLoadInfo info;

    DownLoadDeleteConfirmListener(DownLoadDeleteClickListener owner, DownLoadInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL is read from the info object at click time, not when the dialog was opened.
        DownLoadManagerAdapter.getDownLoadManager(owner.adapter).delete(info.getUrl());
    }
}
