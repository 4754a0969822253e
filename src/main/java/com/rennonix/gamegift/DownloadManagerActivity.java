/*
 * Shows one screen with two lists: downloads tracked by DownLoadManager and apk files stored on
 * the device. onCreate finishes at once if the manager singleton is not alive. Otherwise it binds
 * the download list to the manager's data and registers one listener; initViews registers a
 * second. onMyDestroy and onDestroy remove these two listeners separately. getFileInfo builds the
 * local list by parsing each stored path with PackageManager, keeping only apks it can read. That
 * list and its adapter are static, so the static notifyDataSetChanged can refresh them.
 * updateLocalApkView rescans when a download completes, may delete an installed apk, and refreshes
 * on uninstall.
 */
package com.rennonix.gamegift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.rennonix.gamegift.adapter.MyAppAdapter;
import com.rennonix.gamegift.application.MyApplication;
import com.rennonix.gamegift.bean.LocateApk;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadManagerAdapter;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;
import com.rennonix.gamegift.utils.StringUtil;
import com.rennonix.gamegift.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import unnamed.AppDownloadListener;
import unnamed.LocalApkDownloadListener;
import unnamed.DownloadDeleteItemListener;
import unnamed.LocateApkComparator;

public class DownloadManagerActivity extends Activity implements
		View.OnClickListener {
	private String tag = "DownloadManagerActivity";
	public String curclassname = "DownloadManagerActivity";
	private Context context = this;
	private ImageView imgBack;
	private ImageView imgSearch;
	private TextView textTotalcoin;
	private ListView lv_download;
	/**
	 * This is static so the static notifyDataSetChanged can reach it. It holds the view from the
	 * most recent initViews.
	 */
	private static ListView listView_app;
	private DownLoadManagerAdapter downLoadManagerAdapter; // 下載管理的adapter
	public static MyAppAdapter myAppAdapter;
	private DownLoadManager downLoadManager;
	/**
	 * This comes from the same getInstance call and is used only to register and remove
	 * localApkDownloadListener.
	 */
	private DownLoadManager downLoadManager1;
	private AppDownloadListener appDownloadListener;
	private LocalApkDownloadListener localApkDownloadListener;
	/**
	 * These are the paths read in initViews. updateApkInfo rescans them without reading the list
	 * again.
	 */
	public List<String> list = new ArrayList<String>(); // 本地手机存储的apk列表
	/**
	 * This list is cleared and refilled in place, never replaced, so every holder of this object
	 * sees the same contents.
	 */
	public static List<LocateApk> locateApks = new ArrayList<LocateApk>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadmanager);

		// 1,检查内存中的下载实例是否存活,如果没有初始化就把activity finish 掉
		if (!DownLoadManager.isAlive()) {
			// Returning right after finish skips all the setup below, including both listener
			// registrations.
			finish();
			return;
		}

		// 2,获取下载实例
		downLoadManager = DownLoadManager.getInstance(context);

		// 3,获取控件
		lv_download = (ListView) findViewById(R.id.lv_download);
		lv_download.setDividerHeight(0);

		// 4,初始化adapter
		downLoadManagerAdapter = new DownLoadManagerAdapter(this,
				downLoadManager.getDownLoadData());
		lv_download.setAdapter(downLoadManagerAdapter);

		// 5,监听下载信息
		appDownloadListener = new AppDownloadListener(this, null);
		downLoadManager.addDownloadProcessListener(appDownloadListener);
		initViews();
	}

	
	private void initViews() {
		imgBack = (ImageView) findViewById(R.id.iv_title_left);
		imgSearch = (ImageView) findViewById(R.id.iv_title_right);
		imgBack.setOnClickListener(this);
		imgSearch.setOnClickListener(this);
		
		// 得到金币的数量
		textTotalcoin = (TextView) findViewById(R.id.text_totalcoin);
		// The coin total is read once here and is not refreshed anywhere else in this class.
		textTotalcoin.setText(MyApplication.getTotalcoin()+"");
		
		
		listView_app = (ListView) findViewById(R.id.listView_app);
		listView_app.setDividerHeight(0);
		// 本地下载的apk的一些初始化 
		downLoadManager1 = DownLoadManager.getInstance(context);
		DownLoadManager.localApkListUpdate();
		// The local apk list is refreshed on the line above, before it is read here.
		list = DownLoadManager.getLocalApkList(); // 得到本地手机存储的apk列表
		// 扫描添加apk所需的信息,在locateApks里面加入了信息
		locateApks.clear();
		// Clearing first and then adding keeps the same static list object, with no duplicates
		// from an earlier activity.
		locateApks.addAll(getFileInfo(context, list));
		myAppAdapter = new MyAppAdapter(this, locateApks,new DownloadDeleteItemListener(this, null));
		listView_app.setAdapter(myAppAdapter);
		// With no readable apks this hides listView_app instead of notifying the adapter.
		notifyDataSetChanged();
		localApkDownloadListener = new LocalApkDownloadListener(this, null);
		downLoadManager1.addDownloadProcessListener(localApkDownloadListener);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onMyDestroy();
		// onMyDestroy removes only appDownloadListener, so the local-apk listener is removed here
		// through downLoadManager1.
		downLoadManager1.removeDownloadProcessListener(localApkDownloadListener);
	}

	/**
	 * Removes appDownloadListener and nulls it, so a second call does nothing.
	 * localApkDownloadListener is not touched.
	 */
	public void onMyDestroy() {
		LogUtil.i(tag, "onMyDestroy");
		if (appDownloadListener != null && downLoadManager != null) {
			LogUtil.i(tag, "downLoadManager removeDownloadProcessListener");
			downLoadManager.removeDownloadProcessListener(appDownloadListener);
			appDownloadListener = null;
		}
	}

	/**
	 * 根据下载数据刷新下载列表
	 * 
	 * @param downLoadInfo
	 */
	public void updateAppView(DownLoadInfo downLoadInfo) {
		// The downLoadInfo argument is not read. Every event reloads the whole download list from
		// the manager.
		downLoadManagerAdapter.setData(downLoadManager.getDownLoadData());
		if (downLoadManager.getDownLoadData().size() == 0) {
			lv_download.setVisibility(View.GONE);
		} else {
			lv_download.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * myAppAdapter的notifyDataSetChanged
	 */
	public static void notifyDataSetChanged() {
		// The adapter is notified only when at least one apk exists; an empty or null list just
		// hides the view.
		if (locateApks != null && locateApks.size() > 0) {
			listView_app.setVisibility(View.VISIBLE);
			myAppAdapter.notifyDataSetChanged(locateApks);
		} else {
			listView_app.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取手机安装sd卡的地址
	 * 
	 * @return
	 */
	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		// Returns null when external storage is not mounted.
		return sdDir == null ? null : sdDir.toString();

	}

	/**
	 * 读取apk文件的信息
	 * 
	 * @param context
	 * @param childList
	 * @return
	 */
	public static List<LocateApk> getFileInfo(Context context, List<String> childList) {
		// Builds one LocateApk per readable apk path. The result is sorted by LocateApkComparator
		// when it has two or more entries.
		List<LocateApk> appInfo = new ArrayList<LocateApk>(); // appinfo为返回值，以list形式返回所有有效的apk信息
		// A null or empty path list returns an empty list, not null.
		if (childList == null || childList.size() == 0)
			return appInfo;
		for (int i = 0; i < childList.size(); i++) {
			String filePath = childList.get(i);
			LocateApk fileIndex = new LocateApk();
			File f = new File(filePath);
			// 是Apk
			if (f.getName().toLowerCase().endsWith(".apk")) {
				PackageManager pm = context.getPackageManager();
				// getPackageArchiveInfo returns null for an archive it cannot parse. That entry
				// then stays empty and is dropped as well.
				PackageInfo info = pm.getPackageArchiveInfo(filePath,
						PackageManager.GET_ACTIVITIES);
				if (info != null) {
					ApplicationInfo applicationInfo = info.applicationInfo;
					// Pointing both source dirs at the archive lets loadIcon and
					// getApplicationLabel read resources from the uninstalled file.
					applicationInfo.sourceDir = filePath;
					applicationInfo.publicSourceDir = filePath;
					fileIndex.setApk_icon(applicationInfo.loadIcon(pm));
					fileIndex.setPackname(info.packageName);
					String versionName = info.versionName;// 版本名称
					// The raw versionName, possibly null, is stored before the display default is
					// applied. updateLocalApkView compares it with TextUtils.equals, which accepts
					// nulls.
					fileIndex.setVersionName(versionName);
					if (StringUtil.isEmpty(versionName)) {
						versionName = "";
					}
					fileIndex.setVersion("版本:" + versionName);
					fileIndex.setVersioncode(info.versionCode);// 版本序号
					fileIndex.setAppName((String) pm.getApplicationLabel(applicationInfo));
					fileIndex.setPath(f.getAbsolutePath());
					long filesize = f.length();
					String modifyTime;
					// 获取文件的修改时间
					long millisecond = f.lastModified();
					fileIndex.setModifiedtime(millisecond);
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(millisecond);
					// 得到The time point converted to a String
					String updatetime = c.getTime().toLocaleString();
					// Only the text before the first space of the locale string is kept for the
					// display date.
					modifyTime = updatetime.substring(0, updatetime.indexOf(" "));
					fileIndex.setLastTime("下载时间:" + modifyTime);
					// Below 1048576 bytes the size is shown in K, otherwise in M. Example: 512000
					// bytes gives " 500.00 K" and 5000000 bytes gives "   4.77 M" (width 7, two
					// decimals).
					if ((filesize / 1048576L) == 0) {
						double fileSizeKB = (double) filesize / 1024;
						fileIndex.setSize("大小:" + String.format("%7.2f K", fileSizeKB));
					} else {
						double fileSizeMB = (double) filesize / 1.048576E06;
						fileIndex.setSize("大小:" + String.format("%7.2f M", fileSizeMB));
					}

				}

			}
			// An entry is kept only if it has an icon and non-blank name, package and version.
			// This guarantees getPackname is non-null wherever the list is used later.
			if (fileIndex.getApk_icon() != null
					&& Util.isNotBlank(fileIndex.getAppName())
					&& Util.isNotBlank(fileIndex.getPackname())
					&& Util.isNotBlank(fileIndex.getVersion())) {
				appInfo.add(fileIndex);
			}
		}
		// Sorting is skipped for zero or one entries, since there is nothing to order.
		if (appInfo.size() > 1) {
			Collections.sort(appInfo, new LocateApkComparator());
		}
		return appInfo;
	}

	/**
	 * 更新apk信息,和adapter
	 * 
	 * @param context
	 */
	public void updateApkInfo(Context context) {
		// The same static list is refilled from the same path list, then the view visibility and
		// adapter are refreshed.
		locateApks.clear();
		locateApks.addAll(getFileInfo(context, list));
		notifyDataSetChanged();
	}

	/**
	 * 需要根据下载状态更新的app_view
	 * 
	 * @param downLoadInfo
	 */
	public void updateLocalApkView(DownLoadInfo downLoadInfo) {
		switch (downLoadInfo.getState()) {
		case DownLoadManager.STATE_COMPLETED:
			// A completed download rescans the paths fetched in initViews. The local apk list is
			// not re-read here.
			updateApkInfo(context);
			break;
		case DownLoadManager.STATE_INSTALLED:
			// 如果已选中删除
			boolean deleteApk = SharedPreferenceUtil.getInstance(context)
					.getBoolean("delete_apk");
			// Only the first entry whose package and versionName both match is handled. Breaking
			// right after it means the remove call cannot shift an index the loop still uses.
			if (locateApks.size() > 0) {
				for (int i = 0; i < locateApks.size(); i++) {
					LocateApk locateApk = locateApks.get(i);
					if (locateApk.getPackname().equals(
							downLoadInfo.getPagename())
							&& TextUtils.equals(locateApk.getVersionName(),
									downLoadInfo.getVersions())) {
						// With the delete_apk preference set, the entry leaves the list only if
						// deleting its file succeeds. The view is refreshed either way.
						if (deleteApk) {
							if (MyAppAdapter.deleteFiles(locateApks.get(i)
									.getPath())) {
								locateApks.remove(i);
							}
						}
						notifyDataSetChanged();
						break;
					}
				}
			}
			break;
		case DownLoadManager.STATE_UNINSTALLED:
			// An uninstall matches on package name only and refreshes just when that file still
			// exists.
			if (locateApks.size() > 0) {
				for (int i = 0; i < locateApks.size(); i++) {
					if (locateApks.get(i).getPackname().equals(
							downLoadInfo.getPagename())) {
						if (Util.fileIsExists(locateApks.get(i).getPath())) {
							notifyDataSetChanged();
						}
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	// 监听 返回 和搜索按钮
	@Override
	public void onClick(View view) {
		// The left title icon closes the screen and the right one opens SearchActivity.
		if(view.getId()==R.id.iv_title_left){
			finish();
		}else if(view.getId()==R.id.iv_title_right){
			startActivity(new Intent(this, SearchActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics agent is told about resume here and pause in onPause, keeping the two
		// calls paired for each visible period.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
