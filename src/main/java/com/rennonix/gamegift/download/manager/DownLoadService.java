/*
 * Runs a bound Android service that keeps download tasks in a table keyed by URL, filled at
 * creation from the two DAOs. It lets only one task run at a time: start and startNextDownload
 * launch a task only when runningCount is 0. Each task's ThreadInfo segments go to their own
 * worker threads. When a task's last segment thread reports through onThreadFinished, its progress
 * or deletion is written back and the waiting task with the lowest id starts next. Pause and
 * delete change the state at once and leave the stopping to background tasks, and every state
 * change is posted through the handler to listeners.
 */
package com.rennonix.gamegift.download.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.rennonix.gamegift.AppListDownloadActivity;
import com.rennonix.gamegift.R;
import com.rennonix.gamegift.bean.Applist;
import com.rennonix.gamegift.imageload.ImageLoaders;
import com.rennonix.gamegift.utils.LogUtil;
import com.rennonix.gamegift.utils.SharedPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import unnamed.CancelDownloadTask;
import unnamed.DownloadStarterThread;
import unnamed.NotificationHandler;
import unnamed.PauseDownloadTask;
import unnamed.ProcessListenerNotifier;
import unnamed.SegmentDownloadTask;

public class DownLoadService extends Service {

	/** 打印Tag */
	public String TAG = "DownLoadService";

	/**
	 * Set to 2 in onCreate and reachable from other classes only through the static getter and
	 * setter below.
	 */
	private int downloadLimit = 0; // 可支持同时下载的任务数量
	private int threadLimit = 0;// 可支持同时下载的任务的线程数量(单任务)
	private final int threadsPerTask = 1;
	private final int timeout = 10000;
	List<DownLoadInfo> downLoadInfos;
	
	private SharedPreferenceUtil preferenceUtil;
	private ComparatorDownLoadInfo downLoadInfoComparator;
	private DownLoadInfoDao downLoadInfoDao;
	private ThreadInfoDao threadInfoDao;
	private Hashtable<String, DownLoadInfo> downLoadMap = null; // 下载任务列表
	/************ 加载图片 **************/
	private ImageLoaders imageLoader;
	/****************** 应用商店列表信息 *******************/
	private Hashtable<String, Applist> appListMap = null;

	/**
	 * Tasks that hold the running slot. start and startNextDownload launch only when this is 0, so
	 * at most one task downloads at a time, and onThreadFinished lowers it when a task's last
	 * thread ends.
	 */
	private int runningCount = 0; // 当前正在下载的任务数量
	/************************* 通知 ****************/
	private NotificationManager notificationManager;
	private Notification notification;
	private int progress;
	private int notificationId;

	/**
	 * Set by stop while a task is active. pause and delete then turn waiting tasks into paused
	 * ones so nothing new starts, and onThreadFinished calls stopSelf.
	 */
	private boolean stopRequested = false; // Service是不是该停止了
	private boolean deleting;// 是否是删除状态

	/**
	 * Cleared before each segment thread is launched and set when any thread finishes; other
	 * classes read it through isThreadDone.
	 */
	private boolean threadDone = false;
	private String pendingUrl = "";
	/**
	 * URL of the task last launched by startDownload; stop uses it to decide whether anything ran
	 * and which task to pause.
	 */
	private String currentUrl;

	private String installPath;

	public DownLoadService() {
		super();
	}

	/**
	 * Returned to every client by onBind; its getService gives the client this very instance.
	 */
	private final IBinder binder = new DownLoadBinder(this);

	// //////////////////////////////////////handler异步处理

	private Handler handler = new NotificationHandler(this);

	public IBinder getBinder() {
		return binder;
	}

	/**
	 * 将下载数据转化为包含每个DownLoadInfo的list形式
	 * 
	 * @return
	 */
	public List<DownLoadInfo> getDownLoadData() {
		// Copies the table's values into a new list sorted by ComparatorDownLoadInfo, so
		// reordering the list leaves the table alone, though the items are the same objects.
		List<DownLoadInfo> list = new ArrayList<DownLoadInfo>();
		for (String url : downLoadMap.keySet()) {
			list.add(downLoadMap.get(url));
		}
		Collections.sort(list, downLoadInfoComparator);
		return list;
	}

	/**
	 * 取得一个等待中的任务，添加到下载中
	 * 
	 * @return
	 */
	public void startNextDownload() {
		// Does nothing while a task runs. The chosen task is marked connecting, counted and
		// announced to listeners before its threads start.
		if (runningCount == 0) {
			String key = getNextUrl();
			if (key != null) {
				DownLoadInfo info = downLoadMap.get(key);
				info.setState(DownLoadManager.STATE_CONNECTION);
				runningCount++;// 正在下载的任务+1
				sendToDownloadProcessListener(info);
				startDownload(info);
			}
		}
	}

	/**
	 * 获得状态为“等待”的任务的url
	 * 
	 * @return
	 */
	public synchronized String getNextUrl() {
		// Returns null before onCreate builds the table or when no task is waiting.
		if (downLoadMap == null)
			return null;

		DownLoadInfo bestItem = null;
		for (String url : downLoadMap.keySet()) {
			DownLoadInfo item = downLoadMap.get(url);
			if (item.getState() == DownLoadManager.STATE_WAIT) {
				if (bestItem == null) {
					bestItem = item;
				} else {
					// The waiting task with the smallest id wins; e.g. waiting ids 7, 3 and 5 give
					// 3.
					if (bestItem.getId() > item.getId()) {
						bestItem = item;
					}
				}
			}
		}
		if (bestItem != null) {
			return bestItem.getUrl();
		} else {
			return null;
		}
	}

	/**
	 * 开启线程
	 */
	private void startDownload(DownLoadInfo downLoadInfo) {
		LogUtil.i(TAG, "77   " + downLoadInfo.getUrl()+ "   "+downLoadInfo.getPagename());
		

		if (notificationManager == null) {
			LogUtil.i(TAG, "startDownLoad ------ notificationInit   ");
			initNotification();
		}
		// 初始化通知栏
		progress = 0;
		// Queues message code 4 with the task to the handler, so that work runs on the handler's
		// thread rather than the caller's.
		Message subMessage = handler.obtainMessage();
		subMessage.what = 4;
		subMessage.obj = downLoadInfo;
		handler.sendMessage(subMessage);

		// Starts one thread per saved segment, passing the segment index. onThreadFinished treats
		// the task as ended only when its thread count drops to 0, so that count has to equal the
		// number of segments started here.
		for (int i = 0; i < downLoadInfo.getThreadInfos().size(); i++) {
			ThreadInfo threadInfo = downLoadInfo.getThreadInfos().get(i);
			threadDone = false;
			currentUrl = downLoadInfo.getUrl();
			new Thread(new SegmentDownloadTask(this, threadInfo, downLoadInfo,
					i)).start();
		}
	}

	public void sendToDownloadProcessListener(DownLoadInfo info) {
		// Posting to the handler makes listener callbacks run on the handler's thread in posting
		// order, never on the download threads.
		handler.post(new ProcessListenerNotifier(this, info));
	}

	public static DownLoadInfo appListToDownLoadInfo(Applist applist, String filePath) {
		// Builds a new task record from a store entry. A size that cannot be parsed as a long
		// becomes 0 instead of throwing, progress starts at 0 and the state is copied from the
		// entry.
		DownLoadInfo info = new DownLoadInfo();
		info.setCompleteSize(0);
		try {
			info.setFileSize(Long.valueOf(applist.getSize()));
		} catch (Exception e) {
			info.setFileSize(0L);
		}
		info.setName(applist.getName());
		info.setUrl(applist.getDownloadurl());
		info.setImagePath(applist.getIconurl());
		info.setFilePath(filePath);
		info.setState(applist.getDownloadState());
		info.setPagename(applist.getPacketname());
		info.setUpdateCount(applist.getDowncnt());
		info.setAppid(applist.getAppid());
		info.setVersions(applist.getVersionname());
		info.setVersioncode(applist.getVersioncode());
		return info;
	}

	/******************** 通知栏初始化 **************************/

	public void initNotification() {
		// Builds the manager and notification only once and later calls only log. startDownload
		// checks the manager as well, so nothing is rebuilt while downloads run.
		if (null != notificationManager) {
			LogUtil.i(TAG, "notificationInit manager is ok");
		} else {
			LogUtil.i(TAG, "notificationInit go to init");
			notificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();

			notification.icon = android.R.drawable.stat_sys_download;
			// FLAG_AUTO_CANCEL clears the notification when tapped, and the tap opens
			// AppListDownloadActivity through contentIntent.
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			notification.contentView = new RemoteViews(getPackageName(),
					R.layout.item7_notify_download_apk);
			notification.contentIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, AppListDownloadActivity.class), 0);

		}
	}

	/*************************** Service 创建 ***********************************************/
	@Override
	public void onCreate() {
		super.onCreate();
		// Both limits are fixed at 2 here, but start and startNextDownload still admit only one
		// running task.
		downloadLimit = 2;
		threadLimit = 2;
		appListMap = new Hashtable<String, Applist>();
		downLoadInfoDao = new DownLoadInfoDao(this);
		threadInfoDao = new ThreadInfoDao(this);
		downLoadInfoComparator = new ComparatorDownLoadInfo();
		downLoadMap = new Hashtable<String, DownLoadInfo>();
		// Restores each saved task with its segment records. If two saved tasks share a URL, the
		// later one replaces the earlier in the table.
		downLoadInfos = downLoadInfoDao.searchAll();
		stopRequested = false;
		// 将数据库中的任务放入下载列表
		for (DownLoadInfo info : downLoadInfos) {
			info.setThreadInfos(threadInfoDao.searchByDownLoadInfoId(info
					.getId()));
			downLoadMap.put(info.getUrl(), info);
		}
		preferenceUtil=SharedPreferenceUtil.getInstance(this);
		imageLoader = ImageLoaders.getInstance(this);
		// 初始化通知栏
		initNotification();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null
				&& "com.rennonix.gifthelper.downloadservice.download".equals(
						intent.getAction())) {
			int taskCount = intent.getIntExtra("flag", -1);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return getBinder();
	}

	// 结束线程 ，更新相关
	public void onThreadFinished(String url, int state) {
		// Called once by each segment thread as it ends. The task counts as ended only when its
		// thread count reaches 0; e.g. a task with one thread ends on the first call.
		threadDone = true;
		DownLoadInfo item = downLoadMap.get(url);
		if (item != null) {
			int count = item.getThreadCount();
			count--;
			item.setThreadCount(count);
			if (count == 0) {

				runningCount--;
				// 结束线程的时候的状态如果是删除的状态
				if (item.getState() == DownLoadManager.STATE_DELETE) {
					// The task was deleted while running, so its table entry, records and partial
					// file are removed only now, once all its threads have stopped.
					downLoadMap.remove(url);
					threadInfoDao.deleteByDownLoadInfoId(item.getId());
					downLoadInfoDao.delete(item.getId());
					new File(item.getFilePath()).delete();
					sendToDownloadProcessListener(item);
					start(getNextUrl());
				} else if (item.getState() == DownLoadManager.STATE_PAUSEING) {
					// 暂停下载的时候保存断点
					threadInfoDao.update(item.getThreadInfos());
					downLoadInfoDao.update(item.getId(),
							downLoadMap.get(item.getUrl()).getCompleteSize());
					item.setState(DownLoadManager.STATE_PAUSE);
					sendToDownloadProcessListener(item);
					start(getNextUrl());
				} else {
					// 保存进度并设置传入的状态
					threadInfoDao.update(item.getThreadInfos());
					// For any other end, progress is saved and the state reported by the thread is
					// applied.
					downLoadInfoDao.update(item.getId(),
							item.getCompleteSize());
					item.setState(state);
					sendToDownloadProcessListener(item);
					// start launches the lowest-id waiting task, or does nothing when getNextUrl
					// returns null.
					start(getNextUrl());
				}
			}
			// This check sits outside the count test, so once a stop is requested the service
			// stops after any thread finishes, not only the last one.
			if (stopRequested) {
				this.stopSelf();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/***************************************** 点击事件触发 ****************************************************/
	/**
	 * 下载开始
	 */
	public void start(String url) {
		// A null URL (nothing waiting) is ignored, and a non-null URL must be in the table. With
		// nothing running the task starts at once; otherwise it waits until onThreadFinished or
		// startNextDownload picks it.
		if (url != null) {
			DownLoadInfo item = downLoadMap.get(url);
			LogUtil.i(TAG, "8888888888888888  " + item.getPagename());
			if (runningCount == 0) {
				runningCount++;
				item.setState(DownLoadManager.STATE_CONNECTION);
				startDownload(item);
			} else {
				item.setState(DownLoadManager.STATE_WAIT);
			}
			sendToDownloadProcessListener(item);
		}
	}

	/**
	 * 下载开始
	 */
	public void add(Applist applist) {
		// Work for a new store entry runs on a DownloadStarterThread, not on the caller's thread.
		new DownloadStarterThread(this, applist).start();
	}

	/**
	 * 下载删除
	 */
	public void delete(String key) {
		// Set on every call and cleared only when the task was downloading or pausing; others read
		// it through isDeleting.
		deleting = true;
		DownLoadInfo item = downLoadMap.get(key);
		if (item != null) {
			int oldState = item.getState();
			if (oldState == DownLoadManager.STATE_DOWNLOADING
					|| oldState == DownLoadManager.STATE_PAUSEING) {
				// A downloading or pausing task held the running slot, so the slot is released
				// here.
				runningCount--;
				deleting = false;
			}
			// While the service is stopping, waiting tasks become paused so nothing new starts
			// once the current task ends.
			if (stopRequested) {
				for (String k : downLoadMap.keySet()) {
					DownLoadInfo temp = downLoadMap.get(k);
					if (temp.getState() == DownLoadManager.STATE_WAIT) {
						temp.setState(DownLoadManager.STATE_PAUSE);
					}
				}
			}
			// 删除除了正在下载的任务
			if (oldState != DownLoadManager.STATE_DOWNLOADING
					&& oldState != DownLoadManager.STATE_CONNECTION) {

				if (oldState == DownLoadManager.STATE_CONNECTION) {
					item.setState(DownLoadManager.STATE_DELETE);
				} else {
					// A task that is neither downloading nor connecting has no running threads
					// here, so its entry, records and file are removed at once and listeners are
					// told.
					downLoadMap.remove(key);
					threadInfoDao.deleteByDownLoadInfoId(item.getId());
					downLoadInfoDao.delete(item.getId());
					new File(item.getFilePath()).delete();
					item.setState(DownLoadManager.STATE_DELETE);
					sendToDownloadProcessListener(item);
				}
			} else {
				// An active task is only marked deleted. CancelDownloadTask runs on its own
				// thread, and onThreadFinished removes the task once its threads end.
				item.setState(DownLoadManager.STATE_DELETE);
				new Thread(new CancelDownloadTask(this, key)).start();
			}
			Message subMessage = handler.obtainMessage();
			// Message code 2 is queued to the handler after every delete of a known key.
			subMessage.what = 2;
			handler.sendMessage(subMessage);
		}
	}

	/**
	 * 下载暂停
	 */
	public void pause(String key) {
		// Keys not in the table are ignored.
		if (downLoadMap.get(key) != null) {
			int oldState = downLoadMap.get(key).getState();
			// 服务将要停止时，把等待中的任务改为暂停
			if (stopRequested) {
				for (String k : downLoadMap.keySet()) {
					DownLoadInfo temp = downLoadMap.get(k);
					if (temp.getState() == DownLoadManager.STATE_WAIT) {
						temp.setState(DownLoadManager.STATE_PAUSE);
					}
				}
			}
			// A waiting task has no threads, so it goes straight to paused. Any other state
			// becomes pausing, and onThreadFinished turns it into paused after saving progress.
			if (oldState == DownLoadManager.STATE_WAIT) {
				downLoadMap.get(key).setState(DownLoadManager.STATE_PAUSE);
			} else {
				downLoadMap.get(key).setState(DownLoadManager.STATE_PAUSEING);
			}
			// Only a task that may have threads gets a PauseDownloadTask on a new thread.
			if (oldState == DownLoadManager.STATE_DOWNLOADING
					|| oldState == DownLoadManager.STATE_CONNECTION
					|| oldState == DownLoadManager.STATE_PAUSEING) {
				new Thread(new PauseDownloadTask(this, key)).start();
			}
			sendToDownloadProcessListener(downLoadMap.get(key));
		}
	}

	/**
	 * 从路径信息获取文件名称（包括后缀）
	 */
	public String getFileName(String path) {
		// Returns the text after the last slash, e.g. /a/b.apk gives b.apk. A path without a slash
		// comes back whole, because lastIndexOf gives -1 and the substring starts at 0.
		return path.substring(path.lastIndexOf("/") + 1, path.length());
	}

	public void stop() {
		// 如果是空闲状态
		if (TextUtils.isEmpty(currentUrl)) {
			this.stopSelf();
		} else {
			if (runningCount == 0) {
				this.stopSelf();
			} else {
				stopRequested = true;
				pause(currentUrl);
			}
		}
	}

	/******************* 接口IBinder *******************/
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public static void delFile(File file) {
		// Deletes only an existing, writable, regular file. Directories and read-only files are
		// left as they are, and no result is returned.
		if (file.exists()) {
			if (file.isFile()) {
				if (file.canWrite()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * @return the downLoadMap
	 */
	public Hashtable<String, DownLoadInfo> getDownLoadMap() {
		return downLoadMap;
	}

	public String getSDPath() {

		File sdDir = null;

		// Returns the external storage root path, or null when that storage is not mounted.
		boolean sdCardExist = Environment.getExternalStorageState().equals(

		Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

		if (sdCardExist) {

			sdDir = Environment.getExternalStorageDirectory();// 获取根目录

		}

		return sdDir == null ? null : sdDir.toString();
	}

	/**************************** 安装 **************************************/
	public void SystemInstall(String path) {
		File file = new File(path);
		Intent intent = new Intent();
		// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK; the APK MIME
		// type routes the file to the system package installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 自动静默安装
	 * 
	 * @param path
	 * @return
	 */
	public Boolean AutoInstall(String path) {
		return installFile(new File(path), this);
	}

	public boolean installFile(File file, Context context) {
		boolean result = false;
		Process process = null;
		try {
			// Runs pm install -r in a su shell. If su cannot be started, the IOException is logged
			// and false is returned.
			process = Runtime.getRuntime().exec("su");
			PrintStream printStream = new PrintStream(process.getOutputStream());
			// 路径加单引号，避免被shell解释
			String command = "pm install -r '"
					+ file.toString().replace("'", "'\\''") + "'\n";
			printStream.println(command);
			// exit ends the shell so waitFor can return; with no argument, the shell's exit status
			// is that of the last command, pm.
			printStream.println("exit");
			printStream.flush();
			process.waitFor();
			// Only exit status 0 counts as success; IO and interrupt failures are logged and
			// return false.
			if (process.exitValue() == 0) {
				LogUtil.i(TAG, "快速安装成功！");
				result = true;
			}
		} catch (IOException e) {
			LogUtil.i(TAG, "快速安装异常！可能没有root权限!");
			LogUtil.i(TAG, "IOException + " + e);
		} catch (InterruptedException e) {
			LogUtil.i(TAG, "快速安装异常！");
			LogUtil.i(TAG, "InterruptedException + " + e);
		}
		return result;
	}

	/**
	 * These static accessors let the helper classes read and change private service state
	 * directly.
	 */
	public static Hashtable<String, Applist> getAppListMap(DownLoadService s) {
		return s.appListMap;
	}

	public static DownLoadInfoDao getDownLoadInfoDao(DownLoadService s) {
		return s.downLoadInfoDao;
	}

	public static ThreadInfoDao getThreadInfoDao(DownLoadService s) {
		return s.threadInfoDao;
	}

	public static int getDownloadLimit(DownLoadService s) {
		return s.downloadLimit;
	}

	public static void setDownloadLimit(DownLoadService s, int limit) {
		s.downloadLimit = limit;
	}

	public static int getThreadLimit(DownLoadService s) {
		return s.threadLimit;
	}

	public static void setThreadLimit(DownLoadService s, int limit) {
		s.threadLimit = limit;
	}

	public static Handler getHandler(DownLoadService s) {
		return s.handler;
	}

	public static int getRunningCount(DownLoadService s) {
		return s.runningCount;
	}

	/**
	 * Lets helpers change the counter that start and startNextDownload compare with 0.
	 */
	public static void setRunningCount(DownLoadService s, int count) {
		s.runningCount = count;
	}

	public static boolean isThreadDone(DownLoadService s) {
		return s.threadDone;
	}

	public static boolean isDeleting(DownLoadService s) {
		return s.deleting;
	}

	public static boolean isStopRequested(DownLoadService s) {
		return s.stopRequested;
	}

	public static Notification getNotification(DownLoadService s) {
		return s.notification;
	}

	public static NotificationManager getNotificationManager(DownLoadService s) {
		return s.notificationManager;
	}

	public static String getInstallPath(DownLoadService s) {
		return s.installPath;
	}

	public static void setInstallPath(DownLoadService s, String path) {
		s.installPath = path;
	}

	public static int getProgress(DownLoadService s) {
		return s.progress;
	}

	public static void setProgress(DownLoadService s, int progress) {
		s.progress = progress;
	}

	public static int getNotificationId(DownLoadService s) {
		return s.notificationId;
	}

	public static void setNotificationId(DownLoadService s, int id) {
		s.notificationId = id;
	}

	public static void setPendingUrl(DownLoadService s, String url) {
		s.pendingUrl = url;
	}

	public static SharedPreferenceUtil getPreferenceUtil(DownLoadService s) {
		return s.preferenceUtil;
	}


	public interface DownloadProcessListener {

		void downloadProcess(DownLoadInfo dataItem);
		
	}

	/**
	 * Returned by onBind; holds the service instance so clients in the same process call its
	 * methods directly.
	 */
	public static class DownLoadBinder extends Binder {

		public DownLoadBinder(DownLoadService service) {
			super();
			this.service = service;
		}

		final DownLoadService service;

		public DownLoadService getService() {
			return service;
		}

	}
}
