package com.rennonix.gamegift;

import static com.rennonix.gamegift.AllGamesTest.layout;
import static com.rennonix.gamegift.AllGamesTest.login;
import static com.rennonix.gamegift.AllGamesTest.openMain;
import static com.rennonix.gamegift.AllGamesTest.started;
import static com.rennonix.gamegift.AllGamesTest.text;
import static com.rennonix.gamegift.AllGamesTest.touch;
import static com.rennonix.gamegift.GameDetailTest.download;
import static com.rennonix.gamegift.GameDetailTest.follow;
import static com.rennonix.gamegift.GameDetailTest.pictures;
import static com.rennonix.gamegift.GameDetailTest.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;

/** The test-front tab, the retry view of it and of the open-info tab, and a game's test detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class TestFrontTest {

	@Before
	public void loggedOut() {
		MyApplication.setUser_dto(null);
	}

	static Activity tab(ManagerActivity main, int radio, String tag) {
		main.findViewById(radio).performClick();
		return main.localActivityManager.getActivity(tag);
	}

	static XListView shownTab(int radio, String tag, int listId) throws IOException {
		ManagerActivity main = openMain();
		XListView list = (XListView) tab(main, radio, tag).findViewById(listId);
		AppHost.idleUntil(() -> list.getAdapter() != null);
		layout(main);
		return list;
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	static void pullDown(ListView list) {
		ListAdapter shown = list.getAdapter();
		touch(list, MotionEvent.ACTION_DOWN, 300);
		touch(list, MotionEvent.ACTION_MOVE, 500);
		touch(list, MotionEvent.ACTION_MOVE, 700);
		touch(list, MotionEvent.ACTION_UP, 700);
		AppHost.idleUntil(() -> list.getAdapter() != shown);
	}

	static <T extends View> T find(View root, Class<T> type) {
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return type.isInstance(root) ? type.cast(root) : null;
	}

	static TestDetailInfoActivity openDetail() throws IOException {
		XListView list = shownTab(R.id.radio_test_front, "testfront", R.id.t_front_listview);
		list.performItemClick(row(list, 1), 2, 0);
		TestDetailInfoActivity detail = Robolectric.buildActivity(TestDetailInfoActivity.class,
				started(TestDetailInfoActivity.class)).setup().get();
		AppHost.idleUntil(() -> detail.findViewById(R.id.loding_layout).getVisibility() == View.GONE);
		layout(detail);
		return detail;
	}

	@Test
	public void firstVisitListsTestDatesEndsLoadingOnAShortPageReloadsOnPullAndARowOpensItsGame() throws Exception {
		XListView list = shownTab(R.id.radio_test_front, "testfront", R.id.t_front_listview);
		assertEquals(4, rows(list));
		View row = row(list, 1);
		assertEquals("仙侠奇缘", text(row, R.id.txt_testfront_item_gamename));
		assertEquals("开测时间:2025-08-01", text(row, R.id.txt_testfront_item_time));
		assertEquals("不删档内测", text(row, R.id.txt_testfront_item_type));
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
		pullDown(list);
		assertEquals(4, rows(list));
		list.performItemClick(row(list, 3), 4, 0);
		assertEquals(111, started(TestDetailInfoActivity.class).getIntExtra("game_id", -1));
	}

	@Test
	public void failedFirstVisitsShowRetryWhichOffersSettingsOfflineAndReloadsOnline() throws Exception {
		ProxySelector direct = ProxySelector.getDefault();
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
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		for (View v : retry) {
			v.performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("网络设置提示", shadowOf(dialog).getTitle());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertNotNull(started(i -> Settings.ACTION_SETTINGS.equals(i.getAction())));
		}
		shadowOf(cm).setActiveNetworkInfo(network);
		for (View v : retry) {
			v.performClick();
		}
		AppHost.idleUntil(() -> rows(front) == 4 && rows(open) == 4);
		assertEquals(View.GONE, retry[0].getVisibility());
		assertEquals(View.GONE, retry[1].getVisibility());
	}

	@Test
	public void detailShowsTheGameTabsAndPicturesAndLoggedInFollowsReceivesAndDownloads() throws Exception {
		TestDetailInfoActivity detail = openDetail();
		View root = detail.getWindow().getDecorView();
		assertEquals("仙侠奇缘", text(root, R.id.title));
		assertEquals("开测时间：2025-08-01", text(root, R.id.line_title));
		assertEquals("测试类型：不删档内测", text(root, R.id.gamenum));
		assertEquals("20", text(root, R.id.onlynum));
		assertEquals("领取内测独家礼包", text(root, R.id.receive));
		ViewPager tabs = (ViewPager) detail.findViewById(R.id.vPager);
		assertEquals("《仙侠奇缘》是一款人气手游，画面精美，玩法丰富。", text(tabs, R.id.attention_num));
		pictures((ViewPager) tabs.findViewById(R.id.pager), (ViewGroup) tabs.findViewById(R.id.indicator), R.drawable.page2,
				"http://catalog.example:8080/img/game103_pic1.png");
		detail.findViewById(R.id.forum).performClick();
		assertEquals(1, tabs.getCurrentItem());
		assertEquals("http://forum.example/bbs/forum.php?mod=forum", shadowOf(find(tabs, WebView.class)).getLastLoadedUrl());

		assertEquals(View.INVISIBLE, detail.findViewById(R.id.attention_layout).getVisibility());
		assertEquals("请先登录", receive(detail, R.id.receive));
		login(started(LoginActivity.class), "test01", "123456");
		AppHost.idleUntil(() -> detail.findViewById(R.id.attention_layout).getVisibility() == View.VISIBLE);
		follow(detail, R.id.attention_layout, R.id.followed_layout);
		assertEquals("消耗20", receive(detail, R.id.receive));
		assertTrue(started(QiangLiBaoSuccessActivity.class).getStringExtra("jihuoma").startsWith("GG204-"));
		assertEquals(String.valueOf(MyApplication.getTotalcoin()), text(root, R.id.rewardnum));
		download(detail, R.id.download, R.id.downloading_progress, R.id.downloading_percent, "game103.apk");
	}
}
