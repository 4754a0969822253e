package com.rennonix.gamegift;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 两个按钮卡片切换的适配器
 */
public class TestDetailInfoActivity$MyPagerAdapter extends PagerAdapter {
	List<View> views = new ArrayList<>();

	final TestDetailInfoActivity activity;
	
	public TestDetailInfoActivity$MyPagerAdapter(TestDetailInfoActivity testDetailInfoActivity, ArrayList<View> views2) {
		this.activity=testDetailInfoActivity;
		views=views2;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(views.get(arg1));
		return views.get(arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

}
