package com.rennonix.gamegift;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/***
 * 
 * 卡片切换的监听器
 */
public class TestDetailInfoActivity$MyOnPageChangeListener implements OnPageChangeListener {


	
	final TestDetailInfoActivity activity;
	
	
	public TestDetailInfoActivity$MyOnPageChangeListener(TestDetailInfoActivity testDetailInfoActivity) {
		this.activity=testDetailInfoActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			activity.infoTabButton.setBackgroundResource(R.drawable.maintabon);
			activity.forumTabButton.setBackgroundResource(R.drawable.subtab);
			break;
		case 1:
			activity.infoTabButton.setBackgroundResource(R.drawable.subtab);
			activity.forumTabButton.setBackgroundResource(R.drawable.maintabon);
			break;

		default:
			break;
		}
	}
}
