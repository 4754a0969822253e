/*
 * Keeps the banner's stored index, title and dots in step with the selected page. Pages 0 and
 * adList size + 1 are the edges. Reaching them posts message 102 or 101 to the banner handler
 * after 150 ms, and the title shows the last or the first ad. A middle page p shows ad p - 1.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.rennonix.gamegift.AllGamesActivity;

public final class BannerPageChangeListener implements ViewPager.OnPageChangeListener
{
	final AllGamesActivity activity;

	private BannerPageChangeListener(AllGamesActivity activity)
	{
		this.activity = activity;
	}
	
	public BannerPageChangeListener(AllGamesActivity activity,
			BannerPageChangeListener ignored)
	{
		this(activity);
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// The index is stored first because the middle branch reads it back through
		// getCurrentIndex.
		AllGamesActivity.setCurrentIndex(activity,position);
		// With 3 ads the pages are 0 to 4. Page 4 shows ad 0's title, page 0 shows ad 2's, and
		// page 2 shows ad 1's.
		if (position == AllGamesActivity.getAdList(activity)
				.size() + 1)
		{
			AllGamesActivity.getBannerHandler(activity).sendEmptyMessageDelayed(101, 150);
			AllGamesActivity.getBannerTitle(activity).setText(
					AllGamesActivity.getAdList(activity).get(0)
							.getContext());

		} else if (position == 0)
		{
			AllGamesActivity.getBannerHandler(activity).sendEmptyMessageDelayed(102, 150);
			AllGamesActivity
					.getBannerTitle(activity)
					.setText(
							AllGamesActivity.getAdList(activity)
									.get(AllGamesActivity.getAdList(activity)
											.size() - 1).getContext());
		} else
		{
			AllGamesActivity.getBannerTitle(activity).setText(AllGamesActivity.getAdList(activity)
					.get(activity.getCurrentIndex(activity) - 1).getContext());
		}
		// Dot position is marked selected and every other dot unselected, so position must be below
		// the dot count.
		for (int i = 0; i < AllGamesActivity.getBannerDots(activity).length; i++)
		{
			AllGamesActivity.getBannerDots(activity)[position]
					.setBackgroundResource(2130837506);
			if (position != i)
			{
				AllGamesActivity.getBannerDots(activity)[i]
						.setBackgroundResource(2130837505);
			}
		}

	}
}
