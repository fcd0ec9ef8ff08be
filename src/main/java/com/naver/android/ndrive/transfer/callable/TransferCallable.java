/*
 * Base for transfer tasks. It holds the context, the item, the current HTTP worker and an optional
 * progress listener, and records cancellation in isCanceled. Subclasses override call to do the
 * work and check isCanceled before starting requests. This base call does nothing and returns
 * null.
 */
package com.naver.android.ndrive.transfer.callable;

import android.content.Context;

import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.ProgressHttpListener;
import com.naver.android.ndrive.database.TransferItem;

import java.util.concurrent.Callable;

public class TransferCallable implements Callable<Void>, Cancelable {

    private static final String TAG = TransferCallable.class.getSimpleName();

    protected static final String NELO_TAG = "FILE_TRANSFER";

    protected final Context context;
    /**
     * Subclasses replace this for each request, so a cancel reaches the one in flight.
     */
    protected HttpWorker worker;
    protected TransferItem item;
    protected ProgressHttpListener progressHttpListener;

    protected boolean isCanceled = false; // 캔슬여부

    public TransferCallable(final Context context, final TransferItem item) {
        this.context = context;
        this.item = item;
    }

    /**
     * 취소 여부를 isCanceled 에 표시한다.
     */
    @Override
    public void onCancel(boolean isAlarm) {
        // Only sets the flag; stopping a running request is left to overrides.
        this.isCanceled = true;
    }

    public void setProgressHttpListener(ProgressHttpListener progressHttpListener) {
        this.progressHttpListener = progressHttpListener;
    }

    public TransferItem getItem() {
        return item;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
