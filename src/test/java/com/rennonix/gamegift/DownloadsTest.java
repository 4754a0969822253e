/*
 * Drives the download feature end to end under Robolectric. Tests build and click real activities,
 * or bind the DownLoadManager directly, then check toasts, list rows, files under apkDir, stored
 * rows, the notification, the broadcast and the installer intent. Every test starts with
 * freshProcess from the @Before hook, and the pause test calls it again partway through to act as
 * an app restart. Background work is awaited by polling a condition with AppHost.idleUntil rather
 * than by sleeping. The shared states list gathers the state of every progress callback, so a test
 * can check their order.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.apkDir;
import static com.rennonix.gamegift.AppHost.app;
import static com.rennonix.gamegift.AppHost.bind;
import static com.rennonix.gamegift.AppHost.BODY;
import static com.rennonix.gamegift.AppHost.freshProcess;
import static com.rennonix.gamegift.AppHost.gesture;
import static com.rennonix.gamegift.AppHost.layout;
import static com.rennonix.gamegift.AppHost.ranges;
import static com.rennonix.gamegift.AppHost.rowWith;
import static com.rennonix.gamegift.AppHost.slowUrl;
import static com.rennonix.gamegift.AppHost.started;
import static com.rennonix.gamegift.AppHost.text;
import static com.rennonix.gamegift.AppHost.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.gamegift.download.manager.DBData;
import com.rennonix.gamegift.download.manager.DBHpler;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadInfoDao;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app download list, the download service and its rules, the update dialog and DownloadTest. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Synchronized because the progress listener appends to it while the test thread reads it, and
	 * the two calls need not run on the same thread.
	 */
	final List<Integer> states = Collections.synchronizedList(new ArrayList<>());

	@Before
	public void fresh() throws IOException {
		freshProcess();
	}

	/**
	 * Polls started activities until one carries ACTION_VIEW, which is how a finished download
	 * hands the apk to the installer. Each test expects exactly one such intent.
	 */
	Intent installer() {
		// A lambda cannot assign a local, so a one-slot array carries the match out of the
		// idleUntil condition, which both finds the intent and records it.
		Intent[] found = new Intent[1];
		AppHost.idleUntil(() -> (found[0] = started(i -> Intent.ACTION_VIEW.equals(i.getAction()))) != null);
		return found[0];
	}

	/**
	 * Reads the whole response body so a test can compare the saved apk byte for byte with what
	 * the server serves. Try-with-resources closes the stream even if the read throws.
	 */
	static byte[] fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void appListLoadsMoreRefreshesAddsAppShowsItsStateAndOpensTheGame() {
		GetCoinActivity coin = Robolectric.buildActivity(GetCoinActivity.class).setup().get();
		coin.findViewById(R.id.ag_download).performClick();
		Intent open = shadowOf(coin).getNextStartedActivity();
		assertEquals(AppListDownloadActivity.class.getName(), open.getComponent().getClassName());
		// The list activity is built only after DownLoadManager reports alive, so the list is not
		// shown before the manager is running.
		AppHost.idleUntil(DownLoadManager::isAlive);
		AppListDownloadActivity a = Robolectric.buildActivity(AppListDownloadActivity.class, open).setup().get();
		ListView list = (ListView) a.findViewById(R.id.app_search_list_view);
		// The first page is expected to hold exactly ten entries, with the first app listed first.
		AppHost.idleUntil(() -> texts(list, R.id.txt_app_download_name, 1600).size() == 10);
		assertEquals("天天跑酷", texts(list, R.id.txt_app_download_name, 1600).get(0));

		// Clicking the footer loads the next page, which grows the count from 10 to 14, so the
		// second page adds four rows. setSelection(13) then scrolls to the last row so that its
		// text is laid out.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		AppHost.idleUntil(() -> list.getAdapter().getCount() == 14);
		list.setSelection(13);
		assertTrue(texts(list, R.id.txt_app_download_name, 1600).contains("欢乐斗地主"));

		// Scrolls back to the top and lays out before the pull gesture, so the gesture lands on
		// the list header. The count then drops from 14 to 12, which shows a refresh replaces the
		// loaded pages instead of appending to them.
		list.setSelection(0);
		layout(list.getRootView(), 1600);
		gesture(list, 100, 500);
		AppHost.idleUntil(() -> list.getAdapter().getCount() == 12);

		View row = rowWith(list, R.id.txt_app_download_name, "天天跑酷");
		// Adding from the row shows the added toast at once. The wait then lasts until the
		// download finishes and the button text changes. The status column still shows the
		// download count, and a row that was not added keeps its download label.
		row.findViewById(R.id.btn_app_download).performClick();
		assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
		AppHost.idleUntil(() -> "安装".equals(text(rowWith(list, R.id.txt_app_download_name, "天天跑酷"), R.id.btn_app_download)));
		assertEquals("12037次下载", text(rowWith(list, R.id.txt_app_download_name, "天天跑酷"), R.id.txt_app_download_status));
		assertEquals("下载", text(rowWith(list, R.id.txt_app_download_name, "三国志战记"), R.id.btn_app_download));

		View game = rowWith(list, R.id.txt_app_download_name, "天天跑酷");
		// Tapping the row itself, not its button, opens the game's info detail with the row's game
		// id, 101 here.
		list.performItemClick(game, list.getPositionForView(game), 0);
		Intent detail = started(GameInfoDetailActivity.class);
		assertEquals(101, detail.getIntExtra("game_id", -1));
		GameInfoDetailActivity info = Robolectric.buildActivity(GameInfoDetailActivity.class, detail).setup().get();
		AppHost.idleUntil(() -> "天天跑酷".equals(text(info.getWindow().getDecorView(), R.id.title_info_name)));
	}

	@Test
	public void addedAppIsFetchedRenamedListedNotifiedBroadcastAndHandedToInstaller() throws IOException {
		DownLoadManager m = bind(app);
		// Records the state of every callback. The first recorded state must be STATE_ADD, and
		// STATE_COMPLETED must appear later.
		m.addDownloadProcessListener(info -> states.add(info.getState()));
		m.add(app(302, "三国志战记", "http://portal.example:8080/apk/app302.apk"));
		assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
		// The file name is the last path segment of the URL, so app302.apk is saved as
		// apkDir/app302.apk.
		File apk = new File(apkDir(), "app302.apk");
		Intent install = installer();
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(fetch("http://portal.example:8080/apk/app302.apk"), Files.readAllBytes(apk.toPath()));
		// The download writes to the name plus ".temp" and renames the file when it is done, so no
		// temp file may remain once the installer has been started.
		assertFalse(new File(apkDir(), "app302.apk.temp").exists());
		assertEquals(DownLoadManager.STATE_ADD, (int) states.get(0));
		assertTrue(states.contains(DownLoadManager.STATE_COMPLETED));
		assertTrue(DownLoadManager.getLocalApkList().contains(apk.getPath()));
		// A completed entry is removed from the manager's download data but is listed by
		// getLocalApkList.
		assertTrue(m.getDownLoadData().isEmpty());

		// The completion notification is posted with id 0. Its RemoteViews are inflated with apply
		// so that the name text can be read.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("下载完成", String.valueOf(n.tickerText));
		View shown = n.contentView.apply(app, null);
		assertEquals("三国志战记:已下载完成", ((TextView) shown.findViewById(R.id.notification_item_name)).getText().toString());
		// The download also sends a broadcast with this action, carrying type 4 and the app's game
		// id, 302.
		Intent sent = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.rennonix.gifthelper.brocast.mygift".equals(i.getAction())).findFirst().get();
		assertEquals(4, sent.getIntExtra("type", -1));
		assertEquals(302, sent.getIntExtra("game_id", -1));
	}

	@Test
	public void pausedDownloadIsSavedComesBackPausedAfterRestartAndResumesFromItsOffset() throws IOException {
		DownLoadManager m = bind(app);
		String url = slowUrl("slow1");
		m.add(app(901, "慢速游戏", url));
		// Waits until more than 4096 bytes have been saved, so the pause happens mid-file and the
		// saved offset is non-zero.
		AppHost.idleUntil(() -> m.getDownLoadMap().containsKey(url) && m.getDownLoadMap().get(url).getCompleteSize() > 4096);
		m.pause(url);
		// Pausing takes effect asynchronously, so the saved size is read only after the state has
		// reached STATE_PAUSE.
		AppHost.idleUntil(() -> m.getDownLoadMap().get(url).getState() == DownLoadManager.STATE_PAUSE);
		int saved = m.getDownLoadMap().get(url).getCompleteSize();

		// After freshProcess, binding again must restore the single paused entry from storage,
		// with its state, byte count and name unchanged.
		freshProcess();
		DownLoadManager after = bind(app);
		DownLoadInfo back = after.getDownLoadData().get(0);
		assertEquals(1, after.getDownLoadData().size());
		assertEquals(DownLoadManager.STATE_PAUSE, back.getState());
		assertEquals(saved, back.getCompleteSize());
		assertEquals("慢速游戏", back.getName());
		after.start(url);
		File apk = new File(apkDir(), "slow1.apk");
		AppHost.idleUntil(apk::exists);
		// The resumed request must start at the saved offset. For example, with 8192 bytes saved,
		// the last Range header is "bytes=8192-" followed by BODY.length.
		assertEquals("bytes=" + saved + "-" + BODY.length, ranges.get(ranges.size() - 1));
		// The resumed bytes must be appended at the right place, so the finished file equals BODY
		// exactly. The entry's stored row is also deleted.
		assertArrayEquals(BODY, Files.readAllBytes(apk.toPath()));
		assertFalse(new File(apkDir(), "slow1.apk.temp").exists());
		assertTrue(new DownLoadInfoDao(app).searchAll().isEmpty());
		assertTrue(DownLoadManager.getLocalApkList().contains(apk.getPath()));
	}

	@Test
	public void anUpgradedDatabaseStillStoresDownloads() {
		DBHpler helper = new DBHpler(app);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Runs the upgrade path on an open database from VERSION to VERSION+1 and closes it. The
		// DAO must then still insert, giving a positive row id, and read the name back.
		helper.onUpgrade(db, DBData.VERSION, DBData.VERSION + 1);
		db.close();
		DownLoadInfo info = new DownLoadInfo();
		info.setName("三国志战记");
		DownLoadInfoDao dao = new DownLoadInfoDao(app);
		assertTrue(dao.add(info) > 0);
		assertEquals("三国志战记", dao.searchAll().get(0).getName());
	}

	@Test
	public void deletingTheRunningDownloadDropsItsFileAndRowsAndTheWaitingAppStarts() {
		DownLoadManager m = bind(app);
		String url = slowUrl("slow2"), next = "http://portal.example:8080/apk/app303.apk";
		m.add(app(902, "慢速游戏", url));
		AppHost.idleUntil(() -> m.getDownLoadMap().containsKey(url) && m.getDownLoadMap().get(url).getCompleteSize() > 0);
		// A second add made while the slow download is still running is queued in STATE_WAIT
		// instead of starting.
		m.add(app(303, "仙侠奇缘", next));
		AppHost.idleUntil(() -> m.getDownLoadMap().containsKey(next));
		assertEquals(DownLoadManager.STATE_WAIT, m.getDownLoadMap().get(next).getState());
		File temp = new File(apkDir(), "slow2.apk.temp");
		assertTrue(temp.exists());

		m.delete(url);
		// Delete marks the entry STATE_DELETE synchronously, before the worker stops.
		assertEquals(DownLoadManager.STATE_DELETE, m.getDownLoadMap().get(url).getState());
		// Once the running download is deleted, the queued app starts and finishes. The deleted
		// one leaves no temp file, no final file and no stored row.
		AppHost.idleUntil(() -> new File(apkDir(), "app303.apk").exists() && m.getDownLoadData().isEmpty());
		assertFalse(temp.exists());
		assertFalse(new File(apkDir(), "slow2.apk").exists());
		assertTrue(new DownLoadInfoDao(app).searchAll().isEmpty());
	}

	@Test
	public void addIsRefusedWithoutNetworkOrCardOrWhileTheAppIsListedAndAMissingFileFails() {
		DownLoadManager m = bind(app);
		// Saves the active network and sets it to null to simulate being offline, then restores it
		// so the later adds can reach the server.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		m.add(app(304, "全民飞机大战", "http://portal.example:8080/apk/app304.apk"));
		assertEquals("网络连接不正常?", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(net);
		// Removed external storage refuses the add with its own toast, and getSDPath returns null.
		// Storage is mounted again before the next case.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		m.add(app(304, "全民飞机大战", "http://portal.example:8080/apk/app304.apk"));
		assertEquals("请检查好您的sd卡！", ShadowToast.getTextOfLatestToast());
		assertNull(Robolectric.buildService(DownLoadService.class).get().getSDPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Neither refused add created an entry for the URL.
		assertNull(m.getDownLoadMap().get("http://portal.example:8080/apk/app304.apk"));

		String missing = "http://portal.example:8080/apk/none.zip", url = slowUrl("slow4");
		// A URL the server does not have ends in STATE_FAILED, and that entry stays in the
		// download data.
		m.add(app(905, "缺失游戏", missing));
		AppHost.idleUntil(() -> m.getDownLoadMap().containsKey(missing)
				&& m.getDownLoadMap().get(missing).getState() == DownLoadManager.STATE_FAILED);
		m.add(app(904, "慢速游戏", url));
		AppHost.idleUntil(() -> m.getDownLoadMap().containsKey(url) && m.getDownLoadMap().get(url).getCompleteSize() > 0);
		// Adding a URL that is already downloading is refused with a toast. The data keeps the
		// failed entry and the running one, two in all, until the delete leaves only the failed
		// entry.
		m.add(app(904, "慢速游戏", url));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("正在下载"));
		assertEquals(2, m.getDownLoadData().size());
		m.delete(url);
		AppHost.idleUntil(() -> m.getDownLoadData().size() == 1);
	}

	@Test
	public void updateDialogShowsTextConfirmDownloadsTheNewVersionCancelCloses() {
		AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
		bind(about);
		about.findViewById(R.id.app_about_update).performClick();
		// The update screen starts after a background check, so the test waits for it, then builds
		// it twice from the same intent, once to cancel and once to confirm.
		AppHost.idleUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
		Intent open = shadowOf(about).getNextStartedActivity();
		UpDateActivity cancel = Robolectric.buildActivity(UpDateActivity.class, open).setup().get();
		assertEquals("1.新增礼包搜索\n2.修复已知问题", text(cancel.getWindow().getDecorView(), R.id.update_content));
		cancel.findViewById(R.id.cancel_button).performClick();
		assertTrue(cancel.isFinishing());
		// Cancelling finishes the screen and queues no download.
		assertTrue(DownLoadManager.getInstance(app).getDownLoadData().isEmpty());

		UpDateActivity update = Robolectric.buildActivity(UpDateActivity.class, open).setup().get();
		update.findViewById(R.id.confirm_button).performClick();
		assertTrue(update.isFinishing());
		assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
		File apk = new File(apkDir(), "gamegift-1.1.apk");
		// Confirming queues the new version, which is saved under this name and then handed to the
		// installer.
		assertEquals(Uri.fromFile(apk), installer().getData());
	}

	@Test
	public void downloadTestIsRegisteredAndItsTextShowsTheToast() throws Exception {
		// getActivityInfo throws when the activity is not declared in the manifest, so a non-null
		// result shows DownloadTest is registered.
		assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, DownloadTest.class), 0));
		DownloadTest t = Robolectric.buildActivity(DownloadTest.class).setup().get();
		t.findViewById(R.id.textView).performClick();
		assertEquals("0", ShadowToast.getTextOfLatestToast());
	}
}
