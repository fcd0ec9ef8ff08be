/*
 * Base for a cancellable task run as a Runnable. run moves status from PENDING to STARTED, calls
 * the subclass's doWork, then sets COMPLETED, while cancel can switch it to CANCELED from another
 * thread at any point before completion. Listener callbacks are posted to the handler when one is
 * set and are otherwise called on the current thread. Started and completed callbacks are skipped
 * once the worker is canceled.
 */
package com.naver.android.base.worker;

import android.os.Handler;

public abstract class Worker implements Runnable {

    private static final String TAG = Worker.class.getSimpleName();

	public enum WorkerStatus {
		PENDING, STARTED, COMPLETED, CANCELED
	}

	private WorkerListener listener;

	protected Handler handler;
	/**
	 * volatile, so a cancel made on another thread is seen by the thread running run between its
	 * checks.
	 */
	protected volatile WorkerStatus status = WorkerStatus.PENDING;

	public Worker() {
	}

	public Worker(Handler handler) {
		this.handler = handler;
	}

	public void setListener(WorkerListener listener) {
		this.listener = listener;
	}

	public WorkerStatus getStatus() {
		return status;
	}

	public boolean isStarted() {
		return status == WorkerStatus.STARTED;
	}

	public boolean isCompleted() {
		return status == WorkerStatus.COMPLETED;
	}

	public boolean isCanceled() {
		return status == WorkerStatus.CANCELED;
	}

	/**
	 * Runs the work on the calling thread instead of an executor.
	 */
	public void executeSync() {
		run();
	}

	@Override
	public void run() {

		// Checking and writing status under the lock keeps run and cancel from both taking effect.
		// A worker canceled before it starts never calls doWork.
		synchronized (this) {
			if (isCanceled()) {
				return;
			}
			status = WorkerStatus.STARTED;
		}
		notifyWorkStarted();

		if (isCanceled()) {
			return;
		}
		doWork();

		// If cancel arrived during doWork, status stays CANCELED and no completed callback is
		// sent.
		synchronized (this) {
			if (isCanceled()) {
				return;
			}
			status = WorkerStatus.COMPLETED;
		}
		notifyWorkCompleted();
	}

	/**
	 * Returns false only once COMPLETED. Otherwise it sets CANCELED, calls cancelWork and notifies
	 * the listener, and it repeats both on a second call.
	 */
	public boolean cancel() {
		synchronized (this) {
			if (isCompleted()) {
				return false;
			}

			status = WorkerStatus.CANCELED;
		}
		cancelWork();
		notifyWorkCancel();

		return true;
	}

	protected abstract void doWork();

	protected abstract void cancelWork();

	private void notifyWorkStarted() {
		if (isCanceled() || listener == null) {
			return;
		}
		// A posted callback runs later on the handler's thread without rechecking status, so it
		// can arrive after a cancel.
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onWorkStarted();
				}
			});
		} else {
			onWorkStarted();
		}
	}

	private void onWorkStarted() {
		if (listener != null) {
			listener.onStarted();
		}
	}

	private void notifyWorkCompleted() {
		if (isCanceled() || listener == null) {
			return;
		}
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onWorkCompleted();
				}
			});
		} else {
			onWorkCompleted();
		}
	}

	private void onWorkCompleted() {
		if (listener != null) {
			listener.onCompleted();
		}
	}

	/**
	 * No canceled check here, since this notification is sent because of cancellation.
	 */
	private void notifyWorkCancel() {
		if (listener == null) {
			return;
		}
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onWorkCanceled();
				}
			});
		} else {
			onWorkCanceled();
		}
	}

	private void onWorkCanceled() {
		if (listener != null) {
			listener.onCanceled();
		}
	}
}
