/*
 * Positive-button handler for the network prompt: it starts a system settings screen through the
 * owning listener's activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSettingsListener implements DialogInterface.OnClickListener {

    final NetworkClickListener owner;

    OpenSettingsListener(NetworkClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent intent = null; 
        // Above API level 10 the general settings screen opens; at level 10 and below, the Wi-Fi
        // settings screen opens.
        if (android.os.Build.VERSION.SDK_INT > 10) { 
            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        } else {
            intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        }
        owner.activity.startActivity(intent);

    }
}
