/*
 * Exercises the ManagerActivity host: its four tab radio buttons and the tab activities held by
 * its localActivityManager, the search button, Back key handling, and the sliding menu's entries
 * and switches. Each test starts from a loaded main screen with no user and zero coins, which the
 * @Before method sets because MyApplication keeps both in statics. The menu switches are checked
 * in three places after each click: the shared preferences read through SharedPreferenceUtil, the
 * resource id of the drawn check image, and the toast shown.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.click;
import static com.rennonix.gamegift.AppHost.loginFromMenu;
import static com.rennonix.gamegift.AppHost.openMainLoaded;
import static com.rennonix.gamegift.AppHost.resId;
import static com.rennonix.gamegift.AppHost.started;
import static com.rennonix.gamegift.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.receiver.MyReceiver;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;
import com.rennonix.gamegift.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The main screen: its tabs, search, Back, and the sliding menu's entries. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class MainScreenTest {

	/**
	 * A login left in the statics by an earlier test in the same process would otherwise show the
	 * logged-in menu and change which screens the entries open.
	 */
	@Before
	public void loggedOut() {
		MyApplication.setUser_dto(null);
		MyApplication.setTotalcoin(0);
	}

	/**
	 * Sends one Back press as a down event followed by an up event. repeat sets the down event's
	 * repeat count, so 1 stands for a key held down rather than a new press.
	 */
	private static void back(ManagerActivity main, int repeat) {
		main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeat));
		main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
	}

	@Test
	public void tabsShowTheirPagesLoadingTestFrontAndOpenInfoOnFirstVisit() throws Exception {
		ManagerActivity main = openMainLoaded();
		ListView front = (ListView) main.localActivityManager.getActivity("testfront").findViewById(R.id.t_front_listview);
		ListView open = (ListView) main.localActivityManager.getActivity("openinfo").findViewById(R.id.xlv_openinfo);
		// Both lists exist from the start but have no adapter until their tab is first shown,
		// which shows the pages load lazily.
		assertNull(front.getAdapter());
		assertNull(open.getAdapter());

		click(main, R.id.radio_test_front);
		AppHost.idleUntil(() -> front.getAdapter() != null);
		assertTrue(((RadioButton) main.findViewById(R.id.radio_test_front)).isChecked());
		// The slide-menu button is hidden on the test-front tab and shown again on the all-games
		// tab.
		assertEquals(View.GONE, main.findViewById(R.id.slidemenu_button).getVisibility());
		assertEquals(List.of("魔域传说", "仙侠奇缘", "梦幻西游记", "龙之谷手游", "天天跑酷", "三国志战记", "全民飞机大战"),
				texts(front, R.id.txt_testfront_item_gamename, 800));

		click(main, R.id.radio_open_info);
		AppHost.idleUntil(() -> open.getAdapter() != null);
		assertTrue(((RadioButton) main.findViewById(R.id.radio_open_info)).isChecked());
		assertEquals(List.of("全民飞机大战", "开心消消乐", "龙之谷手游", "欢乐斗地主", "天天跑酷", "三国志战记", "仙侠奇缘"),
				texts(open, R.id.txt_openinfo_item_gamename, 800));

		click(main, R.id.radio_my_gift);
		assertTrue(((RadioButton) main.findViewById(R.id.radio_my_gift)).isChecked());
		click(main, R.id.radio_all_games);
		assertTrue(((RadioButton) main.findViewById(R.id.radio_all_games)).isChecked());
		assertEquals(View.VISIBLE, main.findViewById(R.id.slidemenu_button).getVisibility());

		click(main, R.id.search_button);
		assertNotNull(started(SearchActivity.class));
	}

	@Test
	public void secondVisitOfTestFrontAndOpenInfoDoesNotReload() throws Exception {
		ManagerActivity main = openMainLoaded();
		// The two loading views are captured before any click so the same instances can be read
		// after the revisit.
		View frontLoading = main.localActivityManager.getActivity("testfront").findViewById(R.id.loading_layout);
		View openLoading = main.localActivityManager.getActivity("openinfo").findViewById(R.id.loading_openinfo);
		click(main, R.id.radio_test_front);
		click(main, R.id.radio_open_info);
		AppHost.idleUntil(() -> frontLoading.getVisibility() == View.GONE && openLoading.getVisibility() == View.GONE);
		click(main, R.id.radio_all_games);
		click(main, R.id.radio_test_front);
		click(main, R.id.radio_open_info);
		// After the revisits, the looper is idled and both loading views must still be GONE, which
		// shows a second visit starts no new load.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, frontLoading.getVisibility());
		assertEquals(View.GONE, openLoading.getVisibility());
	}

	@Test
	public void backClosesMenuThenAsksOnceMoreAndSecondPressWithinTwoSecondsLogsOut() throws Exception {
		ManagerActivity main = openMainLoaded();
		loginFromMenu(main, "test01", "123456");
		// Clears the toasts from the login so the next checks see only toasts caused by Back.
		ShadowToast.reset();
		click(main, R.id.slidemenu_button);
		// With the menu open, the first Back only closes the menu and shows no toast.
		back(main, 0);
		assertFalse(ManagerActivity.menu.isMenuShowing());
		assertNull(ShadowToast.getLatestToast());

		back(main, 0);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// A held repeat (repeat 1) neither finishes the screen nor counts as the second press.
		back(main, 1);
		assertFalse(main.isFinishing());
		// Thread.sleep waits 2100 ms of wall-clock time, past the two-second window. The next
		// press therefore shows the toast again instead of exiting, which makes two toasts in all.
		Thread.sleep(2100);
		back(main, 0);
		assertFalse(main.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		// This press comes within two seconds of the last one, so it finishes the host, logs out
		// and zeroes the coins.
		back(main, 0);
		assertTrue(main.isFinishing());
		assertFalse(MyApplication.isLogin());
		assertEquals(0, MyApplication.getTotalcoin());
		// Destroying the finished host destroys its four tabs, which let go of their receivers; the
		// manifest's receiver stays.
		new Instrumentation().callActivityOnDestroy(main);
		assertEquals(List.of(MyReceiver.class), shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()
				.stream().map(w -> w.getBroadcastReceiver().getClass()).collect(Collectors.toList()));
	}

	@Test
	public void menuEntriesOpenTheirScreensAndAutoLoginFlips() throws Exception {
		ManagerActivity main = openMainLoaded();
		click(main, R.id.slidemenu_button);
		// Opening the menu hides the menu button and shows the all-games title.
		assertTrue(ManagerActivity.menu.isMenuShowing());
		assertEquals(View.GONE, main.findViewById(R.id.slidemenu_button).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.all_games_txt).getVisibility());

		loginFromMenu(main, "test01", "123456");
		// Once logged in, each entry starts its own screen directly.
		click(main, R.id.pc_center_item_login);
		assertNotNull(started(WoDeGuanZhuActivity.class));
		click(main, R.id.pc_center_item_feedback);
		assertNotNull(started(FanKuiYiJianActivity.class));
		click(main, R.id.pc_center_item_about);
		assertNotNull(started(AppAboutActivity.class));
		click(main, R.id.pc_center_item_my_download);
		assertNotNull(started(DownloadManagerActivity.class));

		ImageView check = (ImageView) main.findViewById(R.id.pc_center_auto_login_check);
		SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(main);
		// The current flag is read rather than set, so the test holds whichever way the preference
		// starts. Each click flips the flag, the check image and the toast, and the second click
		// restores both the flag and the image.
		boolean before = prefs.getBoolean("autologin");
		click(main, R.id.pc_center_item_auto_login);
		assertEquals(!before, prefs.getBoolean("autologin"));
		assertEquals(before ? R.drawable.cb_off : R.drawable.cb_on, resId(check.getDrawable()));
		assertEquals(before ? "取消自动登录成功" : "自动登录设置成功", ShadowToast.getTextOfLatestToast());
		click(main, R.id.pc_center_item_auto_login);
		assertEquals(before, prefs.getBoolean("autologin"));
		assertEquals(before ? R.drawable.cb_on : R.drawable.cb_off, resId(check.getDrawable()));
	}

	@Test
	public void loggedOutFollowsAndFeedbackAskForLoginAndNeedNetwork() throws Exception {
		ManagerActivity main = openMainLoaded();
		// While logged out, both the follows entry and the feedback entry start the login screen
		// with the please-log-in toast.
		for (int id : new int[] { R.id.pc_center_item_login, R.id.pc_center_item_feedback }) {
			click(main, id);
			assertNotNull(started(LoginActivity.class));
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(ConnectivityManager.class);
		// With no active network, clicking feedback while logged out starts no login screen and
		// shows only the network toast, so the network check runs before the login check.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(main, R.id.pc_center_item_feedback);
		assertNull(started(LoginActivity.class));
		assertTrue(ShadowToast.showedToast("请检查好您的网络"));
	}

	@Test
	public void autoInstallTurnsOnOnlyWithRootAndOffWithoutCheck() throws Exception {
		ManagerActivity main = openMainLoaded();
		ImageView check = (ImageView) main.findViewById(R.id.pc_center_auto_install_check);
		SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(main);
		// The test treats a result of 0 as rooted and picks the expected branch from the same call
		// the app makes.
		boolean rooted = Util.hasRooted(main) == 0;
		// Turning the switch on: with root, the flag and the image go on and no toast appears.
		// Without root, the flag stays off and the no-root toast is shown.
		click(main, R.id.pc_center_item_auto_install);
		assertEquals(rooted, prefs.getBoolean("autoinstall"));
		assertEquals(rooted ? R.drawable.cb_on : R.drawable.cb_off, resId(check.getDrawable()));
		assertEquals(rooted ? null : "你手机没有root权限！", ShadowToast.getTextOfLatestToast());

		// Turning the switch off needs no root check: with the flag preset to true, one click
		// clears it and shows the off image.
		prefs.putBoolean("autoinstall", true);
		click(main, R.id.pc_center_item_auto_install);
		assertFalse(prefs.getBoolean("autoinstall"));
		assertEquals(R.drawable.cb_off, resId(check.getDrawable()));

		prefs.putBoolean("autoinstall", true);
		// A newly opened main screen draws the check from the saved flag.
		check = (ImageView) openMainLoaded().findViewById(R.id.pc_center_auto_install_check);
		assertEquals(R.drawable.cb_on, resId(check.getDrawable()));
	}
}
