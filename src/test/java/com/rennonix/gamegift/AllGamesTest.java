/*
 * Each test opens the app through AppHost, usually with openMain, then waits with
 * AppHost.idleUntil for a condition on the views before asserting, so that network replies and
 * posted UI work have finished. State that outlives a test sits in MyApplication,
 * SharedPreferenceUtil and static fields such as WelcomeActivity.imgWelcome. The coin test resets
 * the user and the coin total first, and the failure test restores the default proxy itself.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.allGames;
import static com.rennonix.gamegift.AppHost.gesture;
import static com.rennonix.gamegift.AppHost.layout;
import static com.rennonix.gamegift.AppHost.login;
import static com.rennonix.gamegift.AppHost.offersSettings;
import static com.rennonix.gamegift.AppHost.openMain;
import static com.rennonix.gamegift.AppHost.row;
import static com.rennonix.gamegift.AppHost.rows;
import static com.rennonix.gamegift.AppHost.started;
import static com.rennonix.gamegift.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.getbitmap.SDFilecache;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.imageload.MemoryCache;
import com.rennonix.gamegift.imageload.ThreadPoolManager;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;
import com.rennonix.gamegift.view.ChildViewPager;
import com.rennonix.gamegift.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;

/** The all-games tab: its list and pages, the banner, the first-load checks, a game's gift list, and the icons' loader and caches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class AllGamesTest {

	/**
	 * Reads the game name text from the given game's row through AppHost.row.
	 */
	private static String gameName(ListView list, int game) {
		return text(row(list, game), R.id.txt_allgames_item_gamename);
	}

	/**
	 * The first page must hold 10 rows with the more footer shown. A click on the footer appends 3
	 * rows, making 13, and hides it. The pull gesture brings the list back to the first 10 rows
	 * with the footer shown again.
	 */
	@Test
	public void firstPageThenPullUpAppendsAndPullDownReloads() throws Exception {
		ManagerActivity main = openMain();
		XListView list = (XListView) allGames(main).findViewById(R.id.lv_all_games);
		AppHost.idleUntil(() -> rows(list) == 10);
		assertEquals("天天跑酷", gameName(list, 0));
		View more = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		AppHost.idleUntil(() -> rows(list) == 13);
		assertEquals("植物大战僵尸", gameName(list, 12));
		assertEquals(View.GONE, more.getVisibility());

		gesture(list, 300, 500, 700);
		AppHost.idleUntil(() -> rows(list) == 10);
		assertEquals(View.VISIBLE, more.getVisibility());
	}

	@Test
	public void failedLoadShowsReloadViewWhichOffersSettingsWithoutNetworkAndReloadsWithIt() throws Exception {
		ProxySelector direct = ProxySelector.getDefault();
		// Every connection goes through a proxy at local port 1, so the first load fails and the
		// reload view appears; the finally block restores the default before anything else is
		// requested.
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
		AllGamesActivity all;
		View reload;
		try {
			all = allGames(openMain());
			reload = all.findViewById(R.id.rl_refresh_data);
			AppHost.idleUntil(() -> reload.getVisibility() == View.VISIBLE);
		} finally {
			ProxySelector.setDefault(direct);
		}
		ConnectivityManager cm = (ConnectivityManager) all.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the reload view must offer the settings screen. The saved
		// network is put back before the second click, which must load 10 rows and hide the reload
		// view.
		shadowOf(cm).setActiveNetworkInfo(null);
		offersSettings(reload);

		shadowOf(cm).setActiveNetworkInfo(network);
		reload.performClick();
		ListView list = (ListView) all.findViewById(R.id.lv_all_games);
		AppHost.idleUntil(() -> rows(list) == 10);
		assertEquals(View.GONE, reload.getVisibility());
	}

	@Test
	public void bannerShowsAdsScrollsByItselfTapOpensTheGameAndStopsOffTheTab() throws Exception {
		String[] titles = { "天天跑酷新手礼包免费领", "全民飞机大战开服礼包", "王者部落豪华礼包限量抢" };
		int[] games = { 101, 104, 107 };
		ManagerActivity main = openMain();
		ListView list = (ListView) allGames(main).findViewById(R.id.lv_all_games);
		AppHost.idleUntil(() -> rows(list) == 10);
		ChildViewPager banner = (ChildViewPager) list.findViewById(R.id.vp_home_banner);
		ViewGroup dots = (ViewGroup) list.findViewById(R.id.ll_vp_banner_point);
		// The banner has 5 pages and 5 dots, but there are only 3 titles and games, read at page -
		// 1, so the first auto-scroll must land on page 1 to 3. Example: on page 2 the second
		// title must show, dot 2 must have the focus drawable, and a tap must open game 104.
		assertEquals(5, banner.getAdapter().getCount());
		assertEquals(5, dots.getChildCount());
		int first = banner.getCurrentItem();
		AppHost.idleUntil(() -> banner.getCurrentItem() != first);
		int page = banner.getCurrentItem();
		assertEquals(titles[page - 1], text(list, R.id.banner_title));
		for (int i = 0; i < 5; i++) {
			assertEquals(i == page ? R.drawable.banner_dian_focus : R.drawable.banner_dian_blur,
					shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
		}
		// A short gesture on the banner acts as a tap and must start GameInfoDetailActivity with
		// the shown ad's game id.
		gesture(banner, 50);
		assertEquals(games[page - 1], started(GameInfoDetailActivity.class).getIntExtra("game_id", -1));

		// Switching tabs must stop the auto-scroll: after 3.5 seconds of real time and another
		// idle pass, the page stays where it was.
		main.findViewById(R.id.radio_test_front).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int stopped = banner.getCurrentItem();
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(stopped, banner.getCurrentItem());
	}

	@Test
	public void firstLoadOpensUpdateScreenAndStoresNewSplashUrlForNextStart() throws Exception {
		SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
		// Seeds the stored splash as welcome_0 so the test can see the first load replace it with
		// welcome_1.
		prefs.putString("welcomeurl", "http://api.example:8080/img/welcome_0.png");
		prefs.putString("welcomename", "welcome_0.png");
		openMain();
		// The array keeps the first non-null intent from started across polls, and the loop ends
		// only when that intent and the new splash name are both present.
		Intent[] update = new Intent[1];
		AppHost.idleUntil(() -> (update[0] != null || (update[0] = started(UpDateActivity.class)) != null)
				&& prefs.getString("welcomename").equals("welcome_1.png"));
		assertEquals("http://api.example:8080/img/welcome_1.png", prefs.getString("welcomeurl"));
		assertEquals("http://portal.example:8080/apk/gamegift-1.1.apk", update[0].getStringExtra("url"));
		assertEquals("1.新增礼包搜索\n2.修复已知问题", update[0].getStringExtra("content"));

		// Once the new splash bitmap has loaded, a second launch must show a bitmap, and three
		// seconds of looper time later it must start ManagerActivity.
		ImageView splash = WelcomeActivity.imgWelcome;
		AppHost.idleUntil(() -> splash.getDrawable() instanceof BitmapDrawable);
		AppHost.launch();
		assertNotNull(((BitmapDrawable) WelcomeActivity.imgWelcome.getDrawable()).getBitmap());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNotNull(started(ManagerActivity.class));
	}

	@Test
	public void rowReboundToAGameWithoutIconKeepsThePlaceholderWhileTheEarlierIconLoads() throws Exception {
		AppHost.start();
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView icon = new ImageView(screen);
		ThreadPoolManager pool = ThreadPoolManager.getInstance();
		long done = pool.getCompletedTaskCount();
		// The same view is bound first to a URL and then to an empty one. The test waits for the
		// pool to finish one more task and lets the idle pass run whatever it posted. The view
		// must then still show the second call's placeholder.
		ImageLoaders.getInstance(screen).DisplayImage("http://portal.example:8080/img/rebound.png", icon, R.drawable.default_pic, 1);
		ImageLoaders.getInstance(screen).DisplayImage("", icon, R.drawable.icon_deafult, 1);
		AppHost.idleUntil(() -> pool.getCompletedTaskCount() > done);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.icon_deafult, AppHost.resId(icon.getDrawable()));
	}

	@Test
	public void imageCachesKeepWorkingAfterClearingAndOnANearlyFullCard() {
		Bitmap icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		MemoryCache memory = new MemoryCache();
		// ARGB_8888 takes 4 bytes a pixel, so the limit is 400 row bytes times 100 rows, 40000
		// bytes, room for exactly this bitmap; after clear, a put must still be kept.
		memory.setLimit(icon.getRowBytes() * icon.getHeight());
		memory.put("old", icon);
		memory.clear();
		memory.put("new", icon);
		assertSame(icon, memory.get("new"));

		File card = Environment.getExternalStorageDirectory();
		// Registers 100 blocks on the card with 10 free and 10 available, then runs trimCacheFiles
		// on the image cache folder; the test passes if that returns without an exception.
		ShadowStatFs.registerStats(card, 100, 10, 10);
		new File(card, SDFilecache.Cache_Image).mkdirs();
		SDFilecache.trimCacheFiles(new SDFilecache(RuntimeEnvironment.getApplication()), card, SDFilecache.Cache_Image);
	}

	@Test
	public void gameRowOpensItsGiftsAGiftOpensItsDetailAndComingBackRefreshesCoins() throws Exception {
		// Clears the user and sets the coins to 0, so the gift screen's coin title starts at 0.
		MyApplication.setUser_dto(null);
		MyApplication.setTotalcoin(0);
		ManagerActivity main = openMain();
		ListView list = (ListView) allGames(main).findViewById(R.id.lv_all_games);
		AppHost.idleUntil(() -> rows(list) == 10);
		layout(main);
		// Position 2 of the laid-out list must be game 101.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		Intent open = started(GameGifts.class);
		assertEquals(101, open.getIntExtra("game_id", -1));

		GameGifts gifts = Robolectric.buildActivity(GameGifts.class, open).setup().get();
		ListView giftList = (ListView) gifts.findViewById(R.id.list_view);
		AppHost.idleUntil(() -> giftList.getAdapter() != null);
		assertEquals("天天跑酷", text(gifts, R.id.title_text));
		assertEquals(2, giftList.getAdapter().getCount());
		assertEquals("至尊特权礼包", text(giftList.getAdapter().getView(1, null, giftList), R.id.txt_gamegift_name));
		assertEquals("0", text(gifts, R.id.title_coin_text));
		giftList.performItemClick(giftList.getAdapter().getView(0, null, giftList), 0, 0);
		// The gift must open for result with request code 1 and gift id 201.
		ShadowActivity.IntentForResult forResult = shadowOf(gifts).getNextStartedActivityForResult();
		assertEquals(1, forResult.requestCode);
		assertEquals(201, forResult.intent.getIntExtra("gift_id", -1));

		AllGamesDetailActivity detail = Robolectric.buildActivity(AllGamesDetailActivity.class, forResult.intent).setup().get();
		AppHost.idleUntil(() -> "天天跑酷".equals(text(detail, R.id.game_name)));
		detail.findViewById(R.id.get_gift_button).performClick();
		login(started(LoginActivity.class), "test01", "123456");
		detail.findViewById(R.id.back).performClick();
		assertTrue(detail.isFinishing());
		// After a login from the detail and a back press, even a cancelled result must make the
		// gift screen show MyApplication's coin total, which must be above 0.
		shadowOf(gifts).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
		assertTrue(MyApplication.getTotalcoin() > 0);
		assertEquals(String.valueOf(MyApplication.getTotalcoin()), text(gifts, R.id.title_coin_text));
	}
}
