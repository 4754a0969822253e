/*
 * Provides the one shared executor for image loading, a ThreadPoolExecutor whose beforeExecute
 * hook makes each worker wait on the unpaused condition while isPaused is true before it runs a
 * task. Every task's start and end are logged with its hash code.
 */
package com.rennonix.gamegift.imageload;

import com.rennonix.gamegift.utils.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ThreadPoolManager extends ThreadPoolExecutor {
	/**
	 * Because the LinkedBlockingQueue is unbounded, extra tasks queue and the pool stays at 5 core
	 * threads; the maximum of 7 and the zero keep-alive only apply above the core.
	 */
	private static ThreadPoolManager sharedInstance = new ThreadPoolManager(5,
			7, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
			Executors.defaultThreadFactory(),
			new ThreadPoolExecutor.DiscardOldestPolicy());

	private boolean isPaused = false;
	private ReentrantLock pauseLock = new ReentrantLock();
	private Condition unpaused = pauseLock.newCondition();

	public static ThreadPoolManager getInstance() {
		return sharedInstance;
	}

	private ThreadPoolManager(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
			RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				threadFactory, handler);
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
		LogUtil.i("ThreadPoolManager", "开始任务:" + r.hashCode());

		pauseLock.lock();
		try {
			// await releases pauseLock while waiting and takes it back before the loop tests
			// isPaused again.
			while (isPaused)
				unpaused.await();
		} catch (InterruptedException ie) {
			// An interrupted wait sets the worker's interrupt flag again, and the task still runs.
			t.interrupt();
		} finally {
			pauseLock.unlock();
		}
	}

	@Override
	protected void afterExecute(Runnable runnable, Throwable t) {
		LogUtil.i("ThreadPoolManager", "结束任务:" + runnable.hashCode());
		super.afterExecute(runnable, t);
	}
}
