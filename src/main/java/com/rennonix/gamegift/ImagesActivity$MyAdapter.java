package com.rennonix.gamegift;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import unnamed.ImageAdapterCloseListener;

// viewpager adapter
public class ImagesActivity$MyAdapter extends PagerAdapter{
	
	final ImagesActivity activity;
	
	public ImagesActivity$MyAdapter(ImagesActivity activity) {
		this.activity = activity;
	}

	public static ImagesActivity getActivity(ImagesActivity$MyAdapter adapter) {
		return adapter.activity;
	}

	@Override
	public int getCount() {
		return activity.imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.images[position % activity.images.length]);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		try {
			activity.images[position % activity.images.length].setOnClickListener(new ImageAdapterCloseListener(this));
			((ViewPager) container).addView(activity.images[position % activity.images.length], 0);
		} catch (Exception e) {
		}
		return activity.images[position % activity.images.length];
	}
}
