/*
 * Dialog button handler that opens a device settings screen through the activity held by its
 * network-check listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetworkSettingsDialogListener implements android.content.DialogInterface.OnClickListener
{
	final NetworkCheckClickListener owner;
	
	NetworkSettingsDialogListener(NetworkCheckClickListener networkCheckClickListener)
	{
		owner = networkCheckClickListener;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = null;
		// SDK levels above 10 open the general settings screen, while 10 and below open Wi-Fi
		// settings.
		if (android.os.Build.VERSION.SDK_INT > 10)
		{
			intent = new Intent(Settings.ACTION_SETTINGS);
			
		} else
		{
			intent = new Intent(
					android.provider.Settings.ACTION_WIFI_SETTINGS);
		}
		owner.activity.startActivity(intent);
	}
}
