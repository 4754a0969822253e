/*
 * Robolectric tests of the account screens reached from the my-gift tab and the side menu, driven
 * through AppHost helpers. Each test creates its own user with newUser, logs in through the app's
 * screens or LoginActivity, and checks texts, visibility and toasts. tearDown logs out, so no
 * login carries into the next test. The bind-phone tests read the code the server sent for a
 * number back through AppHost.start().lastCode.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.layout;
import static com.rennonix.gamegift.AppHost.login;
import static com.rennonix.gamegift.AppHost.loginFromTab;
import static com.rennonix.gamegift.AppHost.logOut;
import static com.rennonix.gamegift.AppHost.newUser;
import static com.rennonix.gamegift.AppHost.openMyGift;
import static com.rennonix.gamegift.AppHost.post;
import static com.rennonix.gamegift.AppHost.started;
import static com.rennonix.gamegift.AppHost.text;
import static com.rennonix.gamegift.AppHost.toast;
import static com.rennonix.gamegift.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Binding a phone from my gifts, and my follows from the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class AccountTest {

	/**
	 * Builds a unique phone number from the user id in user[2]: 139 followed by the id padded to
	 * eight digits, so id 42 gives 13900000042. The id must parse as an int.
	 */
	private static String phoneOf(String[] user) {
		return String.format("139%08d", Integer.parseInt(user[2]));
	}

	@After
	public void tearDown() {
		logOut();
	}

	@Test
	public void bindPhoneSendsCodeCountsDownAndBindsForCoins() throws Exception {
		String[] u = newUser();
		ManagerActivity main = openMyGift(false);
		MyGiftActivity gift = loginFromTab(main, u[0], u[1]);
		// A new user is expected to start with 20 coins. Binding adds the 50 named in the toast,
		// so both the gift screen and the main screen's total must reach 70.
		AppHost.idleUntil(() -> text(gift, R.id.tv_mygift_coin).equals("当前拥有金币:20"));
		gift.findViewById(R.id.bt_mygift_bindphone).performClick();
		// started() supplies the intent the bind button launched, so the screen under test
		// receives what the app actually sent.
		BangDingShouJiActivity bind = Robolectric.buildActivity(BangDingShouJiActivity.class,
				started(BangDingShouJiActivity.class)).setup().get();
		type(bind, R.id.bang_ding_shou_ji_phone_edit, phoneOf(u));
		bind.findViewById(R.id.bang_ding_shou_ji_get_code_button).performClick();
		// The countdown text must read 50 to 59 before the code field is checked, which shows the
		// timer has started.
		AppHost.idleUntil(() -> text(bind, R.id.bang_ding_shou_ji_countdown).matches("5\\d"));
		assertEquals(View.VISIBLE, bind.findViewById(R.id.bang_ding_shou_ji_code_container).getVisibility());
		assertEquals(View.GONE, bind.findViewById(R.id.bang_ding_shou_ji_get_code_button).getVisibility());

		type(bind, R.id.bang_ding_shou_ji_code_edit, AppHost.start().lastCode(phoneOf(u)));
		assertEquals("绑定手机成功,送50金币", toast(() -> bind.findViewById(R.id.bang_ding_shou_ji_bind_button).performClick()));
		assertTrue(bind.isFinishing());
		AppHost.idleUntil(() -> text(gift, R.id.bt_mygift_bindphone).equals("已绑定"));
		AppHost.idleUntil(() -> text(gift, R.id.tv_mygift_coin).equals("当前拥有金币:70"));
		assertEquals("70", text(main, R.id.pc_center_txt_totalcoin));
	}

	@Test
	public void bindPhoneRefusesBadNumbersBoundPhonesAndWrongCodes() throws Exception {
		// The checks run in order on one screen. A short number, a number the server already has
		// bound, and an empty code are each refused by toast before any code is sent. Then a real
		// code is requested, and a wrong code leaves the screen open.
		String[] u = newUser();
		login(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), u[0], u[1]);
		BangDingShouJiActivity bind = Robolectric.buildActivity(BangDingShouJiActivity.class).setup().get();
		View getCode = bind.findViewById(R.id.bang_ding_shou_ji_get_code_button);
		type(bind, R.id.bang_ding_shou_ji_phone_edit, "12345");
		assertEquals("请输入正确的手机号码！", toast(getCode::performClick));
		type(bind, R.id.bang_ding_shou_ji_phone_edit, "13800000001");
		assertEquals("您输入的手机号码已绑定过了!", toast(getCode::performClick));
		View bindButton = bind.findViewById(R.id.bang_ding_shou_ji_bind_button);
		assertEquals("验证码不能为空", toast(bindButton::performClick));

		type(bind, R.id.bang_ding_shou_ji_phone_edit, phoneOf(u));
		getCode.performClick();
		AppHost.idleUntil(() -> getCode.getVisibility() == View.GONE);
		type(bind, R.id.bang_ding_shou_ji_code_edit, "wrong");
		assertEquals("验证码错误!", toast(bindButton::performClick));
		assertFalse(bind.isFinishing());
	}

	@Test
	public void myFollowsFromTheMenuListAndCancelAfterAsking() throws Exception {
		String[] u = newUser();
		for (String game : new String[] { "101", "104" }) {
			// Follows for games 101 and 104 are posted straight to the server before the app
			// opens, so the list must load exactly two entries.
			post("http://server.example:8080/gift/app/game_addattention.do", "user_id=" + u[2] + "&game_id=" + game);
		}
		ManagerActivity main = openMyGift(false);
		loginFromTab(main, u[0], u[1]);
		main.findViewById(R.id.slidemenu_button).performClick();
		main.findViewById(R.id.pc_center_item_login).performClick();
		WoDeGuanZhuActivity follows = Robolectric.buildActivity(WoDeGuanZhuActivity.class,
				started(WoDeGuanZhuActivity.class)).setup().get();
		ListView list = (ListView) follows.findViewById(R.id.wodeguanzhu_listview);
		AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Lays out the screen so getChildAt returns rows; it is repeated after the removal so that
		// row 0 is the remaining game.
		layout(follows);
		assertEquals("天天跑酷", text(list.getChildAt(0), R.id.txt_game_name));
		assertEquals("全民飞机大战", text(list.getChildAt(1), R.id.txt_game_name));

		View cancel = list.getChildAt(0).findViewById(R.id.txt_guanzhu_cancle);
		cancel.performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定要取消关注吗？", shadowOf(ask).getMessage().toString());
		// Cancelling the dialog must keep both follows; the second click asks again, and the
		// positive button removes one.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(2, list.getAdapter().getCount());
		cancel.performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("取消关注成功！", toast(() -> confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
		assertEquals(1, list.getAdapter().getCount());
		layout(follows);
		assertEquals("全民飞机大战", text(list.getChildAt(0), R.id.txt_game_name));
	}
}
