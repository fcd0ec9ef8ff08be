/*
 * Base runnable task whose status moves from PENDING to STARTED and then to COMPLETED or CANCELED,
 * with each change made under a lock on the worker itself. run reports the start and the
 * completion to one WorkerListener, around the subclass's performWork. cancel marks the worker
 * canceled unless it has already completed, then calls onCancelWork. Each report is posted to the
 * Handler when one was given; otherwise the listener runs on the current thread. A listener set
 * after a step has already dispatched misses that step's callback.
 */
package com.naver.android.ndrive.api.worker;

import android.os.Handler;

import java.util.concurrent.Future;

public abstract class Worker implements Runnable {
    private static final String TAG = "Worker";
    protected WorkerListener listener;
    protected Future<?> future;
    /**
     * Volatile, so isCanceled checks on the running thread see a cancel made from another thread
     * without taking the lock.
     */
    protected volatile WorkerStatus status = WorkerStatus.PENDING;
    protected Handler handler;

    /**
     * With no Handler, listener callbacks run directly on whichever thread calls run or cancel.
     */
    public Worker() {
    }

    public enum WorkerStatus {
        PENDING, STARTED, COMPLETED, CANCELED
    }

    public Worker(Handler handler) {
        this.handler = handler;
    }

    protected abstract void performWork();

    protected abstract void onCancelWork();

    /**
     * Called from the posted Runnable, so the listener call happens on the Handler's thread.
     */
    static void notifyCanceled(Worker worker) {
        worker.invokeCanceled();
    }

    /**
     * Unlike the started and completed dispatches, this one has no isCanceled check, because the
     * status is already CANCELED whenever cancel calls it.
     */
    private void dispatchCanceled() {
        if (listener == null) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCanceled(Worker.this);
                }
            });
        } else {
            invokeCanceled();
        }
    }

    static void notifyCompleted(Worker worker) {
        worker.invokeCompleted();
    }

    private void dispatchCompleted() {
        if (isCanceled() || listener == null) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCompleted(Worker.this);
                }
            });
        } else {
            invokeCompleted();
        }
    }

    static void notifyStarted(Worker worker) {
        worker.invokeStarted();
    }

    private void dispatchStarted() {
        if (isCanceled() || listener == null) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyStarted(Worker.this);
                }
            });
        } else {
            invokeStarted();
        }
    }

    /**
     * Checks listener again because a posted call runs later, possibly after setListener has
     * replaced the listener with null.
     */
    private void invokeCanceled() {
        if (listener != null) {
            listener.onCanceled();
        }
    }

    private void invokeCompleted() {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    private void invokeStarted() {
        if (listener != null) {
            listener.onStarted();
        }
    }

    /**
     * Returns false only for a worker that has already completed. A pending, started or already
     * canceled worker is set to CANCELED, and onCancelWork and the canceled callback run again.
     */
    public boolean cancel() {
        synchronized (this) {
            if (isCompleted()) {
                return false;
            }

            status = WorkerStatus.CANCELED;
        }
        // Runs outside the lock, so run's synchronized status checks are not held while the
        // subclass cleans up.
        onCancelWork();
        dispatchCanceled();

        return true;
    }

    /**
     * Runs the whole lifecycle on the calling thread instead of through an executor.
     */
    public void executeSync() {
        run();
    }

    public WorkerStatus getStatus() {
        return status;
    }

    public boolean isCanceled() {
        return status == WorkerStatus.CANCELED;
    }

    public boolean isCompleted() {
        return status == WorkerStatus.COMPLETED;
    }

    public boolean isStarted() {
        return status == WorkerStatus.STARTED;
    }

    @Override
    public void run() {
        // A worker canceled before it starts never calls performWork and never sends a start
        // callback.
        synchronized (this) {
            if (isCanceled()) {
                return;
            }

            status = WorkerStatus.STARTED;
        }
        dispatchStarted();

        // A cancel may have arrived during dispatchStarted, for example from an onStarted callback
        // that ran without a Handler.
        if (isCanceled()) {
            return;
        }

        performWork();

        // If cancel ran while performWork was in progress, the status stays CANCELED and no
        // completion callback is sent.
        synchronized (this) {
            if (isCanceled()) {
                return;
            }

            status = WorkerStatus.COMPLETED;
        }
        dispatchCompleted();
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void setListener(WorkerListener listener) {
        this.listener = listener;
    }
}
