/*
 * Shows a paged, pull-to-refresh list of open-info entries fetched by POST, with a spinning
 * loading view and a retry layout. Requests go out through requestOpenInfos and their replies go
 * to OpenInfoLoadCallBack. That callback, like the item-click, retry and update-receiver classes,
 * is built with this activity and works on its private state through the static accessors. The
 * shared state is the fetched list, its adapter, the start index and the refresh flag.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.adapter.OpenInfoAdapter;
import com.rennonix.gamegift.bean.OpenInfo;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.respon.ResponOpenInfo;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.Util;
import com.rennonix.gamegift.view.XListView;
import com.rennonix.gamegift.view.XListView.IXListViewListener;

import java.util.List;

import unnamed.OpenInfoHandler;
import unnamed.OpenInfoItemClickListener;
import unnamed.OpenInfoLoadCallBack;
import unnamed.OpenInfoRetryClickListener;
import unnamed.OpenInfoUpdateReceiver;

public class OpenInfoActivity extends Activity implements IXListViewListener {
	
	private XListView infoList;
	private OpenInfoAdapter adapter;
	private ImageLoaders imageLoader;
	private OpenInfoUpdateReceiver receiver;
	private List<OpenInfo> openInfos;
	/**
	 * Offset sent as first: 0 on refresh, or the number of entries already held on load-more, so
	 * with 15 loaded the next page starts at 15.
	 */
	private int startIndex = 0;
	private Handler handler = new OpenInfoHandler(this);
	private RelativeLayout loadingLayout;
	private RelativeLayout retryLayout;
	private ImageView loadingIcon;
	private RotateAnimation rotateAnimation;
	/**
	 * Stays 0 until the first pull-to-refresh and is 1 from then on for this activity's lifetime;
	 * other classes read it through getRefreshFlag.
	 */
	private int refreshFlag = 0;

	// 供外部回调类访问的方法
	public static void showProgress(OpenInfoActivity a) {
		a.showLoadingView();
	}

	public static void dismissProgress(OpenInfoActivity a) {
		a.showListView();
	}

	public static void loadData(OpenInfoActivity a) {
		a.requestOpenInfos();
	}

	public static void stopListLoad(OpenInfoActivity a) {
		a.stopListRefresh();
	}

	public static ResponOpenInfo parseOpenInfo(OpenInfoActivity a, String result) {
		return a.parseOpenInfoResponse(result);
	}

	public static Handler getHandler(OpenInfoActivity a) {
		return a.handler;
	}

	public static RelativeLayout getErrorView(OpenInfoActivity a) {
		return a.retryLayout;
	}

	public static int getStartIndex(OpenInfoActivity a) {
		return a.startIndex;
	}

	public static int getRefreshFlag(OpenInfoActivity a) {
		return a.refreshFlag;
	}

	public static void setOpenInfos(OpenInfoActivity a, List<OpenInfo> openInfos) {
		a.openInfos = openInfos;
	}

	public static List<OpenInfo> getOpenInfos(OpenInfoActivity a) {
		return a.openInfos;
	}

	public static void setOpenInfoAdapter(OpenInfoActivity a, OpenInfoAdapter adapter) {
		a.adapter = adapter;
	}

	public static OpenInfoAdapter getOpenInfoAdapter(OpenInfoActivity a) {
		return a.adapter;
	}

	public static XListView getListView(OpenInfoActivity a) {
		return a.infoList;
	}

	public static OpenInfoUpdateReceiver getReceiver(OpenInfoActivity a) {
		return a.receiver;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openinfo);
		imageLoader = ImageLoaders.getInstance(this);
		initViews();
		// onCreate sends no request itself; loading starts through loadData or a pull gesture.
		registerOpenInfoReceiver();
	}
	
	private void initViews(){
		infoList = (XListView) findViewById(R.id.xlv_openinfo);
		infoList.setPullLoadEnable(true);
		infoList.setPullRefreshEnable(true);
		infoList.setXListViewListener(this);
		infoList.setDividerHeight(0);
		infoList.setOnItemClickListener(new OpenInfoItemClickListener(this));
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_openinfo);
		retryLayout = (RelativeLayout) findViewById(R.id.rl_retry_openinfo);
		loadingIcon = (ImageView) findViewById(R.id.image_loading_bg);
		// Spins the icon around its own centre from 0 to 359 degrees every 500 ms, repeating
		// forever at a constant speed until showListView clears it.
		rotateAnimation = new RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		retryLayout.setOnClickListener(new OpenInfoRetryClickListener(this));
	}
	
	
	/**
	 * Hides the list while the spinner runs; showListView reverses each of these steps.
	 */
	private void showLoadingView(){
		infoList.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(rotateAnimation);
	}
	
	private void showListView(){
		infoList.setVisibility(View.VISIBLE);
		loadingIcon.clearAnimation();
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Disables load-more during a refresh, restarts from index 0 and records that a refresh
		// has happened.
		infoList.setPullLoadEnable(false);
		startIndex = 0;
		refreshFlag = 1;
		requestOpenInfos();
	}

	@Override
	public void onLoadMore() {
		infoList.setPullRefreshEnable(false);
		// openInfos is null until setOpenInfos has run, so it must be set before a load-more.
		startIndex = openInfos.size();
		requestOpenInfos();
	}
	
	private void stopListRefresh() {
		infoList.stopRefresh();
		infoList.stopLoadMore();
		infoList.setRefreshTime(Util.getSystemTime());
		infoList.setPullRefreshEnable(true);
		infoList.setPullLoadEnable(true);
	}
	
	private void registerOpenInfoReceiver(){
		receiver = new OpenInfoUpdateReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.rennonix.gifthelper.brocast.openinfo"));
	}

	// The load callback unregisters the receiver once the first page has an adapter.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Android throws IllegalArgumentException if a receiver is unregistered twice, so this
		// check and the callback's own unregister must never both run.
		if (adapter == null) {
			unregisterReceiver(receiver);
		}
	}
	
	private void requestOpenInfos(){
		RequestParams params = new RequestParams();
		// The only parameters are a fixed type value of 3 and the current start index.
		params.addBodyParameter("type", "3");
		params.addBodyParameter("first", String.valueOf(startIndex));
		new HttpUtils().send(HttpMethod.POST, "http://api.example:8080/gift/app/game_allgames.do", params, new OpenInfoLoadCallBack(this));
	}
	
	private ResponOpenInfo parseOpenInfoResponse(String result){
		return JsonUtil.fromJson(result, ResponOpenInfo.class);
	}
	
	/**
	 * Start and stop MobclickAgent's page session; this class's lifecycle never calls them, so
	 * whoever shows the screen must pair them.
	 */
	public void visibleOnScreen(){
		MobclickAgent.onResume(this);
	}
	
	public void goneOnScreen(){
		MobclickAgent.onPause(this);
	}
}
