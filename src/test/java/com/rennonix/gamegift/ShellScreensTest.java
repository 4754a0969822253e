/*
 * Drives the shell screens under Robolectric. Push broadcasts are sent through the application,
 * and the main looper is idled so the receiver runs. Screens are opened from the main activity's
 * menu through the AppHost helpers, or built straight from an intent. Asynchronous work is awaited
 * with AppHost.idleUntil on a condition. Results are read back from recorded state: the JPush log
 * tag, toasts, started intents, broadcasts kept by the application shadow, and the process shadow.
 * The @Before reset is what lets each test begin logged out with no coins.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.click;
import static com.rennonix.gamegift.AppHost.loginFromMenu;
import static com.rennonix.gamegift.AppHost.myGift;
import static com.rennonix.gamegift.AppHost.openMainLoaded;
import static com.rennonix.gamegift.AppHost.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.utils.AlarmTool;
import com.rennonix.gamegift.utils.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/** Push, feedback, about and update, coins and sharing, launching an installed app, and the crash handler. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class ShellScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedOut() {
		// User and coin balance are statics on MyApplication, so they are cleared before every
		// test; otherwise a login made by one test could carry into the next one run in the same
		// JVM.
		MyApplication.setUser_dto(null);
		MyApplication.setTotalcoin(0);
	}

	/**
	 * Sends a push broadcast, then idles the main looper so the receiver has run before the caller
	 * asserts. The extras intent is changed in place: its action is set and the app's package is
	 * added as a category, so a receiver filter that requires that category matches it.
	 */
	private void push(String action, Intent extras) {
		app.sendBroadcast(extras.setAction(action).addCategory(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Messages logged under the JPush tag. The tests only check membership, so other lines logged
	 * between them do no harm.
	 */
	private List<String> pushLog() {
		return ShadowLog.getLogsForTag("JPush").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/**
	 * Counts the coin-reward broadcasts sent so far: the mygift action with int extra type 5. The
	 * shadow keeps every broadcast of the test, so the count only grows, e.g. 0 before the target
	 * is installed and 1 after the first rewarded share. A broadcast on the same action with no
	 * type reads as -1 and is not counted.
	 */
	private long rewardBroadcasts() {
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.rennonix.gifthelper.brocast.mygift"
				.equals(i.getAction()) && i.getIntExtra("type", -1) == 5).count();
	}

	/**
	 * Builds a fresh share screen through create, start and resume, clicks the given target and
	 * returns the screen so the caller can see whether it finished. Each call makes a new
	 * activity, but the toasts and broadcasts it causes add to those already recorded.
	 */
	private FengXiangActivity share(int id) {
		FengXiangActivity share = Robolectric.buildActivity(FengXiangActivity.class,
				new Intent(app, FengXiangActivity.class)).setup().get();
		share.findViewById(id).performClick();
		return share;
	}

	/**
	 * Registers a package that has only a name and no activities. That is enough for checks asking
	 * whether a package is installed, but it gives no launch activity, which the no-main test
	 * relies on.
	 */
	private static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void pushActionsAreHandledAndOpenedNotificationStartsTheApp() {
		push(JPushInterface.ACTION_REGISTRATION_ID, new Intent().putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, new Intent().putExtra(JPushInterface.EXTRA_MESSAGE, "新礼包"));
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, new Intent().putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
		push(JPushInterface.ACTION_RICHPUSH_CALLBACK, new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
		assertTrue(pushLog().containsAll(List.of("[MyReceiver] 接收Registration Id : reg-1",
				"[MyReceiver] 接收到推送下来的自定义消息: 新礼包", "[MyReceiver] 接收到推送下来的通知的ID: 7",
				"[MyReceiver] 用户收到到RICH PUSH CALLBACK: {}")));
		// started gives null when no matching start was recorded, so none of the four actions
		// above opened the welcome screen.
		assertNull(started(WelcomeActivity.class));

		// Only an opened notification starts the app, and the message id must travel in the
		// welcome intent. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a receiver
		// rather than an activity, and Android refuses such a start without it.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, new Intent().putExtra(JPushInterface.EXTRA_MSG_ID, "m1"));
		Intent welcome = started(WelcomeActivity.class);
		assertTrue(pushLog().contains("[MyReceiver] 用户点击打开了通知"));
		assertEquals("m1", welcome.getStringExtra(JPushInterface.EXTRA_MSG_ID));
		assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void openedNotificationStartsTheAppUnlessItsTaskIsInFront() {
		// The foreground check reads the task list that the ActivityManager shadow returns, and
		// its first entry counts as the front task. With only another app's task listed, the app
		// is not in front, so m2 starts the welcome screen.
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = other.baseActivity = new ComponentName("com.other.app", "com.other.app.Main");
		ActivityManager am = app.getSystemService(ActivityManager.class);
		shadowOf(am).setTasks(List.of(other));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, new Intent().putExtra(JPushInterface.EXTRA_MSG_ID, "m2"));
		assertEquals("m2", started(WelcomeActivity.class).getStringExtra(JPushInterface.EXTRA_MSG_ID));

		// This task's base activity is ours while its top activity belongs to another app. Placed
		// second, behind the other app, it is not in front and m3 still starts the app. Placed
		// first, the app counts as in front even with a foreign top activity, so the check goes by
		// the base activity, and m4 starts nothing and only logs.
		ActivityManager.RunningTaskInfo ours = new ActivityManager.RunningTaskInfo();
		ours.baseActivity = new ComponentName(app, ManagerActivity.class);
		ours.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
		shadowOf(am).setTasks(List.of(other, ours));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, new Intent().putExtra(JPushInterface.EXTRA_MSG_ID, "m3"));
		assertEquals("m3", started(WelcomeActivity.class).getStringExtra(JPushInterface.EXTRA_MSG_ID));
		shadowOf(am).setTasks(List.of(ours, other));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, new Intent().putExtra(JPushInterface.EXTRA_MSG_ID, "m4"));
		assertNull(started(WelcomeActivity.class));
		assertTrue(pushLog().contains("应用在前台"));
	}

	@Test
	public void runningAnInstalledAppWithoutMainActivityStartsNothing() {
		// The package is installed but has no main activity, so RunAPP finds nothing to launch.
		// started with an always-true filter then gives null, meaning no activity of any kind was
		// started and no exception escaped.
		install("com.example.nomain");
		AlarmTool.RunAPP(app, "com.example.nomain");
		assertNull(started(i -> true));
	}

	@Test
	public void feedbackIsSentAndTheBoxClears() throws Exception {
		ManagerActivity main = openMainLoaded();
		loginFromMenu(main, "test01", "123456");
		click(main, R.id.pc_center_item_feedback);
		// The feedback screen is built from the intent the menu click recorded, so the real
		// component and extras are used.
		FanKuiYiJianActivity feedback = Robolectric.buildActivity(FanKuiYiJianActivity.class,
				started(FanKuiYiJianActivity.class)).setup().get();
		// The coin count shown is the static balance set by the login, not a fixed number.
		assertEquals(String.valueOf(MyApplication.getTotalcoin()),
				((TextView) feedback.findViewById(R.id.text_totalcoin)).getText().toString());
		EditText box = (EditText) feedback.findViewById(R.id.edit_content);
		box.setText("礼包码复制后无法粘贴");
		feedback.findViewById(R.id.button_submit).performClick();
		// The loading icon shows as soon as submit is clicked, before any answer arrives.
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_loading).getVisibility());
		// The submission completes asynchronously, so the test idles until the success toast
		// appears; only then is the box cleared and the icon hidden again.
		AppHost.idleUntil(() -> "提交信息成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", box.getText().toString());
		assertEquals(View.GONE, feedback.findViewById(R.id.iv_loading).getVisibility());
	}

	@Test
	public void feedbackRefusesEmptyTextAndKeepsTextTheBackendRejects() throws Exception {
		ManagerActivity main = openMainLoaded();
		loginFromMenu(main, "test02", "654321");
		FanKuiYiJianActivity feedback = Robolectric.buildActivity(FanKuiYiJianActivity.class,
				new Intent(main, FanKuiYiJianActivity.class)).setup().get();
		// With an empty box the screen refuses locally: it shows a toast and never the loading
		// icon, so no request was made.
		feedback.findViewById(R.id.button_submit).performClick();
		assertEquals("填写的内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, feedback.findViewById(R.id.iv_loading).getVisibility());

		EditText box = (EditText) feedback.findViewById(R.id.edit_content);
		// Spaces pass the screen's own check, which refuses only empty text, but the submission
		// ends with the failure toast, and on failure the text stays in the box.
		box.setText("   ");
		feedback.findViewById(R.id.button_submit).performClick();
		AppHost.idleUntil(() -> "提交信息失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("   ", box.getText().toString());
	}

	@Test
	public void aboutShowsVersionAndCoinsAndOffersTheNewerVersion() throws Exception {
		ManagerActivity main = openMainLoaded();
		loginFromMenu(main, "test01", "123456");
		click(main, R.id.pc_center_item_about);
		AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class, started(AppAboutActivity.class))
				.setup().get();
		// 1.0 is the versionName the package manager reports in this test; the next test raises it
		// to 1.1 to get the other branch.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.app_about_version)).getText().toString());
		assertEquals(String.valueOf(MyApplication.getTotalcoin()),
				((TextView) about.findViewById(R.id.title_coin)).getText().toString());

		// Checking for updates shows the loading icon until the answer arrives. A newer version is
		// offered by starting UpDateActivity with the APK address in its url extra.
		about.findViewById(R.id.app_about_update).performClick();
		assertEquals(View.VISIBLE, about.findViewById(R.id.loading_icon).getVisibility());
		// The one-element array lets the lambda keep the intent it found, since a lambda can only
		// capture effectively final locals.
		Intent[] offer = new Intent[1];
		AppHost.idleUntil(() -> (offer[0] = started(UpDateActivity.class)) != null);
		assertEquals(View.GONE, about.findViewById(R.id.loading_icon).getVisibility());
		assertEquals("http://portal.example:8080/apk/gamegift-1.1.apk", offer[0].getStringExtra("url"));
	}

	@Test
	public void aboutSaysLatestWhenTheVersionsMatch() throws Exception {
		ManagerActivity main = openMainLoaded();
		// versionName is set on the package manager's own mutable record before the About screen
		// is opened. Both the shown version and the update check then see 1.1, so the check
		// reports the latest version and starts no update screen, even with no user logged in.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		click(main, R.id.pc_center_item_about);
		AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class, started(AppAboutActivity.class))
				.setup().get();
		assertEquals("1.1", ((TextView) about.findViewById(R.id.app_about_version)).getText().toString());
		about.findViewById(R.id.app_about_update).performClick();
		AppHost.idleUntil(() -> "现在已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(started(UpDateActivity.class));
	}

	@Test
	public void getCoinsShareRewardsAShareToAnInstalledApp() throws Exception {
		ManagerActivity main = openMainLoaded();
		loginFromMenu(main, "test01", "123456");
		click(main, R.id.radio_my_gift);
		// The coins screen is reached from the my-gift tab after login; its share button opens the
		// share screen and finishes the coins screen.
		myGift(main).findViewById(R.id.bt_mygift_getcoin).performClick();
		GetCoinActivity coins = Robolectric.buildActivity(GetCoinActivity.class, started(GetCoinActivity.class)).setup().get();
		coins.findViewById(R.id.ag_share).performClick();
		assertTrue(coins.isFinishing());

		// The share screen copies the icon from the app's assets to this external-storage path.
		// Its length is polled first because the copy is not complete when setup returns, and a
		// partial file would fail the byte comparison.
		File icon = new File(Environment.getExternalStorageDirectory(), "gifthelper/image/appicon.png");
		// The app's image loader, which makes this folder, is one per JVM: an earlier test's card may have it instead.
		new File(icon.getParentFile(), "cache").mkdirs();
		FengXiangActivity share = Robolectric.buildActivity(FengXiangActivity.class, started(FengXiangActivity.class))
				.setup().get();
		byte[] asset = share.getAssets().open("image/appicon.png").readAllBytes();
		AppHost.idleUntil(() -> icon.length() == asset.length);
		assertArrayEquals(asset, Files.readAllBytes(icon.toPath()));
		// Without the target package installed, sharing to it only shows a toast, keeps the screen
		// open and sends no reward.
		share.findViewById(R.id.text_wechat_friend).performClick();
		assertEquals("你还没安装微信哦！", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());
		assertEquals(0, rewardBroadcasts());

		// Once the package is installed, the same click starts the target's share activity by
		// class name, sends exactly one reward broadcast and finishes the screen.
		install("com.tencent.mm");
		share.findViewById(R.id.text_wechat_friend).performClick();
		assertNotNull(started("com.tencent.mm.ui.tools.ShareImgUI"));
		assertEquals(1, rewardBroadcasts());
		assertTrue(share.isFinishing());
	}

	@Test
	public void sharesRewardOnlyInstalledTargetsAndTheSystemShareOpensTheChooser() {
		// Each share builds a new screen, but rewardBroadcasts counts over the whole test: one
		// rewarded share per installed target brings it to 2.
		assertFalse(share(R.id.text_weibo).isFinishing());
		assertEquals("你还没安装新浪微博哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rewardBroadcasts());
		install("com.sina.weibo");
		install("com.tencent.mm");
		assertTrue(share(R.id.text_weibo).isFinishing());
		// Each getNextStartedActivity call consumes one recorded start, so every read here comes
		// right after the share that caused it.
		assertEquals("com.sina.weibo.EditActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		share(R.id.text_wechat_nearfriend);
		Intent moments = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
		// The timeline share attaches the copied icon as EXTRA_STREAM. Only the end of the path is
		// compared, which leaves the storage root open.
		assertTrue(moments.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/gifthelper/image/appicon.png"));
		assertEquals(2, rewardBroadcasts());

		// The system share goes through a chooser wrapping a plain-text intent and gives no
		// reward, so the count stays at 2.
		assertTrue(share(R.id.text_system_share).isFinishing());
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		assertEquals(2, rewardBroadcasts());
	}

	@Test
	public void uncaughtExceptionShowsTheCrashToastAndKillsTheProcess() throws Exception {
		// The crash handler is already the JVM-wide default when the test starts, so an exception
		// thrown on a fresh thread reaches it.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crashing.start();
		// The 10-second limit on the join stops a stuck handler from hanging the test; the thread
		// must be dead afterwards.
		crashing.join(10000);
		assertFalse(crashing.isAlive());
		// ShadowProcess only records the kill of this pid. The JVM survives, so the toast posted
		// by the handler can still be awaited.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		AppHost.idleUntil(() -> ShadowToast.showedToast("哈哈!我还会回来的!"));
	}
}
