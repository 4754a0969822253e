package com.rennonix.gamegift;

import static com.rennonix.gamegift.AllGamesTest.allGames;
import static com.rennonix.gamegift.AllGamesTest.layout;
import static com.rennonix.gamegift.AllGamesTest.login;
import static com.rennonix.gamegift.AllGamesTest.openMain;
import static com.rennonix.gamegift.AllGamesTest.started;
import static com.rennonix.gamegift.AllGamesTest.text;
import static com.rennonix.gamegift.AllGamesTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import com.rennonix.gamegift.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/** The game info detail from a banner ad, the app detail's download, and the gift refusals on the test and open details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class GameDetailTest {
	static volatile String[] swap = { "", "" };
	private static ProxySelector link;

	@Before
	public void loggedOut() {
		MyApplication.setUser_dto(null);
	}

	static synchronized ProxySelector link() throws IOException {
		if (link != null) {
			return link;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			HttpURLConnection c = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(Proxy.NO_PROXY);
			c.setRequestMethod(ex.getRequestMethod());
			for (String h : new String[] { "Range", "Content-Type" }) {
				if (ex.getRequestHeaders().containsKey(h)) {
					c.setRequestProperty(h, ex.getRequestHeaders().getFirst(h));
				}
			}
			byte[] sent = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replace(swap[0], swap[1])
					.getBytes(StandardCharsets.UTF_8);
			if (sent.length > 0) {
				c.setDoOutput(true);
				try (OutputStream out = c.getOutputStream()) {
					out.write(sent);
				}
			}
			byte[] body = c.getInputStream().readAllBytes();
			ex.sendResponseHeaders(c.getResponseCode(), body.length);
			try (OutputStream out = ex.getResponseBody()) {
				for (int i = 0; i < body.length; i += 4096) {
					out.write(body, i, Math.min(4096, body.length - i));
					out.flush();
					Thread.sleep(250);
				}
			} catch (IOException | InterruptedException e) {
				ex.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return link = ProxySelector.of(server.getAddress());
	}

	static void download(Activity a, int button, int bar, int percent, String apk) throws IOException {
		TextView go = (TextView) a.findViewById(button);
		assertEquals("下载", go.getText().toString());
		ProgressBar progress = (ProgressBar) a.findViewById(bar);
		ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(link());
		try {
			go.performClick();
			assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
			AppHost.idleUntil(() -> progress.getProgress() > 0 && progress.isShown());
			assertEquals(65536, progress.getMax());
			assertTrue(text(a.getWindow().getDecorView(), percent).matches("\\d+%"));
			AppHost.idleUntil(() -> "安装".equals(go.getText().toString()));
		} finally {
			ProxySelector.setDefault(direct);
		}
		assertFalse(progress.isShown());
		assertEquals(65536, new File(Environment.getExternalStorageDirectory(), "gifthelper/apk_download/" + apk).length());
	}

	static void pictures(ViewPager pager, ViewGroup dots, int lit, String first) {
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(lit, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		touch(pager, MotionEvent.ACTION_DOWN, 20);
		touch(pager, MotionEvent.ACTION_UP, 20);
		Intent images = started(ImagesActivity.class);
		assertEquals(0, images.getIntExtra("index", -1));
		assertEquals(first, images.getStringArrayListExtra("images").get(0));
	}

	static void follow(Activity a, int follow, int followed) {
		assertEquals(View.VISIBLE, a.findViewById(follow).getVisibility());
		ShadowToast.reset();
		a.findViewById(follow).performClick();
		AppHost.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, a.findViewById(follow).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(followed).getVisibility());
	}

	static String receive(Activity a, int button) {
		ShadowToast.reset();
		a.findViewById(button).performClick();
		AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void bannerAdOpensTheGameWithItsDescriptionPicturesFollowAndDownload() throws Exception {
		ManagerActivity main = openMain();
		MainScreenTest.logIn(main, "test01", "123456");
		ListView list = (ListView) allGames(main).findViewById(R.id.lv_all_games);
		AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		layout(main);
		ViewPager banner = (ViewPager) list.findViewById(R.id.vp_home_banner);
		banner.setCurrentItem(3, false);
		touch(banner, MotionEvent.ACTION_DOWN, 50);
		touch(banner, MotionEvent.ACTION_UP, 50);
		Intent open = started(GameInfoDetailActivity.class);
		assertEquals(107, open.getIntExtra("game_id", -1));

		GameInfoDetailActivity info = Robolectric.buildActivity(GameInfoDetailActivity.class, open).setup().get();
		AppHost.idleUntil(() -> info.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		layout(info);
		View root = info.getWindow().getDecorView();
		assertEquals("王者部落", text(root, R.id.title_info_name));
		assertEquals("游戏简介：《王者部落》是一款人气手游，画面精美，玩法丰富。", text(root, R.id.title_info_desc));
		pictures((ViewPager) info.findViewById(R.id.guidePages), (ViewGroup) info.findViewById(R.id.control), R.drawable.point_on,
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

	private static void refusals(Activity a, int button, int gift) throws IOException {
		String[][] cases = { { "202", "还没到开抢时间哦" }, { "206", "礼包抢完啦，下次抓紧啊" }, { "203", "该礼包已经领取过啦" },
				{ "207", "您的金币不够啦，快去下载分享游戏赚金币啦" } };
		ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(link());
		try {
			for (String[] c : cases) {
				swap = new String[] { "gift_id=" + gift, "gift_id=" + c[0] };
				assertEquals(c[1], receive(a, button));
			}
		} finally {
			ProxySelector.setDefault(direct);
			swap = new String[] { "", "" };
		}
		assertNotNull(started(GetCoinActivity.class));
	}

	@Test
	public void receiveRefusalsOnTheTestAndOpenDetailsShowTheGiftDetailsToasts() throws Exception {
		TestDetailInfoActivity test = TestFrontTest.openDetail();
		receive(test, R.id.receive);
		login(started(LoginActivity.class), "test01", "123456");
		refusals(test, R.id.receive, 204);
		refusals(OpenInfoTest.openDetail(), R.id.receive_button, 210);
	}
}
