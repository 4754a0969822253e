/*
 * Negative-button handler for the unfollow dialog; it does nothing, so the dialog simply closes.
 */
package unnamed;

import android.content.DialogInterface;

class UnfollowCancelListener implements DialogInterface.OnClickListener {
    final UnfollowClickListener owner;

    UnfollowCancelListener(UnfollowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
