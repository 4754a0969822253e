/*
 * Hosts four tab screens as child activities inside a pager, plus a sliding side menu for login,
 * feedback, two settings switches, about and downloads. onCreate starts the children through a
 * LocalActivityManager and uses their window decor views as the pager pages. The activity's
 * lifecycle calls are forwarded to that manager. Tab clicks and page changes set the page and
 * check the matching radio button, choose whether the menu is static, broadcast a banner flag and
 * tell the current child it is on screen. The menu and the coin text view live in static fields
 * that each onCreate replaces, and back needs a second press within 2000 ms to exit.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;
import com.rennonix.gamegift.utils.Util;
import com.rennonix.gamegift.view.noslideViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ManagerClosedListener;
import unnamed.ManagerOpenedListener;

public class ManagerActivity extends Activity implements View.OnClickListener {
	/** 滑动菜单 */
	public static SlidingMenu menu;
	private ImageView titleImage;
	/** menu 控件 */
	private LayoutInflater inflater;
	private View menuView;
	private LinearLayout loginLayout, feedbackLayout, autoLoginLayout,
			autoInstallLayout, aboutLayout, downloadLayout;
	private ImageView autoInstallCheck, autoLoginCheck, searchButton,
			menuButton;
	private noslideViewPager viewPager;
	/**
	 * Static so other screens can update the coin display; initViews fills it from the
	 * application-wide total.
	 */
	public static TextView txtTotalCoin;
	private SharedPreferenceUtil prefs;
	RadioButton radioAllGames, radioTestFront, radioOpenInfo, radioMyGift;
	/**
	 * Owns the four child activities under the ids "allgames", "testfront", "openinfo" and
	 * "mygift"; onResume, onPause and onPageSelected look them up by the same strings, so the ids
	 * must stay in step with startTab.
	 */
	LocalActivityManager localActivityManager = null;
	private Context context = null;

	public static final String ACTIVITY_CLASS = "act_clz";

	/**
	 * Lets the static page-change listener show or hide the menu button.
	 */
	public static ImageView getMenuButton(ManagerActivity activity) {
		return activity.menuButton;
	}

	public static ImageView getTitleImage(ManagerActivity activity) {
		return activity.titleImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager);
		this.context = this;
		prefs = SharedPreferenceUtil.getInstance(context);
		// The second argument puts the manager in single mode, where only one child activity is
		// resumed at a time; dispatchCreate hands the children the saved state bundle.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		// initViews runs before initSlidingMenu, and both depend on prefs being set just above,
		// since initMenuViews reads it.
		initViews();
		initSlidingMenu();
	}

	/**
	 * Both start true and are cleared after onPageSelected first sends the matching one-time
	 * broadcast for page 1 or 2, so it fires once per activity instance.
	 */
	boolean testFrontSent = true;
	boolean openInfoSent = true;

	private void initViews() {
		radioAllGames = (RadioButton) findViewById(R.id.radio_all_games);
		radioTestFront = (RadioButton) findViewById(R.id.radio_test_front);
		radioOpenInfo = (RadioButton) findViewById(R.id.radio_open_info);
		radioMyGift = (RadioButton) findViewById(R.id.radio_my_gift);
		menuButton = (ImageView) findViewById(R.id.slidemenu_button);
		searchButton = (ImageView) findViewById(R.id.search_button);
		txtTotalCoin = (TextView) findViewById(R.id.pc_center_txt_totalcoin);
		titleImage = (ImageView) findViewById(R.id.all_games_txt);
		searchButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		radioAllGames.setOnClickListener(this);
		radioTestFront.setOnClickListener(this);
		radioOpenInfo.setOnClickListener(this);
		radioMyGift.setOnClickListener(this);
		viewPager = (noslideViewPager) findViewById(R.id.viewpager);
		ArrayList<View> list = new ArrayList<View>();

		// The order of this list fixes the page indices 0 to 3 that onClick, onResume, onPause and
		// onPageSelected hard-code.
		list.add(startTab("allgames", new Intent(context, AllGamesActivity.class)));
		list.add(startTab("testfront", new Intent(context, TestFrontActivity.class)));// 内测
		list.add(startTab("openinfo", new Intent(context, OpenInfoActivity.class)));// 开测
		list.add(startTab("mygift", new Intent(context, MyGiftActivity.class)));

		viewPager.setAdapter(new MyPagerAdapter(this, list));
		viewPager.setCurrentItem(0);
		radioAllGames.setChecked(true);
		// Attached only after the initial setCurrentItem(0), so that call cannot reach
		// onPageSelected, whose use of menu would come before initSlidingMenu creates it.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));

		txtTotalCoin.setText(MyApplication.getTotalcoin() + "");
	}

	/**
	 * 将子activity加入到每一个tab中
	 */
	private View startTab(String id, Intent intent) {
		// The manager starts the child, or reuses a running one with that id, and returns its
		// Window; the decor view becomes the page content.
		return localActivityManager.startActivity(id, intent).getDecorView();
	}

	@Override
	public void onClick(View v) {
		// Serves both the main screen controls and the menu rows, since initMenuViews registers
		// this activity as their listener. If the tab's page is not already current,
		// setCurrentItem also runs onPageSelected, which repeats the checking, static setting and
		// banner broadcast. Only the first tab passes false to setStatic.
		if (v.getId() == R.id.radio_all_games) {
			viewPager.setCurrentItem(0);
			menu.setStatic(false);
			sendBroadcast(new Intent("com.rennonix.gonghuiapp.brocast.banner")
					.putExtra("flag", 1));
		} else if (v.getId() == R.id.radio_test_front) {
			viewPager.setCurrentItem(1);
			menu.setStatic(true);
			sendBroadcast(new Intent("com.rennonix.gonghuiapp.brocast.banner")
					.putExtra("flag", 2));
		} else if (v.getId() == R.id.radio_open_info) {
			viewPager.setCurrentItem(2);
			menu.setStatic(true);
			sendBroadcast(new Intent("com.rennonix.gonghuiapp.brocast.banner")
					.putExtra("flag", 2));
		} else if (v.getId() == R.id.radio_my_gift) {
			viewPager.setCurrentItem(3);
			menu.setStatic(true);
			sendBroadcast(new Intent("com.rennonix.gonghuiapp.brocast.banner")
					.putExtra("flag", 2));
		} else if (v.getId() == R.id.slidemenu_button) {
			menu.showMenu();
		} else if (v.getId() == R.id.pc_center_item_login) {
			// A logged-in user goes to WoDeGuanZhuActivity. Otherwise the network check chooses
			// between opening LoginActivity and a network toast, and the "please log in" toast
			// shows in both cases.
			if (MyApplication.isLogin()) {
				startActivity(new Intent(ManagerActivity.this,
						WoDeGuanZhuActivity.class));
			} else {
				if (Util.isNetworkAvailable(ManagerActivity.this)) {
					startActivity(new Intent(ManagerActivity.this,
							LoginActivity.class));
				} else {
					Toast.makeText(ManagerActivity.this, "请检查好您的网络",
							Toast.LENGTH_SHORT).show();
				}
				Toast.makeText(ManagerActivity.this, "请先登录",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.pc_center_item_feedback) {
			// Same flow as the login row, with FanKuiYiJianActivity as the target for a logged-in
			// user.
			if (MyApplication.isLogin()) {
				startActivity(new Intent(ManagerActivity.this,
						FanKuiYiJianActivity.class));
			} else {
				if (Util.isNetworkAvailable(ManagerActivity.this)) {
					startActivity(new Intent(ManagerActivity.this,
							LoginActivity.class));
				} else {
					Toast.makeText(ManagerActivity.this, "请检查好您的网络",
							Toast.LENGTH_SHORT).show();
				}
				Toast.makeText(ManagerActivity.this, "请先登录",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.pc_center_item_auto_login) {
			// Flips the stored setting and sets the check image to match, so the image and the
			// preference stay in step.
			if (prefs.getBoolean("autologin")) {
				autoLoginCheck.setImageResource(R.drawable.cb_off);
				prefs.putBoolean("autologin", false);
				Toast.makeText(this, "取消自动登录成功", Toast.LENGTH_SHORT).show();
			} else {
				autoLoginCheck.setImageResource(R.drawable.cb_on);
				prefs.putBoolean("autologin", true);
				Toast.makeText(this, "自动登录设置成功", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.pc_center_item_auto_install) {
			if (prefs.getBoolean("autoinstall")) {
				autoInstallCheck.setImageResource(R.drawable.cb_off);
				prefs.putBoolean("autoinstall", false);
			} else {
				// Only a result of 0 from Util.hasRooted lets the setting turn on; any other value
				// leaves it off and shows the toast. Turning it off needs no check.
				if (Util.hasRooted(ManagerActivity.this) == 0) {
					autoInstallCheck.setImageResource(R.drawable.cb_on);
					prefs.putBoolean("autoinstall", true);
				} else {
					Toast.makeText(this, "你手机没有root权限！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else if (v.getId() == R.id.pc_center_item_about) {
			startActivity(new Intent(ManagerActivity.this,
					AppAboutActivity.class));
		} else if (v.getId() == R.id.search_button) {
			startActivity(new Intent(ManagerActivity.this, SearchActivity.class));
		} else if (v.getId() == R.id.pc_center_item_my_download) {
			startActivity(new Intent(ManagerActivity.this,
					DownloadManagerActivity.class));
			// 我的下载界面
		}
	}

	/**
	 * Builds the menu around this activity's content; the opened and closed listeners receive the
	 * activity so they can act on its views.
	 */
	private void initSlidingMenu() {
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);// 设置菜单宽度
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(initMenuViews());
		menu.setOnOpenedListener(new ManagerOpenedListener(this));
		menu.setOnClosedListener(new ManagerClosedListener(this));
	}

	/**
	 * Inflated without a parent because SlidingMenu takes it through setMenu. The auto-login and
	 * auto-install check images are set from prefs here.
	 */
	private View initMenuViews() {
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.menu, null);
		loginLayout = (LinearLayout) menuView
				.findViewById(R.id.pc_center_item_login);
		feedbackLayout = (LinearLayout) menuView
				.findViewById(R.id.pc_center_item_feedback);
		autoLoginLayout = (LinearLayout) menuView
				.findViewById(R.id.pc_center_item_auto_login);
		autoInstallLayout = (LinearLayout) menuView
				.findViewById(R.id.pc_center_item_auto_install);
		aboutLayout = (LinearLayout) menuView
				.findViewById(R.id.pc_center_item_about);
		downloadLayout = (LinearLayout) menuView
				.findViewById(R.id.pc_center_item_my_download);
		autoInstallCheck = (ImageView) menuView
				.findViewById(R.id.pc_center_auto_install_check);
		autoLoginCheck = (ImageView) menuView
				.findViewById(R.id.pc_center_auto_login_check);

		loginLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		autoLoginLayout.setOnClickListener(this);
		autoInstallLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);

		if (prefs.getBoolean("autologin")) {
			autoLoginCheck.setImageResource(R.drawable.cb_on);
		} else {
			autoLoginCheck.setImageResource(R.drawable.cb_off);
		}
		if (prefs.getBoolean("autoinstall")) {
			autoInstallCheck.setImageResource(R.drawable.cb_on);
		} else {
			autoInstallCheck.setImageResource(R.drawable.cb_off);
		}
		return menuView;
	}

	public void onBackPressed() {
		// Closes an open menu instead of leaving the screen.
		if (menu.isMenuShowing()) {
			menu.showContent();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Children are resumed before the banner broadcast and before the current child is told it
		// is visible.
		localActivityManager.dispatchResume();
		// On resume this sends flag 1 on the first page and flag 2 on the others, while onPause
		// sends flag 2.
		sendBroadcast(new Intent("com.rennonix.gonghuiapp.brocast.banner")
				.putExtra("flag", viewPager.getCurrentItem() == 0 ? 1 : 2));
		MobclickAgent.onResume(this); /* 友盟统计 */
		// Only the child on the current page is notified. The null and instanceof checks skip a
		// child that is missing or of another type.
		Activity subActivity = null;
		if (viewPager.getCurrentItem() == 0) {
			subActivity = localActivityManager.getActivity("allgames");
			if (subActivity != null && subActivity instanceof AllGamesActivity) {
				((AllGamesActivity) subActivity).visibleOnScreen();
			}
		}
		if (viewPager.getCurrentItem() == 1) {
			subActivity = localActivityManager.getActivity("testfront");
			if (subActivity != null
					&& subActivity instanceof TestFrontActivity) {
				((TestFrontActivity) subActivity).visibleOnScreen();
			}
		}
		if (viewPager.getCurrentItem() == 2) {
			subActivity = localActivityManager.getActivity("openinfo");
			if (subActivity != null && subActivity instanceof OpenInfoActivity) {
				((OpenInfoActivity) subActivity).visibleOnScreen();
			}
		}

		if (viewPager.getCurrentItem() == 3) {
			subActivity = localActivityManager.getActivity("mygift");
			if (subActivity != null && subActivity instanceof MyGiftActivity) {
				((MyGiftActivity) subActivity).visibleOnScreen();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes whether the host is finishing so the children are paused on the same terms.
		localActivityManager.dispatchPause(isFinishing());
		// Always flag 2 here, whatever page is current.
		sendBroadcast(new Intent("com.rennonix.gonghuiapp.brocast.banner")
				.putExtra("flag", 2));
		MobclickAgent.onPause(this);
		Activity subActivity = null;
		// Mirrors onResume: only the current page's child is told it has left the screen.
		if (viewPager.getCurrentItem() == 0) {
			subActivity = localActivityManager.getActivity("allgames");
			if (subActivity != null && subActivity instanceof AllGamesActivity) {
				((AllGamesActivity) subActivity).goneOnScreen();
			}
		}
		if (viewPager.getCurrentItem() == 1) {
			subActivity = localActivityManager.getActivity("testfront");
			if (subActivity != null
					&& subActivity instanceof TestFrontActivity) {
				((TestFrontActivity) subActivity).goneOnScreen();
			}
		}
		if (viewPager.getCurrentItem() == 2) {
			subActivity = localActivityManager.getActivity("openinfo");
			if (subActivity != null && subActivity instanceof OpenInfoActivity) {
				((OpenInfoActivity) subActivity).goneOnScreen();
			}
		}
		if (viewPager.getCurrentItem() == 3) {
			subActivity = localActivityManager.getActivity("mygift");
			if (subActivity != null && subActivity instanceof MyGiftActivity) {
				((MyGiftActivity) subActivity).goneOnScreen();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the child activities, passing whether the host is finishing.
		localActivityManager.dispatchDestroy(isFinishing());
	}

	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
	 * the first press always shows it, because the gap from 0 is far over 2000.
	 */
	private long lastBackTime = 0;

	/**
	 * Acts only on the first ACTION_DOWN of a back key, with repeat count 0; key repeats and the
	 * up event do nothing. Every back event returns false without reaching super. Example: a press
	 * at 10000 ms shows the toast and stores 10000. A press at 11500 is 1500 ms later, which is
	 * not over 2000, so the activity exits. A press at 12500 instead is 2500 ms later, so the
	 * toast shows again and 12500 is stored.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				if (menu.isMenuShowing()) {
					menu.showContent();
				} else {
					long current = System.currentTimeMillis();
					if (current - lastBackTime > 2000) {
						Toast.makeText(getApplicationContext(),
								"再按一次退出程序", Toast.LENGTH_SHORT).show();
						lastBackTime = current;
					} else {
						// Clears the application-wide user and coin total before finishing.
						MyApplication.setUser_dto(null);
						MyApplication.setTotalcoin(0);
						finish();
					}
				}
			}
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Static nested listener holding its activity. It runs on every page selection, whether from a
	 * swipe or from setCurrentItem. The menu button is visible only on page 0 and gone on the
	 * others.
	 */
	public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		final ManagerActivity activity;

		public MyOnPageChangeListener(ManagerActivity activity) {
			super();
			this.activity = activity;
		}

		public void onPageSelected(int position) {

			Activity subActivity = null;
			// Positions outside 0 to 3 match no case and change nothing.
			switch (position) {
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
					((AllGamesActivity) subActivity).visibleOnScreen();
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
				// Sent only the first time page 1 is selected; the flag is then cleared.
				if (activity.testFrontSent) {
					activity.sendBroadcast(new Intent(
							"com.rennonix.gifthelper.brocast.testfront"));
					activity.testFrontSent = false;
				}
				subActivity = activity.localActivityManager
						.getActivity("testfront");
				if (subActivity != null
						&& subActivity instanceof TestFrontActivity) {
					((TestFrontActivity) subActivity).visibleOnScreen();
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
				// Same one-time rule as page 1, using openInfoSent.
				if (activity.openInfoSent) {
					activity.sendBroadcast(new Intent(
							"com.rennonix.gifthelper.brocast.openinfo"));
					activity.openInfoSent = false;
				}
				subActivity = activity.localActivityManager
						.getActivity("openinfo");
				if (subActivity != null
						&& subActivity instanceof OpenInfoActivity) {
					((OpenInfoActivity) subActivity).visibleOnScreen();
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
					((MyGiftActivity) subActivity).visibleOnScreen();
				}
				break;
			}
		}

		/**
		 * Scroll state changes need no handling.
		 */
		public void onPageScrollStateChanged(int state) {

		}

		/**
		 * Scroll progress is ignored; all work happens in onPageSelected.
		 */
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

	}

	/**
	 * Serves a fixed list of prebuilt page views. The views are reused rather than recreated, so
	 * each child activity's view keeps its state across page changes.
	 */
	public static class MyPagerAdapter extends PagerAdapter {

		final ManagerActivity activity;
		List<View> pages = new ArrayList<View>();

		public MyPagerAdapter(ManagerActivity activity,
				ArrayList pages) {
			super();
			this.activity = activity;
			// The caller's list is stored directly, replacing the empty list created at the field.
			this.pages = pages;
		}

		/**
		 * Removes the view from the pager only; it stays in pages so instantiateItem can add the
		 * same view again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the page view itself as the key
			// object.
			return view == object;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		/**
		 * Uses the older View-based overload, adding the stored view and returning it as its own
		 * key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}

		/**
		 * Nothing is restored; together with saveState returning null, the adapter keeps no pager
		 * state.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}
}
