package com.rennonix.gamegift;

import android.support.v4.view.ViewPager;

public class AllGamesDetailActivity$MyOnPageChangeListener implements
		ViewPager.OnPageChangeListener {

	final AllGamesDetailActivity activity;

	public AllGamesDetailActivity$MyOnPageChangeListener(
			AllGamesDetailActivity detailActivity) {
		super();
		activity = detailActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int item) {
		switch (item) {
		case 0:
			activity.tabGiftButton
					.setBackgroundResource(R.drawable.tab_light);
			activity.tabGameButton
					.setBackgroundResource(R.drawable.tab_dark);
			activity.tabBbsButton
					.setBackgroundResource(R.drawable.tab_dark);
			break;
		case 1:
			activity.tabGiftButton
					.setBackgroundResource(R.drawable.tab_dark);
			activity.tabGameButton
					.setBackgroundResource(R.drawable.tab_light);
			activity.tabBbsButton
					.setBackgroundResource(R.drawable.tab_dark);
			break;
		case 2:
			activity.tabGiftButton
					.setBackgroundResource(R.drawable.tab_dark);
			activity.tabGameButton
					.setBackgroundResource(R.drawable.tab_dark);
			activity.tabBbsButton
					.setBackgroundResource(R.drawable.tab_light);
			break;
		default:
			break;
		}
	}

}
