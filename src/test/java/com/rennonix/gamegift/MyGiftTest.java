/*
 * Tests the my-gift tab inside the main screen: the logged-out panel, logging in from the tab, the
 * gift list's refresh and paging, copy on tap, delete on long press, and the broadcasts that
 * change coins or refresh the tab. Touches are made of a down event, a span of looper time and an
 * up event, so the length of the press decides between a tap and a long press. tearDown logs out
 * after each test because the login is kept in MyApplication statics.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.layout;
import static com.rennonix.gamegift.AppHost.loadMore;
import static com.rennonix.gamegift.AppHost.loginFromTab;
import static com.rennonix.gamegift.AppHost.logOut;
import static com.rennonix.gamegift.AppHost.myGift;
import static com.rennonix.gamegift.AppHost.newUser;
import static com.rennonix.gamegift.AppHost.openMyGift;
import static com.rennonix.gamegift.AppHost.pullDown;
import static com.rennonix.gamegift.AppHost.rows;
import static com.rennonix.gamegift.AppHost.text;
import static com.rennonix.gamegift.AppHost.toast;
import static com.rennonix.gamegift.AppHost.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rennonix.gamegift.application.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The my-gifts tab: logged-out panel, login, the gift list with refresh, copy and delete, and the coin broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class MyGiftTest {

	@After
	public void tearDown() {
		logOut();
	}

	/**
	 * Presses the list at height y: a down event, ms of looper time, an up event, then 500 ms more
	 * so any work or toast posted by the release has run. With ms at 0 the press is a tap, and
	 * 1500 ms is long enough to count as a long press.
	 */
	private static void press(View list, float y, long ms) {
		touch(list, MotionEvent.ACTION_DOWN, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		touch(list, MotionEvent.ACTION_UP, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void loggedOutTabLogsInAndShowsGiftsThatCopyAndDelete() throws Exception {
		ManagerActivity main = openMyGift(false);
		MyGiftActivity gift = myGift(main);
		assertEquals(View.VISIBLE, gift.findViewById(R.id.linear_mygift_logeedout).getVisibility());
		assertEquals(View.GONE, gift.findViewById(R.id.linear_mygift_loggedin).getVisibility());

		loginFromTab(main, "test01", "123456");
		ListView list = (ListView) gift.findViewById(R.id.xlv_mygift);
		// Waits for at least one row, then records the count so the refresh and the delete can be
		// compared with it.
		AppHost.idleUntil(() -> rows(list) >= 1);
		int before = rows(list);
		layout(main);
		assertEquals(View.VISIBLE, gift.findViewById(R.id.linear_mygift_loggedin).getVisibility());
		assertEquals("当前拥有金币:" + MyApplication.getTotalcoin(), text(gift, R.id.tv_mygift_coin));
		assertEquals("已绑定", text(gift, R.id.bt_mygift_bindphone));
		// The index skips the header views so it lands on the first gift row.
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("GG203-0001", text(row, R.id.txt_gamegifts_item_jihuoma));
		assertEquals("三国志战记", text(row, R.id.txt_gamegifts_item_belongbogame));
		// With test01's gifts loaded, the load-more footer stays hidden, unlike the full ten-row
		// page in the paging test.
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());

		// Pull-down refresh reloads the same gifts, so the row count is unchanged.
		pullDown(list, 10, 300, 600);
		assertEquals(before, rows(list));
		layout(main);

		View first = list.getChildAt(list.getHeaderViewsCount());
		// y is the vertical centre of the first gift row. For example, a row with top 60 and
		// height 80 gives 60 + 40 = 100.
		float y = first.getTop() + first.getHeight() / 2f;
		assertEquals("已经复制到系统粘贴板", toast(() -> press(list, y, 0)));
		ClipboardManager clip = (ClipboardManager) gift.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GG203-0001", clip.getPrimaryClip().getItemAt(0).getText().toString());

		// A long press must not also act as a tap: no copy toast is added, and the confirmation
		// dialog opens instead.
		int toasts = ShadowToast.shownToastCount();
		press(list, y, 1500);
		assertEquals(toasts, ShadowToast.shownToastCount());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定要删除?", shadowOf(dialog).getMessage().toString());
		assertEquals("礼包删除成功！", toast(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
		// Confirming the dialog removes exactly one row.
		assertEquals(before - 1, rows(list));
	}

	@Test
	public void footerTapAppendsTheNextGiftsUntilAShortPage() throws Exception {
		MyGiftActivity gift = loginFromTab(openMyGift(false), "test03", "111111");
		ListView list = (ListView) gift.findViewById(R.id.xlv_mygift);
		// test03's first page is full at 10 rows, so the footer is visible. Loading more appends
		// two gifts to make 12, and that short page ends the paging.
		AppHost.idleUntil(() -> rows(list) == 10);
		View more = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		List<String> codes = loadMore(list, R.id.txt_gamegifts_item_jihuoma);
		assertEquals(12, codes.size());
		assertEquals("GG213-0001", codes.get(11));
	}

	@Test
	public void giftBroadcastsGiveShareAndGameCoinsAndRefreshTheTab() throws Exception {
		String[] u = newUser();
		ManagerActivity main = openMyGift(false);
		MyGiftActivity gift = loginFromTab(main, u[0], u[1]);
		// A new user starts at the 20-coin first-login bonus, and every later balance builds on
		// it.
		AppHost.idleUntil(() -> text(gift, R.id.tv_mygift_coin).equals("当前拥有金币:20"));
		Intent mygift = new Intent("com.rennonix.gifthelper.brocast.mygift");
		// Each broadcast copies the base intent and sets its own type. Type 5 adds 10 for sharing
		// (20 to 30), and type 4 with a game id adds 20 for a download (30 to 50). The main
		// screen's total follows each change.
		assertEquals("分享礼包助手送10金币", toast(() -> gift.sendBroadcast(new Intent(mygift).putExtra("type", 5))));
		assertEquals("当前拥有金币:30", text(gift, R.id.tv_mygift_coin));
		assertEquals("下载游戏送20金币", toast(() -> gift.sendBroadcast(new Intent(mygift).putExtra("type", 4).putExtra("game_id", 101))));
		assertEquals("当前拥有金币:50", text(gift, R.id.tv_mygift_coin));
		assertEquals("50", text(main, R.id.pc_center_txt_totalcoin));

		// Type 1 refreshes the bind state. The button then reads bound, and clicking it only shows
		// a toast.
		gift.sendBroadcast(new Intent(mygift).putExtra("type", 1));
		AppHost.idleUntil(() -> text(gift, R.id.bt_mygift_bindphone).equals("已绑定"));
		assertEquals("您已绑定过", toast(() -> gift.findViewById(R.id.bt_mygift_bindphone).performClick()));
		// Type 2 redisplays the static coin count, set here to 7, on both the tab and the main
		// screen, without adding anything.
		MyApplication.setTotalcoin(7);
		gift.sendBroadcast(new Intent(mygift).putExtra("type", 2));
		AppHost.idleUntil(() -> text(main, R.id.pc_center_txt_totalcoin).equals("7"));
		assertEquals("当前拥有金币:7", text(gift, R.id.tv_mygift_coin));
		ListView list = (ListView) gift.findViewById(R.id.xlv_mygift);
		AppHost.idleUntil(() -> list.getAdapter() != null);
		// Type 3 reloads the list, which is detected by the adapter instance being replaced.
		ListAdapter shown = list.getAdapter();
		gift.sendBroadcast(new Intent(mygift).putExtra("type", 3));
		AppHost.idleUntil(() -> list.getAdapter() != shown);
	}
}
