/*
 * Negative-button handler for the network-settings dialog; its click does nothing beyond the
 * dialog's default dismissal.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final OpenInfoRetryClickListener listener;
	CancelClickListener(OpenInfoRetryClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
