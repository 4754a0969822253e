package com.rennonix.gamegift;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

public class OpenInfoDetailActivity$MyAdapter extends PagerAdapter{
	final OpenInfoDetailActivity activity;

	public OpenInfoDetailActivity$MyAdapter(OpenInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pageImages[position % activity.pageImages.length]);
	}
	
	@Override
	public int getCount() {
		return activity.pageImages.length;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		try {
			ImageView view = activity.pageImages[position % activity.pageImages.length];
			((ViewPager) container).addView(view, 0);
		} catch (Exception e) {
			
		}
		return activity.pageImages[position % activity.pageImages.length];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
