/*
 * Base for background jobs: a subclass puts its work in execute and start submits it to one shared
 * thread pool. SocketTimeoutException goes to onTimeout; other failures go to onError, after one
 * retry on connection reset.
 */
package com.mob.bbssdk.impl;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadJob {
	private static final long KEEP_ALIVE_SECONDS = 60L;
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * Example: 8 CPUs give max(2, min(7, 4)) = 4 core threads; 1 CPU gives max(2, min(0, 4)) = 2.
	 */
	private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
	/**
	 * Never below 60; 8 CPUs give max(17, 60) = 60.
	 */
	private static final int MAXIMUM_POOL_SIZE = Math.max(CPU_COUNT * 2 + 1, 60);
	private static final Executor EXECUTOR;

	static{
        // A SynchronousQueue holds no tasks, so each submission needs an idle or new thread. Past
        // the maximum, execute throws and onError runs on the caller's thread.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                        MAXIMUM_POOL_SIZE,
                        KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>());
        // Idle core threads also end after 60 seconds, so an unused pool keeps no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        EXECUTOR = threadPoolExecutor;
	}
	/**
	 * The name is not used.
	 */
	public ThreadJob(String name) {

	}

	public void start() {
		try {
			EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					try {
						execute();
					} catch (Throwable t) {
						if (t instanceof SocketTimeoutException) {
							onTimeout(t);
						} else if (t instanceof SocketException) {
							BBSSDKLog.getLogInstance().d(t.getMessage());
							// a reset connection is retried once after a short pause
							if (t.getMessage() != null && t.getMessage().contains("recvfrom failed: ECONNRESET (Connection reset by peer)")) {
								try {
									Thread.sleep(500);
									// A failure of the retry goes to onError even when it is a
									// timeout.
									execute();
								} catch (Throwable t1) {
									onError(t1);
								}
							} else {
								onError(t);
							}
						} else {
							onError(t);
						}
					}
				}
			});
		} catch (Throwable t) {
			onError(t);
		}
	}

	protected abstract void execute() throws Throwable;
	protected abstract void onTimeout(Throwable t);
	protected abstract void onError(Throwable t);
}
