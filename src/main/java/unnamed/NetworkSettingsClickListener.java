/*
 * Positive-button handler for the network-settings dialog, which opens a system settings screen
 * from the open-info activity held by the retry listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

class NetworkSettingsClickListener
		implements
			android.content.DialogInterface.OnClickListener {
	final OpenInfoRetryClickListener listener;
	NetworkSettingsClickListener(OpenInfoRetryClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Newer systems get the general settings page, older ones go straight to Wi-Fi settings.
		Intent intent = null;  
		// 先判断当前系统版本  
		if(android.os.Build.VERSION.SDK_INT > 10){  // 3.0以上  
		    intent = new Intent(android.provider.Settings.ACTION_SETTINGS);  
		}else{  
		    intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);  
		}  
		listener.openInfoActivity.startActivity(intent); 
	}

}
