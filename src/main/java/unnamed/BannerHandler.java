/*
 * Reads the pager, ad list and index through AllGamesActivity's static accessors; any other
 * message code changes nothing. The index is set together with the page so the next auto-scroll
 * step counts on from the new page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rennonix.gamegift.AllGamesActivity;

/**
 * Jumps the banner pager without animation from an edge page to the real page it mirrors: 101 to
 * the first ad (page 1), 102 to the last ad (page adList.size()).
 */
public class BannerHandler extends Handler
{
	final AllGamesActivity activity;

	public BannerHandler(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 101 :
				AllGamesActivity.getBannerPager(activity).setCurrentItem(1, false);
				AllGamesActivity.setCurrentIndex(activity, 1);
				break;
			case 102 :
				// With 4 ads, message 102 moves the pager to page 4 and sets the index to 4.
				AllGamesActivity.getBannerPager(activity).setCurrentItem(
						AllGamesActivity.getAdList(activity).size(), false);
				AllGamesActivity.setCurrentIndex(activity, AllGamesActivity.getAdList(activity).size());
				break;
		}
		super.handleMessage(msg);
	}
}
