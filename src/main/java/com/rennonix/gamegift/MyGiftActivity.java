/*
 * Drives the user's personal gift screen: it switches between logged-out and logged-in layouts,
 * shows the user's gifts in a paged pull-to-refresh list, and sends POST requests to list and
 * delete gifts, claim coin rewards, log in automatically and validate a token. Each request goes
 * out through HttpUtils and its reply is handed to a callback object built with this activity.
 * Those callbacks reach the activity's private state and helpers through the public static
 * accessors, which take the activity instance as their first argument. The shared state is the
 * gift list, its adapter, the paging offset, the bind status, the game id and the last login
 * response; the user id and token are read from MyApplication. onCreate must finish initViews
 * before any layout switch, and validateLogin needs setLoginResponse to have run first.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.adapter.MyGiftsAdapter;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.WoDeLiBao;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.respon.ResponGetCoin;
import com.rennonix.gamegift.respon.ResponLogin;
import com.rennonix.gamegift.respon.ResponWoDeLiBao;
import com.rennonix.gamegift.utils.BundelUtils;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;
import com.rennonix.gamegift.utils.Util;
import com.rennonix.gamegift.view.XListView;
import com.rennonix.gamegift.view.XListView.IXListViewListener;

import java.util.List;

import unnamed.GetCoinCallBack;
import unnamed.GiftActionReceiver;
import unnamed.GiftCodeCopyListener;
import unnamed.GiftDeleteCallback;
import unnamed.GiftDeleteLongClickListener;
import unnamed.GiftListCallback;
import unnamed.MyGiftLoginCallback;
import unnamed.MyGiftHandler;
import unnamed.ShareCoinCallback;
import unnamed.MyGiftLoginVerifyCallback;

public class MyGiftActivity extends Activity implements View.OnClickListener,
		IXListViewListener {

	private Button loginButton;
	private LinearLayout loggedOutLayout;
	private LinearLayout loggedInLayout;
	private TextView userNameText;
	private TextView coinText;
	private Button getCoinButton;
	private Button bindPhoneButton;
	private ImageView avatarImage;
	private GiftActionReceiver receiver;
	private XListView giftList;
	private MyGiftsAdapter adapter;
	private List<WoDeLiBao> gifts;
	/**
	 * Set to 1 from outside through setBindStatus; onClick treats 1, or a phone-valid flag of 1 on
	 * the current user, as already bound and shows a toast instead of opening the binding screen.
	 */
	private int bindStatus = 0;
	/**
	 * Value sent as the first parameter of the gift-list request: 0 for a refresh, or the number
	 * of gifts already held for a load-more, so with 20 gifts loaded the next page is asked for
	 * from 20.
	 */
	private int listOffset = 0;
	/**
	 * Game id sent by requestGameCoin; it keeps this default until setGameId replaces it.
	 */
	private int gameId = 327;
	/**
	 * Login result stored by setLoginResponse; validateLogin reads its token and user id, so it
	 * must be set before that call.
	 */
	private ResponLogin loginResponse;
	/**
	 * Created during field initialisation with this activity, so it exists before onCreate runs
	 * and can be handed out through getHandler.
	 */
	private Handler handler = new MyGiftHandler(this);

	/**
	 * These static accessors take the activity instance, which lets the callback, listener,
	 * receiver and handler classes read and change this activity's private fields and call its
	 * private request and view methods.
	 */
	public static Handler getHandler(MyGiftActivity activity) {
		return activity.handler;
	}

	public static ResponGetCoin parseGetCoin(MyGiftActivity activity, String result) {
		return activity.parseCoinResponse(result);
	}

	public static ResponLogin parseLogin(MyGiftActivity activity, String result) {
		return activity.parseLoginResponse(result);
	}

	public static ResponWoDeLiBao parseGiftList(MyGiftActivity activity, String result) {
		return activity.parseGiftList(result);
	}

	public static List<WoDeLiBao> getGifts(MyGiftActivity activity) {
		return activity.gifts;
	}

	public static void setGifts(MyGiftActivity activity, List<WoDeLiBao> gifts) {
		activity.gifts = gifts;
	}

	public static MyGiftsAdapter getAdapter(MyGiftActivity activity) {
		return activity.adapter;
	}

	public static void setAdapter(MyGiftActivity activity, MyGiftsAdapter adapter) {
		activity.adapter = adapter;
	}

	public static XListView getGiftList(MyGiftActivity activity) {
		return activity.giftList;
	}

	public static int getListOffset(MyGiftActivity activity) {
		return activity.listOffset;
	}

	public static void stopListRefresh(MyGiftActivity activity) {
		activity.stopListRefresh();
	}

	public static void deleteGift(MyGiftActivity activity, int key_id, int position) {
		activity.deleteGift(key_id, position);
	}

	public static void showLoggedInViews(MyGiftActivity activity) {
		activity.showLoggedInViews();
	}

	public static Button getBindPhoneButton(MyGiftActivity activity) {
		return activity.bindPhoneButton;
	}

	public static void setBindStatus(MyGiftActivity activity, int bindStatus) {
		activity.bindStatus = bindStatus;
	}

	public static TextView getCoinText(MyGiftActivity activity) {
		return activity.coinText;
	}

	public static void requestGiftList(MyGiftActivity activity) {
		activity.requestGiftList();
	}

	public static void requestGameCoin(MyGiftActivity activity) {
		activity.requestGameCoin();
	}

	public static void requestShareCoin(MyGiftActivity activity) {
		activity.requestShareCoin();
	}

	public static void setLoginResponse(MyGiftActivity activity, ResponLogin loginResponse) {
		activity.loginResponse = loginResponse;
	}

	public static ResponLogin getLoginResponse(MyGiftActivity activity) {
		return activity.loginResponse;
	}

	public static void validateLogin(MyGiftActivity activity) {
		activity.validateLogin();
	}

	public static void setGameId(MyGiftActivity activity, int gameId) {
		activity.gameId = gameId;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygift);
		// Views must be bound before showLoggedOutViews touches them; the screen always starts
		// logged out and switches only when showLoggedInViews is called.
		initViews();
		showLoggedOutViews();
		// 设备有网络的时候在自动登录
		if (Util.isNetworkAvailable(this)) {
			// Auto-login runs only when the network is up and both the stored login flag and the
			// stored auto-login flag are true; otherwise the user stays on the logged-out layout.
			if (SharedPreferenceUtil.getInstance(MyGiftActivity.this).getBoolean(
					"islogin")&&SharedPreferenceUtil.getInstance(MyGiftActivity.this).getBoolean(
							"autologin")) {
				autoLogin();
			}
		}
		// The receiver registered here on every create is unregistered in onDestroy, which keeps
		// the two calls paired.
		registerGiftReceiver();
		checkDownloadService();

	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.bt_mygift_login);
		bindPhoneButton = (Button) findViewById(R.id.bt_mygift_bindphone);
		loggedOutLayout = (LinearLayout) findViewById(R.id.linear_mygift_logeedout);
		loggedInLayout = (LinearLayout) findViewById(R.id.linear_mygift_loggedin);
		userNameText = (TextView) findViewById(R.id.tv_mygift_name);
		coinText = (TextView) findViewById(R.id.tv_mygift_coin);
		getCoinButton = (Button) findViewById(R.id.bt_mygift_getcoin);
		avatarImage = (ImageView) findViewById(R.id.iv_mygift_avatar);
		
		avatarImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		bindPhoneButton.setOnClickListener(this);
		getCoinButton.setOnClickListener(this);

		giftList = (XListView) findViewById(R.id.xlv_mygift);
		// Both pull gestures start enabled; onRefresh and onLoadMore each disable the other
		// gesture while their request runs, and stopListRefresh turns both back on.
		giftList.setPullLoadEnable(true);
		giftList.setDividerHeight(0);
		giftList.setPullRefreshEnable(true);
		giftList.setXListViewListener(this);
		// A tap on an item and a long press on an item go to separate listener objects, each built
		// with this activity.
		giftList.setOnItemClickListener(new GiftCodeCopyListener(this));
		giftList.setOnItemLongClickListener(new GiftDeleteLongClickListener(
				this));

	}

	private void showLoggedOutViews() {
		loggedOutLayout.setVisibility(View.VISIBLE);
		loggedInLayout.setVisibility(View.GONE);
		bindPhoneButton.setVisibility(View.GONE);
		userNameText.setVisibility(View.GONE);
		avatarImage.setImageResource(R.drawable.icon_default);
	}

	private void showLoggedInViews() {
		loggedOutLayout.setVisibility(View.GONE);
		loggedInLayout.setVisibility(View.VISIBLE);
		bindPhoneButton.setVisibility(View.VISIBLE);
		userNameText.setVisibility(View.VISIBLE);
		avatarImage.setImageResource(R.drawable.icon_highlight);
		// Fills the header from MyApplication's current user and total coins, so MyApplication
		// must already hold the logged-in user; appending an empty string turns the login name
		// into a String.
		userNameText.setText(MyApplication.getUser_dto().getLoginName()
				+ "");
		coinText.setText("当前拥有金币:"
				+ MyApplication.getTotalcoin());
		// The button text changes only for a phone-valid flag of 1; otherwise it keeps the text
		// from the layout.
		if (MyApplication.getUser_dto().getPhoneValid() == 1) {
			bindPhoneButton.setText("已绑定");
		}
		// Showing the logged-in layout also starts loading the gift list at the current
		// listOffset.
		requestGiftList();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_mygift_login) {
			// 映射至登录页面
			if (Util.isNetworkAvailable(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				Toast.makeText(this, "请检查好您的网络", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.bt_mygift_bindphone) {
			// 映射至绑定手机页面
			if (bindStatus == 1
					|| MyApplication.getUser_dto().getPhoneValid() == 1) {
				Toast.makeText(this, "您已绑定过", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(this, BangDingShouJiActivity.class));
			}
		} else if (v.getId() == R.id.bt_mygift_getcoin) {
			// 映射至金币页面
			startActivity(new Intent(this, GetCoinActivity.class));
		} else if (v.getId() == R.id.iv_mygift_avatar) {
			// Tapping the avatar opens login only when the network is up and no user is logged in;
			// a tap from a logged-in user does nothing.
			if(Util.isNetworkAvailable(this)){
				if(!MyApplication.isLogin()){
					startActivity(new Intent(this, LoginActivity.class));
				}
			}else{
				Toast.makeText(this, "请检查好您的网络", Toast.LENGTH_SHORT).show();
			}
			
		}
	}

	private void registerGiftReceiver() {
		receiver = new GiftActionReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.rennonix.gifthelper.brocast.mygift");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private void checkDownloadService() {
		// When the download manager reports it is not alive, it starts and binds the service and
		// clears progress listeners, provided an instance is returned. The login screen is then
		// opened with a reset extra of 1, whether or not an instance existed.
		if (!DownLoadManager.isAlive()) {
			if (DownLoadManager.getInstance(this) != null) {
				DownLoadManager.getInstance(this).startAndBindService();
				DownLoadManager.getInstance(this)
						.clearDownloadProcessListener();
			}
			startActivity(new Intent(this, LoginActivity.class).putExtra(
					"reset", 1));
		}
	}

	// ******************************XListView Interface Implement********************************//
	private void stopListRefresh() {
		// Ends both the refresh and the load-more indicators, stamps the refresh time and
		// re-enables both gestures, undoing the disabling done in onRefresh and onLoadMore.
		giftList.stopRefresh();
		giftList.stopLoadMore();
		giftList.setRefreshTime(Util.getSystemTime());
		giftList.setPullRefreshEnable(true);
		giftList.setPullLoadEnable(true);
	}

	@Override
	public void onRefresh() {
		// Load-more stays disabled while refreshing, and the offset restarts at 0 so the list is
		// fetched from the first gift.
		giftList.setPullLoadEnable(false);
		listOffset = 0;
		requestGiftList();
	}

	@Override
	public void onLoadMore() {
		giftList.setPullRefreshEnable(false);
		// The offset equals the number of gifts already held; gifts is null until setGifts has
		// run, so it must be set before the first load-more.
		listOffset = gifts.size();
		requestGiftList();
	}

	// 异步请求用户礼包列表
	private void requestGiftList() {
		RequestParams params = new RequestParams();
		// Sends the current user's id and the paging offset; GiftListCallback, built with this
		// activity, handles the reply.
		params.addBodyParameter("user_id", String.valueOf((MyApplication
				.getUser_dto().getId())));
		params.addBodyParameter("first", String.valueOf(listOffset));

		LogUtil.i("user_id", String.valueOf(MyApplication.getUser_dto()
				.getId()));
		LogUtil.i("first", String.valueOf(listOffset));
		new HttpUtils().send(HttpMethod.POST, "http://api.example:8080/gift/app/gift_ownergift.do", params, new GiftListCallback(
				this));
	}

	/**
	 * Maps the JSON reply onto ResponWoDeLiBao with JsonUtil; the callback reaches it through the
	 * static parseGiftList.
	 */
	private ResponWoDeLiBao parseGiftList(String result) {
		return JsonUtil.fromJson(result, ResponWoDeLiBao.class);
	}

	// 异步删除一个用户礼包
	private void deleteGift(int key_id, final int position) {
		RequestParams params = new RequestParams();
		// Only the gift's key_id goes to the server; position is not sent but is passed to
		// GiftDeleteCallback along with this activity.
		params.addBodyParameter("key_id", String.valueOf(key_id));
		LogUtil.i("mygift", "删除礼包请求参数");
		LogUtil.i("mygift", String.valueOf(key_id));
		new HttpUtils().send(HttpMethod.POST, "http://api.example:8080/gift/app/gift_delownergift.do", params,
				new GiftDeleteCallback(this, position));
	}

	private void requestShareCoin() {
		// user_id, cp_id, token，只需要上送, “申请分享可领取金币页面”请求可
		// 领取金币接口上送的cp_id和token值
		RequestParams params = new RequestParams();
		params.addBodyParameter("token",MyApplication.getToken());
		params.addBodyParameter("user_id", String.valueOf(MyApplication
				.getUser_dto().getId()));
		// cp_id joins the bundle's cp_id and the result of Util.getUmeng with an underscore: a
		// bundle value of abc and a result of xyz give abc_xyz. The coin, auto-login and
		// validation requests all build it this way.
		params.addBodyParameter("cp_id", BundelUtils.getBundle()
				.getString("cp_id") +"_"+Util.getUmeng(this));
		
		LogUtil.i("mygift", "分享获取金币请求参数：");
		LogUtil.i("mygift",
				"user_id:" + String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "cp_id:"
				+ BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(MyGiftActivity.this));
		new HttpUtils().send(HttpMethod.POST, "http://api.example:8080/gift/app/gold2share.do", params,
				new ShareCoinCallback(this));
	}

	private void requestGameCoin() {
		// user_id, cp_id, token，game_id只需要上送, “申请单个游戏下载可领取金币页面”上送的请求参数(game_id, token, cp_id)可
		RequestParams params = new RequestParams();
		// Uses the same token, user id and cp_id as the share request, plus gameId, which stays at
		// its default unless setGameId has run.
		params.addBodyParameter("token", MyApplication.getToken());
		params.addBodyParameter("user_id", String.valueOf(MyApplication
				.getUser_dto().getId()));
		params.addBodyParameter("cp_id", BundelUtils.getBundle()
				.getString("cp_id")+"_"+Util.getUmeng(MyGiftActivity.this));
		params.addBodyParameter("game_id", String.valueOf(gameId));
		LogUtil.i("mygift", "下载获取金币请求参数：");
		LogUtil.i("mygift",
				"user_id:" + String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "cp_id:"
				+ BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(MyGiftActivity.this));
		new HttpUtils().send(HttpMethod.POST, "http://api.example:8080/gift/app/gold2game.do", params,
				new GetCoinCallBack(this));

	}

	/**
	 * Maps the coin reply onto ResponGetCoin; both coin callbacks reach it through the static
	 * parseGetCoin.
	 */
	private ResponGetCoin parseCoinResponse(String result) {
		return JsonUtil.fromJson(result, ResponGetCoin.class);
	}


	/**
	 * 自动登录，向服务器请求登录
	 */
	private void autoLogin() {
		RequestParams params = new RequestParams();
		// The credentials come from the values stored under pre_loginname and pre_loginpwd; only
		// the name and cp_id are logged, not the password.
		params.addBodyParameter("cp_id", BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(MyGiftActivity.this));
		params.addBodyParameter("login_name", SharedPreferenceUtil.getInstance(MyGiftActivity.this).getString(
				"pre_loginname"));
		params.addBodyParameter("login_pwd", SharedPreferenceUtil.getInstance(MyGiftActivity.this).getString(
				"pre_loginpwd"));
		LogUtil.i("mygift", "登录请求参数：");
		LogUtil.i("mygift", "cp_id:" + BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(MyGiftActivity.this));
		LogUtil.i("mygift",
				"login_name:"
						+ SharedPreferenceUtil.getInstance(MyGiftActivity.this).getString(
								"pre_loginname"));
		// The reply goes to MyGiftLoginCallback, built with this activity.
		new HttpUtils().send(HttpMethod.POST, "http://login.example:8080/user/user_login.do", params, new MyGiftLoginCallback(this));
	}

	private ResponLogin parseLoginResponse(String result) {
		return JsonUtil.fromJson(result, ResponLogin.class);
	}

	/**
	 * 验证登入成功后token是否有效
	 */
	private void validateLogin() {
		RequestParams params = new RequestParams();
		// The coin requests read the token and user from MyApplication, but this one reads them
		// from loginResponse, which must be non-null here.
		params.addBodyParameter("token", loginResponse.getToken());
		params.addBodyParameter("user_id",
				String.valueOf(loginResponse.getUser_dto().getId()));
		params.addBodyParameter("cp_id", BundelUtils.getBundle()
				.getString("cp_id")+"_"+Util.getUmeng(MyGiftActivity.this));
		LogUtil.i("mygift", "登录验证请求参数：");
		LogUtil.i("mygift",
				"user_id:" + String.valueOf(loginResponse.getUser_dto().getId()));
		LogUtil.i("mygift", "cp_id:"
				+ BundelUtils.getBundle().getString("cp_id")+"_"+Util.getUmeng(MyGiftActivity.this));
		new HttpUtils().send(HttpMethod.POST, "http://api.example:8080/gift/app/user_valid.do", params,
				new MyGiftLoginVerifyCallback(this));

	}
	
	/**
	 * Start and stop the MobclickAgent page session; nothing in this class's own lifecycle calls
	 * them, so the code that shows and hides this screen must call visibleOnScreen and
	 * goneOnScreen as a pair.
	 */
	public void visibleOnScreen(){
		MobclickAgent.onResume(this);
	}
	
	public void goneOnScreen(){
		MobclickAgent.onPause(this);
	}
}
