package com.rennonix.gamegift;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

public class GameInfoDetailActivity$MyAdapter extends PagerAdapter {

	final GameInfoDetailActivity activity;

	public GameInfoDetailActivity$MyAdapter(GameInfoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(activity.pageImages[position
				% activity.pageImages.length]);
	}

	@Override
	public Object instantiateItem(View view, int position) {
		try {
			ImageView child = activity.pageImages[position
					% activity.pageImages.length];
			((ViewPager) view).addView(child, 0);
		} catch (Exception e) {
		}

		return activity.pageImages[position % activity.pageImages.length];
	}

}
