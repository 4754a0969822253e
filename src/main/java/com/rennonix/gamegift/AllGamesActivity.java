/*
 * Shows a paged, pull-to-refresh list of games under a looping banner header, and fetches its data
 * with asynchronous HTTP POSTs whose results go to separate callback classes. Those callbacks have
 * no direct access to the activity's private state, so the static accessors expose its fields and
 * private steps to them. List paging is kept in pageOffset, and banner position in
 * currentPosition. The banner widgets are created once in setupBanners, and the auto-scroll thread
 * is started there. Static hooks let callbacks run the update check and then the wallpaper
 * download after the game list has loaded.
 */
package com.rennonix.gamegift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.adapter.AllGamesAdapter;
import com.rennonix.gamegift.bean.AllGame;
import com.rennonix.gamegift.bean.GuangGao;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.respon.ResponAllGame;
import com.rennonix.gamegift.respon.ResponUpdate;
import com.rennonix.gamegift.utils.DensityUtil;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.Util;
import com.rennonix.gamegift.view.ChildViewPager;
import com.rennonix.gamegift.view.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllGamesItemClickListener;
import unnamed.AllGamesLoadCallback;
import unnamed.AppUpdateCallback;
import unnamed.AutoScrollRunnable;
import unnamed.BannerControlReceiver;
import unnamed.BannerHandler;
import unnamed.BannerPageChangeListener;
import unnamed.BannerPagerAdapter;
import unnamed.BannerScrollHandler;
import unnamed.BannerSingleTouchListener;
import unnamed.BannerTouchListener;
import unnamed.NetworkCheckClickListener;
import unnamed.WelcomeImageCallback;

public class AllGamesActivity extends Activity implements
        XListView.IXListViewListener {
    public static boolean isContinue = true;
    private ImageLoaders imageLoader;
    private LayoutInflater inflater;
    private XListView listView;
    private List<GuangGao> banners;
    private List<AllGame> games;
    private AllGamesAdapter adapter;
    private RelativeLayout loadingLayout;
    private RelativeLayout refreshLayout;
    private ImageView loadingIcon;
    private RotateAnimation rotateAnimation;
    /**
     * Holds one dot per pager page, including the two wrap-around copies; setupBanners hides the
     * first and last dots so only real banners show a dot.
     */
    private ImageView[] pointViews = null;
    private ImageView pointView = null;

    private BannerControlReceiver bannerReceiver;
    private ChildViewPager viewPager = null;
    private TextView titleText;
    /**
     * This is an index into the padded pager list, so real banners sit at 1..n and 0 and n+1 are
     * the duplicates.
     */
    private int currentPosition = 0;
    /**
     * Sent as the "first" body parameter: 0 for a refresh, or the number of games already held for
     * a load-more.
     */
    private int pageOffset = 0; //标记页码偏移量
    private boolean visible = true;
    private Handler handler = new BannerHandler(this);
    /**
     * A single Thread object is created with the activity; setupBanners starts it at most once,
     * guarded by isAlive.
     */
    private Thread autoScrollThread = new Thread(new AutoScrollRunnable(this));
    private final Handler scrollHandler = new BannerScrollHandler(this);

    // 供外部回调类访问的方法
    public static ImageLoaders getImageLoader(AllGamesActivity activity) {
        // These accessors return the activity's own references, so a callback that changes a
        // returned list changes the activity's data.
        return activity.imageLoader;
    }

    public static List<AllGame> getGameList(AllGamesActivity activity) {
        return activity.games;
    }

    public static void setGameList(AllGamesActivity activity, List<AllGame> games) {
        activity.games = games;
    }

    public static List<GuangGao> getAdList(AllGamesActivity activity) {
        return activity.banners;
    }

    public static void setAdList(AllGamesActivity activity, List<GuangGao> banners) {
        activity.banners = banners;
    }

    public static AllGamesAdapter getGamesAdapter(AllGamesActivity activity) {
        return activity.adapter;
    }

    public static void setGamesAdapter(AllGamesActivity activity, AllGamesAdapter adapter) {
        activity.adapter = adapter;
    }

    public static XListView getGameListView(AllGamesActivity activity) {
        return activity.listView;
    }

    public static RelativeLayout getReloadView(AllGamesActivity activity) {
        return activity.refreshLayout;
    }

    public static int getPageIndex(AllGamesActivity activity) {
        // The value is that of the request in flight, so a caller can tell a refresh (0) from an
        // append (nonzero).
        return activity.pageOffset;
    }

    public static int getCurrentIndex(AllGamesActivity activity) {
        return activity.currentPosition;
    }

    public static void setCurrentIndex(AllGamesActivity activity, int index) {
        activity.currentPosition = index;
    }

    public static Handler getBannerHandler(AllGamesActivity activity) {
        return activity.handler;
    }

    public static Handler getScrollHandler(AllGamesActivity activity) {
        return activity.scrollHandler;
    }

    public static TextView getBannerTitle(AllGamesActivity activity) {
        return activity.titleText;
    }

    public static ImageView[] getBannerDots(AllGamesActivity activity) {
        return activity.pointViews;
    }

    public static ChildViewPager getBannerPager(AllGamesActivity activity) {
        return activity.viewPager;
    }

    public static void showProgress(AllGamesActivity activity) {
        // These static wrappers are the only way code outside this class reaches the private
        // loading, banner and chain steps.
        activity.showLoading();
    }

    public static void dismissProgress(AllGamesActivity activity) {
        activity.hideLoading();
    }

    public static void stopListLoading(AllGamesActivity activity) {
        activity.finishLoading();
    }

    public static void loadAllGames(AllGamesActivity activity) {
        activity.loadGames();
    }

    public static void initBanner(AllGamesActivity activity) {
        activity.setupBanners();
    }

    public static void onFirstPageLoaded(AllGamesActivity activity) {
        activity.checkUpdate();
    }

    public static void onUpdateChecked(AllGamesActivity activity) {
        activity.loadWallpaper();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, because initViews looks up views with
        // findViewById.
        setContentView(R.layout.activity_allgames);
        imageLoader = ImageLoaders.getInstance(this);
        initViews();
        registerBannerReceiver();

        // Either branch shows the spinner and requests the first page with pageOffset still 0.
        if (Util.isNetworkAvailable(this)) {
            showLoading();
            loadGames();
        } else {
            showLoading();
            loadGames();
        }

    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent, so it gets its layout params from the list when
        // it is added as a header view.
        View head = inflater.inflate(R.layout.head_banner, null);
        viewPager = (ChildViewPager) head.findViewById(R.id.vp_home_banner);
        titleText = (TextView) head.findViewById(R.id.banner_title);

        listView = (XListView) findViewById(R.id.lv_all_games);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The header is added before any adapter is set; older list implementations require that
        // order.
        listView.addHeaderView(head);
        listView.setOnItemClickListener(new AllGamesItemClickListener(this));
        listView.setDividerHeight(0);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_need_refresh);
        refreshLayout = (RelativeLayout) findViewById(R.id.rl_refresh_data);
        loadingIcon = (ImageView) findViewById(R.id.img_main_loading_icon);

        // Rotates from 0 to 359 degrees around the icon's centre in 500 ms, repeating forever with
        // a linear interpolator, which gives a steady spin until hideLoading clears it.
        rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        refreshLayout.setOnClickListener(new NetworkCheckClickListener(this));
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIcon.startAnimation(rotateAnimation);
    }

    private void hideLoading() {
        // The animation repeats infinitely, so it must be cleared explicitly or the icon keeps
        // spinning after it is hidden.
        loadingIcon.clearAnimation();
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        //禁用加载数据刷新
        listView.setPullLoadEnable(false);
        // Load-more stays disabled while a refresh is in flight; finishLoading turns it back on.
        pageOffset = 0;
        loadGames();
    }

    @Override
    public void onLoadMore() {
        //禁用下拉刷新
        listView.setPullRefreshEnable(false);
        //加载更多
        pageOffset = games.size();
        // For example, with 20 games loaded this sends first=20 and asks the server for the next
        // page.
        loadGames();
    }

    private void finishLoading() {
        // Re-enables both gestures that onRefresh or onLoadMore disabled, so only one kind of
        // request is made at a time.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(Util.getSystemTime());
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
    }

    private void setupBanners() {
        //新增banner的ImageView(首尾各多加一个View用于循环)
        List<View> pagers = new ArrayList<View>();
        // banners must be non-empty, because the wrap-around copies read indexes size-1 and 0.
        // With banners A,B,C the pages become [C,A,B,C,A], five in all.
        for (int i = 0; i < banners.size(); i++) {
            ImageView pager = new ImageView(this);
            pager.setScaleType(ScaleType.FIT_XY);
            imageLoader.DisplayImage(banners.get(i).getImg() + "", pager, R.drawable.default_icon_banner, 3);
            pagers.add(pager);
        }
        //在最前面插入最后一个
        ImageView head = new ImageView(this);
        head.setScaleType(ScaleType.FIT_XY);
        imageLoader.DisplayImage(banners.get(banners.size() - 1).getImg() + "", head, R.drawable.default_icon_banner, 3);
        pagers.add(0, head);
        //在最后面插入第一个
        ImageView tail = new ImageView(this);
        tail.setScaleType(ScaleType.FIT_XY);
        imageLoader.DisplayImage(banners.get(0).getImg() + "", tail, R.drawable.default_icon_banner, 3);
        // Adding at index size appends the copy of the first banner as the last page.
        pagers.add(pagers.size(), tail);
        //初始化小点
        ViewGroup group = (ViewGroup) findViewById(R.id.ll_vp_banner_point);
        // Old dots are cleared first, so calling this again after a reload does not stack extra
        // dots.
        group.removeAllViews();
        pointViews = new ImageView[pagers.size()];
        for (int i = 0; i < pagers.size(); i++) {
            pointView = new ImageView(this);
            pointView.setLayoutParams(new LayoutParams(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10)));
            // The padding is given in raw pixels, unlike the dip-converted 10x10 size.
            pointView.setPadding(20, 0, 20, 0);
            pointViews[i] = pointView;
            //默认第一个亮
            if (i == 1) {
                pointViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
                pointViews[0].setVisibility(View.INVISIBLE);
            } else {
                pointViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
            }

            group.addView(pointViews[i]);
        }
        // Hides the dot of the trailing duplicate; with five pages this is index 4.
        pointViews[pointViews.length - 1].setVisibility(View.INVISIBLE);

        //初始化Banner
        viewPager.setAdapter(new BannerPagerAdapter(this, pagers));
        viewPager.setOnPageChangeListener(new BannerPageChangeListener(this, null));
        // Jumps to the first real banner without animation, and currentPosition is set to match so
        // the listeners and handlers start from the same index.
        viewPager.setCurrentItem(1, false);
        currentPosition = 1;
        viewPager.setOnSingleTouchListener(new BannerSingleTouchListener(this));
        viewPager.setOnTouchListener(new BannerTouchListener(this));

        if (!autoScrollThread.isAlive()) {
            autoScrollThread.start();
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with registerBannerReceiver in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(bannerReceiver);
        super.onDestroy();
    }

    /*====================================
     * 注册Banner事件的广播Receiver
     * ==================================*/
    private void registerBannerReceiver() {
        bannerReceiver = new BannerControlReceiver(this);
        // The receiver gets only broadcasts sent with exactly this action string.
        IntentFilter filter = new IntentFilter("com.rennonix.gonghuiapp.brocast.banner");
        registerReceiver(bannerReceiver, filter);
    }

    // =========================加载系统数据=================================

    private void loadGames() {
        // Each call posts type=1 and first=pageOffset on a new HttpUtils; the response reaches
        // AllGamesLoadCallback asynchronously, so pageOffset must not change before the callback
        // reads it.
        RequestParams paras = new RequestParams();
        paras.addBodyParameter("type", "1");
        paras.addBodyParameter("first", String.valueOf(pageOffset));
        HttpUtils utils = new HttpUtils();
        utils.send(HttpMethod.POST,
                "http://api.example:8080/gift/app/game_allgames.do", paras,
                new AllGamesLoadCallback(this));
    }

    public static ResponAllGame parseAllGames(AllGamesActivity activity, String json) {
        // Turns the raw response body into a ResponAllGame through JsonUtil.
        return JsonUtil.fromJson(json,
                ResponAllGame.class);
    }

    // 检查更新
    private void checkUpdate() {
        // The spinner is shown again here, so whatever handles the update response is the place to
        // hide it.
        showLoading();
        HttpUtils utils = new HttpUtils();
        // No body parameters are sent; AppUpdateCallback receives the response.
        utils.send(HttpMethod.POST,
                "http://api.example:8080/gift/app/updateversion.do",
                new AppUpdateCallback(this));
    }

    public static ResponUpdate parseUpdate(AllGamesActivity activity, String json) {
        return JsonUtil.fromJson(json,
                ResponUpdate.class);
    }

    private void loadWallpaper() {
        // 下载壁纸
        HttpUtils utils = new HttpUtils();
        // As with the update check, no parameters are sent and the response goes to
        // WelcomeImageCallback.
        utils.send(HttpMethod.POST,
                "http://api.example:8080/gift/app/app_wp.do",
                new WelcomeImageCallback(this));
    }

    public String getUmeng() {
        ActivityInfo appInfo = null;
        try {
            // GET_META_DATA is needed, or ActivityInfo.metaData is null; the value is read from
            // the "data_Name" meta-data entry of this activity.
            appInfo = this.getPackageManager()
                    .getActivityInfo(this.getComponentName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo.metaData.getString("data_Name");
    }


    public void visibleOnScreen() {
        // These are plain methods, not lifecycle overrides, so analytics sessions are reported
        // only when something calls them.
        MobclickAgent.onResume(this);
    }

    public void goneOnScreen() {
        MobclickAgent.onPause(this);
    }
}
