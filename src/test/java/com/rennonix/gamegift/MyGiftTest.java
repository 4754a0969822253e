package com.rennonix.gamegift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.respon.ResponFastRegister;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The my-gifts tab: logged-out panel, login, the gift list with refresh, copy and delete, and the coin broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class MyGiftTest {

	static ManagerActivity openMain(boolean keepLogin) throws IOException {
		AppHost.start();
		MyApplication.setUser_dto(null);
		MyApplication.setTotalcoin(0);
		if (!keepLogin) {
			prefs().putBoolean("islogin", false);
		}
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.rennonix.gamegift");
		Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ManagerActivity main = Robolectric.buildActivity(ManagerActivity.class, started(ManagerActivity.class)).setup().get();
		main.findViewById(R.id.radio_my_gift).performClick();
		layout(main);
		return main;
	}

	@After
	public void tearDown() {
		logOut();
	}

	static void logOut() {
		prefs().putBoolean("islogin", false);
		MyApplication.setUser_dto(null);
	}

	static MyGiftActivity tab(ManagerActivity main) {
		return (MyGiftActivity) main.localActivityManager.getActivity("mygift");
	}

	static SharedPreferenceUtil prefs() {
		return SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	static void layout(Activity a) {
		View decor = a.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	static Intent started(Class<?> screen) {
		Intent found = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
				found = i;
			}
		}
		return found;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static String toast(Runnable action) {
		int n = ShadowToast.shownToastCount();
		action.run();
		AppHost.idleUntil(() -> ShadowToast.shownToastCount() > n);
		return ShadowToast.getTextOfLatestToast();
	}

	static String[] newUser() throws IOException {
		AppHost.start();
		ResponFastRegister r = JsonUtil.fromJson(post("http://account.example:8080/user/user_auto_register.do",
				"cp_id=test&device_id=test"), ResponFastRegister.class);
		return new String[] { r.getLoginName(), r.getLoginPwd(), String.valueOf(r.getUserId()) };
	}

	static String post(String url, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static LoginActivity login(Intent loginIntent, String name, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		type(login, R.id.al_account, name);
		type(login, R.id.al_password, pwd);
		login.findViewById(R.id.al_login).performClick();
		AppHost.idleUntil(login::isFinishing);
		return login;
	}

	static MyGiftActivity loginFromTab(ManagerActivity main, String name, String pwd) {
		MyGiftActivity gift = tab(main);
		gift.findViewById(R.id.bt_mygift_login).performClick();
		login(started(LoginActivity.class), name, pwd);
		AppHost.idleUntil(() -> text(gift, R.id.tv_mygift_name).equals(name));
		return gift;
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}

	static void press(View list, float y, long ms) {
		touch(list, MotionEvent.ACTION_DOWN, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		touch(list, MotionEvent.ACTION_UP, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void loggedOutTabLogsInAndShowsGiftsThatCopyAndDelete() throws Exception {
		ManagerActivity main = openMain(false);
		MyGiftActivity gift = tab(main);
		assertEquals(View.VISIBLE, gift.findViewById(R.id.linear_mygift_logeedout).getVisibility());
		assertEquals(View.GONE, gift.findViewById(R.id.linear_mygift_loggedin).getVisibility());

		loginFromTab(main, "test01", "123456");
		ListView list = (ListView) gift.findViewById(R.id.xlv_mygift);
		AppHost.idleUntil(() -> rows(list) >= 1);
		int before = rows(list);
		layout(main);
		assertEquals(View.VISIBLE, gift.findViewById(R.id.linear_mygift_loggedin).getVisibility());
		assertEquals("当前拥有金币:" + MyApplication.getTotalcoin(), text(gift, R.id.tv_mygift_coin));
		assertEquals("已绑定", text(gift, R.id.bt_mygift_bindphone));
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("GG203-0001", text(row, R.id.txt_gamegifts_item_jihuoma));
		assertEquals("三国志战记", text(row, R.id.txt_gamegifts_item_belongbogame));
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());

		ListAdapter shown = list.getAdapter();
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 300);
		touch(list, MotionEvent.ACTION_MOVE, 600);
		touch(list, MotionEvent.ACTION_UP, 600);
		AppHost.idleUntil(() -> list.getAdapter() != shown);
		assertEquals(before, rows(list));
		layout(main);

		View first = list.getChildAt(list.getHeaderViewsCount());
		float y = first.getTop() + first.getHeight() / 2f;
		assertEquals("已经复制到系统粘贴板", toast(() -> press(list, y, 0)));
		ClipboardManager clip = (ClipboardManager) gift.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GG203-0001", clip.getPrimaryClip().getItemAt(0).getText().toString());

		int toasts = ShadowToast.shownToastCount();
		press(list, y, 1500);
		assertEquals(toasts, ShadowToast.shownToastCount());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定要删除?", shadowOf(dialog).getMessage().toString());
		assertEquals("礼包删除成功！", toast(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
		assertEquals(before - 1, rows(list));
	}

	@Test
	public void giftBroadcastsGiveShareAndGameCoinsAndRefreshTheTab() throws Exception {
		String[] u = newUser();
		ManagerActivity main = openMain(false);
		MyGiftActivity gift = loginFromTab(main, u[0], u[1]);
		AppHost.idleUntil(() -> text(gift, R.id.tv_mygift_coin).equals("当前拥有金币:20"));
		Intent mygift = new Intent("com.rennonix.gifthelper.brocast.mygift");
		assertEquals("分享礼包助手送10金币", toast(() -> gift.sendBroadcast(new Intent(mygift).putExtra("type", 5))));
		assertEquals("当前拥有金币:30", text(gift, R.id.tv_mygift_coin));
		assertEquals("下载游戏送20金币", toast(() -> gift.sendBroadcast(new Intent(mygift).putExtra("type", 4).putExtra("game_id", 101))));
		assertEquals("当前拥有金币:50", text(gift, R.id.tv_mygift_coin));
		assertEquals("50", text(main, R.id.pc_center_txt_totalcoin));

		gift.sendBroadcast(new Intent(mygift).putExtra("type", 1));
		AppHost.idleUntil(() -> text(gift, R.id.bt_mygift_bindphone).equals("已绑定"));
		assertEquals("您已绑定过", toast(() -> gift.findViewById(R.id.bt_mygift_bindphone).performClick()));
		MyApplication.setTotalcoin(7);
		gift.sendBroadcast(new Intent(mygift).putExtra("type", 2));
		AppHost.idleUntil(() -> text(main, R.id.pc_center_txt_totalcoin).equals("7"));
		assertEquals("当前拥有金币:7", text(gift, R.id.tv_mygift_coin));
		ListView list = (ListView) gift.findViewById(R.id.xlv_mygift);
		AppHost.idleUntil(() -> list.getAdapter() != null);
		ListAdapter shown = list.getAdapter();
		gift.sendBroadcast(new Intent(mygift).putExtra("type", 3));
		AppHost.idleUntil(() -> list.getAdapter() != shown);
	}
}
