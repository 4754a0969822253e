/*
 * Drives the login screen, fast registration with its password change, and password recovery, then
 * checks the toasts, the saved preferences, the MyApplication user and token, and the broadcasts
 * sent. Each test reaches a LoginActivity in one of two ways: clicking the my-gift tab's login
 * button and building the activity that click recorded, or building one directly with an optional
 * reset extra. The login state is kept in MyApplication statics and in preferences, both of which
 * outlive a single test, so tearDown logs out after every test to keep one test's session from
 * reaching the next.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.logOut;
import static com.rennonix.gamegift.AppHost.myGift;
import static com.rennonix.gamegift.AppHost.newUser;
import static com.rennonix.gamegift.AppHost.openMyGift;
import static com.rennonix.gamegift.AppHost.prefs;
import static com.rennonix.gamegift.AppHost.started;
import static com.rennonix.gamegift.AppHost.text;
import static com.rennonix.gamegift.AppHost.toast;
import static com.rennonix.gamegift.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.rennonix.gamegift.application.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Login, the auto-login box and re-login, fast registration with its password change, and finding a password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class LoginTest {

	/**
	 * Robolectric records the intent a click starts but does not launch the activity. The test
	 * therefore builds the LoginActivity from the intent that the login button's click recorded,
	 * which gives it a live screen opened the same way a user would open it.
	 */
	private static LoginActivity loginScreen(ManagerActivity main) {
		myGift(main).findViewById(R.id.bt_mygift_login).performClick();
		return Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
	}

	/**
	 * Any value other than 1 gives a plain login screen. Passing 1 adds the extra reset=1, which
	 * the auto-login test uses to get a screen that hides its form and signs in by itself with the
	 * saved account.
	 */
	private static LoginActivity loginScreen(int reset) throws Exception {
		AppHost.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		return Robolectric.buildActivity(LoginActivity.class, reset == 1 ? intent.putExtra("reset", 1) : intent).setup().get();
	}

	/**
	 * Runs after every test, whether it passed or failed, so a user signed in through the
	 * application's statics never carries into the next test.
	 */
	@After
	public void tearDown() {
		logOut();
	}

	@Test
	public void loginSignsInSavesTheAccountAndRefreshesMyGifts() throws Exception {
		// u[0] is the new login name and u[1] its password, as the typing below shows. A fresh
		// user is needed so the first-login bonus toast and the 20-coin balance can be expected.
		String[] u = newUser();
		ManagerActivity main = openMyGift(false);
		LoginActivity login = loginScreen(main);
		type(login, R.id.al_account, u[0]);
		// A wrong password must produce the error toast and leave the screen open, which the next
		// assertion checks.
		type(login, R.id.al_password, "wrong");
		assertEquals("用户名或密码错误!", toast(() -> login.findViewById(R.id.al_login).performClick()));
		assertFalse(login.isFinishing());

		type(login, R.id.al_password, u[1]);
		login.findViewById(R.id.al_login).performClick();
		// Login completes asynchronously, so the test waits until the screen finishes instead of
		// asserting right after the click.
		AppHost.idleUntil(login::isFinishing);
		assertEquals("今天你第一次登录送20金币", ShadowToast.getTextOfLatestToast());
		// A successful login saves the name, the password and islogin, and fills the static user
		// and token that the other screens read.
		assertEquals(u[0], prefs().getString("pre_loginname"));
		assertEquals(u[1], prefs().getString("pre_loginpwd"));
		assertTrue(prefs().getBoolean("islogin"));
		assertEquals(u[0], MyApplication.getUser_dto().getLoginName());
		assertTrue(MyApplication.getToken().length() > 0);
		// Keeps only the broadcasts whose action contains gifthelper and turns each into the
		// action's last segment plus its type extra, with 0 when the extra is absent. For example,
		// an action ending in .mygift with type 2 becomes mygift2.
		List<String> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> i.getAction().contains("gifthelper"))
				.map(i -> i.getAction().substring(i.getAction().lastIndexOf('.') + 1) + i.getIntExtra("type", 0))
				.collect(Collectors.toList());
		// Only the last five broadcasts are compared, because broadcasts sent before the login
		// stay in the list. The expected order is: the my-gift refresh, the three detail screens,
		// then my-gift again with type 2.
		assertEquals(List.of("mygift0", "allgamedetail0", "testdetail0", "opendetail0", "mygift2"), sent.subList(sent.size() - 5, sent.size()));
		MyGiftActivity gift = myGift(main);
		// The tab's name label updates only once the broadcasts are handled, so the test waits for
		// it to show the new name before reading the balance.
		AppHost.idleUntil(() -> text(gift, R.id.tv_mygift_name).equals(u[0]));
		assertEquals("当前拥有金币:20", text(gift, R.id.tv_mygift_coin));
		assertEquals("20", text(main, R.id.pc_center_txt_totalcoin));
	}

	@Test
	public void autoLoginBoxDecidesTheNextStartAndReLoginUsesTheSavedAccount() throws Exception {
		String[] u = newUser();
		// Both flags start cleared so the box begins unchecked and nothing signs in on its own.
		prefs().putBoolean("autologin", false);
		prefs().putBoolean("islogin", false);
		LoginActivity login = loginScreen(0);
		CheckBox box = (CheckBox) login.findViewById(R.id.al_autologin);
		assertFalse(box.isChecked());
		// Ticking the box saves autologin immediately, before any login takes place.
		box.performClick();
		assertTrue(box.isChecked());
		assertTrue(prefs().getBoolean("autologin"));
		type(login, R.id.al_account, u[0]);
		type(login, R.id.al_password, u[1]);
		login.findViewById(R.id.al_login).performClick();
		AppHost.idleUntil(login::isFinishing);

		MyGiftActivity gift = myGift(openMyGift(true));
		AppHost.idleUntil(() -> text(gift, R.id.tv_mygift_name).equals(u[0]));

		// Clearing only the static user leaves the saved name, password and autologin flag in
		// preferences. The reset screen must then sign in from those saved values alone.
		MyApplication.setUser_dto(null);
		LoginActivity again = loginScreen(1);
		// With reset=1 and autologin on, the form panel is GONE and the screen finishes by itself
		// once the saved account has signed in.
		assertEquals(View.GONE, again.findViewById(R.id.panel).getVisibility());
		AppHost.idleUntil(again::isFinishing);
		assertEquals(u[0], MyApplication.getUser_dto().getLoginName());

		LoginActivity off = loginScreen(0);
		// Unticking the box on a fresh screen clears the saved flag.
		off.findViewById(R.id.al_autologin).performClick();
		assertFalse(prefs().getBoolean("autologin"));
		MyGiftActivity loggedOut = myGift(openMyGift(true));
		// Advances two seconds of looper time so any delayed work the tab schedules has run before
		// the panel is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// With autologin off, reopening the tab does not sign in, so the logged-out panel is shown
		// and isLogin is false.
		assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.linear_mygift_logeedout).getVisibility());
		assertFalse(MyApplication.isLogin());
	}

	@Test
	public void fastRegisterShowsTheNewAccountThatLogsIn() throws Exception {
		ManagerActivity main = openMyGift(false);
		LoginActivity login = loginScreen(main);
		// Fast registration needs no input. It shows the success toast, finishes the login screen
		// and starts the registration-success screen.
		assertEquals("注册成功！", toast(() -> login.findViewById(R.id.al_fast_register).performClick()));
		assertTrue(login.isFinishing());
		RegisterSuccessActivity reg = Robolectric.buildActivity(RegisterSuccessActivity.class,
				started(RegisterSuccessActivity.class)).setup().get();
		String name = text(reg, R.id.tv_reg_name);
		// The generated name starts with gg and the generated password is six characters long. The
		// name doubles as the assertion message so a failure prints it.
		assertTrue(name, name.startsWith("gg"));
		assertEquals(6, text(reg, R.id.tv_reg_pwd).length());

		// Logging in from the success screen grants the new-user bonus and saves the generated
		// account with both islogin and autologin set.
		assertEquals("新注册用户送20金币", toast(() -> reg.findViewById(R.id.btn_login).performClick()));
		assertTrue(reg.isFinishing());
		assertEquals(name, prefs().getString("pre_loginname"));
		assertEquals(text(reg, R.id.tv_reg_pwd), prefs().getString("pre_loginpwd"));
		assertTrue(prefs().getBoolean("islogin") && prefs().getBoolean("autologin"));
		MyGiftActivity gift = myGift(main);
		AppHost.idleUntil(() -> text(gift, R.id.tv_mygift_name).equals(name));
		assertEquals("当前拥有金币:20", text(gift, R.id.tv_mygift_coin));
	}

	@Test
	public void changedPasswordIsTheOneThatLogsInAndSwitchAccountGoesToLogin() throws Exception {
		LoginActivity login = loginScreen(0);
		login.findViewById(R.id.al_fast_register).performClick();
		AppHost.idleUntil(login::isFinishing);
		// The intent is kept so a second success screen can be built from it later in the test.
		Intent registered = started(RegisterSuccessActivity.class);
		RegisterSuccessActivity reg = Robolectric.buildActivity(RegisterSuccessActivity.class, registered).setup().get();
		String name = text(reg, R.id.tv_reg_name), oldPwd = text(reg, R.id.tv_reg_pwd);
		// The login-mode switch swaps the login button for the new-password field and the reset
		// button.
		reg.findViewById(R.id.tv_loginmode).performClick();
		assertEquals(View.VISIBLE, reg.findViewById(R.id.et_newpwd).getVisibility());
		assertEquals(View.GONE, reg.findViewById(R.id.btn_login).getVisibility());
		// With the new-password field still empty, reset fails with a toast.
		assertEquals("修改密码失败", toast(() -> reg.findViewById(R.id.btn_resetpwd).performClick()));

		type(reg, R.id.et_newpwd, "newpass8");
		reg.findViewById(R.id.btn_resetpwd).performClick();
		// Reset completes asynchronously: the screen finishes, the new password replaces the saved
		// one, and the same user stays signed in.
		AppHost.idleUntil(reg::isFinishing);
		assertEquals("newpass8", prefs().getString("pre_loginpwd"));
		assertEquals(name, MyApplication.getUser_dto().getLoginName());
		LoginActivity old = loginScreen(0);
		type(old, R.id.al_account, name);
		type(old, R.id.al_password, oldPwd);
		// The generated password no longer signs in once it has been changed.
		assertEquals("用户名或密码错误!", toast(() -> old.findViewById(R.id.al_login).performClick()));

		// A second success screen built from the same intent: its back link finishes it and starts
		// the login screen.
		RegisterSuccessActivity other = Robolectric.buildActivity(RegisterSuccessActivity.class, registered).setup().get();
		other.findViewById(R.id.tv_back).performClick();
		assertTrue(other.isFinishing());
		assertNotNull(started(LoginActivity.class));
	}

	@Test
	public void findPasswordSendsTheCodeAndSetsTheNewPassword() throws Exception {
		LoginActivity login = loginScreen(0);
		login.findViewById(R.id.al_find_password).performClick();
		FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, started(FindPwdActivity.class)).setup().get();
		type(find, R.id.login_name, "test01");
		find.findViewById(R.id.new_send_code).performClick();
		// For an account with a bound phone, sending a code replaces the code section with the
		// reset section.
		AppHost.idleUntil(() -> find.findViewById(R.id.layout_resetpwd).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, find.findViewById(R.id.layout_getverifycode).getVisibility());
		// The verification code typed here is the last one issued for test01, taken from the
		// object AppHost.start() returns.
		type(find, R.id.login_verify_code, AppHost.start().lastCode("test01"));
		type(find, R.id.new_pwd, "123456");
		type(find, R.id.new_confirm_pwd, "123456");
		assertEquals("修改密码成功!", toast(() -> find.findViewById(R.id.new_pwd_submit).performClick()));
		assertTrue(find.isFinishing());
	}

	@Test
	public void findPasswordRefusesUnknownAccountsAndBadInput() throws Exception {
		AppHost.start();
		// Built without an intent, since these checks need no extras.
		FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
		type(find, R.id.login_name, "test02");
		// test02 gets the phone-not-bound toast and nobody gets the account-missing toast. Neither
		// one opens the reset section.
		assertEquals("手机号码未被绑定!", toast(() -> find.findViewById(R.id.new_send_code).performClick()));
		type(find, R.id.login_name, "nobody");
		assertEquals("账号不存在或者未绑定手机", toast(() -> find.findViewById(R.id.new_send_code).performClick()));
		assertEquals(View.GONE, find.findViewById(R.id.layout_resetpwd).getVisibility());

		type(find, R.id.login_name, "test01");
		find.findViewById(R.id.new_send_code).performClick();
		AppHost.idleUntil(() -> find.findViewById(R.id.layout_resetpwd).getVisibility() == View.VISIBLE);
		View submit = find.findViewById(R.id.new_pwd_submit);
		// Submit checks the fields in this order: empty password, mismatched confirmation, then
		// the code. The mismatch toast appears while the code field is still empty, which shows
		// the password checks run before the code check. Each failure leaves the screen open.
		assertEquals("输入的密码不能为空", toast(submit::performClick));
		type(find, R.id.new_pwd, "abc123");
		type(find, R.id.new_confirm_pwd, "abc124");
		assertEquals("输入的两次密码不一致", toast(submit::performClick));
		type(find, R.id.new_confirm_pwd, "abc123");
		type(find, R.id.login_verify_code, "wrong");
		assertEquals("验证码错误!", toast(submit::performClick));
		assertFalse(find.isFinishing());
	}
}
