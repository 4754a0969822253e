/*
 * Tests the open-info tab's list and one game's open-detail screen, using AppHost helpers to show
 * the tab, page the list, pull to refresh, open the detail, follow and download. The @Before
 * clears the static user so the detail screen starts logged out. The test then signs in through
 * the login screen that the receive button started and checks the logged-in controls that appear.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.download;
import static com.rennonix.gamegift.AppHost.follow;
import static com.rennonix.gamegift.AppHost.loadMore;
import static com.rennonix.gamegift.AppHost.login;
import static com.rennonix.gamegift.AppHost.openInfoDetail;
import static com.rennonix.gamegift.AppHost.pictures;
import static com.rennonix.gamegift.AppHost.pullDown;
import static com.rennonix.gamegift.AppHost.row;
import static com.rennonix.gamegift.AppHost.rows;
import static com.rennonix.gamegift.AppHost.shownTab;
import static com.rennonix.gamegift.AppHost.started;
import static com.rennonix.gamegift.AppHost.text;
import static com.rennonix.gamegift.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The open-info tab and a game's open detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class OpenInfoTest {

	@Before
	public void loggedOut() {
		MyApplication.setUser_dto(null);
	}

	@Test
	public void firstVisitListsOpenDatesLoadsMoreUntilAShortPageReloadsOnPullAndARowOpensItsGame() throws Exception {
		XListView list = shownTab(R.id.radio_open_info, "openinfo", R.id.xlv_openinfo);
		// The first page holds 10 rows.
		assertEquals(10, rows(list));
		View row = row(list, 1);
		assertEquals("开心消消乐", text(row, R.id.txt_openinfo_item_gamename));
		assertEquals("开服时间:2025-07-22 14:00", text(row, R.id.txt_openinfo_item_time));
		assertEquals("电信3区", text(row, R.id.txt_openinfo_item_newservice));
		// Loading more reaches 12 rows, a short page that ends paging. Pulling down then reloads
		// only the first 10.
		List<String> names = loadMore(list, R.id.txt_openinfo_item_gamename);
		assertEquals(12, names.size());
		assertEquals("植物大战僵尸", names.get(11));
		pullDown(list, 300, 500, 700);
		assertEquals(10, rows(list));
		// Clicking the first row passes its game id to the detail screen in the started intent.
		list.performItemClick(row(list, 0), 1, 0);
		assertEquals(104, started(OpenInfoDetailActivity.class).getIntExtra("game_id", -1));
	}

	@Test
	public void detailShowsOpenDateAreaDescriptionAndPicturesAndLoggedInFollowsReceivesAndDownloads() throws Exception {
		OpenInfoDetailActivity detail = openInfoDetail();
		View root = detail.getWindow().getDecorView();
		assertEquals("开心消消乐", text(root, R.id.title_text));
		assertEquals("开服时间：2025-07-22 14:00", text(root, R.id.subtitle_text));
		assertEquals("电信3区", text(root, R.id.size_text));
		assertEquals("游戏简介：《开心消消乐》是一款人气手游，画面精美，玩法丰富。", text(root, R.id.date_text));
		// The 8 shown here is the cost that receiving the gift later consumes.
		assertEquals("8", text(root, R.id.code_text));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.gift_layout).getVisibility());
		pictures((ViewPager) detail.findViewById(R.id.pager), (ViewGroup) detail.findViewById(R.id.page_control), 1,
				R.drawable.ad_point_red, "http://catalog.example:8080/img/game106_pic1.png");

		// While logged out, the follow control is INVISIBLE, and receive only shows the
		// please-log-in toast and starts the login screen.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.follow_layout).getVisibility());
		assertEquals("请先登录", toast(detail.findViewById(R.id.receive_button)::performClick));
		login(started(LoginActivity.class), "test01", "123456");
		// After logging in there, the detail screen reveals the follow control without being
		// rebuilt.
		AppHost.idleUntil(() -> detail.findViewById(R.id.follow_layout).getVisibility() == View.VISIBLE);
		follow(detail, R.id.follow_layout, R.id.followed_layout);
		// Receiving spends the 8 coins and starts the success screen with a code from this game's
		// batch. The coin label then shows the new static total.
		assertEquals("消耗8", toast(detail.findViewById(R.id.receive_button)::performClick));
		assertTrue(started(QiangLiBaoSuccessActivity.class).getStringExtra("jihuoma").startsWith("GG210-"));
		assertEquals(String.valueOf(MyApplication.getTotalcoin()), text(root, R.id.coin_text));
		download(detail, R.id.download_button, R.id.download_progress_bar, R.id.retry_text, "game106.apk");
	}
}
