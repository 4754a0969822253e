/*
 * Links a phone number to the logged-in user through three POSTs: request a code for the phone,
 * submit the phone with the code, then bindGoldCoin. Each request sends the token and user id from
 * MyApplication, plus a cp_id that joins a bundle value and Util.getUmeng with "_". Responses go
 * to the separate callback classes. Static accessors expose the code widgets, countdown state and
 * BindPhoneHandler to outside code, which drives the resend countdown. parseCoinResponse turns
 * JSON into a ResponGetCoin.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.utils.BundelUtils;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.Util;

import unnamed.BindPhoneCallback;
import unnamed.BindPhoneHandler;
import unnamed.BindPhoneVerifyCallback;
import unnamed.VerificationCodeCallback;

/**
 * 绑定手机
 */
public class BangDingShouJiActivity extends Activity implements View.OnClickListener {

	private EditText phoneInput;
	private Button getCodeButton;
	private EditText codeInput;
	private Button bindButton;

	private LinearLayout codeLayout;
	private TextView countdownText;
	/**
	 * Starts at 0 and is changed only through setElapsedSeconds.
	 */
	private int elapsedSeconds = 0;

	/**
	 * Starts true and is read and written only through the static accessors.
	 */
	private boolean countdownRunning = true;

	private ImageView loadingIcon;
	private RotateAnimation rotateAnimation;

	private ImageView backButton;
	private ImageView searchButton;
	private TextView coinText;

	/**
	 * Written and read only through the static accessors; nothing in this class uses it directly.
	 */
	private int secondsLeft = 0;

	/**
	 * Written only through setRetryCount; no code in this class reads it.
	 */
	private int retryCount = 0;

	/**
	 * Built when the field is initialised, bound to this activity; getHandler exposes it.
	 */
	private Handler handler = new BindPhoneHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bang_ding_shou_ji);

		initViews();
	}

	private void initViews() {

		phoneInput = (EditText) findViewById(R.id.bang_ding_shou_ji_phone_edit);
		getCodeButton = (Button) findViewById(R.id.bang_ding_shou_ji_get_code_button);
		codeInput = (EditText) findViewById(R.id.bang_ding_shou_ji_code_edit);
		bindButton = (Button) findViewById(R.id.bang_ding_shou_ji_bind_button);
		codeLayout = (LinearLayout) findViewById(R.id.bang_ding_shou_ji_code_container);
		countdownText = (TextView) findViewById(R.id.bang_ding_shou_ji_countdown);

		backButton = (ImageView) findViewById(R.id.title_back);
		searchButton = (ImageView) findViewById(R.id.title_search);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		getCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);

		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		rotateAnimation = new RotateAnimation(0.0f, 359.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		coinText = (TextView) findViewById(R.id.title_coin);
		coinText.setText(MyApplication.getTotalcoin() + "");
	}

	private void showLoading() {
		loadingIcon.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(rotateAnimation);
	}

	public static void hideLoading(BangDingShouJiActivity activity) {
		activity.hideLoading();
	}

	private void hideLoading() {
		loadingIcon.setVisibility(View.GONE);
		loadingIcon.clearAnimation();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.bang_ding_shou_ji_get_code_button) {

			// The trimmed number is checked first. The spinner starts and the request goes out
			// only when it passes.
			if (Util.isMobile(phoneInput.getText().toString().trim())) {

				showLoading();

				sendPhoneCode();

			} else {
				Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == R.id.bang_ding_shou_ji_bind_button) {

			// Only a fully empty field is refused here. validatePhone trims the code before
			// sending it.
			if (codeInput.getText().toString().equals("")) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			} else {

				showLoading();

				validatePhone();
			}

		} else if (v.getId() == R.id.title_back) {
			finish();
		} else if (v.getId() == R.id.title_search) {
			startActivity(new Intent(this, SearchActivity.class));
		}
	}

	private void sendPhoneCode() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MyApplication.getToken());
		// For a bundle value "abc" and a getUmeng result "xyz", cp_id is "abc_xyz".
		params.addBodyParameter("cp_id", BundelUtils.getBundle().getString(
				"cp_id") + "_" + Util.getUmeng(this));
		params.addBodyParameter("user_id", String.valueOf(MyApplication
				.getUser_dto().getId()));
		params.addBodyParameter("phone", phoneInput.getText().toString().trim());

		LogUtil.i("mygift", "获取验证码请求参数：");
		// The token and auth code appear in the log only as a fixed mask, never as their values.
		LogUtil.i("mygift", "token:***");
		LogUtil.i("mygift", "cp_id:"
				+ BundelUtils.getBundle().getString("cp_id") + "_"
				+ Util.getUmeng(this));
		LogUtil.i("mygift", "user_id:"
				+ String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "phone:" + phoneInput.getText().toString().trim());

		HttpUtils httpUtils = new HttpUtils();
		// Asynchronous. The spinner started in onClick keeps turning until hideLoading is called.
		httpUtils.send(HttpMethod.POST,
				"http://account.example:8080/user/send_phonevalid.do", params,
				new VerificationCodeCallback(this));
	}

	private void validatePhone() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MyApplication.getToken());
		params.addBodyParameter("cp_id", BundelUtils.getBundle().getString(
				"cp_id") + "_" + Util.getUmeng(this));
		params.addBodyParameter("user_id", String.valueOf(MyApplication
				.getUser_dto().getId()));
		params.addBodyParameter("phone", phoneInput.getText().toString().trim());
		params.addBodyParameter("auth_code", codeInput.getText().toString()
				.trim());

		LogUtil.i("mygift", "绑定手机请求参数：");
		LogUtil.i("mygift", "token:***");
		LogUtil.i("mygift", "cp_id:"
				+ BundelUtils.getBundle().getString("cp_id") + "_"
				+ Util.getUmeng(this));
		LogUtil.i("mygift", "user_id:"
				+ String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "phone:" + phoneInput.getText().toString().trim());
		LogUtil.i("mygift", "auth_code:***");

		HttpUtils httpUtils = new HttpUtils();
		// The result goes to BindPhoneCallback with this activity, while the spinner keeps
		// turning.
		httpUtils.send(HttpMethod.POST,
				"http://account.example:8080/user/validphone.do", params,
				new BindPhoneCallback(this));
	}

	/**
	 * Nothing in this class calls bindGoldCoin. Other code reaches it only through this static
	 * wrapper.
	 */
	public static void bindGoldCoin(BangDingShouJiActivity activity) {
		activity.bindGoldCoin();
	}

	private void bindGoldCoin() {

		// Unlike the two earlier requests, this one sends neither the phone nor the code.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MyApplication.getToken());
		params.addBodyParameter("user_id", String.valueOf(MyApplication
				.getUser_dto().getId()));
		params.addBodyParameter("cp_id", BundelUtils.getBundle().getString(
				"cp_id") + "_" + Util.getUmeng(this));

		LogUtil.i("mygift", "绑定手机验证请求参数：");
		LogUtil.i("mygift", "token:***");
		LogUtil.i("mygift", "user_id:"
				+ String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "cp_id:" + BundelUtils.getBundle().getString("cp_id")
				+ "_" + Util.getUmeng(this));

		HttpUtils httpUtils = new HttpUtils();
		// Its response goes to BindPhoneVerifyCallback, which parseCoinResponse can turn into a
		// ResponGetCoin.
		httpUtils.send(HttpMethod.POST,
				"http://portal.example:8080/gift/app/gold2bind.do",
				params, new BindPhoneVerifyCallback(this));
	}

	public static ResponGetCoin parseCoinResponse(
			BangDingShouJiActivity activity, String result) {
		return activity.parseCoinResponse(result);
	}

	private ResponGetCoin parseCoinResponse(String result) {
		return JsonUtil.fromJson(result, ResponGetCoin.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The static accessors below expose private widgets and counters, since the callbacks and
	 * handler are separate classes.
	 */
	public static Button getCodeButton(BangDingShouJiActivity activity) {
		return activity.getCodeButton;
	}

	public static LinearLayout getCodeLayout(BangDingShouJiActivity activity) {
		return activity.codeLayout;
	}

	public static TextView getCountdownText(BangDingShouJiActivity activity) {
		return activity.countdownText;
	}

	public static int getElapsedSeconds(BangDingShouJiActivity activity) {
		return activity.elapsedSeconds;
	}

	public static void setElapsedSeconds(BangDingShouJiActivity activity, int elapsedSeconds) {
		activity.elapsedSeconds = elapsedSeconds;
	}

	public static void setCountdownRunning(BangDingShouJiActivity activity,
			boolean countdownRunning) {
		activity.countdownRunning = countdownRunning;
	}

	public static boolean isCountdownRunning(BangDingShouJiActivity activity) {
		return activity.countdownRunning;
	}

	public static void setSecondsLeft(BangDingShouJiActivity activity, int secondsLeft) {
		activity.secondsLeft = secondsLeft;
	}

	public static int getSecondsLeft(BangDingShouJiActivity activity) {
		return activity.secondsLeft;
	}

	public static void setRetryCount(BangDingShouJiActivity activity, int retryCount) {
		activity.retryCount = retryCount;
	}

	public static Handler getHandler(BangDingShouJiActivity activity) {
		return activity.handler;
	}

}
