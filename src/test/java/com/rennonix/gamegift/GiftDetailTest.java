/*
 * Exercises a gift's detail screen, built by the detail helper after AppHost.start with a gift id
 * in its intent. Each test waits for the loading layout to disappear and lays the screen out
 * before checking anything. The tab helper looks inside the pager's pages for a view, and grab
 * returns the toast shown by the grab button. Tests cover the tabs, the image viewer, logging in
 * from a grab, the success screen and clipboard, the refusals, following, the download, and how
 * the tabs follow the screen's lifecycle.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.find;
import static com.rennonix.gamegift.AppHost.gesture;
import static com.rennonix.gamegift.AppHost.layout;
import static com.rennonix.gamegift.AppHost.login;
import static com.rennonix.gamegift.AppHost.openMain;
import static com.rennonix.gamegift.AppHost.resId;
import static com.rennonix.gamegift.AppHost.started;
import static com.rennonix.gamegift.AppHost.text;
import static com.rennonix.gamegift.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.download.manager.DownLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A gift's detail: its three tabs, following the game, grabbing a code, the download, and the image viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class GiftDetailTest {

	/**
	 * Waits for the loading layout to turn GONE and then lays out, so the texts and the pager's
	 * pages exist before any assertion.
	 */
	private static AllGamesDetailActivity detail(int giftId) throws Exception {
		AppHost.start();
		AllGamesDetailActivity detail = Robolectric.buildActivity(AllGamesDetailActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), AllGamesDetailActivity.class).putExtra("gift_id", giftId)).setup().get();
		AppHost.idleUntil(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		layout(detail);
		return detail;
	}

	/**
	 * Searches every page child of the tab pager in turn and returns the first match. It returns
	 * null when no page holds the id.
	 */
	private static View tab(AllGamesDetailActivity detail, int id) {
		ViewGroup tabs = (ViewGroup) detail.findViewById(R.id.tabpager);
		View found = null;
		for (int i = 0; found == null && i < tabs.getChildCount(); i++) {
			found = tabs.getChildAt(i).findViewById(id);
		}
		return found;
	}

	private static String grab(AllGamesDetailActivity detail) {
		return toast(detail.findViewById(R.id.get_gift_button)::performClick);
	}

	@Test
	public void detailShowsGiftInfoAndItsGiftGameAndForumTabs() throws Exception {
		MyApplication.setUser_dto(null);
		AllGamesDetailActivity detail = detail(201);
		assertEquals("天天跑酷", text(detail, R.id.game_name));
		assertEquals("礼包类型：新手礼包", text(detail, R.id.game_size_text));
		assertEquals("10", text(detail, R.id.game_version_text));
		assertEquals("开抢时间：2024-01-01 10:00", text(detail, R.id.game_follower_count_text));
		// When logged out, the follow layout is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.follow_layout).getVisibility());

		assertEquals("新手礼包：金币x1000、体力药水x5、稀有道具x1", ((TextView) tab(detail, R.id.allgames_detail_gift_content_id)).getText().toString());
		assertEquals("进入游戏后在设置-兑换码中输入激活码领取", ((TextView) tab(detail, R.id.allgames_detail_gift_way_id)).getText().toString());
		// Each step is a group whose first child is its text and whose second child is its
		// picture. The next test taps that picture.
		ViewGroup steps = (ViewGroup) tab(detail, R.id.allgames_detail_gift_steps_container_id);
		assertEquals(2, steps.getChildCount());
		assertEquals("选择兑换码，粘贴激活码后确认", ((TextView) ((ViewGroup) steps.getChildAt(1)).getChildAt(0)).getText().toString());

		ViewPager tabs = (ViewPager) detail.findViewById(R.id.tabpager);
		// The game tab selects page 1, whose screenshot pager has three pages and three dots, with
		// the first dot lit.
		detail.findViewById(R.id.tab_game).performClick();
		layout(detail);
		assertEquals(1, tabs.getCurrentItem());
		assertEquals("游戏简介：《天天跑酷》是一款人气手游，画面精美，玩法丰富。", ((TextView) tab(detail, R.id.game_detail_game_content)).getText().toString());
		assertEquals(3, ((ViewPager) tab(detail, R.id.pager)).getAdapter().getCount());
		ViewGroup dots = (ViewGroup) tab(detail, R.id.page_container);
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.dot_light, resId(((ImageView) dots.getChildAt(0)).getDrawable()));

		// The forum tab selects page 2, whose WebView has loaded the forum URL.
		detail.findViewById(R.id.tab_bbs).performClick();
		layout(detail);
		assertEquals(2, tabs.getCurrentItem());
		assertEquals("http://forum.example/bbs/forum.php?mod=forum", shadowOf(find(tabs, WebView.class)).getLastLoadedUrl());
	}

	@Test
	public void imageViewerOpensAtTheStepPictureOrScreenshotPagesWithDotsAndClosesOnTap() throws Exception {
		AllGamesDetailActivity detail = detail(201);
		ViewGroup steps = (ViewGroup) tab(detail, R.id.allgames_detail_gift_steps_container_id);
		((ViewGroup) steps.getChildAt(1)).getChildAt(1).performClick();
		Intent open = started(ImagesActivity.class);
		assertEquals(1, open.getIntExtra("index", -1));
		assertEquals("http://api.example:8080/img/step201_2.png", open.getStringArrayListExtra("images").get(1));
		ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, open).setup().get();
		layout(images);
		ViewPager pager = (ViewPager) images.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		ViewGroup dots = (ViewGroup) images.findViewById(R.id.dots);
		assertEquals(2, dots.getChildCount());
		// The current page's dot uses feature_point_cur. Moving to page 0 moves that drawable to
		// the first dot, and tapping a page closes the viewer.
		assertEquals(R.drawable.feature_point_cur, resId(dots.getChildAt(1).getBackground()));
		pager.setCurrentItem(0);
		assertEquals(R.drawable.feature_point_cur, resId(dots.getChildAt(0).getBackground()));
		pager.getChildAt(0).performClick();
		assertTrue(images.isFinishing());

		detail.findViewById(R.id.tab_game).performClick();
		layout(detail);
		ViewPager shots = (ViewPager) tab(detail, R.id.pager);
		// Tapping screenshot 2 opens the viewer at index 2 over the screenshot list.
		shots.setCurrentItem(2);
		gesture(shots, 20);
		Intent shot = started(ImagesActivity.class);
		assertEquals(2, shot.getIntExtra("index", -1));
		assertEquals("http://catalog.example:8080/img/game101_pic3.png", shot.getStringArrayListExtra("images").get(2));
	}

	@Test
	public void loggedOutGrabOpensLoginThenGrabShowsAndCopiesTheCodeAndSpendsCoins() throws Exception {
		MyApplication.setUser_dto(null);
		AllGamesDetailActivity detail = detail(201);
		// Logged out, grabbing shows a toast and opens login. After login the coin text matches
		// MyApplication.getTotalcoin.
		assertEquals("请先登录", grab(detail));
		login(started(LoginActivity.class), "test01", "123456");
		int coins = MyApplication.getTotalcoin();
		assertEquals(String.valueOf(coins), text(detail, R.id.coin_text));

		// A successful grab opens the success screen with the code, takes 10 coins from the shown
		// total, and copies the code to the clipboard. A second grab is refused as already
		// claimed.
		grab(detail);
		Intent success = started(QiangLiBaoSuccessActivity.class);
		String code = success.getStringExtra("jihuoma");
		assertTrue(code, code.startsWith("GG201-"));
		assertEquals(String.valueOf(coins - 10), text(detail, R.id.coin_text));
		QiangLiBaoSuccessActivity shown = Robolectric.buildActivity(QiangLiBaoSuccessActivity.class, success).setup().get();
		assertEquals(code, text(shown, R.id.txt_jihuoma));
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clip.getText().toString());

		assertEquals("该礼包已经领取过啦", grab(detail));
	}

	@Test
	public void grabRefusalsShowTheirToastsAndTooFewCoinsOpensGetCoin() throws Exception {
		MyApplication.setUser_dto(null);
		AllGamesDetailActivity notOpen = detail(202);
		// Gift 202 is not open yet, so its button text ends with a suffix. Grabbing it after login
		// is refused, and gifts 206 and 207 give the sold-out and too-few-coins toasts.
		assertTrue(((TextView) notOpen.findViewById(R.id.get_gift_button)).getText().toString().endsWith("后开抢"));
		grab(notOpen);
		login(started(LoginActivity.class), "test02", "654321");
		assertEquals("还没到开抢时间哦", grab(notOpen));
		assertEquals("礼包抢完啦，下次抓紧啊", grab(detail(206)));
		assertEquals("您的金币不够啦，快去下载分享游戏赚金币啦", grab(detail(207)));
		assertNotNull(started(GetCoinActivity.class));
	}

	@Test
	public void followingTheGameSwapsTheFollowButton() throws Exception {
		MyApplication.setUser_dto(null);
		AllGamesDetailActivity detail = detail(207);
		// The grab, made while logged out, opens login. Fast register finishes it and opens the
		// register-success screen, whose login button logs in, after which the follow layout turns
		// visible.
		grab(detail);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
		login.findViewById(R.id.al_fast_register).performClick();
		AppHost.idleUntil(login::isFinishing);
		RegisterSuccessActivity registered = Robolectric.buildActivity(RegisterSuccessActivity.class,
				started(RegisterSuccessActivity.class)).setup().get();
		registered.findViewById(R.id.btn_login).performClick();
		AppHost.idleUntil(() -> detail.findViewById(R.id.follow_layout).getVisibility() == View.VISIBLE);
		// Following swaps the follow layout for the followed layout, and tapping the followed
		// layout gives a different toast.
		assertEquals("关注成功", toast(detail.findViewById(R.id.follow_layout)::performClick));
		assertEquals(View.GONE, detail.findViewById(R.id.follow_layout).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.followed_layout).getVisibility());
		assertEquals("你已关注过了", toast(detail.findViewById(R.id.followed_layout)::performClick));
	}

	@Test
	public void downloadButtonDownloadsTheGameApkShowingItsProgress() throws Exception {
		openMain();
		AllGamesDetailActivity detail = detail(201);
		// Checks the download button, the progress bar and the percent text, and that game101.apk
		// is saved.
		AppHost.download(detail, R.id.download_button, R.id.progress_bar, R.id.progress_percent, "game101.apk");
	}

	@Test
	public void tabsResumePauseAndCloseWithTheDetailWhichLeavesTheDownloadManager() throws Exception {
		AppHost.start();
		DownLoadManager m = DownLoadManager.getInstance(RuntimeEnvironment.getApplication());
		int before = m.getDownloadProcessListenerSize();
		ActivityController<AllGamesDetailActivity> c = Robolectric.buildActivity(AllGamesDetailActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), AllGamesDetailActivity.class).putExtra("gift_id", 201)).setup();
		AppHost.idleUntil(() -> c.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		c.get().findViewById(R.id.tab_bbs).performClick();
		layout(c.get());
		// The WebView's context is an Activity, so the forum page runs as a child activity.
		// Pausing and destroying the detail must pause and destroy that child as well, and must
		// remove the detail's progress listener.
		Activity bbs = (Activity) find(c.get().findViewById(R.id.tabpager), WebView.class).getContext();
		assertTrue(bbs.isResumed());
		c.pause();
		assertFalse(bbs.isResumed());
		c.stop().destroy();
		assertTrue(bbs.isDestroyed());
		assertEquals(before, m.getDownloadProcessListenerSize());
	}
}
