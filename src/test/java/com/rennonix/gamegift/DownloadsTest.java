package com.rennonix.gamegift;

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
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadInfoDao;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.sun.net.httpserver.HttpServer;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/** The app download list, the download service and its rules, the update dialog and DownloadTest. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	static final byte[] BODY = new byte[80 * 1024];
	static {
		for (int i = 0; i < BODY.length; i++) BODY[i] = (byte) (i * 7 % 253);
	}
	static final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
	private static HttpServer slow;

	final Application app = RuntimeEnvironment.getApplication();
	final List<Integer> states = Collections.synchronizedList(new ArrayList<>());

	@Before
	public void fresh() throws IOException {
		freshProcess();
	}

	/** A fresh process: the manager's statics cleared and a new service, created from the database, for binding. */
	static void freshProcess() throws IOException {
		DownLoadManager.setDownLoadService(null);
		DownLoadManager.downLoadManager = null;
		DownLoadManager.lockApkList.clear();
		AppHost.start();
		if (slow == null) slow = slowServer();
	}

	/** Serves BODY at 1 KB per 50 ms, answering Range with 206, and records each request's Range. */
	static HttpServer slowServer() throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), 0), 0);
		s.createContext("/", ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			ranges.add(String.valueOf(range));
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
			ex.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
			try (OutputStream out = ex.getResponseBody()) {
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
		DownLoadManager m = DownLoadManager.getInstance(context);
		m.startAndBindService();
		AppHost.idleUntil(DownLoadManager::isAlive);
		return m;
	}

	static void layout(View decor) {
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 1600);
	}

	/** The row of the list whose text view textId shows text, after a layout pass; null if none. */
	static View row(ListView list, int textId, String text) {
		layout(list.getRootView());
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(textId);
			if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
		}
		return null;
	}

	static List<String> texts(ListView list, int textId) {
		layout(list.getRootView());
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(textId);
			if (t != null) r.add(t.getText().toString());
		}
		return r;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	Intent started(String action) {
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			if (action.equals(i.getAction()) || i.getComponent() != null && action.equals(i.getComponent().getClassName())) return i;
		}
		return null;
	}

	Intent installer() {
		Intent[] found = new Intent[1];
		AppHost.idleUntil(() -> (found[0] = started(Intent.ACTION_VIEW)) != null);
		return found[0];
	}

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
		AppHost.idleUntil(DownLoadManager::isAlive);
		AppListDownloadActivity a = Robolectric.buildActivity(AppListDownloadActivity.class, open).setup().get();
		ListView list = (ListView) a.findViewById(R.id.app_search_list_view);
		AppHost.idleUntil(() -> texts(list, R.id.txt_app_download_name).size() == 10);
		assertEquals("天天跑酷", texts(list, R.id.txt_app_download_name).get(0));

		list.findViewById(R.id.xlistview_footer_content).performClick();
		AppHost.idleUntil(() -> list.getAdapter().getCount() == 14);
		list.setSelection(13);
		assertTrue(texts(list, R.id.txt_app_download_name).contains("欢乐斗地主"));

		list.setSelection(0);
		layout(list.getRootView());
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 500, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
		AppHost.idleUntil(() -> list.getAdapter().getCount() == 12);

		View row = row(list, R.id.txt_app_download_name, "天天跑酷");
		row.findViewById(R.id.btn_app_download).performClick();
		assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
		AppHost.idleUntil(() -> "安装".equals(text(row(list, R.id.txt_app_download_name, "天天跑酷"), R.id.btn_app_download)));
		assertEquals("12037次下载", text(row(list, R.id.txt_app_download_name, "天天跑酷"), R.id.txt_app_download_status));
		assertEquals("下载", text(row(list, R.id.txt_app_download_name, "三国志战记"), R.id.btn_app_download));

		View game = row(list, R.id.txt_app_download_name, "天天跑酷");
		list.performItemClick(game, list.getPositionForView(game), 0);
		Intent detail = started(GameInfoDetailActivity.class.getName());
		assertEquals(101, detail.getIntExtra("game_id", -1));
		GameInfoDetailActivity info = Robolectric.buildActivity(GameInfoDetailActivity.class, detail).setup().get();
		AppHost.idleUntil(() -> "天天跑酷".equals(text(info.getWindow().getDecorView(), R.id.title_info_name)));
	}

	@Test
	public void addedAppIsFetchedRenamedListedNotifiedBroadcastAndHandedToInstaller() throws IOException {
		DownLoadManager m = bind(app);
		m.addDownloadProcessListener(info -> states.add(info.getState()));
		m.add(app(302, "三国志战记", "http://portal.example:8080/apk/app302.apk"));
		assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
		File apk = new File(apkDir(), "app302.apk");
		Intent install = installer();
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(fetch("http://portal.example:8080/apk/app302.apk"), Files.readAllBytes(apk.toPath()));
		assertFalse(new File(apkDir(), "app302.apk.temp").exists());
		assertEquals(DownLoadManager.STATE_ADD, (int) states.get(0));
		assertTrue(states.contains(DownLoadManager.STATE_COMPLETED));
		assertTrue(DownLoadManager.getLocalApkList().contains(apk.getPath()));
		assertTrue(m.getDownLoadData().isEmpty());

		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("下载完成", String.valueOf(n.tickerText));
		View shown = n.contentView.apply(app, null);
		assertEquals("三国志战记:已下载完成", ((TextView) shown.findViewById(R.id.notification_item_name)).getText().toString());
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
		AppHost.idleUntil(() -> m.getDownLoadMap().containsKey(url) && m.getDownLoadMap().get(url).getCompleteSize() > 4096);
		m.pause(url);
		AppHost.idleUntil(() -> m.getDownLoadMap().get(url).getState() == DownLoadManager.STATE_PAUSE);
		int saved = m.getDownLoadMap().get(url).getCompleteSize();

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
		assertEquals("bytes=" + saved + "-" + BODY.length, ranges.get(ranges.size() - 1));
		assertArrayEquals(BODY, Files.readAllBytes(apk.toPath()));
		assertFalse(new File(apkDir(), "slow1.apk.temp").exists());
		assertTrue(new DownLoadInfoDao(app).searchAll().isEmpty());
		assertTrue(DownLoadManager.getLocalApkList().contains(apk.getPath()));
	}

	@Test
	public void deletingTheRunningDownloadDropsItsFileAndRowsAndTheWaitingAppStarts() {
		DownLoadManager m = bind(app);
		String url = slowUrl("slow2"), next = "http://portal.example:8080/apk/app303.apk";
		m.add(app(902, "慢速游戏", url));
		AppHost.idleUntil(() -> m.getDownLoadMap().containsKey(url) && m.getDownLoadMap().get(url).getCompleteSize() > 0);
		m.add(app(303, "仙侠奇缘", next));
		AppHost.idleUntil(() -> m.getDownLoadMap().containsKey(next));
		assertEquals(DownLoadManager.STATE_WAIT, m.getDownLoadMap().get(next).getState());
		File temp = new File(apkDir(), "slow2.apk.temp");
		assertTrue(temp.exists());

		m.delete(url);
		assertEquals(DownLoadManager.STATE_DELETE, m.getDownLoadMap().get(url).getState());
		AppHost.idleUntil(() -> new File(apkDir(), "app303.apk").exists() && m.getDownLoadData().isEmpty());
		assertFalse(temp.exists());
		assertFalse(new File(apkDir(), "slow2.apk").exists());
		assertTrue(new DownLoadInfoDao(app).searchAll().isEmpty());
	}

	@Test
	public void addIsRefusedWithoutNetworkOrCardOrWhileTheAppIsListedAndAMissingFileFails() {
		DownLoadManager m = bind(app);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		m.add(app(304, "全民飞机大战", "http://portal.example:8080/apk/app304.apk"));
		assertEquals("网络连接不正常?", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(net);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		m.add(app(304, "全民飞机大战", "http://portal.example:8080/apk/app304.apk"));
		assertEquals("请检查好您的sd卡！", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertNull(m.getDownLoadMap().get("http://portal.example:8080/apk/app304.apk"));

		String missing = "http://portal.example:8080/apk/none.zip", url = slowUrl("slow4");
		m.add(app(905, "缺失游戏", missing));
		AppHost.idleUntil(() -> m.getDownLoadMap().containsKey(missing)
				&& m.getDownLoadMap().get(missing).getState() == DownLoadManager.STATE_FAILED);
		m.add(app(904, "慢速游戏", url));
		AppHost.idleUntil(() -> m.getDownLoadMap().containsKey(url) && m.getDownLoadMap().get(url).getCompleteSize() > 0);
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
		AppHost.idleUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
		Intent open = shadowOf(about).getNextStartedActivity();
		UpDateActivity cancel = Robolectric.buildActivity(UpDateActivity.class, open).setup().get();
		assertEquals("1.新增礼包搜索\n2.修复已知问题", text(cancel.getWindow().getDecorView(), R.id.update_content));
		cancel.findViewById(R.id.cancel_button).performClick();
		assertTrue(cancel.isFinishing());
		assertTrue(DownLoadManager.getInstance(app).getDownLoadData().isEmpty());

		UpDateActivity update = Robolectric.buildActivity(UpDateActivity.class, open).setup().get();
		update.findViewById(R.id.confirm_button).performClick();
		assertTrue(update.isFinishing());
		assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
		File apk = new File(apkDir(), "gamegift-1.1.apk");
		assertEquals(Uri.fromFile(apk), installer().getData());
	}

	@Test
	public void downloadTestIsRegisteredAndItsTextShowsTheToast() throws Exception {
		assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, DownloadTest.class), 0));
		DownloadTest t = Robolectric.buildActivity(DownloadTest.class).setup().get();
		t.findViewById(R.id.textView).performClick();
		assertEquals("0", ShadowToast.getTextOfLatestToast());
	}
}
