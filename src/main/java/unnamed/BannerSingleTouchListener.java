/*
 * On a single tap of the banner, opens the detail screen for the ad under the current page and
 * passes that ad's game id as "game_id".
 */
package unnamed;

import android.content.Intent;

import com.rennonix.gamegift.AllGamesActivity;
import com.rennonix.gamegift.GameInfoDetailActivity;
import com.rennonix.gamegift.view.ChildViewPager;

public class BannerSingleTouchListener
		implements
			ChildViewPager.OnSingleTouchListener
{

	final AllGamesActivity activity;

	public BannerSingleTouchListener(AllGamesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSingleTouch()
	{
		// Page p maps to ad p - 1, so page 1 opens ad 0 and page 3 opens ad 2.
		int position = activity.getCurrentIndex(activity) - 1;
		activity.startActivity(new Intent(activity,
				GameInfoDetailActivity.class).putExtra("game_id",
				(int) AllGamesActivity.getAdList(activity).get(position).getGame_id()));
	}
}
