package com.rennonix.gamegift;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AllGamesDetailActivity$MyPagerAdapter extends PagerAdapter {

	final AllGamesDetailActivity activity;
	List<View> views = new ArrayList();

	public AllGamesDetailActivity$MyPagerAdapter(AllGamesDetailActivity detailActivity, ArrayList pageViews) {
		super();
		activity = detailActivity;
		views = pageViews;
	}

	public void destroyItem(ViewGroup container, int i, Object obj) {
		((ViewPager) container).removeView(views.get(i));
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public int getCount() {
		return views.size();
	}

	public Object instantiateItem(View view, int i) {
		((ViewPager) view).addView(views.get(i));
		return views.get(i);
	}

	public void restoreState(Parcelable parcelable, ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}
}
