/*
 * Shows the detail page for one game and drives its screenshot pager, follow action, gift claim
 * and APK download. onCreate reads the game id, gets the image loader and download manager, builds
 * the views, registers a broadcast receiver and a download listener, then posts the game id and
 * user id to the server. The result goes to OpenDetailLoadCallback, which is handed this activity.
 * The static accessors let that callback and the other helper classes (handler, listener,
 * receiver, touch listener) read and set the private views and state. Follow and gift requests
 * share a spinning icon that the outside callbacks can stop through hideFollowLoadingOf, and
 * onDestroy undoes both registrations made in onCreate.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.rennonix.gamegift.bean.GameInfo;
import com.rennonix.gamegift.bean.GamePic;
import com.rennonix.gamegift.download.manager.Common;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.respon.ResponGameInfo;
import com.rennonix.gamegift.respon.ResponLingQuLiBao;
import com.rennonix.gamegift.respon.ResponTiJiao;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.Util;
import com.rennonix.gamegift.view.ChildViewPager;

import java.util.List;

import unnamed.ActiveCodeCallback;
import unnamed.OpenDetailDownloadListener;
import unnamed.OpenDetailFollowCallback;
import unnamed.OpenDetailLoadCallback;
import unnamed.OpenDetailHandler;
import unnamed.GamePicTouchListener;
import unnamed.RefreshReceiver;

/**
 * 开服信息详情Activity
 * 
 */
public class OpenInfoDetailActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Registered in initReceiver during onCreate and unregistered in onDestroy, so it must exist
	 * for the whole life of the activity.
	 */
	private RefreshReceiver receiver;
	/**
	 * Holds -1 when the starting intent has no "game_id" extra, and that value is still sent to
	 * the server.
	 */
	private int gameId;
	private ImageView backButton;
	private TextView titleText;
	private TextView subtitleText;
	private TextView newAreaText;	
	private TextView contentText;
	
	private ChildViewPager pager;//游戏截图滑动容器
	/**
	 * One ImageView per screenshot, built in renderPics; MyAdapter reads this array directly, so
	 * it must be filled before the adapter is attached.
	 */
	ImageView[] pageImages;
	private LinearLayout pageControl;
	/**
	 * Stays null until setGameInfo is called; bindDownloadViews, followGame and the download click
	 * all dereference it.
	 */
	private GameInfo game;
	private List<GamePic> picList;
	
	private ImageView searchButton;
	private LinearLayout followLayout;//关注布局
	private LinearLayout followedLayout;//已关注布局
	private RotateAnimation rotateAnimation;
	private RelativeLayout loadingLayout;//缓冲布局
	private ImageView loadingIcon;//缓冲图标
	private ImageView followIcon;

	private Button downloadButton;
	private RelativeLayout progressLayout;
	private ProgressBar progressBar;
	private TextView retryText;

	private DownLoadManager downloadManager;
	private OpenDetailDownloadListener downloadListener;
	private ImageLoaders imageLoader;
	/**
	 * Download description that bindDownloadViews fills from game and that
	 * AppAdapter.downloadOneApp receives; updateDownloadView stores the latest download state in
	 * it.
	 */
	private Applist app = new Applist();
	private Context context = this;
	/**
	 * Index of the selected screenshot; onPageSelected updates it and renderPics uses it to
	 * restore the pager position, starting at 0.
	 */
	private int pageIndex = 0;
	
	private ImageView logoImage;
	private TextView coinText;
	
	private LinearLayout giftLayout;//礼包布局
	private ImageView giftIcon;//礼包图标
	private TextView giftName;
	private Button receiveButton;//领取按钮
	private TextView priceText;
	private ImageView priceIcon;

	private int price = 0;
	/**
	 * The handler receives this activity; bindDownloadViews posts a message with what = 0 to it
	 * once the download views exist.
	 */
	private Handler handler = new OpenDetailHandler(this);
	/**
	 * Null until setBagId is called, and receiveGift sends it as gift_id either way.
	 */
	private String giftId;
	
	// 供外部回调类访问的方法
	public static TextView getGameNameText(OpenInfoDetailActivity activity) {
		return activity.titleText;
	}

	public static TextView getOpenDateText(OpenInfoDetailActivity activity) {
		return activity.subtitleText;
	}

	public static TextView getNewAreaText(OpenInfoDetailActivity activity) {
		return activity.newAreaText;
	}

	public static TextView getContentText(OpenInfoDetailActivity activity) {
		return activity.contentText;
	}

	public static void setGameInfo(OpenInfoDetailActivity activity, GameInfo game) {
		activity.game = game;
	}

	public static GameInfo getGameInfo(OpenInfoDetailActivity activity) {
		return activity.game;
	}

	/**
	 * The raw List is stored unchecked into the List<GamePic> field, which renderPics and
	 * generatePageControl later read.
	 */
	public static void setGamePics(OpenInfoDetailActivity activity, List picList) {
		activity.picList = picList;
	}

	public static List getPicList(OpenInfoDetailActivity activity) {
		return activity.picList;
	}

	public static LinearLayout getFollowButton(OpenInfoDetailActivity activity) {
		return activity.followLayout;
	}

	public static LinearLayout getFollowedView(OpenInfoDetailActivity activity) {
		return activity.followedLayout;
	}

	public static Button getDownloadButton(OpenInfoDetailActivity activity) {
		return activity.downloadButton;
	}

	public static RelativeLayout getProgressLayout(OpenInfoDetailActivity activity) {
		return activity.progressLayout;
	}

	public static Applist getApp(OpenInfoDetailActivity activity) {
		return activity.app;
	}

	public static Context getContext(OpenInfoDetailActivity activity) {
		return activity.context;
	}

	public static DownLoadManager getDownloadManager(OpenInfoDetailActivity activity) {
		return activity.downloadManager;
	}

	public static ImageLoaders getImageLoader(OpenInfoDetailActivity activity) {
		return activity.imageLoader;
	}

	public static ImageView getLogoImage(OpenInfoDetailActivity activity) {
		return activity.logoImage;
	}

	public static TextView getCoinText(OpenInfoDetailActivity activity) {
		return activity.coinText;
	}

	public static int getCurrentIndex(OpenInfoDetailActivity activity) {
		return activity.pageIndex;
	}

	public static LinearLayout getGiftLayout(OpenInfoDetailActivity activity) {
		return activity.giftLayout;
	}

	public static ImageView getGiftIcon(OpenInfoDetailActivity activity) {
		return activity.giftIcon;
	}

	public static TextView getGiftLabel(OpenInfoDetailActivity activity) {
		return activity.giftName;
	}

	public static Button getReceiveButton(OpenInfoDetailActivity activity) {
		return activity.receiveButton;
	}

	public static int getPrice(OpenInfoDetailActivity activity) {
		return activity.price;
	}

	public static void setPrice(OpenInfoDetailActivity activity, int price) {
		activity.price = price;
	}

	public static void setBagId(OpenInfoDetailActivity activity, String giftId) {
		activity.giftId = giftId;
	}

	public static TextView getPriceText(OpenInfoDetailActivity activity) {
		return activity.priceText;
	}

	public static ImageView getPriceIcon(OpenInfoDetailActivity activity) {
		return activity.priceIcon;
	}

	public static Handler getHandler(OpenInfoDetailActivity activity) {
		return activity.handler;
	}

	/**
	 * These bridges expose private helpers, so outside callbacks can bind the download views, stop
	 * the spinners and parse server replies with the activity's own methods.
	 */
	public static void bindDownloadViewsOf(OpenInfoDetailActivity activity) {
		activity.bindDownloadViews();
	}

	public static void dismissProgress(OpenInfoDetailActivity activity) {
		activity.hideLoading();
	}

	public static void hideFollowLoadingOf(OpenInfoDetailActivity activity) {
		activity.hideFollowLoading();
	}

	public static ResponGameInfo parseGameInfo(OpenInfoDetailActivity activity, String result) {
		return activity.parseGameInfo(result);
	}

	public static void showGamePics(OpenInfoDetailActivity activity, List picList) {
		activity.showGamePics(picList);
	}

	public static ResponTiJiao parseTiJiao(OpenInfoDetailActivity activity, String result) {
		return activity.parseSubmitResult(result);
	}

	public static ResponLingQuLiBao parseReceiveResultOf(OpenInfoDetailActivity activity, String result) {
		return activity.parseReceiveResult(result);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openinfo_detail);
		gameId = getIntent().getIntExtra("game_id", -1);
		// The image loader and download manager are obtained before the request is sent, because
		// the callback can reach them through getImageLoader and getDownloadManager.
		imageLoader = ImageLoaders.getInstance(context);
		downloadManager = DownLoadManager.getInstance(context);
		
		
		initViews();
		initReceiver();
		
		// The listener is added to the manager before the game request so download progress events
		// reach this screen; onDestroy removes it.
		downloadListener = new OpenDetailDownloadListener(this, null);
		downloadManager.addDownloadProcessListener(downloadListener);
		// 发送请求更多详细游戏信息
		requestGameInfo();
	}
	
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		subtitleText = (TextView) findViewById(R.id.subtitle_text);
		newAreaText = (TextView) findViewById(R.id.size_text);
		contentText = (TextView) findViewById(R.id.date_text);
		logoImage = (ImageView) findViewById(R.id.coin_icon);
		coinText = (TextView) findViewById(R.id.coin_text);
		// The coin count is read from MyApplication once, at creation.
		coinText.setText(String.valueOf(MyApplication.getTotalcoin()));
		
		pageControl = (LinearLayout) findViewById(R.id.page_control);
		pager = (ChildViewPager) findViewById(R.id.pager);
		
		backButton.setOnClickListener(this);

		searchButton = (ImageView) findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		followLayout = (LinearLayout) findViewById(R.id.follow_layout);
		followLayout.setOnClickListener(this);
		followedLayout = (LinearLayout) findViewById(R.id.followed_layout);
		followedLayout.setOnClickListener(this);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		followIcon = (ImageView) findViewById(R.id.follow_icon);
		// One animation object serves both loadingIcon and followIcon; it spins about the view
		// centre, 500 ms per turn, repeating forever at constant speed.
		rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		
		
		// The field is declared further down in the class.
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
		giftIcon = (ImageView) findViewById(R.id.gift_icon);
		giftName = (TextView) findViewById(R.id.gift_text);
		
		receiveButton = (Button) findViewById(R.id.receive_button);
		receiveButton.setOnClickListener(this);
		priceText = (TextView) findViewById(R.id.code_text);
		priceIcon = (ImageView) findViewById(R.id.code_icon);
	}
	
	/**
	 * Requires game to be set first. It copies the logo, path, name and id into app and looks up
	 * the download views. Those views are only found here, so updateDownloadView and the download
	 * and retry clicks need this to have run. It then signals the handler.
	 */
	private void bindDownloadViews() {
		// Appending "" turns the value into a String, so a null logo becomes the text "null".
		app.setIconurl(game.getLogoImg() + "");
		app.setDownloadurl(game.getPath());
		app.setName(game.getGameName());
		app.setAppid((int) game.getId());

		downloadButton = (Button) findViewById(R.id.download_button);// 下载按钮
		progressLayout = (RelativeLayout) findViewById(R.id.retry_download_layout);// 重试按钮布局
		progressBar = (ProgressBar) findViewById(R.id.download_progress_bar);// 进度条
		retryText = (TextView) findViewById(R.id.retry_text);// 重试文本
		
		downloadButton.setOnClickListener(this);
		retryText.setOnClickListener(this);
		
		// The message is sent only after the download views are bound, so the handler can use
		// them.
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessage(msg);
	}
	
	private void showLoading(){
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(rotateAnimation);
	}
	private void hideLoading(){
		loadingIcon.clearAnimation();
		loadingLayout.setVisibility(View.GONE);
	}

	private void showFollowLoading() {
		followIcon.setVisibility(View.VISIBLE);
		followIcon.startAnimation(rotateAnimation);
	}

	private void hideFollowLoading() {
		followIcon.clearAnimation();
		followIcon.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id.
		if (v.getId() == R.id.back_button) {
			finish();
		} else if (v.getId() == R.id.follow_layout) {
			followGame();
		} else if (v.getId() == R.id.followed_layout) {
			Toast.makeText(this, "你已关注过了", Toast.LENGTH_SHORT).show();
		} else if(v.getId()==R.id.download_button){
			// A download starts only for a non-empty path containing ".apk"; a path such as
			// "x/y.zip" is ignored with no feedback. The equals call accepts null, and the null
			// check comes before contains.
			if(!"".equals(game.getPath())&&game.getPath()!=null&&game.getPath().contains(".apk")){
							AppAdapter.downloadOneApp(context, app, downloadManager);
			}
		}else if(v.getId()==R.id.retry_text){
			// Retry shows the button again, hides the progress layout and restarts the download
			// with the same app.
			downloadButton.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			AppAdapter.downloadOneApp(context, app, downloadManager);
		}else if(v.getId()==R.id.search_button){
			startActivity(new Intent(this,SearchActivity.class));
		}else if(v.getId()==R.id.receive_button){
			// When logged out, LoginActivity opens only if the network is available; the "please
			// log in" toast is shown in both cases, so offline users see two toasts.
			if(MyApplication.isLogin())
				receiveGift();
			else{
				if(Util.isNetworkAvailable(this)){
					startActivity(new Intent(this,LoginActivity.class));
				}else{
					Toast.makeText(this, "请检查好您的网络", Toast.LENGTH_SHORT).show();
				}
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
				
		}
	}

	private void requestGameInfo() {
		// The loading overlay stays up until hideLoading runs, which outside code reaches through
		// dismissProgress.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("game_id", String.valueOf(gameId));
		// A logged-out user is sent with an empty user_id.
		if (MyApplication.isLogin())
			params.addBodyParameter("user_id", String.valueOf(MyApplication.getUser_dto().getId()));
		else
			params.addBodyParameter("user_id", "");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/gift/app/game_gameinfo.do", params,
				new OpenDetailLoadCallback(this));
	}

	private ResponGameInfo parseGameInfo(String result) {
		return JsonUtil.fromJson(result, ResponGameInfo.class);
	}

	private void showGamePics(List<GamePic> picList) {
		renderPics(picList);
	}

	/**
	 * 生成指示页码的原点
	 * 
	 * @param pageIndex
	 */
	public void generatePageControl(int pageIndex) {
		// Rebuilds every dot on each call, one per picture, red for the given index and gray
		// otherwise. For example, three pictures and index 1 give gray, red, gray, each with 6 px
		// right padding.
		pageControl.removeAllViews();
		for (int i = 0; i < picList.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setPadding(0, 0, 6, 0);
			if (pageIndex == i) {
				imageView.setImageResource(R.drawable.ad_point_red);
			} else {
				imageView.setImageResource(R.drawable.ad_point_gray);
			}
			pageControl.addView(imageView);
		}
	}
	/**
	 * The images come from the picList field, and the parameter is only handed to
	 * GamePicTouchListener, so the two lists should be the same and the field must already be set.
	 */
	private void renderPics(final List<GamePic> picList) {
		pageImages = new ImageView[this.picList.size()];

		for (int i = 0; i < pageImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			pageImages[i] = imageView;
		}
		for(int i=0;i<pageImages.length;i++){
			// The URL is made a String by appending ""; banner_load_failed is the fallback
			// drawable, and 4 is passed through unchanged.
			imageLoader.DisplayImage(this.picList.get(i).getPicImg()+"", pageImages[i], R.drawable.banner_load_failed, 4);
		}
		//初始化viewpager
		pager.setAdapter(new MyAdapter(this));
		
		//指定监听器保证页码下标可以正确显示
		pager.setOnPageChangeListener(this);
		// Restores the last selected screenshot, 0 on first display.
		pager.setCurrentItem(pageIndex);
		
		pager.setOnSingleTouchListener(new GamePicTouchListener(this, picList));
	}
	
	
	@Override
	public void onPageSelected(int position) {
		// Stores the index before redrawing, so getCurrentIndex and a later renderPics see the new
		// page.
		pageIndex = position;
		generatePageControl(position);
	}
	@Override
	public void onPageScrollStateChanged(int state) {}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
	
	private RelativeLayout headerLayout;

	
	/**
	 * Uses the logged-in user's id without a login check and shows the follow spinner, which
	 * hideFollowLoadingOf lets the callback stop.
	 */
	private void followGame() {
		showFollowLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", String.valueOf(MyApplication.getUser_dto().getId()));
		params.addBodyParameter("game_id", String.valueOf(game.getId()));

		LogUtil.i("mygift", "guanzhu请求参数:");
		LogUtil.i("mygift", "user_id:" + String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "game_id:" + String.valueOf(game.getId()));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/gift/app/game_addattention.do", params,
				new OpenDetailFollowCallback(this));
	}
	
	private ResponTiJiao parseSubmitResult(String result){
		return JsonUtil.fromJson(result, ResponTiJiao.class);
	}

	
	
	/**
	 * Connecting and downloading both show the progress bar, with the file size as the maximum and
	 * the bytes done as progress. For example, fileSize 2048 and completeSize 512 fill a quarter
	 * of the bar, and the percentage is written into retryText. Any other state shows the download
	 * button and lets AppAdapter set its look.
	 */
	public void updateDownloadView(DownLoadInfo info) {
		switch (info.getState()) {
		case DownLoadManager.STATE_CONNECTION:
		case DownLoadManager.STATE_DOWNLOADING:
			progressLayout.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
			// The file size is cast to int for the bar's maximum.
			progressBar.setMax((int) info.getFileSize());
			progressBar.setProgress(info.getCompleteSize());
			retryText.setText(Common.getPercent(info.getCompleteSize(), info.getFileSize()) + "%");
			break;
		default:
			progressLayout.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
			AppAdapter.updateDownloadState(downloadButton, info);
			break;
		}
		// The state is recorded in app whichever branch ran.
		app.setDownloadState(info.getState());
	}

	
	/**
	 * Sends the login token, user id and giftId, and reuses the follow spinner while the request
	 * is pending.
	 */
	private void receiveGift(){
		showFollowLoading();
		RequestParams params = new RequestParams();

		params.addBodyParameter("token", MyApplication.getToken());
		params.addBodyParameter("user_id", String.valueOf(MyApplication.getUser_dto().getId()));
		params.addBodyParameter("gift_id", giftId);

		LogUtil.i("mygift", "激活码请求参数:");
		LogUtil.i("mygift", "user_id:" + String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "gift_id:" + giftId);

		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/gift/app/cdkey/receive.do", params,
				new ActiveCodeCallback(this));
	}
	
	private ResponLingQuLiBao parseReceiveResult(String result){
		return JsonUtil.fromJson(result, ResponLingQuLiBao.class);
	}

	@Override
	protected void onDestroy() {
		// Removes the listener and the receiver added in onCreate, so this finished activity no
		// longer gets download or broadcast callbacks.
		super.onDestroy();
		downloadManager.removeDownloadProcessListener(downloadListener);
		unregisterReceiver(receiver);
	}
	
	private void initReceiver() {
		receiver = new RefreshReceiver(this);
		// Broadcasts with this action reach RefreshReceiver, which holds this activity.
		registerReceiver(receiver, new IntentFilter("com.rennonix.gifthelper.brocast.opendetail"));
	}
	
	
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired between onResume and onPause.
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	

	/**
	 * Pages are the prebuilt pageImages views; the modulo wraps a position into the array, and
	 * since getCount equals the array length it leaves valid positions unchanged.
	 */
	public static class MyAdapter extends PagerAdapter{
		final OpenInfoDetailActivity activity;

		public MyAdapter(OpenInfoDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(activity.pageImages[position % activity.pageImages.length]);
		}

		@Override
		public int getCount() {
			return activity.pageImages.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Any exception from addView, such as a view that still has a parent, is ignored, and
			// the same view is returned anyway.
			try {
				ImageView view = activity.pageImages[position % activity.pageImages.length];
				((ViewPager) container).addView(view, 0);
			} catch (Exception e) {

			}
			return activity.pageImages[position % activity.pageImages.length];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so identity is the match test.
			return view == object;
		}
	}
}
