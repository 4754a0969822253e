/*
 * A paged list of downloadable apps with pull-to-refresh and pull-to-load-more. Each load POSTs
 * the current offset as "first" and hands the response to AppListLoadCallback. Static accessors
 * let outside code store the list, adapter, download manager and hasMore flag, read the offset,
 * hide the spinner and end the refresh. Refresh resets the offset to 0, while load-more uses the
 * size of the list already held. The screen closes at once when DownLoadManager.isAlive() is
 * false.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.respon.ResponDownloadList;
import com.rennonix.gamegift.utils.JsonUtil;
import com.rennonix.gamegift.utils.Util;
import com.rennonix.gamegift.view.XListView;
import com.rennonix.gamegift.view.XListView.IXListViewListener;

import java.util.List;

import unnamed.AppListItemClickListener;
import unnamed.AppListLoadCallback;

/**
 * 应用下载列表
 */
public class AppListDownloadActivity extends Activity implements
		View.OnClickListener, IXListViewListener {

	private ImageView backButton;
	private ImageView searchButton;
	private TextView coinText;

	/**
	 * Set only through setDownloadManager. onDestroy detaches the adapter's listener only when
	 * both this and the adapter are set.
	 */
	private DownLoadManager downloadManager;

	/**
	 * Index of the first item to request: 0 for the first page or a refresh, otherwise the count
	 * of items already held.
	 */
	private int offset = 0;
	/**
	 * Starts true. It is written and read only through the static accessors.
	 */
	private boolean hasMore = true;

	private XListView listView;
	private AppAdapter adapter;
	private RelativeLayout loadingLayout;
	private ImageView loadingIcon;
	private RotateAnimation rotateAnimation;

	/**
	 * Items held so far, used by onLoadMore to compute the next offset. It stays null until
	 * setAppList is called.
	 */
	private List<Applist> appList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_list_download);

		// If this check fails, the activity finishes without building views or loading data.
		if (DownLoadManager.isAlive()) {

			initViews();

			// Hides the list and shows the spinner layout before the first request goes out.
			showLoading();
			loadData();

		} else {

			finish();
		}

	}

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.title_back);
		searchButton = (ImageView) findViewById(R.id.title_search);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.app_search_list_view);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(new AppListItemClickListener(this));

		loadingLayout = (RelativeLayout) findViewById(R.id.list_loading);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);

		rotateAnimation = new RotateAnimation(0.0f, 359.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		coinText = (TextView) findViewById(R.id.title_coin);
		coinText.setText(MyApplication.getTotalcoin() + "");
	}

	private void showLoading() {
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(rotateAnimation);
	}

	public static void hideLoading(AppListDownloadActivity activity) {
		activity.hideLoading();
	}

	private void hideLoading() {
		listView.setVisibility(View.VISIBLE);
		loadingIcon.clearAnimation();
		loadingLayout.setVisibility(View.GONE);
	}

	public static void finishRefresh(AppListDownloadActivity activity) {
		activity.finishRefresh();
	}

	/**
	 * Stops both indicators, stamps the refresh time and turns both pulls back on. This undoes
	 * onRefresh and onLoadMore, which each switch off the opposite pull while a request runs.
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(Util.getSystemTime());
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.app_list_download, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Detaching needs both references. If either was never set, nothing is removed.
		if (downloadManager != null && adapter != null) {
			adapter.removeAppDownloadProcessListener();
		}
	}

	private void loadData() {

		RequestParams params = new RequestParams();
		// The offset is sent as text; for example, an offset of 0 becomes "0".
		params.addBodyParameter("first", String.valueOf(offset));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST,
				"http://portal.example:8080/gift/app/downlist.do", params,
				new AppListLoadCallback(this));
	}

	public static ResponDownloadList parseDownloadList(
			AppListDownloadActivity activity, String result) {
		return activity.parseDownloadList(result);
	}

	private ResponDownloadList parseDownloadList(String result) {

		return JsonUtil
				.fromJson(result, ResponDownloadList.class);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.title_back) {
			finish();
		} else if (v.getId() == R.id.title_search) {
			startActivity(new Intent(this, SearchActivity.class));
		}
	}

	@Override
	public void onRefresh() {
		// Switching off load-more stops a page request from starting while the refresh is running.
		// finishRefresh turns it back on.
		listView.setPullLoadEnable(false);
		offset = 0;
		loadData();
	}

	@Override
	public void onLoadMore() {
		listView.setPullRefreshEnable(false);
		// With 20 items held, the offset becomes 20 and the next page starts at index 20. appList
		// must already be set by setAppList.
		offset = appList.size();
		loadData();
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

	/**
	 * The static accessors below give code outside the class access to this activity's private
	 * list, adapter, manager and paging state.
	 */
	public static XListView getListView(AppListDownloadActivity activity) {
		return activity.listView;
	}

	public static void setDownloadManager(AppListDownloadActivity activity,
			DownLoadManager downloadManager) {
		activity.downloadManager = downloadManager;
	}

	public static DownLoadManager getDownloadManager(AppListDownloadActivity activity) {
		return activity.downloadManager;
	}

	public static void setAdapter(AppListDownloadActivity activity, AppAdapter adapter) {
		activity.adapter = adapter;
	}

	public static AppAdapter getAdapter(AppListDownloadActivity activity) {
		return activity.adapter;
	}

	public static int getOffset(AppListDownloadActivity activity) {
		return activity.offset;
	}

	public static void setHasMore(AppListDownloadActivity activity, boolean hasMore) {
		activity.hasMore = hasMore;
	}

	public static boolean isHasMore(AppListDownloadActivity activity) {
		return activity.hasMore;
	}

	public static List getAppList(AppListDownloadActivity activity) {
		return activity.appList;
	}

	public static void setAppList(AppListDownloadActivity activity, List appList) {
		activity.appList = appList;
	}

}
