/*
 * Shows the download state of one app entry and lets the user start its download. The download
 * link arrives as the "url" intent extra and is stored on appInfo. Between onCreate and onDestroy
 * a listener is registered with the shared DownLoadManager. updateDownloadView switches between
 * the progress bar and the download button, then records the state on appInfo. Both clickable
 * views pass the same appInfo to AppAdapter.downloadOneApp. The static accessors expose private
 * fields to code that holds the activity, such as the handler and listener built with it.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.gamegift.adapter.AppAdapter;
import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.Common;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;

import unnamed.DetailDownloadHandler;
import unnamed.DetailDownloadListener;

/**
 * 应用详情页面
 */
public class DetailActivity extends Activity implements View.OnClickListener {
	private Button bt_download;
	private RelativeLayout rl_progress;
	private ProgressBar pb_download_progress;
	private TextView tv_download_progress;
	private Applist appInfo = new Applist();// 当前的应用的资料
	private Context context = this;
	private String url;
	private DownLoadManager downLoadManager;
	private DetailDownloadListener downloadListener;
	/**
	 * The handler is built in a field initializer with this activity. It receives the what=0
	 * message posted at the end of initViews.
	 */
	private Handler handler = new DetailDownloadHandler(this);

	public static Button getDownloadButton(DetailActivity activity) {
		return activity.bt_download;
	}

	public static RelativeLayout getProgressLayout(DetailActivity activity) {
		return activity.rl_progress;
	}

	public static Applist getAppInfo(DetailActivity activity) {
		return activity.appInfo;
	}

	public static Context getActivityContext(DetailActivity activity) {
		return activity.context;
	}

	public static DownLoadManager getDownloadManager(DetailActivity activity) {
		return activity.downLoadManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// This must be fetched before the listener is registered below, and onDestroy uses the
		// same reference to unregister it.
		downLoadManager = DownLoadManager.getInstance(context);
		url = getIntent().getStringExtra("url");// 应用条目的下载链接
		// The link is stored before any click can happen, because both click paths hand this
		// appInfo to downloadOneApp.
		appInfo.setDownloadurl(url);
		initViews();
		downloadListener = new DetailDownloadListener(this, null);
		downLoadManager.addDownloadProcessListener(downloadListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		downLoadManager.removeDownloadProcessListener(downloadListener);
	}

	private void initViews() {
		bt_download = (Button) findViewById(R.id.bt_download);
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		pb_download_progress = (ProgressBar) findViewById(R.id.pb_download_progress);
		tv_download_progress = (TextView) findViewById(R.id.tv_download_progress);
		bt_download.setOnClickListener(this);
		tv_download_progress.setOnClickListener(this);
		// This message is queued on the handler rather than run inline. The views above are
		// already bound, so whatever handles it can reach them.
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	public void updateDownloadView(DownLoadInfo downloadInfo) {
		switch (downloadInfo.getState()) {
		case DownLoadManager.STATE_CONNECTION:
		case DownLoadManager.STATE_DOWNLOADING:
			// 显示下载进度
			rl_progress.setVisibility(View.VISIBLE);
			bt_download.setVisibility(View.GONE);
			// The bar's maximum is the file size and its progress is completeSize, so the bar is
			// full when the two are equal.
			pb_download_progress
					.setMax((int) downloadInfo.getFileSize());
			pb_download_progress.setProgress(downloadInfo.getCompleteSize());
			tv_download_progress.setText(Common.getPercent(
					downloadInfo.getCompleteSize(),
					downloadInfo.getFileSize())
					+ "%");
			break;
		// Every other state hides the progress area and shows the button, and AppAdapter decides
		// how the button looks for that state.
		default:
			rl_progress.setVisibility(View.GONE);
			bt_download.setVisibility(View.VISIBLE);
			AppAdapter.updateDownloadState(bt_download, downloadInfo);
			break;
		}
		// This runs after either branch, so appInfo always holds the latest state reported for
		// this download.
		appInfo.setDownloadState(downloadInfo.getState());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_download) {
			AppAdapter.downloadOneApp(context, appInfo, downLoadManager);
		} else if (v.getId() == R.id.tv_download_progress) {
			bt_download.setVisibility(View.VISIBLE);
			rl_progress.setVisibility(View.GONE);
			AppAdapter.downloadOneApp(context, appInfo, downLoadManager);
		}
	}
}
