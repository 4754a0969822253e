/*
 * Lists the games the current user follows, fetched by a POST carrying the user's id. Show coin
 * total in a header and give back and search buttons. onCreate builds the views and immediately
 * requests the list, showing a spinner in place of the list. The response is handled by
 * FollowListCallback, which uses the static accessors to parse the JSON, store an adapter, reach
 * the list view and hide the spinner. Analytics sessions follow onResume and onPause.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.adapter.WoDeGuanZhuAdapter;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.respon.ResponGuanZhu;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;

import unnamed.FollowListCallback;

public class WoDeGuanZhuActivity extends Activity implements View.OnClickListener {
	private ImageView backButton,searchButton;
	private ListView listView;
	private TextView coinText;
	/**
	 * Null until the response callback stores one through setAdapter.
	 */
	private WoDeGuanZhuAdapter adapter;
	private RotateAnimation rotateAnimation;
	private RelativeLayout loadingLayout;
	private ImageView loadingIcon;
	
	/**
	 * Static bridges let the callback class call private members; each simply forwards to the
	 * instance.
	 */
	public static void hideLoading(WoDeGuanZhuActivity activity) {
		activity.hideLoading();
	}
	
	public static ResponGuanZhu parseJson(WoDeGuanZhuActivity activity, String json) {
		return activity.parseJson(json);
	}
	
	public static void setAdapter(WoDeGuanZhuActivity activity, WoDeGuanZhuAdapter adapter) {
		activity.adapter = adapter;
	}
	
	public static ListView getListView(WoDeGuanZhuActivity activity) {
		return activity.listView;
	}
	
	public static WoDeGuanZhuAdapter getAdapter(WoDeGuanZhuActivity activity) {
		return activity.adapter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_wodeguanzhu);
		// Views must exist before the request, because requestAttentions starts the spinner at
		// once.
		initViews();
		requestAttentions();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.wodeguanzhu_backbutton);
		listView = (ListView) findViewById(R.id.wodeguanzhu_listview);
		listView.setDividerHeight(0);
		backButton.setOnClickListener(this);
		searchButton = (ImageView) findViewById(R.id.wodeguanzhu_search);
		searchButton.setOnClickListener(this);
		coinText = (TextView) findViewById(R.id.wodeguanzhu_coin_text);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		// Same spinner as elsewhere: a full turn around the centre every 500 ms, repeating until
		// cleared.
		rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);// 设置动画持续时间
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		// Read once at creation from the application-wide total; it is not refreshed in onResume,
		// so changes made while this screen is open are not shown.
		coinText.setText(MyApplication.getTotalcoin()+"");
	}
	
	private void showLoading() {
		// The list is hidden while loading and shown again by hideLoading, which the response
		// callback must call or the spinner keeps running.
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(rotateAnimation);
	}
	
	private void hideLoading() {
		listView.setVisibility(View.VISIBLE);
		loadingIcon.clearAnimation();
		loadingLayout.setVisibility(View.GONE); 
	}

	@Override
	public void onClick(View v) {
		// Only the back and search ids are handled; other clicks fall through with no effect.
		if(v.getId() == R.id.wodeguanzhu_backbutton){
			finish();
		}else if(v.getId() == R.id.wodeguanzhu_search){
			startActivity(new Intent(this, SearchActivity.class));
		}
	}
	
	private void requestAttentions(){
		showLoading();
		RequestParams params = new RequestParams();
		// Requires MyApplication.getUser_dto() to be non-null; the id is sent as a decimal string.
		params.addBodyParameter("user_id", MyApplication.getUser_dto().getId()+"");
		LogUtil.i("mygift", "id:"+MyApplication.getUser_dto().getId());
		// Sent asynchronously; the activity learns of success or failure only through
		// FollowListCallback.
		new HttpUtils().send(HttpMethod.POST, "http://server.example:8080/gift/app/game_attention.do",
				params, new FollowListCallback(WoDeGuanZhuActivity.this));
	}
	
	/**
	 * Converts the raw response text into ResponGuanZhu via JsonUtil; the callback calls it
	 * through the static parseJson.
	 */
	private ResponGuanZhu parseJson(String json){
		return JsonUtil.fromJson(json, ResponGuanZhu.class);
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
