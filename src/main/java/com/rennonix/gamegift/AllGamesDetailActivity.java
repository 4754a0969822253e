/*
 * Drives the detail screen for one gift. onCreate reads the gift id, builds the header views,
 * registers a broadcast receiver and a download listener, and posts the gift-info request. The
 * replies and broadcasts are handled by helper classes, which reach this activity's private views
 * and state only through the static accessors taking the activity as an argument. The static
 * giftInfo is shared with the embedded tab activities, so it has to be set before initDetail runs:
 * bindAppInfo dereferences it, and the tabs that initTabs starts read it in their own onCreate.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.bean.GiftInfo;
import com.rennonix.gamegift.download.manager.Common;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.respon.ResponGiftInfo;
import com.rennonix.gamegift.respon.ResponLingQuLiBao;
import com.rennonix.gamegift.respon.ResponTiJiao;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.Util;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllGamesDetailHandler;
import unnamed.AllGamesDetailLoadCallback;
import unnamed.FollowResultCallback;
import unnamed.GiftCountdownTimer;
import unnamed.GiftGrabCallback;
import unnamed.HandlerNotifyReceiver;
import unnamed.DownloadProgressListener;

/**
 * 
 * 游戏详情
 *
 */
public class AllGamesDetailActivity extends Activity implements OnClickListener {

	/**
	 * Hosts the three tab activities whose decor views become the ViewPager pages; it must get the
	 * same create, resume, pause and destroy calls as this activity, which the lifecycle methods
	 * forward.
	 */
	private LocalActivityManager localActivityManager = null;
	private ImageView gameLogo;
	private TextView gameNameText;
	private TextView giftTypeText;
	private TextView priceText;
	private TextView openTimeText;
	private LinearLayout followLayout;
	private LinearLayout followedLayout;
	private LinearLayout infoLayout;
	private ViewPager pager;
	private RelativeLayout rootLayout;
	private RelativeLayout loadingLayout;
	private Button getGiftButton;
	private Button downloadButton;
	private RelativeLayout downloadProgressLayout;
	private ProgressBar downloadProgressBar;
	private TextView downloadPercentText;
	private ImageView bannerImage;
	private TextView coinText;
	private ImageView loadingIcon;
	private ImageView searchIcon;
	private ImageView followLoadingIcon;
	private ImageView backIcon;
	/**
	 * One instance, built in initViews, spins both loadingIcon and followLoadingIcon.
	 */
	private RotateAnimation rotateAnimation;
	private ResponGiftInfo giftResponse;
	/**
	 * Download descriptor filled from giftInfo in bindAppInfo and handed to
	 * AppAdapter.downloadOneApp; updateDownloadView copies every new download state into it.
	 */
	private Applist app = new Applist();
	private Context context = AllGamesDetailActivity.this;
	/**
	 * Zero until an outside caller sets it through setCurrentPrice; nothing in this class reads it
	 * except getCurrentPrice.
	 */
	private int currentPrice = 0;
	/**
	 * Taken from the launching intent's "gift_id" extra; it is -1 when the extra is absent, and
	 * that -1 is still posted to the server.
	 */
	private int giftId;
	/**
	 * Stays 0 until setGameId is called, and followGame sends whatever value it holds.
	 */
	private long gameId;
	/**
	 * Static, so it is shared by every instance and outlives any one activity; setting it for one
	 * detail screen replaces it for another still open, and the tab activities read it from here.
	 */
	private static GiftInfo giftInfo;
	private ImageLoaders imageLoader;
	private DownLoadManager downloadManager;
	/**
	 * Added to the shared DownLoadManager in onCreate and removed in onDestroy, so progress events
	 * stop reaching a destroyed activity.
	 */
	private DownloadProgressListener downloadListener;

	/**
	 * Package-private so MyOnPageChangeListener can restyle them when the page changes by swipe.
	 */
	Button tabGiftButton;
	Button tabGameButton;
	Button tabBbsButton;

	/**
	 * bindAppInfo sends this handler message 0, and getHandler lets outside helpers post to it.
	 */
	private Handler handler = new AllGamesDetailHandler(this);

	/**
	 * Needs localActivityManager to have had dispatchCreate and needs giftInfo set, because each
	 * tab activity started here reads it while being created. The coin text shows the total at the
	 * moment of this call and is not refreshed here.
	 */
	private void initTabs() {
		tabGiftButton = (Button) findViewById(R.id.tab_gift);
		tabGameButton = (Button) findViewById(R.id.tab_game);
		tabBbsButton = (Button) findViewById(R.id.tab_bbs);
		backIcon = (ImageView) findViewById(R.id.back);
		searchIcon = (ImageView) findViewById(R.id.search_button);
		coinText = (TextView) findViewById(R.id.coin_text);
		coinText.setText(String.valueOf(MyApplication.getTotalcoin()));
		searchIcon.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		tabGiftButton.setOnClickListener(this);
		tabGameButton.setOnClickListener(this);
		tabBbsButton.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.tabpager);
		ArrayList<View> pagerViews = new ArrayList<View>();

		// This order fixes pages 0, 1 and 2 as gift, game and bbs; onClick and
		// MyOnPageChangeListener both depend on those indexes, so reordering must change all
		// three.
		pagerViews
				.add(startTabActivity("detailgift", new Intent(context,
						AllGamesDetailGiftActivity.class)));

		pagerViews
				.add(startTabActivity("detailgame", new Intent(context,
						AllGamesDetailGameActivity.class)));

		pagerViews.add(startTabActivity("detailbbs", new Intent(context,
				BBSActivity.class)));

		pager.setAdapter(new MyPagerAdapter(
				this, pagerViews));
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new MyOnPageChangeListener(
				this));
	}

	/**
	 * Needs initViews to have run, since it uses loadingLayout and the shared rotateAnimation;
	 * dismissProgress is the matching call for outside code.
	 */
	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(rotateAnimation);
	}

	/**
	 * The animation is cleared before hiding, so the infinite spin does not keep running on a gone
	 * view.
	 */
	private void hideLoading() {
		loadingIcon.clearAnimation();
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Used by both followGame and receiveGift, so a single spinner covers either request;
	 * runHideFollowLoading stops it.
	 */
	private void showFollowLoading() {
		followLoadingIcon.setVisibility(View.VISIBLE);
		followLoadingIcon.startAnimation(rotateAnimation);
	}

	private void hideFollowLoading() {
		followLoadingIcon.setVisibility(View.GONE);
		followLoadingIcon.clearAnimation();
	}

	/**
	 * Binds only the header, loading and claim views. The download button and progress views stay
	 * null until bindAppInfo runs, so updateDownloadView relies on bindAppInfo having run first.
	 */
	private void initViews() {

		gameLogo = (ImageView) findViewById(R.id.game_logo);
		gameNameText = (TextView) findViewById(R.id.game_name);
		giftTypeText = (TextView) findViewById(R.id.game_size_text);
		priceText = (TextView) findViewById(R.id.game_version_text);
		openTimeText = (TextView) findViewById(R.id.game_follower_count_text);
		followLayout = (LinearLayout) findViewById(R.id.follow_layout);
		followLayout.setOnClickListener(this);
		followedLayout = (LinearLayout) findViewById(R.id.followed_layout);
		followedLayout.setOnClickListener(this);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		followLoadingIcon = (ImageView) findViewById(R.id.follow_loading_icon);

		// A full turn from 0 to 359 degrees around the view's own centre (0.5, 0.5 relative to
		// itself), 500 ms per turn, repeated forever at constant speed so the spin does not ease
		// at each loop.
		rotateAnimation = new RotateAnimation(0, 359f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		getGiftButton = (Button) findViewById(R.id.get_gift_button);

		getGiftButton.setOnClickListener(this);

		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		infoLayout = (LinearLayout) findViewById(R.id.game_info_layout);
		bannerImage = (ImageView) findViewById(R.id.game_banner);

	}

	/**
	 * Copies game fields from the static giftInfo into app for downloading, so giftInfo must be
	 * non-null. The long game id is cast to int, which keeps only its low 32 bits.
	 */
	private void bindAppInfo() {
		// String concatenation turns a null logo into the text "null" rather than null.
		app.setIconurl("" + giftInfo.getGameLogo());
		app.setDownloadurl(giftInfo.getGamePath());
		app.setName(giftInfo.getGameName());
		app.setAppid((int) giftInfo.getGameId());

		downloadButton = (Button) findViewById(R.id.download_button);
		downloadProgressLayout = (RelativeLayout) findViewById(R.id.progress_view);
		downloadProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		downloadPercentText = (TextView) findViewById(R.id.progress_percent);

		downloadButton.setOnClickListener(this);
		downloadPercentText.setOnClickListener(this);

		// Sent last, after the download views above are assigned.
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	/**
	 * Starts the child activity under the given id and returns its window decor view, which the
	 * pager shows as a page.
	 */
	private View startTabActivity(String id, Intent intent) {
		return localActivityManager.startActivity(id, intent).getDecorView();
	}

	/**
	 * One click dispatcher for every view registered in initTabs, initViews and bindAppInfo, keyed
	 * on view id. A tab click lights that tab, darkens the other two and moves the pager; a swipe
	 * gets the same styling through MyOnPageChangeListener.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.tab_gift) {
			tabGiftButton.setBackgroundResource(R.drawable.tab_light);
			tabGameButton.setBackgroundResource(R.drawable.tab_dark);
			tabBbsButton.setBackgroundResource(R.drawable.tab_dark);
			pager.setCurrentItem(0);
		} else if (v.getId() == R.id.tab_game) {
			tabGiftButton.setBackgroundResource(R.drawable.tab_dark);
			tabGameButton.setBackgroundResource(R.drawable.tab_light);
			tabBbsButton.setBackgroundResource(R.drawable.tab_dark);
			pager.setCurrentItem(1);
		} else if (v.getId() == R.id.tab_bbs) {
			tabGiftButton.setBackgroundResource(R.drawable.tab_dark);
			tabGameButton.setBackgroundResource(R.drawable.tab_dark);
			tabBbsButton.setBackgroundResource(R.drawable.tab_light);
			pager.setCurrentItem(2);
		} else if (v.getId() == R.id.follow_layout) {
			followGame();
		} else if (v.getId() == R.id.followed_layout) {
			Toast.makeText(this, "你已关注过了", Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.get_gift_button) {

			// A logged-in user claims at once. Otherwise the login screen opens only when the
			// network is available, and the "log in first" toast is shown in both the online and
			// the offline case.
			if (MyApplication.isLogin()) {

				receiveGift();
			} else {

				if (Util.isNetworkAvailable(AllGamesDetailActivity.this)) {

					startActivity(new Intent(AllGamesDetailActivity.this,
							LoginActivity.class));
				} else {
					Toast.makeText(this, "请检查好您的网络", Toast.LENGTH_SHORT).show();
				}
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == R.id.download_button) {
			// A download starts only when the game path is a non-empty string containing ".apk";
			// for any other path the click does nothing.
			if (!"".equals(giftInfo.getGamePath())
					&& giftInfo.getGamePath() != null
					&& giftInfo.getGamePath().contains(".apk")) {
				AppAdapter.downloadOneApp(context, app, downloadManager);
			}
		} else if (v.getId() == R.id.progress_percent) {
			// Tapping the percent label swaps back to the button and calls downloadOneApp again
			// with the same app; what that does to a running download depends on AppAdapter.
			downloadButton.setVisibility(View.VISIBLE);
			downloadProgressLayout.setVisibility(View.GONE);
			AppAdapter.downloadOneApp(context, app, downloadManager);
		} else if (v.getId() == R.id.search_button) {
			startActivity(new Intent(AllGamesDetailActivity.this,
					SearchActivity.class));
		}
	}

	/**
	 * Posts the gift id and the user id; a logged-out user sends an empty user_id rather than
	 * leaving the field out. AllGamesDetailLoadCallback gets the reply and can use parseDetail and
	 * dismissProgress to turn the JSON into a bean and stop the spinner.
	 */
	private void loadGiftDetail() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("gift_id", String.valueOf(giftId));
		LogUtil.i("mygift", "AllGamesDetail请求参数");
		LogUtil.i("mygift", "gift_id:" + String.valueOf(giftId));
		if (MyApplication.isLogin()) {

			params.addBodyParameter("user_id",
					String.valueOf(MyApplication.getUser_dto().getId()));

			LogUtil.i("mygift",
					"user_id:" + String.valueOf(MyApplication.getUser_dto().getId()));

		} else {
			params.addBodyParameter("user_id", "");
			LogUtil.i("mygift", "user_id:");
		}

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/gift/app/gift_giftinfo.do", params,
				new AllGamesDetailLoadCallback(this));
	}

	/**
	 * These three parsers only map JSON onto the matching response bean through JsonUtil; the
	 * callbacks reach them through the static parse wrappers.
	 */
	private ResponGiftInfo parseGiftInfo(String json) {

		return JsonUtil.fromJson(json, ResponGiftInfo.class);
	}

	/**
	 * Sends the user id and gameId, so it gives a real game only after setGameId has run.
	 * FollowResultCallback handles the reply, with parseFollowResult and runHideFollowLoading as
	 * its hooks.
	 */
	private void followGame() {
		showFollowLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id",
				String.valueOf(MyApplication.getUser_dto().getId()));
		params.addBodyParameter("game_id", String.valueOf(gameId));
		LogUtil.i("mygift", "guanzhu请求参数:");
		LogUtil.i("mygift",
				"user_id:" + String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "game_id:" + String.valueOf(gameId));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/gift/app/game_addattention.do", params,
				new FollowResultCallback(this));
	}

	private ResponTiJiao parseTiJiao(String json) {

		return JsonUtil.fromJson(json, ResponTiJiao.class);
	}

	/**
	 * Claims a code for the gift using the session token, user id and gift id; onClick calls it
	 * only after isLogin() returns true. GiftGrabCallback gets the reply, and parseLingQuLiBaoFor
	 * turns it into a ResponLingQuLiBao.
	 */
	private void receiveGift() {
		showFollowLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MyApplication.getToken());
		params.addBodyParameter("user_id",
				String.valueOf(MyApplication.getUser_dto().getId()));
		params.addBodyParameter("gift_id", String.valueOf(giftId));
		LogUtil.i("mygift", "激活码请求参数:");
		LogUtil.i("mygift",
				"user_id:" + String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "gift_id:" + String.valueOf(giftId));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/gift/app/cdkey/receive.do", params,
				new GiftGrabCallback(this));
	}

	private ResponLingQuLiBao parseLingQuLiBao(String json) {
		return JsonUtil.fromJson(json, ResponLingQuLiBao.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_games_detail);
		// The steps below run in order: initViews must come before loadGiftDetail, because
		// showLoading uses the views and the animation it creates.
		giftId = getIntent().getIntExtra("gift_id", -1);

		// The second argument puts the manager in single mode, in which only one child activity is
		// resumed at a time.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		imageLoader = ImageLoaders.getInstance(context);
		downloadManager = DownLoadManager.getInstance(context);

		initViews();
		registerDetailReceiver();
		downloadListener = new DownloadProgressListener(this, null);
		downloadManager.addDownloadProcessListener(downloadListener);
		loadGiftDetail();

	}

	/**
	 * Maps one download's state onto the button and progress pair. While connecting or
	 * downloading, the bar shows completed bytes against file size: for a file of 2048 bytes with
	 * 512 done, max is 2048 and progress 512, so the bar is a quarter full. Every other state
	 * shows the button and lets AppAdapter.updateDownloadState style it. Needs bindAppInfo to have
	 * run.
	 */
	public void updateDownloadView(DownLoadInfo info) {
		switch (info.getState()) {
		case DownLoadManager.STATE_CONNECTION:
		case DownLoadManager.STATE_DOWNLOADING:
			downloadProgressLayout.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
			// The long file size is cast to int, so it keeps only its low 32 bits.
			downloadProgressBar.setMax((int) info.getFileSize());
			downloadProgressBar.setProgress(info.getCompleteSize());
			downloadPercentText.setText(Common.getPercent(info.getCompleteSize(),
					info.getFileSize()) + "%");
			break;
		default:
			downloadProgressLayout.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
			AppAdapter.updateDownloadState(downloadButton, info);
			break;
		}
		// Runs for every state, so app always holds the latest state reported here.
		app.setDownloadState(info.getState());
	}

	@Override
	protected void onResume() {

		super.onResume();
		localActivityManager.dispatchResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Passing isFinishing() tells the child activities whether they are being finished along
		// with this one.
		localActivityManager.dispatchPause(isFinishing());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
		// Undoes the listener and receiver registered in onCreate; each is registered once per
		// instance, so the unregister calls here must stay paired with them.
		downloadManager.removeDownloadProcessListener(downloadListener);
		unregisterReceiver(detailReceiver);
	}

	/**
	 * Assigned in registerDetailReceiver during onCreate, which onDestroy relies on when
	 * unregistering it.
	 */
	private HandlerNotifyReceiver detailReceiver;

	private void registerDetailReceiver() {
		detailReceiver = new HandlerNotifyReceiver(this);
		IntentFilter detailFilter = new IntentFilter(
				"com.rennonix.gifthelper.brocast.allgamedetail");
		registerReceiver(detailReceiver, detailFilter);
	}

	/**
	 * The static accessors from here on take the activity explicitly, so helper classes outside it
	 * can read and change its private views and state.
	 */
	public static ImageView getLogoView(AllGamesDetailActivity activity) {
		return activity.gameLogo;
	}

	public static TextView getNameText(AllGamesDetailActivity activity) {
		return activity.gameNameText;
	}

	public static TextView getGiftTypeText(AllGamesDetailActivity activity) {
		return activity.giftTypeText;
	}

	public static TextView getPriceText(AllGamesDetailActivity activity) {
		return activity.priceText;
	}

	public static TextView getOpenTimeText(AllGamesDetailActivity activity) {
		return activity.openTimeText;
	}

	/**
	 * Returns the same static field as getGiftinfo.
	 */
	public static GiftInfo getGameDetail() {
		return giftInfo;
	}

	public static void setGameDetail(GiftInfo giftInfo) {
		AllGamesDetailActivity.giftInfo = giftInfo;
	}

	public static LinearLayout getFollowButton(AllGamesDetailActivity activity) {
		return activity.followLayout;
	}

	public static LinearLayout getFollowedView(AllGamesDetailActivity activity) {
		return activity.followedLayout;
	}

	public static void setGameId(AllGamesDetailActivity activity, long gameId) {
		activity.gameId = gameId;
	}

	public static void setDetailResponse(AllGamesDetailActivity activity,
			ResponGiftInfo giftResponse) {
		activity.giftResponse = giftResponse;
	}

	public static ResponGiftInfo getDetailResponse(AllGamesDetailActivity activity) {
		return activity.giftResponse;
	}

	public static Button getDownloadButton(AllGamesDetailActivity activity) {
		return activity.downloadButton;
	}

	public static RelativeLayout getStateView(
			AllGamesDetailActivity activity) {
		return activity.downloadProgressLayout;
	}

	public static Applist getApp(AllGamesDetailActivity activity) {
		return activity.app;
	}

	public static Context getContext(AllGamesDetailActivity activity) {
		return activity.context;
	}

	public static DownLoadManager getDownloadManager(
			AllGamesDetailActivity activity) {
		return activity.downloadManager;
	}

	public static ImageLoaders getImageLoader(AllGamesDetailActivity activity) {
		return activity.imageLoader;
	}

	public static TextView getCoinText(AllGamesDetailActivity activity) {
		return activity.coinText;
	}

	public static void setCurrentPrice(AllGamesDetailActivity activity,
			int currentPrice) {
		activity.currentPrice = currentPrice;
	}

	public static int getCurrentPrice(AllGamesDetailActivity activity) {
		return activity.currentPrice;
	}

	public static LinearLayout getCountdownView(AllGamesDetailActivity activity) {
		return activity.infoLayout;
	}

	public static ImageView getFollowPanel(AllGamesDetailActivity activity) {
		return activity.bannerImage;
	}

	public static Handler getHandler(AllGamesDetailActivity activity) {
		return activity.handler;
	}

	public static GiftInfo getGiftinfo() {
		return giftInfo;
	}

	public static void runBindAppInfo(AllGamesDetailActivity activity) {
		activity.bindAppInfo();
	}

	/**
	 * Binds app info and then builds the tabs, so it must be called only once giftInfo has been
	 * set, because both steps read it.
	 */
	public static void initDetail(AllGamesDetailActivity activity) {
		activity.bindAppInfo();
		activity.initTabs();
	}

	public static ResponGiftInfo parseDetail(
			AllGamesDetailActivity activity, String result) {
		return activity.parseGiftInfo(result);
	}

	public static void dismissProgress(AllGamesDetailActivity activity) {
		activity.hideLoading();
	}

	public static void runHideFollowLoading(AllGamesDetailActivity activity) {
		activity.hideFollowLoading();
	}

	public static ResponTiJiao parseFollowResult(AllGamesDetailActivity activity,
			String result) {
		return activity.parseTiJiao(result);
	}

	/**
	 * Needs initViews to have set getGiftButton and needs giftInfo non-null; it hands the button
	 * and getOpenToRob() to GiftCountdownTimer and starts it.
	 */
	public static void startCountdown(AllGamesDetailActivity activity) {
		new GiftCountdownTimer(activity.getGiftButton, giftInfo.getOpenToRob()).start();
	}

	public static ResponLingQuLiBao parseLingQuLiBaoFor(
			AllGamesDetailActivity activity, String result) {
		return activity.parseLingQuLiBao(result);
	}

	/**
	 * Keeps the tab highlight in step with the page when the user swipes. Positions 0 to 2 follow
	 * the page order from initTabs; any other position leaves the styling unchanged.
	 */
	public static class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		final AllGamesDetailActivity activity;

		public MyOnPageChangeListener(
				AllGamesDetailActivity detailActivity) {
			super();
			activity = detailActivity;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				activity.tabGiftButton
						.setBackgroundResource(R.drawable.tab_light);
				activity.tabGameButton
						.setBackgroundResource(R.drawable.tab_dark);
				activity.tabBbsButton
						.setBackgroundResource(R.drawable.tab_dark);
				break;
			case 1:
				activity.tabGiftButton
						.setBackgroundResource(R.drawable.tab_dark);
				activity.tabGameButton
						.setBackgroundResource(R.drawable.tab_light);
				activity.tabBbsButton
						.setBackgroundResource(R.drawable.tab_dark);
				break;
			case 2:
				activity.tabGiftButton
						.setBackgroundResource(R.drawable.tab_dark);
				activity.tabGameButton
						.setBackgroundResource(R.drawable.tab_dark);
				activity.tabBbsButton
						.setBackgroundResource(R.drawable.tab_light);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Serves a fixed list of views built in advance. Pages are added to the pager when
	 * instantiated and removed when destroyed, but never rebuilt, so the same child-activity decor
	 * views come back each time. isViewFromObject works because instantiateItem returns the view
	 * itself as the page key.
	 */
	public static class MyPagerAdapter extends PagerAdapter {

		final AllGamesDetailActivity activity;
		List<View> views = new ArrayList();

		public MyPagerAdapter(AllGamesDetailActivity detailActivity, ArrayList pageViews) {
			super();
			activity = detailActivity;
			views = pageViews;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public int getCount() {
			return views.size();
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returning null means the pager keeps no adapter state when it saves and restores.
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}
	}
}
