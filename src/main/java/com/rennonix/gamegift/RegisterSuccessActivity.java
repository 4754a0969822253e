/*
 * Post-registration screen that shows the new account's name and password and lets the user either
 * log in with them or change the password first. onCreate reads the token, user id, name and
 * password from the launching Intent and only then builds the views. The login, reset and
 * validation steps each send an asynchronous POST through xUtils HttpUtils, and each reply goes to
 * a callback object constructed with this activity. The public static accessors take the activity
 * as an explicit argument and expose its private fields and methods to other classes. validateUser
 * needs loginResponse to have been stored first.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.respon.ResponLogin;
import com.rennonix.gamegift.respon.ResponResetPwd;
import com.rennonix.gamegift.utils.BundelUtils;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.Util;

import unnamed.RegisterResultHandler;
import unnamed.RegisterSuccessLoginCallback;
import unnamed.ChangePwdCallBack;
import unnamed.RegisterSuccessLoginVerifyCallback;

public class RegisterSuccessActivity extends Activity implements
		OnClickListener {

	/**
	 * 用户名
	 */
	private TextView loginNameView;
	/**
	 * 密码
	 */
	private TextView loginPwdView;
	/**
	 * 密码输入框（和上面的pwd同一位置，根据需要显示哪个）
	 */
	private EditText passwordInput;

	/**
	 * 标签
	 */
	private TextView loginModeLabel;
	private TextView resetModeLabel;
	private Button loginButton;
	private Button resetButton;
	/**
	 * 返回
	 */
	private TextView backButton;

	/**
	 * activity模式，0——登录，1——修改密码
	 */
	private int mode = 0;

	/**
	 * Account name and password from the Intent. They are displayed on screen and sent as
	 * login_name and, in mode 0, as login_pwd; loginPwd is also the old_password of a reset.
	 */
	private String loginName;
	private String loginPwd;
	/**
	 * Defaults to -1 when the Intent has no "userid" extra, and is sent as user_id in the reset
	 * request.
	 */
	private int userId;

	/**
	 * Intent token, used only by the password-reset request; validateUser sends the token from
	 * loginResponse instead.
	 */
	private String token;

	private LinearLayout rootLayout;

	/**
	 * Overlay given a translucent background in initViews; showLoading and hideLoading toggle only
	 * loadingView, not this mask.
	 */
	private TextView maskView;
	private ImageView loadingView;
	private RotateAnimation loadingAnimation;
	
	/**
	 * Null until setLoginResponse is called; validateUser dereferences it, so it must be stored
	 * before invokeValidateUser runs.
	 */
	private ResponLogin loginResponse;

	/**
	 * Built during construction with this activity, so it exists before onCreate; other classes
	 * obtain it through getHandler.
	 */
	private Handler handler = new RegisterResultHandler(this);
	
	public static Handler getHandler(RegisterSuccessActivity activity) {
		return activity.handler;
	}
	
	public static ResponLogin getLoginResponse(RegisterSuccessActivity activity){
		return activity.loginResponse;
	}
	public static void setLoginResponse(RegisterSuccessActivity activity, ResponLogin loginResponse) {
		activity.loginResponse = loginResponse;
	}
	
	public static int getMode(RegisterSuccessActivity activity){
		return activity.mode;
	}
	
	public static void setMode(RegisterSuccessActivity activity, int mode){
		activity.mode = mode;
	}

	public static String getLoginName(RegisterSuccessActivity activity){
		return activity.loginName;
	}
	
	public static String getLoginPwd(RegisterSuccessActivity activity){
		return activity.loginPwd;
	}
	
	public static EditText getPasswordInput(RegisterSuccessActivity activity){
		return activity.passwordInput;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registersuccess);
		// Extras must be read before initViews, which writes loginName and loginPwd into the text
		// views; in the other order both views would show empty text.
		loadIntentExtras();
		initViews();
	}

	private void initViews() {
		loginNameView = (TextView) findViewById(R.id.tv_reg_name);
		loginPwdView = (TextView) findViewById(R.id.tv_reg_pwd);
		passwordInput = (EditText) findViewById(R.id.et_newpwd);

		loginModeLabel = (TextView) findViewById(R.id.tv_loginmode);
		resetModeLabel = (TextView) findViewById(R.id.tv_resetmode);
		loginButton = (Button) findViewById(R.id.btn_login);
		resetButton = (Button) findViewById(R.id.btn_resetpwd);
		backButton = (TextView) findViewById(R.id.tv_back);

		loginModeLabel.setOnClickListener(this);
		resetModeLabel.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		rootLayout = (LinearLayout) findViewById(R.id.linearlayout);
		rootLayout.setOnClickListener(this);

		// 显示用户名密码
		loginNameView.setText(loginName);
		loginPwdView.setText(loginPwd);

		// 初始化遮罩与加载动画
		maskView = (TextView) findViewById(R.id.tv_mask);
		// parseColor reads the #AARRGGBB form, so the mask is a partly transparent black.
		maskView.setBackgroundColor(Color.parseColor("#A0000000"));
		loadingView = (ImageView) findViewById(R.id.iv_loading);
		// Spins the icon about its own centre from 0 to 359 degrees every 500 ms, repeating
		// without end; the linear interpolator keeps the speed constant.
		loadingAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
				(float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
		loadingAnimation.setDuration(500);
		loadingAnimation.setRepeatCount(AlphaAnimation.INFINITE);
		loadingAnimation.setInterpolator(new LinearInterpolator());
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		userId = intent.getIntExtra("userid", -1);
		loginName = intent.getStringExtra("loginName");
		loginPwd = intent.getStringExtra("loginPwd");
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startAnimation(loadingAnimation);
	}

	/**
	 * The spinner can be stopped from outside through this wrapper, but only submitLogin and
	 * resetPassword start it.
	 */
	public static void invokeHideLoading(RegisterSuccessActivity activity) {
		activity.hideLoading();
	}

	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
		loadingView.clearAnimation();
	}

	@Override
	public void onClick(View v) {
		// Tapping the login-mode label switches to the reset layout: the editable field replaces
		// the fixed password text, and the reset button replaces the login button. tv_resetmode
		// reverses every change. These branches only change visibility; mode changes only through
		// setMode.
		if (v.getId() == R.id.tv_loginmode) {
			loginModeLabel.setVisibility(View.GONE);
			resetModeLabel.setVisibility(View.VISIBLE);
			resetButton.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
			loginPwdView.setVisibility(View.GONE);
			passwordInput.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.tv_resetmode) {
			loginModeLabel.setVisibility(View.VISIBLE);
			resetModeLabel.setVisibility(View.GONE);
			resetButton.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			loginPwdView.setVisibility(View.VISIBLE);
			passwordInput.setVisibility(View.GONE);
		} else if (v.getId() == R.id.btn_login) {// 登录验证
			submitLogin();
		} else if (v.getId() == R.id.btn_resetpwd) {// 重设密码

			resetPassword();
		} else if (v.getId() == R.id.tv_back) {
			// Finishing before starting LoginActivity removes this screen from the back stack, so
			// Back from the login screen does not return here.
			finish();
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	public static void invokeSubmitLogin(RegisterSuccessActivity activity) {
		activity.submitLogin();
	}

	/**
	 * 验证是否可登录
	 */
	private void submitLogin() {
		showLoading();

		RequestParams params = new RequestParams();
		// cp_id is the bundle's "cp_id" joined by "_" to the value of Util.getUmeng. For example,
		// "12" and "abc" give "12_abc". All three requests build it the same way.
		params.addBodyParameter("cp_id", BundelUtils.getBundle().getString(
				"cp_id")
				+ "_" + Util.getUmeng(RegisterSuccessActivity.this));
		params.addBodyParameter("login_name", loginName);

		LogUtil.i("mygift", "登录请求参数：");
		LogUtil.i("mygift","cp_id:"+BundelUtils.getBundle().getString("cp_id")+"_" + Util.getUmeng(RegisterSuccessActivity.this));
		LogUtil.i("mygift", "login_name:" + loginName);
		// Mode 0 sends the registration password, and mode 1 sends the trimmed text of
		// passwordInput. Any other mode sends no login_pwd. Password values are logged only as
		// asterisks.
		if (mode == 0) {
			params.addBodyParameter("login_pwd", loginPwd);
			LogUtil.i("mygift", "login_pwd:******");
		} else if (mode == 1) {
			params.addBodyParameter("login_pwd", passwordInput.getText().toString().trim());
			LogUtil.i("mygift", "login_pwd:******");
		}

		// The call returns at once; RegisterSuccessLoginCallback handles the reply, and the
		// spinner stays visible until invokeHideLoading is called.
		new HttpUtils().send(HttpMethod.POST, "http://account.example:8080/user/user_login.do", params,
				new RegisterSuccessLoginCallback(this));
	}

	public static ResponLogin parseLogin(RegisterSuccessActivity activity, String json) {
		return activity.parseLogin(json);
	}

	/**
	 * Maps the reply body onto ResponLogin through JsonUtil; the static parseLogin wrapper makes
	 * this reachable from other classes.
	 */
	private ResponLogin parseLogin(String json) {
		return JsonUtil.fromJson(json, ResponLogin.class);
	}

	private void resetPassword() {

		showLoading();

		RequestParams params = new RequestParams();
		params.addBodyParameter("cp_id", BundelUtils.getBundle().getString(
				"cp_id")
				+ "_" + Util.getUmeng(RegisterSuccessActivity.this));
		params.addBodyParameter("user_id", String.valueOf(userId));
		// The change is authorised with the registration password as old_password plus the Intent
		// token. The new password is the trimmed input, and this method does not check it for
		// emptiness.
		params.addBodyParameter("old_password", loginPwd);
		params.addBodyParameter("new_password", passwordInput.getText().toString().trim());
		params.addBodyParameter("token", token);

		LogUtil.i("mygift", "修改密码请求参数:");
		LogUtil.i("mygift","cp_id:"+BundelUtils.getBundle().getString("cp_id")+"_" + Util.getUmeng(RegisterSuccessActivity.this));
		LogUtil.i("mygift", "user_id:" + String.valueOf(userId));
		LogUtil.i("mygift", "old_password:******");
		LogUtil.i("mygift", "new_password:******");
		LogUtil.i("mygift", "token:******");
		// Reply handling goes to ChangePwdCallBack, which receives this activity; parseResetPwd
		// maps that reply onto ResponResetPwd.
		new HttpUtils().send(HttpMethod.POST, "http://account.example:8080/user/reset_password.do", params,
				new ChangePwdCallBack(this));

	}

	public static ResponResetPwd parseResetPwd(RegisterSuccessActivity activity, String json) {
		return activity.parseResetPwd(json);
	}

	private ResponResetPwd parseResetPwd(String json) {
		return JsonUtil.fromJson(json, ResponResetPwd.class);
	}

	public static void invokeValidateUser(RegisterSuccessActivity activity) {
		activity.validateUser();
	}

	/**
	 * 登录验证
	 */
	private void validateUser() {
		RequestParams params = new RequestParams();
		// Token and user id come from the stored login response, not from the Intent, so this step
		// depends on a successfully parsed login reply whose getUser_dto is non-null.
		params.addBodyParameter("token", loginResponse.getToken());
		params.addBodyParameter("user_id",
				String.valueOf(loginResponse.getUser_dto().getId()));
		params.addBodyParameter("cp_id", BundelUtils.getBundle().getString(
				"cp_id")
				+ "_" + Util.getUmeng(RegisterSuccessActivity.this));

		LogUtil.i("mygift", "登录验证请求参数：");
		LogUtil.i("mygift", "token:******");
		LogUtil.i("mygift", "user_id:"+String.valueOf(loginResponse.getUser_dto().getId()));
		LogUtil.i("mygift", "cp_id:"+BundelUtils.getBundle().getString("cp_id")+"_" + Util.getUmeng(RegisterSuccessActivity.this));
		// This is the only request here that does not call showLoading; its reply goes to
		// RegisterSuccessLoginVerifyCallback and can be parsed through parseGetCoin.
		new HttpUtils().send(HttpMethod.POST, "http://gift.example:8080/gift/app/user_valid.do", params,
				new RegisterSuccessLoginVerifyCallback(this));
	}

	public static ResponGetCoin parseGetCoin(RegisterSuccessActivity activity, String json) {
		return activity.parseGetCoin(json);
	}

	private ResponGetCoin parseGetCoin(String json) {
		return JsonUtil.fromJson(json, ResponGetCoin.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, these calls bracket the time this screen is in
		// the foreground for Umeng analytics.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
