/*
 * Shows one game's details. The game id from the intent drives a POST whose GameInfoLoadCallback
 * holds this activity and reaches its private state through the static methods. Once gameInfo and
 * gamePics are stored, setupDownloadButton fills the download record and wires the download views,
 * and showPictures builds a picture pager with dot indicators. A listener registered on the shared
 * DownLoadManager reports progress, which updateDownloadView renders. Following the game is a
 * separate request answered by FollowCallback.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.rennonix.gamegift.respon.ResponTiJiao;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.view.ChildViewPager;

import java.util.List;

import unnamed.FollowCallback;
import unnamed.GameInfoDetailHandler;
import unnamed.GameInfoDownloadListener;
import unnamed.GameInfoLoadCallback;
import unnamed.PicsSingleTouchListener;

public class GameInfoDetailActivity extends Activity implements OnPageChangeListener, OnClickListener {
	private int gameId;
	/**
	 * Both stay null until the static setters run. setupDownloadButton, the download click and
	 * followGame read gameInfo, while setupPager and generatePageControl size everything from
	 * gamePics.
	 */
	private GameInfo gameInfo;
    private List<GamePic> gamePics;
    
	private ImageView coinIcon;
	private TextView coinText;
	private TextView nameText;
	private TextView descText;
	private LinearLayout pageControl;
	private ChildViewPager imagePager;
	
	private ImageView backButton;
	private ImageView searchButton;
	private RelativeLayout loadingLayout;
    private ImageView loadingIcon;
    private ImageView followLoadingIcon;
    private RotateAnimation rotateAnimation;
    
    private LinearLayout followLayout;
    private LinearLayout followedLayout;
    
    private LinearLayout detailLayout;
    private RelativeLayout contentLayout;
    private ImageView shareButton;
    
    // 下载按钮
    private Button downloadButton;
    // 下载的进度条
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    private TextView retryText;
    
    // app下载相关信息
    private Applist appInfo = new Applist();
    /**
     * The same object as the activity, kept as a field so getContext can hand it out.
     */
    private Context context = this;
    // 下载管理工具
    private DownLoadManager downloadManager;
    private GameInfoDownloadListener downloadListener;
    // 封装的图片加载工具
    private ImageLoaders imageLoader;
	
	/**
	 * Package-private so MyAdapter can read it. It holds one prebuilt view per picture and is
	 * rebuilt on every setupPager call.
	 */
	ImageView[] pageImages;
    /**
     * The last selected picture. setupPager reopens the pager on it, and onPageSelected updates
     * it.
     */
    private int currentPage = 0;

    private Handler handler = new GameInfoDetailHandler(this);
    
    // 静态访问方法
    public static TextView getNameText(GameInfoDetailActivity activity) {
    	return activity.nameText;
    }
    
    public static TextView getDescText(GameInfoDetailActivity activity) {
    	return activity.descText;
    }
    
    public static void setGameInfo(GameInfoDetailActivity activity, GameInfo gameInfo) {
    	activity.gameInfo = gameInfo;
    }
    
    public static GameInfo getGameInfo(GameInfoDetailActivity activity) {
    	return activity.gameInfo;
    }
    
    public static void setGamePics(GameInfoDetailActivity activity, List<GamePic> gamePics) {
    	activity.gamePics = gamePics;
    }
    
    public static List<GamePic> getGamePics(GameInfoDetailActivity activity) {
    	return activity.gamePics;
    }
    
    public static LinearLayout getFollowLayout(GameInfoDetailActivity activity) {
    	return activity.followLayout;
    }
    
    public static LinearLayout getFollowedLayout(GameInfoDetailActivity activity) {
    	return activity.followedLayout;
    }
    
    public static Button getDownloadButton(GameInfoDetailActivity activity) {
    	return activity.downloadButton;
    }
    
    public static RelativeLayout getProgressLayout(GameInfoDetailActivity activity) {
    	return activity.progressLayout;
    }
    
    public static Applist getAppInfo(GameInfoDetailActivity activity) {
    	return activity.appInfo;
    }
    
    public static Context getContext(GameInfoDetailActivity activity) {
    	return activity.context;
    }
    
    public static DownLoadManager getDownloadManager(GameInfoDetailActivity activity) {
    	return activity.downloadManager;
    }
    
    public static ImageLoaders getImageLoader(GameInfoDetailActivity activity) {
    	return activity.imageLoader;
    }
    
    public static ImageView getCoinIcon(GameInfoDetailActivity activity) {
    	return activity.coinIcon;
    }
    
    public static int getCurrentPage(GameInfoDetailActivity activity) {
    	return activity.currentPage;
    }
    
    public static LinearLayout getDetailLayout(GameInfoDetailActivity activity) {
    	return activity.detailLayout;
    }
    
    public static ImageView getShareButton(GameInfoDetailActivity activity) {
    	return activity.shareButton;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameinfo_detail_activity);
        
        gameId = getIntent().getIntExtra("game_id", -1);
        // Both helpers come from getInstance with this activity. The download manager must exist
        // before the listener is registered below.
        imageLoader = ImageLoaders.getInstance(context); // 封装的图片加载工具
        downloadManager = DownLoadManager.getInstance(context); // 下载管理工具
        
        initViews();
        
        // Registered here and removed in onDestroy. Keep the two paired, so the shared manager
        // stops reporting to this activity once it is destroyed.
        downloadListener = new GameInfoDownloadListener(this, null);
        // 添加下载进度监听
        downloadManager.addDownloadProcessListener(downloadListener);
        
        // Runs last, after the loading views it shows have been looked up.
        loadGameInfo();
    }
    
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.title_back_button);
        nameText = (TextView) findViewById(R.id.title_info_name);
        descText = (TextView) findViewById(R.id.title_info_desc);
    	coinIcon = (ImageView) findViewById(R.id.title_coin_icon);
    	coinText = (TextView) findViewById(R.id.title_coin_text);
    	coinText.setText(MyApplication.getTotalcoin()+"");
    	pageControl = (LinearLayout) findViewById(R.id.control);
    	imagePager = (ChildViewPager) findViewById(R.id.guidePages);
    	
    	backButton.setOnClickListener(this);
    	
    	searchButton = (ImageView) findViewById(R.id.title_search_button);
    	searchButton.setOnClickListener(this);
    	
    	followLayout = (LinearLayout) findViewById(R.id.title_follow_layout);
    	followLayout.setOnClickListener(this);
    	followedLayout = (LinearLayout) findViewById(R.id.title_followed_layout);
    	followedLayout.setOnClickListener(this);
    	
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingIcon = (ImageView) findViewById(R.id.loading_iamge);
        followLoadingIcon = (ImageView) findViewById(R.id.follow_loading_iamge);
        // A single animation object is shared by both spinners. It turns once every 500 ms about
        // the view's centre and never ends, so each spinner must be stopped with clearAnimation.
        rotateAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        detailLayout = (LinearLayout) findViewById(R.id.info_ad);
        shareButton = (ImageView) findViewById(R.id.info_share);
    }
    
    public static void setupDownloadButton(GameInfoDetailActivity activity) {
    	activity.setupDownloadButton();
    }
    
    /**
     * Requires gameInfo to be set. The logo goes through string concatenation, so a null value
     * becomes the text "null", and the id is cast to int. The download views are looked up here
     * rather than in initViews, so those fields are null until this runs.
     */
    private void setupDownloadButton() {
    	appInfo.setDownloadurl(gameInfo.getPath());
    	appInfo.setIconurl("" + gameInfo.getLogoImg());
    	appInfo.setName(gameInfo.getGameName());
    	appInfo.setAppid((int) gameInfo.getId());
    	
        downloadButton = (Button) findViewById(R.id.download_button);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        retryText = (TextView) findViewById(R.id.retry_text);
        
        downloadButton.setOnClickListener(this);
        retryText.setOnClickListener(this);
        
        // Message 0 is queued to the handler rather than handled inline, so its handling runs
        // after this method returns, with the views above already wired.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);
    }
    
    private void showLoading() {
    	loadingLayout.setVisibility(View.VISIBLE);
        loadingIcon.startAnimation(rotateAnimation);
    }
    
    public static void hideLoading(GameInfoDetailActivity activity) {
    	activity.hideLoading();
    }
    
    private void hideLoading() {
        loadingIcon.clearAnimation();
        loadingLayout.setVisibility(View.GONE);
    }
    
    /**
     * Uses its own icon, separate from the full loading overlay that showLoading controls.
     */
    private void showFollowLoading() {
        followLoadingIcon.setVisibility(View.VISIBLE);
        followLoadingIcon.startAnimation(rotateAnimation);
    }
    
    public static void hideFollowLoading(GameInfoDetailActivity activity) {
    	activity.hideFollowLoading();
    }
    
    private void hideFollowLoading() {
        followLoadingIcon.clearAnimation();
        followLoadingIcon.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
    	 if(v.getId() == R.id.title_back_button) {
    		finish();
    	} else if(v.getId() == R.id.title_follow_layout) {
    		followGame();
    	} else if(v.getId() == R.id.title_followed_layout) {
    		Toast.makeText(this, "你已关注过了", Toast.LENGTH_SHORT).show();
    	} else if(v.getId() == R.id.download_button) {
    		// The order of checks matters. "".equals(null) is false, so a null path passes the
    		// first test but is stopped by the null check before contains is called. Only paths
    		// containing ".apk" start a download; any other path makes the tap do nothing.
    		if(!"".equals(gameInfo.getPath()) && gameInfo.getPath() != null && gameInfo.getPath().contains(".apk")) {
				AppAdapter.downloadOneApp(context, appInfo, downloadManager);
			}
    	} else if(v.getId() == R.id.retry_text) {
    		// Retry swaps the progress view back for the button and restarts the download, without
    		// the .apk check used above.
    		downloadButton.setVisibility(View.VISIBLE);
    		progressLayout.setVisibility(View.GONE);
    		AppAdapter.downloadOneApp(context, appInfo, downloadManager);
    	} else if(v.getId() == R.id.title_search_button) {
			startActivity(new Intent(this, SearchActivity.class));
		} 
    }
    
    private void loadGameInfo() {
    	showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("game_id", String.valueOf(gameId));
        // A logged-out user is sent as an empty user_id rather than left out.
        if(MyApplication.isLogin())
        	params.addBodyParameter("user_id", String.valueOf(MyApplication.getUser_dto().getId()));
        else
        	params.addBodyParameter("user_id", "");
        
        new HttpUtils().send(HttpMethod.POST, 
                "http://catalog.example:8080/gift/app/game_info.do", 
                params,
                new GameInfoLoadCallback(this));
    }
    
    public static ResponGameInfo parseGameInfo(GameInfoDetailActivity activity, String result) {
    	return activity.parseGameInfo(result);
    }
    
    private ResponGameInfo parseGameInfo(String result) {
        return JsonUtil.fromJson(result, ResponGameInfo.class);
    }
    
    public static void showPictures(GameInfoDetailActivity activity, List<GamePic> gamePics) {
    	activity.showPictures(gamePics);
    }
    
    private void showPictures(List<GamePic> gamePics) {
    	setupPager(gamePics);
    }
    
    /**
     * Rebuilds the dots from scratch: one per picture, with the one at currentPage lit and the
     * rest unlit, each with 6 px of right padding. With three pictures and currentPage 1, the row
     * reads unlit, lit, unlit. The parameter shadows the field of the same name.
     */
    public void generatePageControl(int currentPage) {
        pageControl.removeAllViews();
        for (int i = 0; i < gamePics.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setPadding(0, 0, 6, 0);
            
            if (currentPage == i) {
                imageView.setImageResource(R.drawable.point_on);
            } else {
                imageView.setImageResource(R.drawable.point_download);
            }
            
            pageControl.addView(imageView);
        }
    }
    private void setupPager(List<GamePic> pictures) {
        // Sizes and fills the pager from the gamePics field, not the pictures argument, which goes
        // only to the touch listener. gamePics must therefore be set first.
        pageImages = new ImageView[gamePics.size()];
        
        for (int i = 0; i < pageImages.length; i++) {
            ImageView imageView = new ImageView(this);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            // Concatenating the picture address with "" turns a null value into the text "null".
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageImages[i] = imageView;
            
            // 获取并显示图片
            imageLoader.DisplayImage(gamePics.get(i).getPicImg() + "", imageView, R.drawable.default_banner, 4);
        }
        
        // The adapter reads pageImages, so it is attached only after the array is full.
        // setCurrentItem then returns to the last viewed picture.
        imagePager.setAdapter(new MyAdapter(this));
        imagePager.setOnPageChangeListener(this);
        imagePager.setCurrentItem(currentPage);
        imagePager.setOnSingleTouchListener(new PicsSingleTouchListener(this, pictures));
    }
    
    private void followGame() {
    	showFollowLoading();
        RequestParams params = new RequestParams();
        // Reads the user without checking isLogin, unlike loadGameInfo, so this assumes a
        // logged-in user. gameInfo must also be set.
        params.addBodyParameter("user_id", String.valueOf(MyApplication.getUser_dto().getId()));
        params.addBodyParameter("game_id", String.valueOf(gameInfo.getId()));

        LogUtil.i("mygift", "guanzhu请求参数:");
        LogUtil.i("mygift", "user_id:" + String.valueOf(MyApplication.getUser_dto().getId()));
        LogUtil.i("mygift", "game_id:" + String.valueOf(gameInfo.getId()));
        
        new HttpUtils().send(HttpMethod.POST, 
                "http://catalog.example:8080/gift/app/game_addattention.do", 
                params,
                new FollowCallback(this));
    }
    
    public static ResponTiJiao parseTiJiao(GameInfoDetailActivity activity, String result) {
    	return activity.parseTiJiao(result);
    }
    
    private ResponTiJiao parseTiJiao(String result) {
        return JsonUtil.fromJson(result, ResponTiJiao.class);
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Records the page and redraws the dots, so the lit dot follows the swipe.
        currentPage = position;
        generatePageControl(position);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	//统计时长
    	MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {  
    	super.onPause();    	
    	//统计时长
    	MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Undoes the listener registration made in onCreate.
    	downloadManager.removeDownloadProcessListener(downloadListener);
    }
    
    // 视图更新
    public void updateDownloadView(DownLoadInfo downloadInfo) {
        // Connecting and downloading show the progress bar. Its maximum is the file size narrowed
        // to int, its progress is the completed size, and the percentage from Common.getPercent is
        // written into retryText. Every other state shows the button and lets
        // AppAdapter.updateDownloadState style it.
        switch (downloadInfo.getState()) {
        // 显示进度条的状态
        case DownLoadManager.STATE_CONNECTION:
        case DownLoadManager.STATE_DOWNLOADING:
            progressLayout.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            progressBar.setMax((int) downloadInfo.getFileSize());
            progressBar.setProgress(downloadInfo.getCompleteSize());
            retryText.setText(Common.getPercent(downloadInfo.getCompleteSize(), downloadInfo.getFileSize()) + "%");
            break;
        default:
            progressLayout.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            AppAdapter.updateDownloadState(downloadButton, downloadInfo);
            break;
        }
        
        // The state is copied into appInfo in every case, so the record handed to downloadOneApp
        // reflects the latest report.
        appInfo.setDownloadState(downloadInfo.getState());
    }

	/**
	 * Pages come from the prebuilt pageImages array instead of being created per position. The
	 * class is static, so it holds the activity explicitly.
	 */
	public static class MyAdapter extends PagerAdapter {

		final GameInfoDetailActivity activity;

		public MyAdapter(GameInfoDetailActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// With an empty array the count is 0, so instantiateItem and destroyItem never run and
			// the modulo never divides by zero.
			return activity.pageImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key returned by instantiateItem is the page view itself, so an identity
			// comparison is enough.
			return view == object;
		}

		/**
		 * Positions run from 0 to length - 1, so the modulo leaves them unchanged: with three
		 * pictures, position 2 maps to index 2.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(activity.pageImages[position
					% activity.pageImages.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Any exception from addView, such as the IllegalStateException a ViewGroup throws for
			// a child that already has a parent, is swallowed. The same view is still returned as
			// the page key.
			try {
				((ViewPager) container).addView(activity.pageImages[position
						% activity.pageImages.length], 0);
			} catch (Exception e) {
			}

			return activity.pageImages[position % activity.pageImages.length];
		}

	}
}
