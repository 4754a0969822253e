/*
 * Negative-button handler for the download delete dialog; it does nothing, so choosing it only
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DownLoadDeleteCancelListener implements DialogInterface.OnClickListener {
    final DownLoadDeleteClickListener owner;

    DownLoadDeleteCancelListener(DownLoadDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
