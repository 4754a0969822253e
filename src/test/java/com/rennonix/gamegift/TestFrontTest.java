/*
 * Checks the test-front tab, its retry view and that of the open-info tab, and a game's test
 * detail. The list is checked on its first page, after paging with loadMore, and after a reset
 * with pullDown. A failed first load of both tabs is forced through an unreachable proxy, then
 * recovered with the retry views. The detail screen is checked logged out, and again after logging
 * in through the LoginActivity it starts. AppHost helpers open tabs, read rows and texts, and wait
 * on conditions.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.download;
import static com.rennonix.gamegift.AppHost.find;
import static com.rennonix.gamegift.AppHost.follow;
import static com.rennonix.gamegift.AppHost.loadMore;
import static com.rennonix.gamegift.AppHost.login;
import static com.rennonix.gamegift.AppHost.offersSettings;
import static com.rennonix.gamegift.AppHost.openMain;
import static com.rennonix.gamegift.AppHost.openTestDetail;
import static com.rennonix.gamegift.AppHost.pictures;
import static com.rennonix.gamegift.AppHost.pullDown;
import static com.rennonix.gamegift.AppHost.row;
import static com.rennonix.gamegift.AppHost.rows;
import static com.rennonix.gamegift.AppHost.shownTab;
import static com.rennonix.gamegift.AppHost.started;
import static com.rennonix.gamegift.AppHost.tab;
import static com.rennonix.gamegift.AppHost.text;
import static com.rennonix.gamegift.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.List;

/** The test-front tab, the retry view of it and of the open-info tab, and a game's test detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class TestFrontTest {

	@Before
	public void loggedOut() {
		// The user is a static on MyApplication; clearing it makes the detail test start logged
		// out, which its first login checks rely on.
		MyApplication.setUser_dto(null);
	}

	@Test
	public void firstVisitListsTestDatesLoadsMoreUntilAShortPageReloadsOnPullAndARowOpensItsGame() throws Exception {
		// A full first page has 10 rows and shows the footer's load-more view. Loading more adds a
		// 2-row page, 12 names in all, and that page, being shorter than 10 rows, ends the paging.
		XListView list = shownTab(R.id.radio_test_front, "testfront", R.id.t_front_listview);
		assertEquals(10, rows(list));
		View row = row(list, 1);
		assertEquals("仙侠奇缘", text(row, R.id.txt_testfront_item_gamename));
		assertEquals("开测时间:2025-08-01", text(row, R.id.txt_testfront_item_time));
		assertEquals("不删档内测", text(row, R.id.txt_testfront_item_type));
		View more = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		List<String> names = loadMore(list, R.id.txt_testfront_item_gamename);
		assertEquals(12, names.size());
		assertEquals("欢乐斗地主", names.get(11));
		// Pulling down reloads from the first page, so the list is back to 10 rows and the footer
		// shows again.
		pullDown(list, 300, 500, 700);
		assertEquals(10, rows(list));
		assertEquals(View.VISIBLE, more.getVisibility());
		// Clicking a row opens that game's test detail, with its id in the game_id extra.
		list.performItemClick(row(list, 3), 4, 0);
		assertEquals(111, started(TestDetailInfoActivity.class).getIntExtra("game_id", -1));
	}

	@Test
	public void failedFirstVisitsShowRetryWhichOffersSettingsOfflineAndReloadsOnline() throws Exception {
		ProxySelector direct = ProxySelector.getDefault();
		// Every connection is routed to a proxy on the loopback address at port 1, where nothing
		// normally listens, so both tabs' first loads fail and show their retry views. The finally
		// block puts the default selector back even if the wait fails, so later requests reach the
		// network again.
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
		ListView front, open;
		View[] retry;
		try {
			ManagerActivity main = openMain();
			Activity f = tab(main, R.id.radio_test_front, "testfront"), o = tab(main, R.id.radio_open_info, "openinfo");
			front = (ListView) f.findViewById(R.id.t_front_listview);
			open = (ListView) o.findViewById(R.id.xlv_openinfo);
			retry = new View[] { f.findViewById(R.id.retry_layout), o.findViewById(R.id.rl_retry_openinfo) };
			AppHost.idleUntil(() -> retry[0].getVisibility() == View.VISIBLE && retry[1].getVisibility() == View.VISIBLE);
		} finally {
			ProxySelector.setDefault(direct);
		}
		// The active network is cleared so that retry sees no connection and offersSettings can
		// check the settings prompt. The original NetworkInfo is kept so it can be put back.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		for (View v : retry) {
			offersSettings(v);
		}
		// With the network restored, retry reloads each list, and each retry view hides once its
		// 10 rows are back.
		shadowOf(cm).setActiveNetworkInfo(network);
		for (View v : retry) {
			v.performClick();
		}
		AppHost.idleUntil(() -> rows(front) == 10 && rows(open) == 10);
		assertEquals(View.GONE, retry[0].getVisibility());
		assertEquals(View.GONE, retry[1].getVisibility());
	}

	@Test
	public void detailShowsTheGameTabsAndPicturesAndLoggedInFollowsReceivesAndDownloads() throws Exception {
		TestDetailInfoActivity detail = openTestDetail();
		View root = detail.getWindow().getDecorView();
		assertEquals("仙侠奇缘", text(root, R.id.title));
		// The detail labels put their own prefixes, with a full-width colon, before the same
		// values the list row showed.
		assertEquals("开测时间：2025-08-01", text(root, R.id.line_title));
		assertEquals("测试类型：不删档内测", text(root, R.id.gamenum));
		assertEquals("20", text(root, R.id.onlynum));
		assertEquals("领取内测独家礼包", text(root, R.id.receive));
		// The pager holds the detail tabs. The first shows the game text and the picture strip,
		// which pictures checks with 3 pages, a placeholder drawable and the first picture's
		// address.
		ViewPager tabs = (ViewPager) detail.findViewById(R.id.vPager);
		assertEquals("《仙侠奇缘》是一款人气手游，画面精美，玩法丰富。", text(tabs, R.id.attention_num));
		pictures((ViewPager) tabs.findViewById(R.id.pager), (ViewGroup) tabs.findViewById(R.id.indicator), 3, R.drawable.page2,
				"http://catalog.example:8080/img/game103_pic1.png");
		// The forum button moves the pager to page 1, whose WebView loads the game's forum
		// address.
		detail.findViewById(R.id.forum).performClick();
		assertEquals(1, tabs.getCurrentItem());
		assertEquals("http://forum.example/bbs/forum.php?mod=forum", shadowOf(find(tabs, WebView.class)).getLastLoadedUrl());

		// Logged out, the follow control is invisible and receiving only asks for a login and
		// starts LoginActivity. After the login there, the follow control appears without the
		// screen being reopened.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.attention_layout).getVisibility());
		assertEquals("请先登录", toast(detail.findViewById(R.id.receive)::performClick));
		login(started(LoginActivity.class), "test01", "123456");
		AppHost.idleUntil(() -> detail.findViewById(R.id.attention_layout).getVisibility() == View.VISIBLE);
		follow(detail, R.id.attention_layout, R.id.followed_layout);
		// Receiving now shows a toast with the cost of 20 coins, the figure shown earlier, and
		// opens the success screen with the activation code. The shown coin balance then follows
		// the static total.
		assertEquals("消耗20", toast(detail.findViewById(R.id.receive)::performClick));
		assertTrue(started(QiangLiBaoSuccessActivity.class).getStringExtra("jihuoma").startsWith("GG204-"));
		assertEquals(String.valueOf(MyApplication.getTotalcoin()), text(root, R.id.rewardnum));
		download(detail, R.id.download, R.id.downloading_progress, R.id.downloading_percent, "game103.apk");
	}
}
