/*
 * Shows the detail screen for one game whose id arrives as the "game_id" intent extra. onCreate
 * binds the header views, registers a broadcast receiver and a download progress listener, and
 * posts the game-info request. Each request's result goes to a separate callback object that is
 * handed this activity and reaches its views and state through the static accessors.
 * initPagerViews and initDownloadViews read gameInfo, so they can only run after setGameInfo has
 * stored a parsed response. Below the header, a two-tab ViewPager holds an info page, which
 * contains a screenshot pager with a dot indicator, and a forum WebView; download progress is
 * drawn by updateDownloadView.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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
import com.rennonix.gamegift.utils.DensityUtil;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.Util;
import com.rennonix.gamegift.view.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.TestDetailHandler;
import unnamed.DetailLoadCallback;
import unnamed.ImagePreviewListener;
import unnamed.TestDetailFollowCallback;
import unnamed.TestDetailGiftGrabCallback;
import unnamed.DetailRefreshReceiver;
import unnamed.TestDetailDownloadListener;
import unnamed.DetailWebChromeClient;
import unnamed.DetailWebViewClient;

public class TestDetailInfoActivity extends Activity implements
		OnPageChangeListener, OnClickListener {

	/**
	 * One RotateAnimation instance is shared by loadingIcon and attentionIcon, so both spinners
	 * use the same timing and settings.
	 */
	private RotateAnimation rotateAnimation;// 转动的动画
	private ChildViewPager picPager;// 图片翻页
	private TextView titleText;// 游戏标题文本
	private TextView subtitleText;// 游戏副标题文本

	private TextView testTypeText;// 测试类型文本

	private TextView coinText;// 游币数量文本
	private ImageView logoImage;// 游戏图标
	private ImageView priceIcon;

	private ImageView backButton;// 后退按钮
	private ImageView searchButton;// 搜索按钮

	private Button receiveButton;// 领取按钮
	private Button downloadButton;// 下载按钮
	Button infoTabButton;// 信息标签
	Button forumTabButton;// 论坛标签

	private RelativeLayout headerLayout;// 头部布局
	private LinearLayout pageControlLayout;// 翻页的控制布局

	private TextView contentText;
	private TextView priceText;

	private LinearLayout infoLayout;
	private LinearLayout forumLayout;
	private RelativeLayout progressLayout;
	private RelativeLayout loadingLayout;

	private LinearLayout attentionLayout;// 关注按钮的容器
	private LinearLayout followedLayout;// 已关注布局

	private ImageView dividerImage;
	private ImageView loadingIcon;
	private ImageView attentionIcon;

	private TextView percentText;// 进度百分比文本
	private TextView coinLabel;
	private ProgressBar downloadProgressBar;// (下载)进度条

	/**
	 * Filled by setupPicturePager with one ImageView per screenshot; MyAdapter reads its length as
	 * the page count, so it must be built before the adapter is set.
	 */
	ImageView[] pageImages;// 截图数组
	private View pageView;

	private ViewPager tabPager;

	private LayoutInflater inflater;

	private GameInfo gameInfo;
	private ImageLoaders imageLoader;
	private Context context = this;

	private DetailRefreshReceiver detailReceiver;

	private int gameId;
	/**
	 * Index of the selected screenshot; onPageSelected updates it, and generatePageControl uses it
	 * to highlight one dot.
	 */
	private int currentPage = 0;
	private int price = 0;

	private List<GamePic> gamePics;// 游戏截图集合

	private String giftId;// 礼包ID
	private String forumUrl;// 论坛地址

	private Applist appInfo = new Applist();
	private DownLoadManager downloadManager;
	private TestDetailDownloadListener progressListener;

	private ProgressBar webProgressBar;

	/**
	 * Messages sent here, such as the what=0 message from initDownloadViews, are handled on a
	 * later turn of the main looper rather than inside the sending method.
	 */
	private Handler handler = new TestDetailHandler(this);

	// 供外部回调类访问的方法
	public static TextView getTitleText(TestDetailInfoActivity activity) {
		return activity.titleText;
	}

	public static TextView getSubtitleText(TestDetailInfoActivity activity) {
		return activity.subtitleText;
	}

	public static TextView getTestTypeText(TestDetailInfoActivity activity) {
		return activity.testTypeText;
	}

	public static TextView getContentText(TestDetailInfoActivity activity) {
		return activity.contentText;
	}

	/**
	 * initPagerViews, initDownloadViews and the download click branch all dereference gameInfo, so
	 * it must be set before any of them runs.
	 */
	public static void setGameInfo(TestDetailInfoActivity activity, GameInfo gameInfo) {
		activity.gameInfo = gameInfo;
	}

	public static GameInfo getGameInfo(TestDetailInfoActivity activity) {
		return activity.gameInfo;
	}

	public static LinearLayout getAttentionLayout(TestDetailInfoActivity activity) {
		return activity.attentionLayout;
	}

	public static LinearLayout getFollowedLayout(TestDetailInfoActivity activity) {
		return activity.followedLayout;
	}

	public static Button getDownloadButton(TestDetailInfoActivity activity) {
		return activity.downloadButton;
	}

	public static RelativeLayout getProgressLayout(TestDetailInfoActivity activity) {
		return activity.progressLayout;
	}

	public static Applist getAppInfo(TestDetailInfoActivity activity) {
		return activity.appInfo;
	}

	public static Context getContext(TestDetailInfoActivity activity) {
		return activity.context;
	}

	public static DownLoadManager getDownloadManager(TestDetailInfoActivity activity) {
		return activity.downloadManager;
	}

	public static ImageView getLogoImage(TestDetailInfoActivity activity) {
		return activity.logoImage;
	}

	public static ImageLoaders getImageLoader(TestDetailInfoActivity activity) {
		return activity.imageLoader;
	}

	public static TextView getCoinText(TestDetailInfoActivity activity) {
		return activity.coinText;
	}

	public static int getCurrentPage(TestDetailInfoActivity activity) {
		return activity.currentPage;
	}

	public static LinearLayout getInfoLayout(TestDetailInfoActivity activity) {
		return activity.infoLayout;
	}

	public static ImageView getDividerImage(TestDetailInfoActivity activity) {
		return activity.dividerImage;
	}

	public static ProgressBar getWebProgressBar(TestDetailInfoActivity activity) {
		return activity.webProgressBar;
	}

	/**
	 * initForumView reads forumUrl only once, when initPagerViews builds the forum page, so this
	 * only takes effect if called before that.
	 */
	public static void setForumUrl(TestDetailInfoActivity activity, String forumUrl) {
		activity.forumUrl = forumUrl;
	}

	public static TextView getPriceText(TestDetailInfoActivity activity) {
		return activity.priceText;
	}

	public static Button getReceiveButton(TestDetailInfoActivity activity) {
		return activity.receiveButton;
	}

	public static int getPrice(TestDetailInfoActivity activity) {
		return activity.price;
	}

	public static void setPrice(TestDetailInfoActivity activity, int price) {
		activity.price = price;
	}

	/**
	 * Sent as the gift_id body parameter by requestReceiveGift; it stays null until set.
	 */
	public static void setGiftId(TestDetailInfoActivity activity, String giftId) {
		activity.giftId = giftId;
	}

	public static TextView getCoinLabel(TestDetailInfoActivity activity) {
		return activity.coinLabel;
	}

	public static ImageView getPriceIcon(TestDetailInfoActivity activity) {
		return activity.priceIcon;
	}

	public static Handler getHandler(TestDetailInfoActivity activity) {
		return activity.handler;
	}

	public static void initPagerViews(TestDetailInfoActivity activity) {
		activity.initPagerViews();
	}

	public static void initDownloadViews(TestDetailInfoActivity activity) {
		activity.initDownloadViews();
	}

	public static void hideLoading(TestDetailInfoActivity activity) {
		activity.hideLoading();
	}

	public static void hideAttentionIcon(TestDetailInfoActivity activity) {
		activity.hideAttentionIcon();
	}

	public static ResponGameInfo parseGameInfo(TestDetailInfoActivity activity, String json) {
		return activity.parseGameInfo(json);
	}

	public static ResponTiJiao parseAttentionResponse(TestDetailInfoActivity activity, String json) {
		return activity.parseAttentionResponse(json);
	}

	public static ResponLingQuLiBao parseReceiveResponse(TestDetailInfoActivity activity, String json) {
		return activity.parseReceiveResponse(json);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.testdetails);

		// If the extra is absent, gameId is -1, and requestGameInfo sends it as the string "-1".
		gameId = getIntent().getIntExtra("game_id", -1);
		imageLoader = ImageLoaders.getInstance(context);
		downloadManager = DownLoadManager.getInstance(context);

		// 初始化组件
		initViews();

		// Paired with unregisterReceiver in onDestroy; the receiver must exist before onDestroy
		// runs, or unregistering fails.
		registerDetailReceiver();

		// 作为下载列表的刷新监听器
		progressListener = new TestDetailDownloadListener(TestDetailInfoActivity.this, null);
		// The same listener instance is removed in onDestroy, so the manager does not keep calling
		// back into a finished activity.
		downloadManager.addDownloadProcessListener(progressListener);

		// 请求网络
		requestGameInfo();

	}

	// 初始化组件
	private void initViews() {

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title);
		subtitleText = (TextView) findViewById(R.id.line_title);
		testTypeText = (TextView) findViewById(R.id.gamenum);
		logoImage = (ImageView) findViewById(R.id.reward);

		coinText = (TextView) findViewById(R.id.rewardnum);
		// Shows the coin total held by MyApplication when the view is created; this line does not
		// refresh it later.
		coinText.setText(MyApplication.getTotalcoin() + "");// 设置拥有的游币数量

		attentionLayout = (LinearLayout) findViewById(R.id.attention_layout);
		attentionLayout.setOnClickListener(this);
		followedLayout = (LinearLayout) findViewById(R.id.followed_layout);
		followedLayout.setOnClickListener(this);

		searchButton = (ImageView) findViewById(R.id.search);
		searchButton.setOnClickListener(this);

		loadingLayout = (RelativeLayout) findViewById(R.id.loding_layout);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		attentionIcon = (ImageView) findViewById(R.id.processing_icon);
		// 设置转动动画
		rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// 转一圈的时间
		rotateAnimation.setDuration(500);
		// 重复
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		// 平均转圈
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		// 将插值传入动画
		rotateAnimation.setInterpolator(linearInterpolator);

		// The remaining lookups bind the header views whose content is filled once the game info
		// arrives; the download views are bound later, in initDownloadViews.
		headerLayout = (RelativeLayout) findViewById(R.id.bilibiliplayer);
		infoLayout = (LinearLayout) findViewById(R.id.info_layout);
		dividerImage = (ImageView) findViewById(R.id.image);
		priceText = (TextView) findViewById(R.id.onlynum);
		receiveButton = (Button) findViewById(R.id.receive);
		receiveButton.setOnClickListener(this);
		coinLabel = (TextView) findViewById(R.id.onlytext);
		priceIcon = (ImageView) findViewById(R.id.recommend);
	}

	// 初始化下面的翻页
	private void initPagerViews() {
		// Requires gameInfo to be set, because the screenshot list is read from it further down.
		infoTabButton = (Button) findViewById(R.id.info);
		forumTabButton = (Button) findViewById(R.id.forum);
		infoTabButton.setOnClickListener(this);
		forumTabButton.setOnClickListener(this);

		tabPager = (ViewPager) findViewById(R.id.vPager);

		// 页面列表
		ArrayList<View> pageViews = new ArrayList<View>();

		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so MyPagerAdapter attaches it to the tab pager later.
		pageView = inflater.inflate(R.layout.defaultgame, null);

		contentText = (TextView) pageView.findViewById(R.id.attention_num);
		pageControlLayout = (LinearLayout) pageView.findViewById(R.id.indicator);
		picPager = (ChildViewPager) pageView.findViewById(R.id.pager);

		initForumView();

		// The order fixes the tab indexes: 0 is the info page and 1 is the forum page, matching
		// setCurrentItem(0/1) in onClick and the cases in MyOnPageChangeListener.
		pageViews.add(pageView);
		pageViews.add(forumLayout);

		// 填充ViewPager的数据适配器
		tabPager.setAdapter(new MyPagerAdapter(this, pageViews));
		tabPager.setCurrentItem(0);
		tabPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		// getGamePic must return a non-null list: both generatePageControl and the size check
		// below call methods on it. An empty list produces no dots and no screenshot pager
		// adapter.
		gamePics = gameInfo.getGamePic();
		generatePageControl(currentPage);
		if (gamePics.size() > 0) {
			showPicturePager(gamePics);
		}
	}

	// 初始化下载组件
	private void initDownloadViews() {
		// Copies the game's fields into appInfo, which is the object handed to
		// AppAdapter.downloadOneApp from the click handlers. The "" + prefix turns a null logo
		// into the text "null" instead of a null reference.
		appInfo.setIconurl("" + gameInfo.getLogoImg());
		appInfo.setDownloadurl(gameInfo.getPath());
		appInfo.setName(gameInfo.getGameName());
		appInfo.setAppid((int) gameInfo.getId());

		downloadButton = (Button) findViewById(R.id.download);
		progressLayout = (RelativeLayout) findViewById(R.id.downloading_layout);
		downloadProgressBar = (ProgressBar) findViewById(R.id.downloading_progress);
		percentText = (TextView) findViewById(R.id.downloading_percent);

		downloadButton.setOnClickListener(this);
		percentText.setOnClickListener(this);

		// Posted rather than acted on directly, so the handler runs only after the download views
		// above are bound and their listeners are set.
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	/**
	 * Shows the full-screen loading overlay while the game-info request is pending; hideLoading,
	 * which callbacks reach through the static accessor, stops the spin and removes the overlay.
	 */
	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(rotateAnimation);
	}

	private void hideLoading() {
		loadingIcon.clearAnimation();
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Used as the busy indicator for both the follow request and the gift request.
	 */
	private void showAttentionIcon() {
		attentionIcon.setVisibility(View.VISIBLE);
		attentionIcon.startAnimation(rotateAnimation);
	}

	private void hideAttentionIcon() {
		attentionIcon.clearAnimation();
		attentionIcon.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.back) {// 点击返回按钮关闭页面
			finish();
		} else if (v.getId() == R.id.attention_layout) {// 关注按钮
			requestAttention();
		} else if (v.getId() == R.id.followed_layout) {// 点击已关注
			Toast.makeText(TestDetailInfoActivity.this, "你已关注过了", Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.download) {
			// 没有有效的下载地址时不下载
			if (("").equals(gameInfo.getPath()) || gameInfo.getPath() == null
					|| !gameInfo.getPath().contains(".apk")) {
				return;
			} else {
				AppAdapter.downloadOneApp(context, appInfo, downloadManager);
			}
		} else if (v.getId() == R.id.downloading_percent) {
			// Tapping the percentage puts the download button back, hides the progress row, and
			// passes appInfo to downloadOneApp again. What that does depends on the download state
			// stored in appInfo.
			downloadButton.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			AppAdapter.downloadOneApp(context, appInfo, downloadManager);
		} else if (v.getId() == R.id.search) { // 搜索按钮
			startActivity(new Intent(TestDetailInfoActivity.this, SearchActivity.class));
		} else if (v.getId() == R.id.info) { // 点击属性标签
			// 激活按钮 然后显示当前项
			infoTabButton.setBackgroundResource(R.drawable.maintabon);
			forumTabButton.setBackgroundResource(R.drawable.subtab);
			tabPager.setCurrentItem(0);
		} else if (v.getId() == R.id.forum) { // 点击论坛标签
			// 激活按钮 显示
			infoTabButton.setBackgroundResource(R.drawable.subtab);
			forumTabButton.setBackgroundResource(R.drawable.maintabon);
			tabPager.setCurrentItem(1);
		} else if (v.getId() == R.id.receive) {// 点击了领取礼包按钮
			// Only logged-in users reach requestReceiveGift, which reads the token and user id.
			// Otherwise the login screen opens if the network is up, or a network toast is shown;
			// the "please log in" toast follows in both cases.
			if (MyApplication.isLogin()) {
				requestReceiveGift();
			} else {// 如果没有登录 提示请登录

				if (Util.isNetworkAvailable(TestDetailInfoActivity.this)) {
					startActivity(new Intent(TestDetailInfoActivity.this, LoginActivity.class));
				} else {
					Toast.makeText(TestDetailInfoActivity.this, "请检查好您的网络", Toast.LENGTH_SHORT)
							.show();
				}
				Toast.makeText(TestDetailInfoActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			}
		}

	}

	// 请求游戏的详细信息
	private void requestGameInfo() {
		// The overlay is shown before the request is sent; it stays until the callback calls
		// hideLoading.
		showLoading();

		RequestParams params = new RequestParams();
		params.addBodyParameter("game_id", String.valueOf(gameId));

		if (MyApplication.isLogin()) {
			params.addBodyParameter("user_id", String.valueOf(MyApplication.getUser_dto().getId()));
		} else {
			// Anonymous users are sent an empty user_id rather than no parameter.
			params.addBodyParameter("user_id", "");
		}

		// 发出post请求
		new HttpUtils().send(HttpMethod.POST, "http://api.example:8080/gift/app/game_info.do", params,
				new DetailLoadCallback(this));

	}

	// 解析游戏信息
	private ResponGameInfo parseGameInfo(String json) {
		return JsonUtil.fromJson(json, ResponGameInfo.class);
	}

	// 把截图布置到界面中
	private void showPicturePager(List<GamePic> gamepics) {
		setupPicturePager(gamepics);
	}

	/**
	 * 翻页上方的小点点
	 */
	public void generatePageControl(int currentPage) {
		// Rebuilds every dot on each call instead of updating the old ones. For example, with 3
		// screenshots and currentPage 1, it adds page1, page2, page1, each with 6 px of right
		// padding.
		pageControlLayout.removeAllViews();
		for (int i = 0; i < gamePics.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setPadding(0, 0, 6, 0);
			if (currentPage == i) {
				imageView.setImageResource(R.drawable.page2);
			} else {
				imageView.setImageResource(R.drawable.page1);
			}
			pageControlLayout.addView(imageView);
		}
	}

	/**
	 * 设置picPager
	 */
	private void setupPicturePager(List<GamePic> gamepics) {
		// Sizes and loads from the gamePics field, while the gamepics parameter goes to the
		// preview listener; initPagerViews passes the field itself, so both are the same list.
		pageImages = new ImageView[gamePics.size()];
		for (int i = 0; i < pageImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ScaleType.FIT_XY);
			pageImages[i] = imageView;
			// 使用imageLoader去加载网络图片
			imageLoader.DisplayImage("" + gamePics.get(i).getPicImg(), imageView, R.drawable.defaulticon,
					4);
		}
		// The activity listens for screenshot page changes itself, and restoring currentPage keeps
		// the selected page in step with the dots.
		picPager.setAdapter(new MyAdapter(this));
		picPager.setOnPageChangeListener(TestDetailInfoActivity.this);
		picPager.setCurrentItem(currentPage);

		picPager.setOnSingleTouchListener(new ImagePreviewListener(TestDetailInfoActivity.this,
				gamepics));

	}

	// 去请求发起关注的网络请求
	private void requestAttention() {
		// The spinner starts before the request; hiding it is left to TestDetailFollowCallback
		// through hideAttentionIcon.
		showAttentionIcon();
		// 准备参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", String.valueOf(MyApplication.getUser_dto().getId()));
		params.addBodyParameter("game_id", String.valueOf(gameId));
		LogUtil.i("mygift", "guanzhu请求参数:");
		LogUtil.i("mygift", "user_id:" + String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "game_id:" + String.valueOf(gameId));
		// 发出post请求
		new HttpUtils().send(HttpMethod.POST, "http://api.example:8080/gift/app/game_addattention.do", params,
				new TestDetailFollowCallback(this));
	}

	// 解析网络请求应答的数据
	private ResponTiJiao parseAttentionResponse(String json) {
		return JsonUtil.fromJson(json, ResponTiJiao.class);
	}

	// 刷新下载进度界面
	public void updateDownloadView(DownLoadInfo info) {

		// Connecting and downloading share one branch that shows the progress row. Every other
		// state shows the button, and AppAdapter.updateDownloadState sets its appearance from the
		// info.
		switch (info.getState()) {
		case DownLoadManager.STATE_CONNECTION:
		case DownLoadManager.STATE_DOWNLOADING:
			progressLayout.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);

			// The file size is cast to int for the bar maximum, and the completed size is measured
			// in the same units. The percentage text comes from Common.getPercent with "%" added.
			downloadProgressBar.setMax((int) info.getFileSize());
			downloadProgressBar.setProgress(info.getCompleteSize());
			percentText.setText(Common.getPercent(info.getCompleteSize(), info.getFileSize()) + "%");

			break;
		default:
			progressLayout.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
			AppAdapter.updateDownloadState(downloadButton, info);
			break;
		}

		// Records the latest state in appInfo whatever the branch, so the next downloadOneApp call
		// receives the current state.
		appInfo.setDownloadState(info.getState());
	}

	/**
	 * 图片翻页的监听接口
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only picPager registers this activity as its listener, so position is a screenshot
		// index, not a tab index.
		currentPage = position;
		generatePageControl(position);
	}

	// 设置友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng session calls are paired across onResume and onPause so that time on this
		// screen is tracked.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initForumView() {
		// The forum page is built in code rather than inflated. As a vertical LinearLayout, it
		// stacks the progress bar above the WebView in the order they are added.
		forumLayout = new LinearLayout(this);
		forumLayout.setOrientation(LinearLayout.VERTICAL);
		forumLayout.setBackgroundColor(Color.parseColor("#fffdf9"));
		forumLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		// A null or empty forumUrl falls back to the built-in forum address.
		if (("").equals(forumUrl) || forumUrl == null) {
			forumUrl = "http://forum.example/bbs/forum.php?mod=forum";
		}

		// 添加进度条
		webProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this, 5));
		layoutParams.leftMargin = DensityUtil.dip2px(this, 10);
		layoutParams.rightMargin = DensityUtil.dip2px(this, 10);
		webProgressBar.setMax(100);
		webProgressBar.setVisibility(View.GONE);
		forumLayout.addView(webProgressBar, layoutParams);

		// 添加论坛地址
		WebView webView = new WebView(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 50 dp bottom margin keeps the web content clear of whatever sits below the pager.
		params.bottomMargin = DensityUtil.dip2px(this, 50);
		params.leftMargin = DensityUtil.dip2px(this, 10);
		params.rightMargin = DensityUtil.dip2px(this, 10);
		forumLayout.addView(webView, params);

		// 设置浏览器样式
		WebViewClient client = new DetailWebViewClient(this, null);
		WebChromeClient chromeClient = new DetailWebChromeClient(this, null);
		webView.setWebViewClient(client);
		webView.setWebChromeClient(chromeClient);
		// 设置浏览器的地址
		webView.loadUrl(forumUrl);

	}

	// 获取礼包的网络请求
	private void requestReceiveGift() {
		// 设置正在处理中
		showAttentionIcon();

		// 准备参数
		RequestParams params = new RequestParams();
		// Sends the session token along with the user and gift ids; this is only reached when
		// MyApplication.isLogin() is true.
		params.addBodyParameter("token", MyApplication.getToken());
		params.addBodyParameter("user_id", String.valueOf(MyApplication.getUser_dto().getId()));
		params.addBodyParameter("gift_id", giftId);
		LogUtil.i("mygift", "激活码请求参数:");
		LogUtil.i("mygift", "user_id:" + String.valueOf(MyApplication.getUser_dto().getId()));
		LogUtil.i("mygift", "gift_id:" + giftId);
		// 发出post请求
		new HttpUtils().send(HttpMethod.POST, "http://api.example:8080/gift/app/cdkey/receive.do", params,
				new TestDetailGiftGrabCallback(this));

	}

	private ResponLingQuLiBao parseReceiveResponse(String json) {
		return JsonUtil.fromJson(json, ResponLingQuLiBao.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes both registrations made in onCreate.
		downloadManager.removeDownloadProcessListener(progressListener);
		unregisterReceiver(detailReceiver);
	}

	private void registerDetailReceiver() {
		detailReceiver = new DetailRefreshReceiver(this);
		registerReceiver(detailReceiver, new IntentFilter("com.rennonix.gifthelper.brocast.testdetail"));
	}

	/**
	 * 截图翻页的适配器
	 */
	public static class MyAdapter extends PagerAdapter {

		/**
		 * Page views come from activity.pageImages, so the adapter always reflects the array set
		 * up just before it was created.
		 */
		final TestDetailInfoActivity activity;

		public MyAdapter(TestDetailInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.pageImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(activity.pageImages[position % activity.pageImages.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				// Any exception from addView is ignored, and the same view is returned, so
				// isViewFromObject can still match the page to its view.
				ImageView imageView = activity.pageImages[position % activity.pageImages.length];
				((ViewPager) container).addView(imageView, 0);
			} catch (Exception e) {

			}
			return activity.pageImages[position % activity.pageImages.length];
		}
	}

	/***
	 * 
	 * 卡片切换的监听器
	 */
	public static class MyOnPageChangeListener implements OnPageChangeListener {



		final TestDetailInfoActivity activity;


		public MyOnPageChangeListener(TestDetailInfoActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the tab button backgrounds in step with swipes: index 0 highlights the info
			// tab and 1 the forum tab, and other indexes are ignored.
			switch (position) {
			case 0:
				activity.infoTabButton.setBackgroundResource(R.drawable.maintabon);
				activity.forumTabButton.setBackgroundResource(R.drawable.subtab);
				break;
			case 1:
				activity.infoTabButton.setBackgroundResource(R.drawable.subtab);
				activity.forumTabButton.setBackgroundResource(R.drawable.maintabon);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 
	 * 两个按钮卡片切换的适配器
	 */
	public static class MyPagerAdapter extends PagerAdapter {
		/**
		 * Replaced by the constructor argument, so the adapter shows exactly the list built in
		 * initPagerViews.
		 */
		List<View> views = new ArrayList<>();

		final TestDetailInfoActivity activity;

		public MyPagerAdapter(TestDetailInfoActivity activity, ArrayList<View> views) {
			this.activity=activity;
			this.views=views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes only the page's view; the view stays in the list, so instantiateItem can add
			// it back.
			container.removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// Returns null, so the adapter saves no state and restoreState has nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}
}
