/*
 * Shared support for the Robolectric tests: it prepares the emulated device (mounted storage,
 * granted permissions, a device id, a bound download service), drives screens and views, and runs
 * local HTTP servers. Tests call start() or openMain() first, and the screen helpers then pass
 * intents along through started(), which drains the application's queue of started activities, so
 * each intent can be picked up only once. Replies from background threads reach the app on the
 * paused main looper, which idleUntil() runs while it polls a condition. link() and slowServer()
 * answer on their own worker threads and share ranges and swap with the tests.
 */
package com.rennonix.gamegift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadService;
import com.rennonix.gamegift.respon.ResponFastRegister;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;
import com.rennonix.gamegift.view.XListView;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.StubServer;

/** The host's part that a device does for the app, the stand-in backend, and the steps the tests share. */
public final class AppHost {
	/**
	 * 80 * 1024 = 81920 bytes; at 1 KB per 50 ms, slowServer takes about 80 * 50 ms = 4 s to send
	 * it all, so a download of it is still running while a test acts on it.
	 */
	static final byte[] BODY = new byte[80 * 1024];
	static {
		// Filled by a fixed formula, so every run and every ranged resend serves the same bytes.
		for (int i = 0; i < BODY.length; i++) BODY[i] = (byte) (i * 7 % 253);
	}
	/**
	 * Written by the slow server's handler threads while the test thread reads it, hence the
	 * synchronized wrapper; a request without a Range header is recorded as the text "null".
	 */
	static final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Read by link()'s handler threads on each request; volatile so a pair set by a test is seen
	 * there, and tests replace the whole array rather than one element.
	 */
	static volatile String[] swap = { "", "" };
	/**
	 * Started once and kept for the rest of the JVM, so every test talks to the same StubServer.
	 */
	private static StubServer server;
	/**
	 * Created only by freshProcess(), then reused.
	 */
	private static HttpServer slow;
	/**
	 * Cached by link() so every caller gets the same relay.
	 */
	private static ProxySelector link;

	private AppHost() {
	}

	/** Starts the stand-in backend once, grants the install-time permissions and binds the download service. */
	public static StubServer start() throws IOException {
		// Only the backend is guarded; everything below runs again on each call, so each call also
		// binds a new DownLoadService instance.
		if (server == null) {
			server = StubServer.start();
		}
		Application app = RuntimeEnvironment.getApplication();
		// Reports external storage as mounted, with all 262144 blocks free and available, so the
		// app's storage checks pass.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
		// Granted through the shadow application, so the app's permission checks succeed without a
		// prompt.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		// Gives the telephony manager a fixed device id to report.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// A real service, built and created in the test; its binder is registered for that
		// component, so a bindService call from the app connects to this instance.
		DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class),
				service.onBind(null));
		return server;
	}

	/** Runs the main looper, where the HTTP replies are posted, until the condition holds. */
	public static void idleUntil(BooleanSupplier condition) {
		// A 15 s wall-clock deadline: the replies come from real threads, so idling the looper
		// once is not enough.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Idles before checking, so tasks that are already posted run even when the condition
			// already holds.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// Gives the background threads 20 ms to post more work before the next round.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set; the loop still runs on until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached in time");
	}

	/** A user's tap on the launcher: the manifest's launcher activity, created and shown. */
	static WelcomeActivity launch() {
		// Asks the package manager for the launch intent, so the manifest's launcher entry is what
		// gets used.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.rennonix.gamegift");
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
	}

	/** The launcher's start: the welcome screen, then the main screen it opens, laid out. */
	static ManagerActivity openMain() throws IOException {
		start();
		launch();
		// Moves the paused main looper's clock on by 3 s, so messages the welcome screen posted
		// with a delay run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Built from the intent the welcome screen started; that lookup drains the
		// started-activity queue.
		ManagerActivity main = Robolectric.buildActivity(ManagerActivity.class, started(ManagerActivity.class)).setup().get();
		layout(main);
		return main;
	}

	/** The main screen once its games and the first load's update offer have come. */
	static ManagerActivity openMainLoaded() throws IOException {
		ManagerActivity main = openMain();
		ListView games = (ListView) allGames(main).findViewById(R.id.lv_all_games);
		// Each poll drains the started-activity queue, so intents started before the update
		// screen's are consumed here and are no longer visible to the caller.
		idleUntil(() -> games.getAdapter() != null && started(UpDateActivity.class) != null);
		return main;
	}

	/** The main screen on the my-gifts tab, logged out; the saved login is left for the auto-login if keepLogin. */
	static ManagerActivity openMyGift(boolean keepLogin) throws IOException {
		// Clears the static login state; when keepLogin is false the saved flag is cleared too, so
		// the app has nothing to log in with.
		MyApplication.setUser_dto(null);
		MyApplication.setTotalcoin(0);
		if (!keepLogin) {
			prefs().putBoolean("islogin", false);
		}
		ManagerActivity main = openMain();
		main.findViewById(R.id.radio_my_gift).performClick();
		// Laid out again because the newly selected tab's content was not yet measured.
		layout(main);
		return main;
	}

	static AllGamesActivity allGames(ManagerActivity main) {
		// The tab's activity is looked up by the tag it was started under in the local activity
		// manager.
		return (AllGamesActivity) main.localActivityManager.getActivity("allgames");
	}

	static MyGiftActivity myGift(ManagerActivity main) {
		return (MyGiftActivity) main.localActivityManager.getActivity("mygift");
	}

	static Activity tab(ManagerActivity main, int radio, String tag) {
		// Clicking first makes the tab start its activity, so the lookup below can find it.
		main.findViewById(radio).performClick();
		return main.localActivityManager.getActivity(tag);
	}

	/** The main screen's tab with its list loaded, laid out. */
	static XListView shownTab(int radio, String tag, int listId) throws IOException {
		ManagerActivity main = openMain();
		XListView list = (XListView) tab(main, radio, tag).findViewById(listId);
		idleUntil(() -> list.getAdapter() != null);
		layout(main);
		return list;
	}

	/** The detail that the second game of the tab's list opens, loaded and laid out. */
	static <T extends Activity> T openDetail(int radio, String tag, int listId, Class<T> screen, int loading) throws IOException {
		XListView list = shownTab(radio, tag, listId);
		// row(list, 1) builds data row 1; position 2 is passed as is, which matches that row when
		// the list has one header view. The detail intent is then read back from the
		// started-activity queue.
		list.performItemClick(row(list, 1), 2, 0);
		T detail = Robolectric.buildActivity(screen, started(screen)).setup().get();
		// The detail screen has loaded once its loading layout is gone.
		idleUntil(() -> detail.findViewById(loading).getVisibility() == View.GONE);
		layout(detail);
		return detail;
	}

	static TestDetailInfoActivity openTestDetail() throws IOException {
		return openDetail(R.id.radio_test_front, "testfront", R.id.t_front_listview, TestDetailInfoActivity.class, R.id.loding_layout);
	}

	static OpenInfoDetailActivity openInfoDetail() throws IOException {
		return openDetail(R.id.radio_open_info, "openinfo", R.id.xlv_openinfo, OpenInfoDetailActivity.class, R.id.loading_layout);
	}

	/** The last started activity that matches, of those started since the previous call (null if none). */
	static Intent started(Predicate<Intent> match) {
		Intent found = null;
		// Drains the whole queue, keeping the last intent that matches; a second call right after
		// returns null.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (match.test(i)) {
				found = i;
			}
		}
		return found;
	}

	static Intent started(String cls) {
		// The null check skips implicit intents, such as the settings one, which have no
		// component.
		return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls));
	}

	static Intent started(Class<?> cls) {
		return started(cls.getName());
	}

	/** Taps the load-more footer, waits until a short page hides it, and returns the rows' texts then. */
	static List<String> loadMore(ListView list, int textId) {
		// Found through the list, so the footer must already be attached to it.
		View more = list.findViewById(R.id.xlistview_footer_content);
		boolean[] told = { false };
		// Registered before the click so the page's data-set change is caught; the one-element
		// array lets the anonymous class write the flag.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0] = true;
			}
		});
		more.performClick();
		// Checked right after the click, before idling, so it sees the loading hint that the click
		// sets at once.
		assertEquals(list.getContext().getString(R.string.xlistview_footer_hint_loading), text(list, R.id.xlistview_footer_hint_textview));
		idleUntil(() -> more.getVisibility() == View.GONE);
		assertTrue(told[0]);
		// A 2400-high layout lets more of the loaded rows become child views and be read.
		return texts(list, textId, 2400);
	}

	/** Lays the window out on a screen 480 wide and that high. */
	static void layout(View root, int height) {
		// EXACTLY specs force the size whatever the views ask for.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, height);
	}

	static void layout(Activity a) {
		layout(a.getWindow().getDecorView(), 800);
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

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static int resId(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/** The first view of that type in the tree, children before their parent; null if none. */
	static <T extends View> T find(View root, Class<T> type) {
		// The instanceof test is in the loop condition, so a plain view skips the loop. Depth
		// first: for a ViewGroup type, a matching group nested inside another matching group is
		// returned before its parent.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		// The root itself is returned only when no descendant matched.
		return type.isInstance(root) ? type.cast(root) : null;
	}

	/** Runs the action and gives the text of the toast it brings. */
	static String toast(Runnable action) {
		// Counts toasts instead of comparing texts, so a toast repeating the previous text still
		// ends the wait.
		int n = ShadowToast.shownToastCount();
		action.run();
		idleUntil(() -> ShadowToast.shownToastCount() > n);
		return ShadowToast.getTextOfLatestToast();
	}

	static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Always at x 100; each event takes the current uptime as both its down time and its event
		// time.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}

	/** Touches down at the first y, moves to each next one and lifts at the last (a tap when only one). */
	static void gesture(View v, float... ys) {
		// ys must hold at least one value; gesture(v, 20) is a down and an up at y 20, which is a
		// tap.
		touch(v, MotionEvent.ACTION_DOWN, ys[0]);
		for (int i = 1; i < ys.length; i++) {
			touch(v, MotionEvent.ACTION_MOVE, ys[i]);
		}
		touch(v, MotionEvent.ACTION_UP, ys[ys.length - 1]);
	}

	/** Pulls the list down along ys and waits for the new adapter of the reload. */
	static void pullDown(ListView list, float... ys) {
		// The reload is detected by the adapter's identity, so this waits only when the list sets
		// a new adapter rather than notifying the old one.
		ListAdapter shown = list.getAdapter();
		gesture(list, ys);
		idleUntil(() -> list.getAdapter() != shown);
	}

	static int rows(ListView list) {
		// Only data rows count: an adapter of 12 with 1 header and 1 footer gives 10.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(ListView list, int i) {
		// The index is shifted past the headers, and a null convertView makes the adapter build a
		// fresh view rather than return the one on screen.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The texts of the text view textId in the shown rows, after a layout pass on a screen that high. */
	static List<String> texts(ListView list, int textId, int height) {
		// The layout pass creates the list's child views; only rows that fit the height are
		// children, so the height bounds the result.
		layout(list.getRootView(), height);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(textId);
			if (t != null) {
				texts.add(t.getText().toString());
			}
		}
		return texts;
	}

	/** The shown row whose text view textId shows text, after a layout pass on a tall screen; null if none. */
	static View rowWith(ListView list, int textId, String text) {
		layout(list.getRootView(), 1600);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(textId);
			// contentEquals compares against any CharSequence, including a styled text.
			if (t != null && text.contentEquals(t.getText())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Tapping a retry view offline asks to open the network settings, and yes opens them. */
	static void offersSettings(View retry) {
		retry.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's title must equal this fixed text.
		assertEquals("网络设置提示", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Matched by action because the settings intent has no component.
		assertNotNull(started(i -> Settings.ACTION_SETTINGS.equals(i.getAction())));
	}

	static SharedPreferenceUtil prefs() {
		// The same preference helper the app gets for this context.
		return SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	static void logOut() {
		// Clears both the saved flag and the static user, so neither the auto-login nor the
		// in-memory state keeps the session.
		prefs().putBoolean("islogin", false);
		MyApplication.setUser_dto(null);
	}

	/** Logs in on the login screen the intent opens and waits until it closes. */
	static LoginActivity login(Intent loginIntent, String name, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		type(login, R.id.al_account, name);
		type(login, R.id.al_password, pwd);
		login.findViewById(R.id.al_login).performClick();
		// The login screen finishing means the form was accepted, not that the app state is
		// updated yet.
		idleUntil(login::isFinishing);
		return login;
	}

	/** Logs in through the menu's login entry. */
	static void loginFromMenu(ManagerActivity main, String name, String pwd) {
		click(main, R.id.pc_center_item_login);
		login(started(LoginActivity.class), name, pwd);
		// Waits for the application's static login state, which is set after the login screen
		// closes.
		idleUntil(MyApplication::isLogin);
	}

	/** Logs in through the my-gifts tab's button and waits until the tab shows the name. */
	static MyGiftActivity loginFromTab(ManagerActivity main, String name, String pwd) {
		MyGiftActivity gift = myGift(main);
		gift.findViewById(R.id.bt_mygift_login).performClick();
		login(started(LoginActivity.class), name, pwd);
		idleUntil(() -> text(gift, R.id.tv_mygift_name).equals(name));
		return gift;
	}

	/** A fresh user from the backend's fast registration: name, password and user id. */
	static String[] newUser() throws IOException {
		start();
		// Sent directly with post(), outside the app and its looper; the reply is JSON parsed into
		// ResponFastRegister.
		ResponFastRegister r = JsonUtil.fromJson(post("http://account.example:8080/user/user_auto_register.do",
				"cp_id=test&device_id=test"), ResponFastRegister.class);
		return new String[] { r.getLoginName(), r.getLoginPwd(), String.valueOf(r.getUserId()) };
	}

	static String post(String url, String body) throws IOException {
		// setDoOutput makes HttpURLConnection send a POST; reading the input stream sends the
		// request and waits for the whole reply.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** A proxy relaying each request 4 KB per 250 ms, with swap[0] in the request body replaced by swap[1]. */
	static synchronized ProxySelector link() throws IOException {
		// synchronized with the cache, so concurrent callers start only one relay.
		if (link != null) {
			return link;
		}
		// Port 0 lets the system pick a free loopback port, read back below through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// A proxied request carries the absolute URL; NO_PROXY keeps the relay from sending it
			// back into itself while it is the default selector.
			HttpURLConnection c = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(Proxy.NO_PROXY);
			c.setRequestMethod(ex.getRequestMethod());
			// Only these two headers are forwarded; Range must pass so resumed downloads work
			// through the relay.
			for (String h : new String[] { "Range", "Content-Type" }) {
				if (ex.getRequestHeaders().containsKey(h)) {
					c.setRequestProperty(h, ex.getRequestHeaders().getFirst(h));
				}
			}
			// The body is decoded as UTF-8, rewritten with swap and encoded again.
			byte[] sent = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replace(swap[0], swap[1])
					.getBytes(StandardCharsets.UTF_8);
			// Only requests that carry a body get an output stream, so bodiless requests go out
			// without one.
			if (sent.length > 0) {
				c.setDoOutput(true);
				try (OutputStream out = c.getOutputStream()) {
					out.write(sent);
				}
			}
			// The whole upstream reply is read first, so only the way back to the app is slowed.
			byte[] body = c.getInputStream().readAllBytes();
			ex.sendResponseHeaders(c.getResponseCode(), body.length);
			try (OutputStream out = ex.getResponseBody()) {
				// 4096-byte chunks with 250 ms between them: a 65536-byte apk is 16 chunks, about
				// 4 s.
				for (int i = 0; i < body.length; i += 4096) {
					out.write(body, i, Math.min(4096, body.length - i));
					out.flush();
					Thread.sleep(250);
				}
			} catch (IOException | InterruptedException e) {
				// Reached when the app drops the connection or the thread is interrupted; the
				// exchange is closed.
				ex.close();
			}
		});
		// A thread per concurrent request, so a slow reply does not hold up other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		// ProxySelector.of sends every URL to this relay's address.
		return link = ProxySelector.of(server.getAddress());
	}

	/** The download button downloads the 64 KB apk through the slow link, showing its progress, then offers to install. */
	static void download(Activity a, int button, int bar, int percent, String apk) throws IOException {
		TextView go = (TextView) a.findViewById(button);
		assertEquals("下载", go.getText().toString());
		ProgressBar progress = (ProgressBar) a.findViewById(bar);
		// Saved so the finally block can restore it and later requests go direct again.
		ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(link());
		try {
			go.performClick();
			// Read right after the click, before any idling, so the toast must be shown
			// synchronously.
			assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
			idleUntil(() -> progress.getProgress() > 0 && progress.isShown());
			// The bar's maximum is the apk's size in bytes, 65536.
			assertEquals(65536, progress.getMax());
			// The percent label looks like "37%" while it runs.
			assertTrue(text(a.getWindow().getDecorView(), percent).matches("\\d+%"));
			idleUntil(() -> "安装".equals(go.getText().toString()));
		} finally {
			ProxySelector.setDefault(direct);
		}
		// Once the button offers to install, the progress bar is hidden.
		assertFalse(progress.isShown());
		// The finished file keeps the apk's name under the app's download folder and has all 65536
		// bytes.
		assertEquals(65536, new File(Environment.getExternalStorageDirectory(), "gifthelper/apk_download/" + apk).length());
	}

	/** The game's pictures with a dot each, the first lit; a tap opens the image viewer at the first. */
	static void pictures(ViewPager pager, ViewGroup dots, int count, int lit, String first) {
		assertEquals(count, pager.getAdapter().getCount());
		assertEquals(count, dots.getChildCount());
		// The first dot's drawable must come from the lit resource.
		assertEquals(lit, resId(((ImageView) dots.getChildAt(0)).getDrawable()));
		// A tap at y 20 on the pager opens the image viewer.
		gesture(pager, 20);
		Intent images = started(ImagesActivity.class);
		// -1 as the default makes a missing index fail the check.
		assertEquals(0, images.getIntExtra("index", -1));
		assertEquals(first, images.getStringArrayListExtra("images").get(0));
	}

	/** The follow button follows the game and gives way to the followed one. */
	static void follow(Activity a, int follow, int followed) {
		assertEquals(View.VISIBLE, a.findViewById(follow).getVisibility());
		// Reset so an earlier toast with the same text cannot end the wait.
		ShadowToast.reset();
		a.findViewById(follow).performClick();
		idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, a.findViewById(follow).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(followed).getVisibility());
	}

	/** A fresh process: the manager's statics cleared and a new service, created from the database, for binding. */
	static void freshProcess() throws IOException {
		// Clears the manager's static service, singleton and apk list, so the next getInstance
		// builds a new manager.
		DownLoadManager.setDownLoadService(null);
		DownLoadManager.downLoadManager = null;
		DownLoadManager.localApkList.clear();
		start();
		// The slow server is made once and kept for later tests.
		if (slow == null) {
			slow = slowServer();
		}
	}

	/** Serves BODY at 1 KB per 50 ms, answering Range with 206, and records each request's Range. */
	private static HttpServer slowServer() throws IOException {
		// The host comes from the "stub.addr" system property, defaulting to loopback.
		HttpServer s = HttpServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), 0), 0);
		s.createContext("/", ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			ranges.add(String.valueOf(range));
			// Takes the start of "bytes=N-": "bytes=30720-" gives from = 30720, and the 206 reply
			// has 81920 - 30720 = 51200 bytes.
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
			ex.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
			try (OutputStream out = ex.getResponseBody()) {
				// 1 KB per 50 ms, from the requested offset to the end.
				for (int i = from; i < BODY.length; i += 1024) {
					out.write(BODY, i, Math.min(1024, BODY.length - i));
					out.flush();
					Thread.sleep(50);
				}
			} catch (IOException | InterruptedException e) {
				ex.close();
			}
		});
		s.setExecutor(Executors.newCachedThreadPool());
		s.start();
		return s;
	}

	static String slowUrl(String name) {
		return "http://" + slow.getAddress().getHostString() + ":" + slow.getAddress().getPort() + "/" + name + ".apk";
	}

	static Applist app(int id, String name, String url) {
		// Only id, name and download URL are set; the other fields keep their defaults.
		Applist a = new Applist();
		a.setAppid(id);
		a.setName(name);
		a.setDownloadurl(url);
		return a;
	}

	static File apkDir() {
		return new File(Environment.getExternalStorageDirectory(), "gifthelper/apk_download");
	}

	static DownLoadManager bind(Context context) {
		// startAndBindService() works only after start() has registered the service for binding.
		DownLoadManager m = DownLoadManager.getInstance(context);
		m.startAndBindService();
		// Binding completes asynchronously, so this waits until the manager reports it is alive.
		idleUntil(DownLoadManager::isAlive);
		return m;
	}
}
