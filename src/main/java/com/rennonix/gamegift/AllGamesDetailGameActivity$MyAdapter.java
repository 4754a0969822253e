package com.rennonix.gamegift;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

public class AllGamesDetailGameActivity$MyAdapter extends PagerAdapter {

	final AllGamesDetailGameActivity activity;

	public AllGamesDetailGameActivity$MyAdapter(AllGamesDetailGameActivity gameActivity) {
		super();
		activity = gameActivity;
	}

	public int getCount() {
		return activity.pageImages.length;
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView(activity.pageImages[i % activity.pageImages.length]);
	}

	public Object instantiateItem(View view, int i) {

		try {
			ImageView imageView = activity.pageImages[i % activity.pageImages.length];
			((ViewPager) view).addView(imageView, 0);
		} catch (Exception e) {
		}
		return activity.pageImages[i % activity.pageImages.length];
	}
}
