/*
 * Process-wide holder, created by init, of a cached thread pool that runs Workers, the list of
 * submitted workers, a weakly held Context and a shared Handler. Each init call replaces any
 * earlier instance, and getInstance returns null until init has run. shutdown stops the executor
 * from taking new work and clears the list.
 */
package com.naver.android.ndrive.api.worker;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkerManager {
    private static WorkerManager instance;

    private ExecutorService executor = Executors.newCachedThreadPool();

    private ArrayList<Worker> workers = new ArrayList<Worker>();

    /**
     * Weak, so the manager does not keep a Context alive. getContext returns null once the Context
     * has been collected.
     */
    private WeakReference<Context> contextRef;
    private Handler handler;

    private WorkerManager() {
    }

    public static WorkerManager getInstance() {
        return instance;
    }

    public static void init(final Context context, final Handler handler) {
        instance = new WorkerManager();
        instance.setContext(context);
        instance.setHandler(handler);
    }

    public static void shutdown() {
        if (instance != null) {
            instance.removeAllWorksAndShutdown();
        }
    }

    public void executeWorker(Worker worker) {
        if (executor == null) {
            return;
        }
        workers.add(worker);
        // The Future returned by submit is stored on the worker itself.
        worker.setFuture(executor.submit(worker));
    }

    public Context getContext() {
        Reference<Context> ref = contextRef;
        return ref != null ? ref.get() : null;
    }

    public Handler getHandler() {
        return handler;
    }

    public ArrayList<Worker> getWorkers() {
        return workers;
    }

    /**
     * After executor.shutdown, running workers finish but later submits are rejected.
     */
    public void removeAllWorksAndShutdown() {
        executor.shutdown();
        workers.clear();
    }

    public void setContext(final Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    public void setHandler(final Handler handler) {
        this.handler = handler;
    }
}
