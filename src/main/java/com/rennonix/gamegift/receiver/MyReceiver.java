/*
 * Receives JPush broadcasts and branches on the intent action, logging every extra of each one
 * first. Registration IDs, custom messages, received notifications and rich-push callbacks are
 * only logged. When the user opens a notification, the open is reported back to JPush by message
 * ID, then the topmost running task is checked against the app's own package. If that task is not
 * the app's, WelcomeActivity is started in a new task carrying the notification's extras;
 * otherwise only a log line is written.
 */
package com.rennonix.gamegift.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.rennonix.gamegift.WelcomeActivity;

import java.util.List;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// The extras dump is built before the action is examined, so every broadcast, handled or
		// not, is logged with all of its keys.
		Log.d(TAG, "[MyReceiver] onReceive - "
				+ intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 接收Registration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {// 接受到推送下来的自定义消息
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {// 接受到推送下来的通知
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Read with getInt, matching the int handling that bundleToString gives this same key.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {// 用户点击打开了通知
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// The open is reported using the message ID from the extras before any activity is
			// launched.
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			boolean isForeground = false;
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Up to 100 tasks are requested, but the loop below breaks after its first pass, so
			// only the topmost task decides.
			List<RunningTaskInfo> runningTasks = am.getRunningTasks(100);
			for (RunningTaskInfo taskInfo : runningTasks) {
				// The task counts as the app's when either its top or its base activity is in the
				// app's package.
				if (taskInfo.topActivity.getPackageName().equals("com.rennonix.gamegift")||taskInfo.baseActivity.getPackageName().equals("com.rennonix.gamegift")) {
					Log.i(TAG, taskInfo.topActivity.getPackageName()+" info.baseActivity.getPackageName()="+taskInfo.baseActivity.getPackageName());
					isForeground = true;
				}
				break;// 只看最前面的任务，即前台的任务
			}
			if(isForeground==false){
				Intent i = new Intent(context, WelcomeActivity.class);
				// Copies all notification extras so WelcomeActivity sees the same data the
				// broadcast carried.
				i.putExtras(bundle);
				// NEW_TASK is needed because a receiver's context is not an Activity, and Android
				// refuses to start an activity from such a context without it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}else{
				Log.d(TAG, "应用在前台");
			}
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {// 用户接受到RICH PUSH CALLBACK
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - "+ intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Only the notification ID key is read as an int; every other key is read with getString,
		// so a non-string value under any other key shows as null.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:"+ bundle.getInt(key));
			}else {
				sb.append("\nkey:" + key + ", value:"+ bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
