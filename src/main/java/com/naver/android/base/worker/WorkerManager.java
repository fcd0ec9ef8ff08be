/*
 * Process-wide holder of a cached thread pool that runs Workers, plus a weakly held Context and a
 * Handler for callers to read. init must run before getInstance, which otherwise returns null.
 * Each init replaces the instance with a new pool.
 */
package com.naver.android.base.worker;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkerManager {

	private static WorkerManager instance;

	/**
	 * Weak, so the manager does not keep the Context alive; getContext returns null once it has
	 * been collected.
	 */
	private WeakReference<Context> context;
	private Handler handler;
	private ExecutorService workExecutor;

	private WorkerManager() {
		workExecutor = Executors.newCachedThreadPool();
	}

	public static WorkerManager getInstance() {
		return instance;
	}

	public static void init(Context context, Handler handler) {
		instance = new WorkerManager();
		instance.setContext(context);
		instance.setHandler(handler);
	}

	public void setContext(Context context) {
		this.context = new WeakReference<Context>(context);
	}

	public Context getContext() {
		return (context != null) ? context.get() : null;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * The pool calls the worker's run directly; the manager's handler is not passed to the worker.
	 */
	public void executeWorker(Worker worker) {
		if (workExecutor != null) {
			workExecutor.execute(worker);
		}
	}

	/**
	 * Stops the pool from accepting new workers while letting submitted ones finish; the executor
	 * rejects later submissions.
	 */
	public static void shutdown() {
		if (instance != null) {
			instance.workExecutor.shutdown();
		}
	}
}
