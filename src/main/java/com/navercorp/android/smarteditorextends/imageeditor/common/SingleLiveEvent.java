/*
 * Turns MutableLiveData into a one-shot event: setValue raises a pending flag, and each registered
 * observer is wrapped so it delivers only after atomically clearing that flag.
 */
package com.navercorp.android.smarteditorextends.imageeditor.common;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";
    /**
     * Stays true while a value is undelivered, so an observer that becomes active later still
     * receives it once, while re-subscribers after delivery get nothing.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    private void dispatchIfPending(@NonNull Observer<? super T> observer, T t) {
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }

    @MainThread
    public void call() {
        setValue(null);
    }

    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Only the first observer to see a pending value consumes it
        super.observe(owner, t -> dispatchIfPending(observer, t));
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        // Must come before super.setValue, which dispatches at once to active observers.
        pending.set(true);
        super.setValue(t);
    }
}
