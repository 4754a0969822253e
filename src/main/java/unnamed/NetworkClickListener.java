/*
 * Click handler for the front screen's retry view. With a network available, it hides the retry
 * layout, shows the loading indicator and requests the games again. Otherwise it shows a dialog:
 * its positive button opens system settings through OpenSettingsListener, and its negative button
 * uses CancelDialogListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.rennonix.gamegift.TestFrontActivity;
import com.rennonix.gamegift.utils.Util;

//断网时的点击监听类
public class NetworkClickListener implements View.OnClickListener {
    /**
     * Package-visible so that OpenSettingsListener can start the settings screen from this
     * activity.
     */
    final TestFrontActivity activity;
    

    public NetworkClickListener(TestFrontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Util.isNetworkAvailable(activity) == true) {
            TestFrontActivity.getRetryLayout(activity).setVisibility(View.GONE);
        	TestFrontActivity.showLoading(activity);
            TestFrontActivity.requestGames(activity);
        } else {
            new AlertDialog.Builder(activity).setTitle("网络设置提示").setIcon(2130837600)
                    .setMessage("网络连接不可用,是否进行设置?").setPositiveButton("设置", new OpenSettingsListener(this)) 
                                                                                                                    
                    .setNegativeButton("取消", new CancelDialogListener(this)).show();
        }
    }

}
