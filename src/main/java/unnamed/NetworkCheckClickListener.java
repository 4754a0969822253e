/*
 * Retry handler for the all-games reload view. With network available, it hides the view, shows
 * progress and reloads the game list. Otherwise it shows a dialog offering settings or cancel.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.rennonix.gamegift.AllGamesActivity;
import com.rennonix.gamegift.utils.Util;

public class NetworkCheckClickListener implements View.OnClickListener
{
	final AllGamesActivity activity;

	public NetworkCheckClickListener(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (Util.isNetworkAvailable(activity))
		{
			AllGamesActivity.getReloadView(activity).setVisibility(View.GONE);
			AllGamesActivity.showProgress(activity);
			// Progress is shown before the load starts; the load callback dismisses it on both
			// success and failure.
			AllGamesActivity.loadAllGames(activity);
		} else
		{
			new AlertDialog.Builder(activity)
					.setTitle("网络设置提示")
					.setIcon(2130837600)
					.setMessage("网络连接不可用,是否进行设置?")
					.setPositiveButton("设置",
							new NetworkSettingsDialogListener(this))
					.setNegativeButton("取消", new NetworkCancelDialogListener(this)).show();
		}
	}
}
