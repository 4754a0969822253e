/*
 * Click listener set on each banner page by the adapter it holds; its onClick body is empty.
 */
package unnamed;

import android.view.View;

class BannerPagerItemClickListener implements android.view.View.OnClickListener
{
	final BannerPagerAdapter owner;
	
	BannerPagerItemClickListener(BannerPagerAdapter adapter)
	{
		owner = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
	}
}
