/*
 * LiveData that delivers each setValue at most once: setValue raises a pending flag and the
 * wrapped observer consumes it with compareAndSet. A value is therefore not redelivered when an
 * observer re-attaches after a lifecycle change.
 */
package com.naver.android.ndrive.common.support.ui

import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

@StabilityInferred(parameters = 0)
@Deprecated("Use SharedFlow instead")
class SingleLiveEvent<T> : MutableLiveData<T> {

    private val mPending = AtomicBoolean(false)

    constructor() : super()
    constructor(value: T) : super(value)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Timber.w(Throwable(), "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, Observer { t -> notifyIfPending(this, observer, t) })
    }

    private fun notifyIfPending(event: SingleLiveEvent<T>, observer: Observer<in T>, t: T) {
        // With several observers, only the first to run clears the flag and receives the value;
        // the others skip it.
        if (event.mPending.compareAndSet(true, false)) {
            observer.onChanged(t)
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }
}
