/*
 * Negative-button handler for the network prompt that NetworkClickListener builds; it holds that
 * listener as its owner.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final NetworkClickListener owner;

    CancelDialogListener(NetworkClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //无操作，对话框会自行关闭
    }
}
