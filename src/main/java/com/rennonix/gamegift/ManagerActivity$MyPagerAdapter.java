package com.rennonix.gamegift;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves a fixed list of prebuilt views. Each page object is the view itself, so isViewFromObject
 * compares identity.
 */
public class ManagerActivity$MyPagerAdapter extends PagerAdapter {

	final ManagerActivity activity;
	List<View> pages = new ArrayList<View>();

	public ManagerActivity$MyPagerAdapter(ManagerActivity activity,
			ArrayList pages) {
		super();
		this.activity = activity;
		// The caller's list is kept rather than copied, and getCount follows its size.
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(pages.get(arg1));
		return pages.get(arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// No state is saved, which matches the empty restoreState.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}
}
