/*
 * Shows a pull-to-refresh, pageable list of games that is filled from a POST request and kept up
 * to date when a matching broadcast arrives. The network response and list clicks are handled by
 * separate callback classes. Those classes reach this activity's private views, state and helpers
 * through the static accessors taking the activity as first argument. The pull gestures set the
 * paging state (offset and refreshFlag) before each request. finishRefresh stops both list
 * indicators once a request has been handled.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.adapter.TestFrontAdapter;
import com.rennonix.gamegift.bean.TestFront;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.respon.ResponTestFront;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.Util;
import com.rennonix.gamegift.view.XListView;
import com.rennonix.gamegift.view.XListView.IXListViewListener;

import java.util.List;

import unnamed.FrontHandler;
import unnamed.NetworkClickListener;
import unnamed.TestFrontLoadCallback;
import unnamed.TestFrontItemClickListener;
import unnamed.FrontRefreshReceiver;

public class TestFrontActivity extends Activity implements IXListViewListener {
	private XListView listView;
	private List<TestFront> gameList;
	private TestFrontAdapter adapter;
	private RelativeLayout loadingLayout,retryLayout;
	private ImageView loadingIcon;
	private RotateAnimation rotateAnimation;
	private ImageLoaders imageLoader;
	/**
	 * Index of the first game to fetch, sent as the "first" body parameter: 0 after a pull-down
	 * refresh, the current list size after a pull-up load.
	 */
	private int offset = 0;
	/**
	 * Set to 1 by onRefresh and never reset in this class; outside code reads it through
	 * getRefreshFlag.
	 */
	private int refreshFlag = 0;	
	private FrontRefreshReceiver receiver;
	
	/**
	 * Created during field initialisation with a reference to this activity and exposed via
	 * getHandler.
	 */
	private Handler handler = new FrontHandler(TestFrontActivity.this);

	// 供外部回调类访问的方法
	public static void showLoading(TestFrontActivity a) {
		a.showLoading();
	}

	public static void hideLoading(TestFrontActivity a) {
		a.hideLoading();
	}

	/**
	 * Sends with whatever offset is current and does not touch refreshFlag, so the caller decides
	 * which page is fetched.
	 */
	public static void requestGames(TestFrontActivity a) {
		a.requestGames();
	}

	public static void finishRefresh(TestFrontActivity a) {
		a.finishRefresh();
	}

	public static ResponTestFront parseJson(TestFrontActivity a, String json) {
		return a.parseJson(json);
	}

	public static Handler getHandler(TestFrontActivity a) {
		return a.handler;
	}

	public static RelativeLayout getRetryLayout(TestFrontActivity a) {
		return a.retryLayout;
	}

	public static int getOffset(TestFrontActivity a) {
		return a.offset;
	}

	public static int getRefreshFlag(TestFrontActivity a) {
		return a.refreshFlag;
	}

	/**
	 * Replaces the list reference; onLoadMore reads its size, so it must be set before the first
	 * pull-up.
	 */
	public static void setGameList(TestFrontActivity a, List<TestFront> gameList) {
		a.gameList = gameList;
	}

	public static List<TestFront> getGameList(TestFrontActivity a) {
		return a.gameList;
	}

	public static void setAdapter(TestFrontActivity a, TestFrontAdapter adapter) {
		a.adapter = adapter;
	}

	public static TestFrontAdapter getAdapter(TestFrontActivity a) {
		return a.adapter;
	}

	public static XListView getListView(TestFrontActivity a) {
		return a.listView;
	}

	public static FrontRefreshReceiver getReceiver(TestFrontActivity a) {
		return a.receiver;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_test_front);
		imageLoader = ImageLoaders.getInstance(this);
		initViews();
		registerBroadcast();
	}

	private void initViews() {	
		listView = (XListView) findViewById(R.id.t_front_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setDividerHeight(0);
		// Item clicks go to a separate listener that holds this activity.
		listView.setOnItemClickListener(new TestFrontItemClickListener(this));
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		retryLayout = (RelativeLayout) findViewById(R.id.retry_layout);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		// Spins a full turn around the icon's centre every 500 ms, repeating forever at constant
		// speed until hideLoading clears it.
		rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);// 设置动画持续时间
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		// Tapping the retry area is handled by a listener bound to this activity.
		retryLayout.setOnClickListener(new NetworkClickListener(TestFrontActivity.this));
	}
	
	private void showLoading() {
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
	public void onRefresh() {
		// The opposite gesture is switched off while a request is running, so a refresh and a
		// load-more never share the offset at once; finishRefresh switches both back on.
		listView.setPullLoadEnable(false);
		offset = 0;
		refreshFlag = 1;
		requestGames();
	}
	@Override
	public void onLoadMore() {
		listView.setPullRefreshEnable(false);
		// Continues after the rows already held, for example 20 loaded games give first=20.
		offset = gameList.size();
		requestGames();		
	}
	
	/**
	 * Stops both indicators whichever gesture started the request, stamps the refresh time and
	 * re-enables both gestures.
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(Util.getSystemTime());
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
	}
	
	

	private void registerBroadcast(){
		receiver = new FrontRefreshReceiver(TestFrontActivity.this);
		// Registered once in onCreate for this exact action string.
		registerReceiver(receiver, new IntentFilter("com.rennonix.gifthelper.brocast.testfront"));
	}

	// The load callback unregisters the receiver once the first page has an adapter.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter == null) {
			unregisterReceiver(receiver);
		}
	}
	
	// Requests the game list starting at the current offset
	private void requestGames() {
		RequestParams params;
		params = new RequestParams();
		// The request always carries type 2 plus the paging offset as a decimal string.
		params.addBodyParameter("type", "2");
		params.addBodyParameter("first", offset + "");
		// Sent asynchronously; the result reaches the activity only through TestFrontLoadCallback.
		new HttpUtils().send(HttpMethod.POST, "http://server.example:8080/gift/app/game_allgames.do", params,
				new TestFrontLoadCallback(TestFrontActivity.this));
	}
	
	private ResponTestFront parseJson(String json){
		return JsonUtil.fromJson(json, ResponTestFront.class);
	}

	
	/**
	 * Not lifecycle overrides; analytics sessions start and stop only when outside code calls
	 * these two methods.
	 */
	public void visibleOnScreen() {
		MobclickAgent.onResume(this);
	}

	public void goneOnScreen() {
		MobclickAgent.onPause(this);
	}
}
