/*
 * Switches banner auto-scroll from a broadcast's "flag" extra: 1 sets the shared isContinue flag
 * and 2 clears it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennonix.gamegift.AllGamesActivity;

public class BannerControlReceiver extends BroadcastReceiver
{

	final AllGamesActivity activity;

	public BannerControlReceiver(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing extra gives -1, which leaves the flag unchanged, as does any value other than
		// 1 or 2.
		int flag = intent.getIntExtra("flag", -1);
		if (flag == 1)
		{
			// 广告栏自动滚动
			AllGamesActivity.isContinue = true;
		} else if (flag == 2)
		{
			// 广告栏不自动滚动
			AllGamesActivity.isContinue = false;
		}
	}

}
