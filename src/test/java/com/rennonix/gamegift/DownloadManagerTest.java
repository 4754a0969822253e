/*
 * Tests the download manager screen against real downloads. Each test starts as a fresh process,
 * with the manager's statics cleared, a new service bound and the slow server running. Finished
 * downloads come from the backend's apk URLs, and one still running comes from the slow server,
 * which sends 81920 bytes over about 4 s. Steps run through the screen's buttons and confirmation
 * dialogs, and the outcome is checked on the screen, in the manager's state and in the files on
 * storage.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.apkDir;
import static com.rennonix.gamegift.AppHost.app;
import static com.rennonix.gamegift.AppHost.bind;
import static com.rennonix.gamegift.AppHost.freshProcess;
import static com.rennonix.gamegift.AppHost.openMain;
import static com.rennonix.gamegift.AppHost.rowWith;
import static com.rennonix.gamegift.AppHost.slowUrl;
import static com.rennonix.gamegift.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.rennonix.gamegift.bean.LocateApk;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The download manager screen: the running downloads and the downloaded APKs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class DownloadManagerTest {
	/**
	 * The Robolectric application, used as the context for binding the manager.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void fresh() throws IOException {
		// Runs before each test, so no manager or apk list is left over from the previous test.
		freshProcess();
	}

	/** Downloads the seed app with this id from the stand-in and waits until it is handed to the installer. */
	DownLoadManager download(DownLoadManager m, int id) {
		// The name is a fixed prefix plus the id; the URL points at the backend's apk for that id.
		m.add(app(id, "游戏" + id, "http://portal.example:8080/apk/app" + id + ".apk"));
		// Done when the apk file exists and the finished task has left the manager's running list.
		AppHost.idleUntil(() -> new File(apkDir(), "app" + id + ".apk").exists() && m.getDownLoadData().isEmpty());
		return m;
	}

	static AlertDialog answer(int button) {
		// Clicks the latest dialog's button, then idles so the click's effects run before
		// returning.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void menuOpensManagerWithDownloadToPauseContinueDeleteAndApksToInstallAndDelete() throws Exception {
		ManagerActivity main = openMain();
		// One finished download first, so the apk list has a row.
		DownLoadManager m = download(DownLoadManager.getInstance(main), 305);
		String url = slowUrl("slow5");
		// The slow download is still running when the screen opens, so its row can be paused,
		// resumed and deleted.
		m.add(app(905, "慢速游戏", url));
		main.findViewById(R.id.pc_center_item_my_download).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(DownloadManagerActivity.class.getName(), open.getComponent().getClassName());
		DownloadManagerActivity d = Robolectric.buildActivity(DownloadManagerActivity.class, open).setup().get();
		ListView downloads = (ListView) d.findViewById(R.id.lv_download), apks = (ListView) d.findViewById(R.id.listView_app);

		// The pause button shows once the task is running.
		AppHost.idleUntil(() -> rowWith(downloads, R.id.txt_name, "慢速游戏").findViewById(R.id.weixinzhanting).isShown());
		View task = rowWith(downloads, R.id.txt_name, "慢速游戏");
		// 81920 bytes / 1048576 = 0.078 MB, shown rounded as 0.08M.
		assertEquals("0.08M", text(task, R.id.txt_size));
		assertTrue(text(task, R.id.txt_pro).endsWith("%"));
		task.findViewById(R.id.weixinzhanting).performClick();
		// The pause reaches the manager's state asynchronously.
		AppHost.idleUntil(() -> m.getDownLoadMap().get(url).getState() == DownLoadManager.STATE_PAUSE);
		task = rowWith(downloads, R.id.txt_name, "慢速游戏");
		assertTrue(task.findViewById(R.id.weixinjixu).isShown());
		assertFalse(task.findViewById(R.id.weixinzhanting).isShown());
		// The completed size at pause; growing past it after continue shows the download resumed.
		int paused = m.getDownLoadMap().get(url).getCompleteSize();
		task.findViewById(R.id.weixinjixu).performClick();
		AppHost.idleUntil(() -> m.getDownLoadMap().get(url).getCompleteSize() > paused);
		rowWith(downloads, R.id.txt_name, "慢速游戏").findViewById(R.id.weixindelete).performClick();
		assertEquals("确定要删除下载任务吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		// The running list hides itself once its last task is deleted.
		AppHost.idleUntil(() -> downloads.getVisibility() == View.GONE);
		// Deleting the task also removes its partial .temp file.
		assertFalse(new File(apkDir(), "slow5.apk.temp").exists());

		View apk = rowWith(apks, R.id.txt_app_name, "示例游戏");
		assertEquals("版本:1.0", text(apk, R.id.txt_app_version));
		// 65536 bytes / 1024 = 64.00 K.
		assertEquals("大小:  64.00 K", text(apk, R.id.txt_app_size));
		assertTrue(text(apk, R.id.lastTime).startsWith("下载时间:"));
		assertNotNull(((ImageView) apk.findViewById(R.id.img_app_icon)).getDrawable());
		apk.findViewById(R.id.btn_app_installs).performClick();
		// The install button starts a view intent for the apk file.
		Intent install = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(apkDir(), "app305.apk")), install.getData());
		apk.findViewById(R.id.btn_app_delete).performClick();
		assertEquals("您确定要删除?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(apkDir(), "app305.apk").exists());
		assertNull(rowWith(apks, R.id.txt_app_name, "示例游戏"));
	}

	@Test
	public void apksDeletedOneAfterAnotherLeaveTheListsAndStayGoneAfterANewDownloadCancelKeepsOne() {
		// download() returns the manager, so three finished apps are chained: 306, 307 and 308.
		DownLoadManager m = download(download(download(bind(app), 306), 307), 308);
		// Built without an intent, after the apks are on storage, so the list reads them at
		// creation.
		DownloadManagerActivity d = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		ListView apks = (ListView) d.findViewById(R.id.listView_app);
		assertEquals(3, apks.getAdapter().getCount());

		rowWith(apks, R.id.txt_app_name, "示例游戏").findViewById(R.id.btn_app_delete).performClick();
		// Cancelling keeps all three rows.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, apks.getAdapter().getCount());
		// Deletes one apk per round, 2 then 1 left, checking that the screen's list, the manager's
		// static list and the folder agree.
		for (int left = 2; left >= 1; left--) {
			rowWith(apks, R.id.txt_app_name, "示例游戏").findViewById(R.id.btn_app_delete).performClick();
			answer(DialogInterface.BUTTON_POSITIVE);
			assertEquals(left, apks.getAdapter().getCount());
			assertEquals(left, DownLoadManager.getLocalApkList().size());
			assertEquals(left, apkDir().list().length);
		}
		// A new download must bring the count only to 2: the deleted apks must not come back.
		download(m, 309);
		AppHost.idleUntil(() -> apks.getAdapter().getCount() == 2);
		assertEquals(2, DownLoadManager.getLocalApkList().size());
		// Every path the manager lists must still exist on disk.
		for (String path : DownLoadManager.getLocalApkList()) {
			assertTrue(path, new File(path).exists());
		}
	}

	@Test
	public void anApkWithoutVersionNameStaysListedWhenInstalledAndClosingLeavesTheDownloadManager() {
		DownLoadManager m = download(bind(app), 306);
		// The listener count before the screen opens, compared after it is destroyed.
		int before = m.getDownloadProcessListenerSize();
		ActivityController<DownloadManagerActivity> c = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
		// Read from the screen's static list of located apks.
		LocateApk apk = DownloadManagerActivity.locateApks.get(0);
		// With no version name, the installed event below must not remove this row.
		apk.setVersionName(null);
		DownLoadInfo installed = new DownLoadInfo();
		installed.setState(DownLoadManager.STATE_INSTALLED);
		installed.setPagename(apk.getPackname());
		installed.setVersions("1.0");
		// An installed event for the same package, sent through the manager's listeners as a real
		// install would be.
		m.sendToDownloadProcessListener(installed);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ListView) c.get().findViewById(R.id.listView_app)).getAdapter().getCount());
		c.destroy();
		// Destroying the screen must remove the listener it added, bringing the count back.
		assertEquals(before, m.getDownloadProcessListenerSize());
	}
}
