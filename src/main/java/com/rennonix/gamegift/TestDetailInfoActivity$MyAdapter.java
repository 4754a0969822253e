package com.rennonix.gamegift;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

/**
 * 截图翻页的适配器
 */
public class TestDetailInfoActivity$MyAdapter extends PagerAdapter {

	final TestDetailInfoActivity activity;

	public TestDetailInfoActivity$MyAdapter(TestDetailInfoActivity testDetailInfoActivity) {
		this.activity = testDetailInfoActivity;
	}

	@Override
	public int getCount() {
		return activity.pageImages.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pageImages[position % activity.pageImages.length]);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		try {
			ImageView imageView = activity.pageImages[position % activity.pageImages.length];
			((ViewPager) container).addView(imageView, 0);
		} catch (Exception e) {

		}
		return activity.pageImages[position % activity.pageImages.length];
	}
}
