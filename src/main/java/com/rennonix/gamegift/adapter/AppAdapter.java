/*
 * Drives the app download list. Each bind looks up the app's download info: either the service's
 * live entry, or one rebuilt from local APK files and installed packages. It writes that state
 * into the Applist and sets the row's button text and status line. A button click runs
 * downloadOneApp on the saved state, so a row must be bound before a click on it can act. Progress
 * updates arrive through AppDownloadProcessListener, which moves to the UI thread and redraws only
 * the visible rows that show the same url.
 */
package com.rennonix.gamegift.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamegift.R;
import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.Common;
import com.rennonix.gamegift.download.manager.DownLoadInfo;
import com.rennonix.gamegift.download.manager.DownLoadManager;
import com.rennonix.gamegift.download.manager.DownLoadService;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.view.XListView;

import java.io.File;
import java.util.List;

import unnamed.AppDownloadClickListener;
import unnamed.AppProcessRunnable;
import unnamed.DownloadItemHolder;

/**
 * 应用下载列表的adapter. Each row shows the app and a button whose text follows the app's download
 * state; the list object is the caller's own, so rows appended to it show after notifyDataSetChanged.
 */
public class AppAdapter extends BaseAdapter {

	private Context context;
	private List<Applist> applist;
	private LayoutInflater inflater;
	private DownLoadManager downLoadManager;
	private ImageLoaders imageLoader;
	/**
	 * Set by gameAppAdapterDLListenerInit and handed to the manager's remove call by
	 * removeAppDownloadProcessListener; it stays null until init runs.
	 */
	private AppDownloadProcessListener processListener;

	public AppAdapter(Context context, List<Applist> applist) {
		this.context = context;
		this.applist = applist;
		inflater = LayoutInflater.from(context);
		downLoadManager = DownLoadManager.getInstance(context);
		imageLoader = ImageLoaders.getInstance(context);
	}

	/**
	 * These static accessors return the adapter's own list, context and manager objects, so a
	 * change made through them shows in the rows.
	 */
	public static List<Applist> getApplistFrom(AppAdapter adapter) {
		return adapter.applist;
	}

	public static Context getContext(AppAdapter adapter) {
		return adapter.context;
	}

	public static DownLoadManager getDownLoadManager(AppAdapter adapter) {
		return adapter.downLoadManager;
	}

	@Override
	public int getCount() {
		return applist.size();
	}

	@Override
	public Object getItem(int position) {
		return applist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemHolder holder;
		if (convertView == null) {
			holder = new DownloadItemHolder();
			convertView = inflater.inflate(R.layout.item_app_download, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_app_download_icon);
			holder.title = (TextView) convertView.findViewById(R.id.txt_app_download_name);
			holder.size = (TextView) convertView.findViewById(R.id.txt_app_download_size);
			holder.status = (TextView) convertView.findViewById(R.id.txt_app_download_status);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn_app_download);
			convertView.setTag(holder);
		} else {
			holder = (DownloadItemHolder) convertView.getTag();
		}
		Applist app = applist.get(position);
		// Looked up again on every bind, so a recycled row always shows the current state of the
		// app at this position.
		DownLoadInfo info = getAppDownloadInfo(context, downLoadManager, app);
		imageLoader.DisplayImage(app.getIconurl(), holder.icon,
				R.drawable.icon_default_download, 1);
		holder.title.setText(app.getName());
		holder.size.setText(Common.formatByteToMB((int) info.getFileSize()) + "M");
		showState(holder, app, info);
		// A new listener carries the current position on each bind; otherwise a recycled row's
		// button would act on the position it was first drawn for.
		holder.actionButton.setOnClickListener(new AppDownloadClickListener(this, position));
		return convertView;
	}

	/**
	 * The row keeps the state on its Applist, so the next click of its button acts on it.
	 */
	private static void showState(DownloadItemHolder holder, Applist app, DownLoadInfo info) {
		// downloadOneApp reads the state saved here. A row that was never bound or refreshed keeps
		// the int default 0.
		app.setDownloadState(info.getState());
		updateDownloadState(holder.actionButton, info);
		if (info.getState() == DownLoadManager.STATE_CONNECTION
				|| info.getState() == DownLoadManager.STATE_DOWNLOADING) {
			// Example: 5242880 of 10485760 bytes gives 50, shown as 50%. Every other state shows
			// the download count instead.
			holder.status.setText(Common.getPercent(info.getCompleteSize(),
					info.getFileSize()) + "%");
		} else {
			holder.status.setText(app.getDowncnt() + "次下载");
		}
	}

	/**
	 * 按钮文字随下载状态变化
	 */
	public static void updateDownloadState(Button button, DownLoadInfo info) {
		// Several states share one label: STATE_PAUSEING, STATE_CONNECTION and STATE_DOWNLOADING
		// all show 暂停, and STATE_WAIT and STATE_ADD both show 等待. Any state without a case label
		// shows 下载.
		switch (info.getState()) {
		case DownLoadManager.STATE_PAUSE:
			button.setText("继续");
			break;
		case DownLoadManager.STATE_WAIT:
		case DownLoadManager.STATE_ADD:
			button.setText("等待");
			break;
		case DownLoadManager.STATE_FAILED:
		case DownLoadManager.STATE_ERROR:
			button.setText("重试");
			break;
		case DownLoadManager.STATE_PAUSEING:
		case DownLoadManager.STATE_CONNECTION:
		case DownLoadManager.STATE_DOWNLOADING:
			button.setText("暂停");
			break;
		case DownLoadManager.STATE_COMPLETED:
			button.setText("安装");
			break;
		case DownLoadManager.STATE_INSTALLED:
			button.setText("打开");
			break;
		default:
			button.setText("下载");
			break;
		}
	}

	/**
	 * Acts on the app's last known state: continue, pause, install the downloaded APK, open the
	 * installed app, or add it to the downloads.
	 */
	public static void downloadOneApp(Context context, Applist app, DownLoadManager downLoadManager) {
		// The state is the one stored by showState at the last bind or refresh, not one read from
		// the manager now. States without a case label here go to the default add call.
		switch (app.getDownloadState()) {
		case DownLoadManager.STATE_PAUSE:
		case DownLoadManager.STATE_FAILED:
		case DownLoadManager.STATE_ERROR:
			downLoadManager.start(app.getDownloadurl());
			break;
		case DownLoadManager.STATE_WAIT:
		case DownLoadManager.STATE_CONNECTION:
		case DownLoadManager.STATE_DOWNLOADING:
			downLoadManager.pause(app.getDownloadurl());
			break;
		case DownLoadManager.STATE_COMPLETED:
			// The APK path is looked up again rather than stored. The intent gets
			// FLAG_ACTIVITY_NEW_TASK because the context need not be an activity.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(getAppDownloadInfo(context,
					downLoadManager, app).getFilePath())),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			break;
		case DownLoadManager.STATE_INSTALLED:
			context.startActivity(context.getPackageManager()
					.getLaunchIntentForPackage(app.getPacketname()));
			break;
		default:
			downLoadManager.add(app);
			break;
		}
	}

	/**
	 * The service's entry when the app is in the download list; otherwise built from the app, with
	 * STATE_INSTALLED when the package is installed, STATE_COMPLETED when its APK is in the local
	 * APK list, else STATE_NORMAL.
	 */
	public static DownLoadInfo getAppDownloadInfo(Context context,
			DownLoadManager downLoadManager, Applist app) {
		// A null url becomes empty, so the map lookup and the suffix test below always have a
		// string to work on.
		String url = app.getDownloadurl() == null ? "" : app.getDownloadurl();
		if (downLoadManager.getDownLoadMap() != null
				&& downLoadManager.getDownLoadMap().containsKey(url)) {
			return downLoadManager.getDownLoadMap().get(url);
		}
		DownLoadInfo info = DownLoadService.appListToDownLoadInfo(app, "");
		info.setState(DownLoadManager.STATE_NORMAL);
		// The suffix includes the last slash: a url ending in /game.apk matches any local path
		// ending in /game.apk. Each match overwrites the file path, so the last matching APK wins;
		// a url without a slash matches nothing.
		for (String apkPath : DownLoadManager.getLocalApkList()) {
			if (url.contains("/") && apkPath.endsWith(url.substring(url.lastIndexOf("/")))) {
				info.setFilePath(apkPath);
				info.setState(DownLoadManager.STATE_COMPLETED);
			}
		}
		try {
			// getPackageInfo throws when the package is absent, so reaching the next line means
			// the app is installed, and that state overrides COMPLETED.
			context.getPackageManager().getPackageInfo(app.getPacketname(), 0);
			info.setState(DownLoadManager.STATE_INSTALLED);
		} catch (Exception e) {
			// 未安装
		}
		return info;
	}

	/**
	 * 监听下载进度, 刷新列表中可见的行
	 */
	public DownLoadService.DownloadProcessListener gameAppAdapterDLListenerInit(
			Activity activity, XListView listView, int type) {
		// Builds the listener without registering it. This same object is the one
		// removeAppDownloadProcessListener later passes to the manager.
		processListener = new AppDownloadProcessListener(activity, listView);
		return processListener;
	}

	public void removeAppDownloadProcessListener() {
		downLoadManager.removeDownloadProcessListener(processListener);
	}

	public static class AppDownloadProcessListener implements
			DownLoadService.DownloadProcessListener {

		private Activity activity;
		private XListView listView;
		private DownLoadInfo info;

		public AppDownloadProcessListener(Activity activity, XListView listView) {
			this.activity = activity;
			this.listView = listView;
		}

		public static DownLoadInfo getInfo(AppDownloadProcessListener listener) {
			return listener.info;
		}

		@Override
		public void downloadProcess(DownLoadInfo dataItem) {
			// info is overwritten on every call, so it holds only the latest update. The
			// AppProcessRunnable posted with this listener runs on the UI thread and can read it
			// through getInfo.
			info = dataItem;
			activity.runOnUiThread(new AppProcessRunnable(this));
		}

		/**
		 * Updates the visible rows whose app has the info's url; header and footer rows are
		 * skipped.
		 */
		public static void refreshVisibleItemsOf(AppDownloadProcessListener listener,
				DownLoadInfo info) {
			XListView listView = listener.listView;
			for (int i = 0; i < listView.getChildCount(); i++) {
				// Child i sits at adapter position getFirstVisiblePosition() + i; with the first
				// visible position at 3, child 2 is position 5. Header and footer items are not
				// Applist, so instanceof skips them. Off-screen rows pick up the state on their
				// next bind.
				Object item = listView.getItemAtPosition(listView.getFirstVisiblePosition() + i);
				if (item instanceof Applist
						&& info.getUrl().equals(((Applist) item).getDownloadurl())) {
					// showState also stores the new state in the Applist, so a click after this
					// refresh acts on it.
					AppAdapter.showState((DownloadItemHolder) listView.getChildAt(i).getTag(),
							(Applist) item, info);
				}
			}
		}
	}
}
