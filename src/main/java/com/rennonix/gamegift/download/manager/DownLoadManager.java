/*
 * Acts as a process-wide front for a download service, which is held in a static field set from
 * outside through setDownLoadService. Until that service is set, the forwarding calls do nothing
 * or return null. add checks the network, the SD card and whether the URL is already in the
 * service's map. Only then does it notify registered progress listeners with STATE_ADD and hand
 * the app to the service. The class also keeps a static list of APK paths found on the SD card,
 * which is rebuilt by a scan and edited one path at a time.
 */
package com.rennonix.gamegift.download.manager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.download.manager.DownLoadService.DownloadProcessListener;
import com.rennonix.gamegift.utils.FileCache;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.Snippet;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import unnamed.DownLoadServiceConnection;

public class DownLoadManager {

	public static String TAG = "DownLoadManager";

	/**
	 * Download state codes kept on download items; the values skip 8 and 14, and the adapter acts
	 * only on WAIT, DOWNLOADING and PAUSE.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_PAUSE = 1;
	public static final int STATE_WAIT = 2;
	public static final int STATE_DELETE = 3;
	public static final int STATE_FAILED = 4;
	public static final int STATE_PAUSEING = 5;
	public static final int STATE_CONNECTION = 6;
	public static final int STATE_ERROR = 7;
	public static final int STATE_COMPLETED = 9;
	public static final int STATE_DELETE_APK = 10;
	public static final int STATE_INSTALLED = 11;
	public static final int STATE_UNINSTALLED = 12;
	public static final int STATE_ADD = 13;
	public static final int STATE_DOWNLOADING = 15;

	/**
	 * Static and shared, so each constructor call overwrites it for every instance.
	 */
	private static Context context;
	/**
	 * Shared by all instances and null until setDownLoadService is called; every forwarding method
	 * checks it first.
	 */
	private static DownLoadService downLoadService;

	public static void setDownLoadService(DownLoadService downLoadService) {
		DownLoadManager.downLoadService = downLoadService;
	}

	public static final String SERVICE_ACTION = "com.rennonix.gifthelper.downloadservice.download";
	public static DownLoadManager downLoadManager = null;

	/**
	 * Public, static and mutable; only localApkListUpdate is synchronized, while the add and
	 * remove helpers are not.
	 */
	public static List<String> localApkList = new ArrayList<String>();

	/**
	 * Public, so calling it directly bypasses getInstance and stores c as given rather than its
	 * application context.
	 */
	public DownLoadManager(Context c) {
		context = c;
	}

	/**
	 * Lazy and not synchronized; once created, later calls ignore c. The application context is
	 * stored so the singleton does not hold an Activity.
	 */
	public static DownLoadManager getInstance(Context c) {
		if (downLoadManager == null) {
			context = c.getApplicationContext();
			downLoadManager = new DownLoadManager(c.getApplicationContext());
		}
		return downLoadManager;
	}

	public void start(String url) {
		if (downLoadService != null) {
			downLoadService.start(url);
		}
	}

	/**
	 * Checks run in order: network, then SD card, then a duplicate keyed by download URL. If the
	 * service is still null after the first two pass, the call does nothing and shows no toast.
	 */
	public void add(Applist app) {
		if (isNetworkConnected()) {
			if (FileCache.ExistSDCard()) {
				if (downLoadService != null) {
					if (downLoadService.getDownLoadMap().containsKey(app.getDownloadurl())) {
						Toast.makeText(context, "正在下载" + app.getName(),
								Toast.LENGTH_SHORT).show();
					} else {
						// Set before conversion so listeners receive the item already marked
						// STATE_ADD, ahead of the service seeing it.
						app.setDownloadState(DownLoadManager.STATE_ADD);
						sendToDownloadProcessListener(app);
						Toast.makeText(context, "已添加到下载列表", Toast.LENGTH_SHORT)
								.show();
						downLoadService.add(app);
					}
				}
			} else {
				Toast.makeText(context, "请检查好您的sd卡！", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(context, "网络连接不正常?", Toast.LENGTH_SHORT).show();
		}
	}

	public void delete(String url) {
		if (downLoadService != null) {
			downLoadService.delete(url);
		}
	}

	public void pause(String url) {
		if (downLoadService != null) {
			downLoadService.pause(url);
		}
	}

	/**
	 * Returns null with no service, so callers must null-check.
	 */
	public List<DownLoadInfo> getDownLoadData() {
		if (downLoadService != null) {
			return downLoadService.getDownLoadData();
		}
		return null;
	}

	public Hashtable<String, DownLoadInfo> getDownLoadMap() {
		if (downLoadService != null) {
			return downLoadService.getDownLoadMap();
		}
		return null;
	}

	public static boolean isAlive() {
		return downLoadService != null ? true : false;
	}

	public void stop() {
		if (downLoadService != null) {
			downLoadService.stop();
		}
	}

	/**
	 * Created once per instance; the same object must reach unbindService for Android to match the
	 * binding.
	 */
	private ServiceConnection serviceConnection =  new DownLoadServiceConnection(this);

	public void startAndBindService() {
		// The package makes the action intent explicit, which service intents must be on API 21+.
		context.startService(new Intent(SERVICE_ACTION).setPackage(context.getPackageName()));
		// Starting before binding keeps the service running after unbind until it is stopped
		// separately.
		context.bindService(new Intent(SERVICE_ACTION).setPackage(context.getPackageName()),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Unbinds only once a service has been set.
	 */
	public void unbindService() {
		if (downLoadService != null) {
			context.unbindService(serviceConnection);
		}
	}

	/**
	 * Per instance and never reassigned in this class, so the null checks below always pass.
	 */
	private List<DownloadProcessListener> processListeners = new ArrayList<DownloadProcessListener>();

	public int getDownloadProcessListenerSize() {
		if (processListeners != null) {
			return processListeners.size();
		} else {
			return 0;
		}
	}

	public void addDownloadProcessListener(DownloadProcessListener listener) {
		if (processListeners != null) {
			processListeners.add(listener);
		}
	}

	public void removeDownloadProcessListener(DownloadProcessListener listener) {
		if (processListeners != null && processListeners.size() > 0) {
			processListeners.remove(listener);
		}
	}

	/**
	 * Out-of-range indexes are ignored rather than throwing.
	 */
	public void removeDownloadProcessListener(int index) {
		if (processListeners != null && index >= 0
				&& index < processListeners.size()) {
			processListeners.remove(index);
		}
	}

	public void clearDownloadProcessListener() {
		if (processListeners != null) {
			processListeners.clear();
		}
	}

	/**
	 * Calls every listener in registration order on the caller's thread.
	 */
	public void sendToDownloadProcessListener(DownLoadInfo downLoadInfo) {
		if (processListeners.size() > 0) {
			for (int i = 0; i < processListeners.size(); i++) {
				processListeners.get(i).downloadProcess(downLoadInfo);
			}
		}
	}

	public void sendToDownloadProcessListener(Applist app) {
		// Converts the app with an empty second argument before broadcasting.
		sendToDownloadProcessListener(DownLoadService.appListToDownLoadInfo(app, ""));
	}

	/**
	 * Clears first, then rescans the download directory; if the path lookup or scan throws, the
	 * exception is only logged and the list stays cleared.
	 */
	public static synchronized void localApkListUpdate() {
		localApkList.clear();
		try {
			localApkList.addAll(Snippet.findApkPaths(new File(Common.getSDPath()
					+ "/gifthelper/apk_download/")));
			LogUtil.i(TAG, "localApkList.size = " + localApkList.size());
		} catch (Exception e) {
			LogUtil.i(TAG, "localApkList Exception + " + e);
		}

	}

	/**
	 * Adds only if no equal string is already present, so the list holds no duplicate paths.
	 */
	public static void localApkListAdd(String apkPath) {
			LogUtil.i(TAG, "localApkList add position = " + localApkList.size());
			LogUtil.i(TAG, "localApkList add apkPath = " + apkPath);
			if (localApkList.contains(apkPath)) {
				LogUtil.i(TAG, "localApkList contains this object ");
			} else {
				LogUtil.i(TAG, "localApkList add ok ");
				localApkList.add(apkPath);
			}
	}

	public static void localApkListRemove(String apkPath) {
			LogUtil.i(TAG, "localApkList remove position = "
					+ localApkList.size());
			LogUtil.i(TAG, "localApkList remove apkPath = " + apkPath);
			if (localApkList.contains(apkPath)) {
				// The String argument selects remove(Object), so this removes by value, not by
				// index.
				localApkList.remove(apkPath);
				LogUtil.i(TAG, "localApkList remove ok");
			} else {
				LogUtil.i(TAG, "localApkList is not contains this object ");
			}
	}

	public static List<String> getLocalApkList() {
		LogUtil.i(TAG, "getLocalApkList ");
		// Returns the live shared list, so changes made by callers affect every user.
		return localApkList;
	}


	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which the next line treats as disconnected; a connecting
		// network counts as connected.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}
}
