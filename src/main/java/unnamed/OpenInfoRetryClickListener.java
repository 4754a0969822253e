/*
 * Click handler for the open-info screen's retry control. When the network is available it hides
 * the error view, shows progress and reloads the data. Otherwise it opens a dialog whose two
 * buttons get their own listeners, each holding this one.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.rennonix.gamegift.OpenInfoActivity;
import com.rennonix.gamegift.R;
import com.rennonix.gamegift.utils.Util;

public class OpenInfoRetryClickListener implements OnClickListener{
	final OpenInfoActivity openInfoActivity;
	public OpenInfoRetryClickListener(OpenInfoActivity openInfoActivity) {
		this.openInfoActivity = openInfoActivity;
	}

	@Override
	public void onClick(View v) {
		if(Util.isNetworkAvailable(openInfoActivity)){
			OpenInfoActivity.getErrorView(openInfoActivity).setVisibility(View.GONE);
			OpenInfoActivity.showProgress(openInfoActivity);
			OpenInfoActivity.loadData(openInfoActivity);
		}else{
			// Offline, no request is made; the dialog's positive button opens system settings, and
			// its negative button only closes the dialog.
			new AlertDialog.Builder(openInfoActivity)    
			.setTitle("网络设置提示")
			.setIcon(R.drawable.network_setting)
			.setMessage("网络连接不可用,是否进行设置?")    
			.setPositiveButton("设置", new NetworkSettingsClickListener(this))    
			.setNegativeButton("取消", new CancelClickListener(this))
			.show();   
		}
	}

}
