package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

/**
 * Keeps the radio buttons, the menu and the children in step when the page changes. Each case
 * checks its radio button and sends the banner broadcast, with flag 1 on page 0 and flag 2
 * elsewhere. It also allows menu dragging and shows the menu button only on page 0.
 */
public class ManagerActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	final ManagerActivity activity;

	public ManagerActivity$MyOnPageChangeListener(ManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public void onPageSelected(int postion) {

		Activity subActivity = null;
		switch (postion) {
		case 0:
			activity.radioAllGames.setChecked(true);
			ManagerActivity.menu.setStatic(false);
			ManagerActivity.getMenuButton(activity).setVisibility(
					android.view.View.VISIBLE);
			activity.sendBroadcast(new Intent(
					"com.rennonix.gonghuiapp.brocast.banner")
					.putExtra("flag", 1));
			subActivity = activity.localActivityManager
					.getActivity("allgames");
			if (subActivity != null
					&& subActivity instanceof AllGamesActivity) {
				((AllGamesActivity) subActivity).invisibleOnScreen();
			}
			break;
		case 1:
			activity.radioTestFront.setChecked(true);
			ManagerActivity.menu.setStatic(true);
			activity.sendBroadcast(new Intent(
					"com.rennonix.gonghuiapp.brocast.banner")
					.putExtra("flag", 2));
			ManagerActivity.getMenuButton(activity).setVisibility(
					android.view.View.GONE);
			// The test-front broadcast goes out only on the first selection of this page. Clearing
			// the flag on the activity makes later visits skip it.
			if (activity.testFrontSent) {
				activity.sendBroadcast(new Intent(
						"com.rennonix.gifthelper.brocast.testfront"));
				activity.testFrontSent = false;
			}
			subActivity = activity.localActivityManager
					.getActivity("testfront");
			if (subActivity != null
					&& subActivity instanceof TestFrontActivity) {
				((TestFrontActivity) subActivity).invisibleOnScreen();
			}
			break;
		case 2:
			activity.radioOpenInfo.setChecked(true);
			ManagerActivity.menu.setStatic(true);
			activity.sendBroadcast(new Intent(
					"com.rennonix.gonghuiapp.brocast.banner")
					.putExtra("flag", 2));
			ManagerActivity.getMenuButton(activity).setVisibility(
					android.view.View.GONE);
			// Same one-time rule as page 1, using its own flag.
			if (activity.openInfoSent) {
				activity.sendBroadcast(new Intent(
						"com.rennonix.gifthelper.brocast.openinfo"));
				activity.openInfoSent = false;
			}
			subActivity = activity.localActivityManager
					.getActivity("openinfo");
			if (subActivity != null
					&& subActivity instanceof OpenInfoActivity) {
				((OpenInfoActivity) subActivity).invisibleOnScreen();
			}
			break;
		case 3:
			activity.radioMyGift.setChecked(true);
			ManagerActivity.menu.setStatic(true);
			activity.sendBroadcast(new Intent(
					"com.rennonix.gonghuiapp.brocast.banner")
					.putExtra("flag", 2));
			ManagerActivity.getMenuButton(activity).setVisibility(
					android.view.View.GONE);
			subActivity = activity.localActivityManager
					.getActivity("mygift");
			if (subActivity != null
					&& subActivity instanceof MyGiftActivity) {
				((MyGiftActivity) subActivity).invisibleOnScreen();
			}
			break;
		}
	}

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

}
