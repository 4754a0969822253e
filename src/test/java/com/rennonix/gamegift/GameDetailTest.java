/*
 * Covers the game and app detail screens: opening a game from the home banner, downloading from
 * two detail screens, the gift refusal toasts, and an unknown game id. The @Before hook clears the
 * logged-in user, so each test starts logged out and logs in only where it needs to. Refusals are
 * produced by routing traffic through AppHost's proxy, with AppHost.swap set for each case and
 * reset afterwards.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.allGames;
import static com.rennonix.gamegift.AppHost.download;
import static com.rennonix.gamegift.AppHost.follow;
import static com.rennonix.gamegift.AppHost.gesture;
import static com.rennonix.gamegift.AppHost.layout;
import static com.rennonix.gamegift.AppHost.link;
import static com.rennonix.gamegift.AppHost.login;
import static com.rennonix.gamegift.AppHost.loginFromMenu;
import static com.rennonix.gamegift.AppHost.openInfoDetail;
import static com.rennonix.gamegift.AppHost.openMain;
import static com.rennonix.gamegift.AppHost.openTestDetail;
import static com.rennonix.gamegift.AppHost.pictures;
import static com.rennonix.gamegift.AppHost.started;
import static com.rennonix.gamegift.AppHost.text;
import static com.rennonix.gamegift.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.download.manager.DownLoadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game info detail from a banner ad, the app detail's download, and the gift refusals on the test and open details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class GameDetailTest {

	@Before
	public void loggedOut() {
		// Clearing the user makes actions that need a login open the login screen first.
		MyApplication.setUser_dto(null);
	}

	@Test
	public void bannerAdOpensTheGameWithItsDescriptionPicturesFollowAndDownload() throws Exception {
		ManagerActivity main = openMain();
		loginFromMenu(main, "test01", "123456");
		ListView list = (ListView) allGames(main).findViewById(R.id.lv_all_games);
		AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		layout(main);
		ViewPager banner = (ViewPager) list.findViewById(R.id.vp_home_banner);
		// Jumps to banner page 3 without animation, then taps it. This must open the info detail
		// for game 107.
		banner.setCurrentItem(3, false);
		gesture(banner, 50);
		Intent open = started(GameInfoDetailActivity.class);
		assertEquals(107, open.getIntExtra("game_id", -1));

		GameInfoDetailActivity info = Robolectric.buildActivity(GameInfoDetailActivity.class, open).setup().get();
		// The loading layout turns GONE once the detail data has been shown, so only then are the
		// texts checked.
		AppHost.idleUntil(() -> info.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		layout(info);
		View root = info.getWindow().getDecorView();
		assertEquals("王者部落", text(root, R.id.title_info_name));
		assertEquals("游戏简介：《王者部落》是一款人气手游，画面精美，玩法丰富。", text(root, R.id.title_info_desc));
		// Checks the screenshot pager has two pages, that the dots use point_on for the current
		// page, and that the first image URL matches.
		pictures((ViewPager) info.findViewById(R.id.guidePages), (ViewGroup) info.findViewById(R.id.control), 2, R.drawable.point_on,
				"http://catalog.example:8080/img/game107_pic1.png");
		follow(info, R.id.title_follow_layout, R.id.title_followed_layout);
		download(info, R.id.download_button, R.id.progress, R.id.retry_text, "game107.apk");
	}

	@Test
	public void appDetailDownloadsTheUrlOfItsIntent() throws Exception {
		openMain();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
				.putExtra("url", "http://portal.example:8080/apk/app311.apk");
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
		layout(detail);
		download(detail, R.id.bt_download, R.id.pb_download_progress, R.id.tv_download_progress, "app311.apk");
	}

	/**
	 * Runs each refusal case against one gift button. For every case, swap holds this gift's query
	 * text and a refusing gift's, for example gift_id=204 and gift_id=206, and the expected toast
	 * must appear.
	 */
	private static void refusals(Activity a, int button, int gift) throws IOException {
		String[][] cases = { { "206", "礼包抢完啦，下次抓紧啊" }, { "203", "该礼包已经领取过啦" },
				{ "207", "您的金币不够啦，快去下载分享游戏赚金币啦" } };
		ProxySelector direct = ProxySelector.getDefault();
		// Routes requests through link() for the loop only. The finally block restores the earlier
		// selector and empties swap, so later tests go direct and unchanged.
		ProxySelector.setDefault(link());
		try {
			for (String[] c : cases) {
				AppHost.swap = new String[] { "gift_id=" + gift, "gift_id=" + c[0] };
				assertEquals(c[1], toast(a.findViewById(button)::performClick));
			}
		} finally {
			ProxySelector.setDefault(direct);
			AppHost.swap = new String[] { "", "" };
		}
		// The last case, too few coins, also opens the get-coin screen.
		assertNotNull(started(GetCoinActivity.class));
	}

	@Test
	public void receiveRefusalsOnTheTestAndOpenDetailsShowTheGiftDetailsToasts() throws Exception {
		TestDetailInfoActivity test = openTestDetail();
		// Logged out, the first tap shows a toast and opens login. The user then logs in so the
		// refusal cases can reach the server.
		toast(test.findViewById(R.id.receive)::performClick);
		login(started(LoginActivity.class), "test01", "123456");
		refusals(test, R.id.receive, 204);
		refusals(openInfoDetail(), R.id.receive_button, 210);
	}

	@Test
	public void aGoneGamesOpenDetailOffersNoFollowLoggedOutAndClosedDetailsLeaveTheDownloadManager() throws Exception {
		AppHost.start();
		Application app = RuntimeEnvironment.getApplication();
		DownLoadManager m = DownLoadManager.getInstance(app);
		int before = m.getDownloadProcessListenerSize();
		List<ActivityController<? extends Activity>> shown = new ArrayList<>();
		// Opens all four detail screens with game id 999. Exactly three toasts are expected, and
		// the open detail, index 2, does not show its follow layout.
		for (Class<? extends Activity> screen : Arrays.asList(DetailActivity.class, GameInfoDetailActivity.class,
				OpenInfoDetailActivity.class, TestDetailInfoActivity.class)) {
			shown.add(Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("game_id", 999)).setup());
		}
		AppHost.idleUntil(() -> ShadowToast.shownToastCount() == 3);
		assertFalse(shown.get(2).get().findViewById(R.id.follow_layout).isShown());
		// Destroying every screen must bring the listener count back to its earlier value, so a
		// screen that registers a progress listener removes it on destroy.
		shown.forEach(ActivityController::destroy);
		assertEquals(before, m.getDownloadProcessListenerSize());
	}
}
