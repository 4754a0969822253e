/*
 * Shows the app's version and the user's coin total, and offers an update check. Tapping update
 * starts a spinning icon and sends an asynchronous POST whose response goes to
 * AppAboutUpdateCallback. The static hideLoading and parseUpdate wrappers give code outside the
 * class a way to stop the spinner and turn the response JSON into a ResponUpdate. Back closes the
 * screen and search opens SearchActivity. Resume and pause are reported to MobclickAgent
 * analytics.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.respon.ResponUpdate;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.Util;

import unnamed.AppAboutUpdateCallback;

/**
 * 关于应用
 */
public class AppAboutActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private ImageView searchButton;
	private TextView versionText;
	private Button updateButton;
	private TextView coinText;

	private ImageView loadingIcon;
	private RotateAnimation rotateAnimation;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_about);

		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.title_back);
		backButton.setOnClickListener(this);
		searchButton = (ImageView) findViewById(R.id.title_search);
		searchButton.setOnClickListener(this);
		updateButton = (Button) findViewById(R.id.app_about_update);
		coinText = (TextView) findViewById(R.id.title_coin);

		versionText = (TextView) findViewById(R.id.app_about_version);
		versionText.setText(Util.getAppVersionName(this));

		// Appending "" turns the number into a string, so the CharSequence overload of setText is
		// used. A bare int would be treated as a string resource id.
		coinText.setText(MyApplication.getTotalcoin() + "");

		updateButton.setOnClickListener(this);

		loadingIcon = (ImageView) findViewById(R.id.loading_icon);

		// Rotates about the icon's own centre (0.5 of its width and height), one turn every 500
		// ms. It repeats without end at constant speed until clearAnimation is called.
		rotateAnimation = new RotateAnimation(0.0f, 359.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
	}

	private void showLoading() {
		loadingIcon.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(rotateAnimation);
	}

	/**
	 * Static wrapper so code outside the class can reach the private hideLoading.
	 */
	public static void hideLoading(AppAboutActivity activity) {
		activity.hideLoading();
	}

	private void hideLoading() {
		loadingIcon.setVisibility(View.GONE);
		loadingIcon.clearAnimation();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.title_back) {

			finish();

		} else if (v.getId() == R.id.title_search) {

			startActivity(new Intent(this, SearchActivity.class));

		} else if (v.getId() == R.id.app_about_update) {
			checkUpdate();
		}
	}

	private void checkUpdate() {

		// The spinner starts before the request and keeps turning until hideLoading is called.
		showLoading();

		// 异步网络请求
		HttpUtils httpUtils = new HttpUtils();
		// send is asynchronous and returns at once; the result arrives later on the callback,
		// which gets this activity.
		httpUtils.send(HttpMethod.POST,
				"http://portal.example:8080/gift/app/updateversion.do",
				new AppAboutUpdateCallback(this));

	}

	/**
	 * Static wrapper around the private parser, for code outside the class.
	 */
	public static ResponUpdate parseUpdate(
			AppAboutActivity activity, String result) {
		return activity.parseUpdate(result);
	}

	private ResponUpdate parseUpdate(String result) {

		return JsonUtil.fromJson(result,
				ResponUpdate.class);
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

}
