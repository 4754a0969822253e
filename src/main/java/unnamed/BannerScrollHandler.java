/*
 * On each message, animates the banner pager to the stored current index, without reading the
 * message's what. At edge index 0 or adList size + 1, it also posts 102 or 101 again after 150 ms,
 * so the move repeats while the index stays at that edge.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rennonix.gamegift.AllGamesActivity;

public class BannerScrollHandler extends Handler
{
	final AllGamesActivity activity;

	public BannerScrollHandler(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (activity.getCurrentIndex(activity) == 0)
		{
			AllGamesActivity.getBannerPager(activity).setCurrentItem(0, true);
			AllGamesActivity.getBannerHandler(activity).sendEmptyMessageDelayed(102, 150);
		} else if (activity.getCurrentIndex(activity) == AllGamesActivity.getAdList(activity)
				.size() + 1)
		{
			AllGamesActivity.getBannerPager(activity).setCurrentItem(
					AllGamesActivity.getAdList(activity).size() + 1, true);
			AllGamesActivity.getBannerHandler(activity).sendEmptyMessageDelayed(101, 150);
		} else
		{
			AllGamesActivity.getBannerPager(activity).setCurrentItem(activity.getCurrentIndex(activity),
					true);
		}
		// The base handling runs after the pager move.
		super.handleMessage(msg);
	}
}
