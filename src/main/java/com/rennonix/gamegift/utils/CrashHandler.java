/*
 * Sets itself up as the process-wide default handler for uncaught exceptions. On a crash it logs
 * the stack trace, starts a CrashToastThread, waits three seconds, then kills its own process, so
 * the app never continues after a crash.
 */
package com.rennonix.gamegift.utils;

import android.content.Context;

import unnamed.CrashToastThread;

/** 全局异常捕捉：提示后结束进程 **/
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created eagerly; the private constructor keeps this the only instance.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Static accessor for the context stored by init; it is null until init has run.
	 */
	public static Context getContext(CrashHandler handler) {
		return handler.context;
	}

	/**
	 * Replaces whatever default handler was set before, for every thread of the process.
	 */
	public void init(Context context) {
		this.context = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.i("CrashHandler", android.util.Log.getStackTraceString(ex));
		new CrashToastThread(this).start();
		try {
			// 留时间显示提示
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
