/*
 * Login dialog over a dimmed overlay whose account and password fields are prefilled from saved
 * preferences. Its buttons post either a login with those fields or a one-tap device registration
 * to the account server through xUtils HttpUtils, each with a callback object from another
 * package. Those callbacks reach back into this activity only through its static accessors: they
 * read fields, set the response and enabled flags, hide the spinner, and parse JSON with the parse
 * helpers. requestValidation posts the stored login response's token and user id to the rewards
 * server. When the intent extra "reset" is 1, the form is hidden and the saved credentials are
 * submitted at once.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.respon.ResponFastRegister;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.respon.ResponLogin;
import com.rennonix.gamegift.utils.BundelUtils;
import com.rennonix.gamegift.utils.Common;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;
import com.rennonix.gamegift.utils.Util;

import unnamed.AutoLoginToggleListener;
import unnamed.FastRegisterCallback;
import unnamed.LoginCallback;
import unnamed.LoginResultHandler;
import unnamed.LoginVerifyCallback;

public class LoginActivity extends Activity implements OnClickListener{
	
	private static int requestCounter = 0;
	
	/**
	 * Exposed to the callback classes through getHandler.
	 */
	private Handler handler = new LoginResultHandler(this);
	private EditText accountEdit;
	private EditText passwordEdit;
	private TextView overlayView;
	private TextView findPwdText;
	private Button loginButton;
	private Button fastRegisterButton;
	private LinearLayout contentLayout;
	
	private ImageView loadingView;
	private RotateAnimation loadingAnimation;
	/** 1: log in right away with the saved account, without showing the form */
	private int resetMode = 0;
	
	// flag indicates whether fast-register is able to be clicked now.
	private boolean fastRegisterEnabled = true;
	/**
	 * Cleared as soon as a login request is sent and restored only through setLoginEnabled, which
	 * blocks a second submission while one is in flight.
	 */
	private boolean loginEnabled = true;
	
	private ResponLogin loginResponse;
	
	private CheckBox autoLoginBox;
	
	/**
	 * These static accessors are the only way the callback and listener classes outside this class
	 * read or change its private state.
	 */
	public static EditText getAccountEdit(LoginActivity activity){
		return activity.accountEdit;
	}
	
	public static EditText getPasswordEdit(LoginActivity activity){
		return activity.passwordEdit;
	}
	
	public static int getResetMode(LoginActivity activity){
		return activity.resetMode;
	}
	
	public static void setLoginResponse(LoginActivity activity, ResponLogin response){
		activity.loginResponse = response;
	}
	
	public static ResponLogin getLoginResponse(LoginActivity activity){
		return activity.loginResponse;
	}
	
	public static void setFastRegisterEnabled(LoginActivity activity, boolean enabled){
		activity.fastRegisterEnabled = enabled;
	}
	
	public static void setLoginEnabled(LoginActivity activity, boolean enabled){
		activity.loginEnabled = enabled;
	}
	
	public static CheckBox getAutoLoginBox(LoginActivity activity){
		return activity.autoLoginBox;
	}
	
	public static Handler getHandler(LoginActivity activity){
		return activity.handler;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login);
		
		// The default of -1 means only an explicit 1 triggers the immediate login below.
		resetMode = getIntent().getIntExtra("reset", -1);
		
		initViews();
		// initViews has already prefilled the fields from preferences, so requestLogin submits the
		// saved account. No spinner is shown because the whole form is hidden.
		if(resetMode == 1){
			overlayView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			requestLogin();
		}
	}
	
	private void initViews(){
		accountEdit = (EditText)findViewById(R.id.al_account);
		passwordEdit = (EditText)findViewById(R.id.al_password);
		findPwdText = (TextView)findViewById(R.id.al_find_password);
		loginButton = (Button)findViewById(R.id.al_login);
		fastRegisterButton = (Button)findViewById(R.id.al_fast_register);
		
		findPwdText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		fastRegisterButton.setOnClickListener(this);
		
		// Preference keys pre_loginname and pre_loginpwd hold the last account and password for
		// prefilling.
		accountEdit.setText(SharedPreferenceUtil.getInstance(this).getString("pre_loginname"));
		passwordEdit.setText(SharedPreferenceUtil.getInstance(this).getString("pre_loginpwd"));
		
		overlayView = (TextView)findViewById(R.id.overlay);
		overlayView.setBackgroundColor(Color.parseColor("#A0000000"));
		overlayView.setOnClickListener(this);
		contentLayout = (LinearLayout)findViewById(R.id.panel);
		contentLayout.setOnClickListener(this);
		
		loadingView = (ImageView)findViewById(R.id.al_loading);

		// Spins the loading image about its own centre, one turn every 500 ms, repeating linearly
		// until hideLoading clears it.
		loadingAnimation = new RotateAnimation(0.0f, 359.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		loadingAnimation.setDuration(500);
		loadingAnimation.setRepeatCount(Animation.INFINITE);
		loadingAnimation.setInterpolator(new LinearInterpolator());
		
		autoLoginBox = (CheckBox)findViewById(R.id.al_autologin);
		if(SharedPreferenceUtil.getInstance(this).getBoolean("autologin")){
			autoLoginBox.setChecked(true);
		}
		autoLoginBox.setOnClickListener(new AutoLoginToggleListener(this));
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.al_find_password){
			startActivity(new Intent(this,FindPwdActivity.class));
		}else if(v.getId() == R.id.al_login){
			// The spinner is shown here but hidden elsewhere, through hideLoadingStatic.
			if(loginEnabled){
				showLoading();
				requestLogin();
			}
		}else if(v.getId() == R.id.al_fast_register){
			// The same guard as login; requestFastRegister clears the flag and
			// setFastRegisterEnabled restores it.
			if(fastRegisterEnabled){
				showLoading();
				requestFastRegister();
			}
		}else if(v.getId() == R.id.overlay){
			// Panel taps reach onClick but match no branch, so only the overlay outside the panel
			// dismisses.
			finish();
		}
	}
	
	private void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startAnimation(loadingAnimation);
	}
	
	public static void hideLoadingStatic(LoginActivity activity){
		activity.hideLoading();
	}
	
	private void hideLoading(){
		loadingView.setVisibility(View.GONE);
		loadingView.clearAnimation();
	}
	
	private void requestFastRegister(){
		fastRegisterEnabled = false;
		RequestParams params = new RequestParams();
		// cp_id joins the bundle value and Util.getUmeng with an underscore; for example 12 and
		// ch1 give 12_ch1. Login and validation build it the same way.
		params.addBodyParameter("cp_id", BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(this));
		// Registration sends only the device IMEI from Common, with no user input.
		params.addBodyParameter("device_id", Common.getMobileIMEI(this));
		
		LogUtil.i("mygift", "一键注册请求参数：");
		LogUtil.i("mygift", "cp_id:"+BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(this));
		LogUtil.i("mygift", "IMEI:"+Common.getMobileIMEI(this));
		
		// send returns immediately, and the outcome arrives in FastRegisterCallback.
		new HttpUtils().send(HttpMethod.POST, "http://account.example:8080/user/user_auto_register.do", params, new FastRegisterCallback(this));
	}
	
	public static ResponFastRegister parseFastRegisterResponse(LoginActivity activity,String respon){
		return activity.parseFastRegisterResponse(respon);
	}
	
	private ResponFastRegister parseFastRegisterResponse(String respon){
		return JsonUtil.fromJson(respon, ResponFastRegister.class);
	}
	
	private void requestLogin(){
		loginEnabled = false;
		RequestParams params = new RequestParams();
		params.addBodyParameter("cp_id", BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(this));
		params.addBodyParameter("login_name", accountEdit.getText().toString().trim());
		params.addBodyParameter("login_pwd", passwordEdit.getText().toString().trim());
		
		LogUtil.i("mygift", "登录请求参数：");
		LogUtil.i("mygift", "cp_id:"+BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(this));
		LogUtil.i("mygift", "login_name:"+accountEdit.getText().toString().trim());
		// The password is masked in the log while the account name is logged in full.
		LogUtil.i("mygift", "login_pwd:******");
		
		new HttpUtils().send(HttpMethod.POST, "http://account.example:8080/user/user_login.do", params, new LoginCallback(this));
	}
	
	public static ResponLogin parseLoginResponse(LoginActivity activity,String respon){
		return activity.parseLoginResponse(respon);
	}
	private ResponLogin parseLoginResponse(String respon){
		return JsonUtil.fromJson(respon, ResponLogin.class);
	}
	
	public static void requestValidationStatic(LoginActivity activity){
		activity.requestValidation();
	}
	
	private void requestValidation(){
		RequestParams params = new RequestParams();
		// loginResponse and its user_dto must already be set through setLoginResponse; otherwise
		// this throws NullPointerException.
		params.addBodyParameter("token", loginResponse.getToken());
		// The empty-string prefix converts the numeric id to text for the body parameter.
		params.addBodyParameter("user_id", ""+loginResponse.getUser_dto().getId());
		params.addBodyParameter("cp_id", BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(this));
		
		LogUtil.i("mygift", "登录验证请求参数：");
		LogUtil.i("mygift", "token:******");
		LogUtil.i("mygift", "user_id:"+loginResponse.getUser_dto().getId());
		LogUtil.i("mygift", "cp_id:"+BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(this));
		
		new HttpUtils().send(HttpMethod.POST, "http://rewards.example:8080/gift/app/user_valid.do", params, new LoginVerifyCallback(this));
	}
	
	public static ResponGetCoin parseGetCoinResponse(LoginActivity activity,String respon){
		return activity.parseGetCoinResponse(respon);
	}
	private ResponGetCoin parseGetCoinResponse(String respon){
		// All three parse helpers delegate to JsonUtil.fromJson with the target response class, so
		// any failure behaviour comes from JsonUtil.
		return JsonUtil.fromJson(respon, ResponGetCoin.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so MobclickAgent can track this screen's session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
