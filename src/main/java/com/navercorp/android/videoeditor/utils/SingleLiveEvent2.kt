/*
 * Delivers each value set after construction at most once. setValue raises a pending flag, and a
 * wrapped observer forwards a value only if it clears that flag itself. The constructor value
 * skips the flag, so new observers do not receive it.
 */
package com.navercorp.android.videoeditor.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class SingleLiveEvent2<T : Any>(value: T) : MutableLiveData2<T>(value) {
    private val pending = AtomicBoolean(false)

    // The initial value is stored without marking it pending
    override fun initValue(initValue: T) {
        super.setValue(initValue)
    }

    @MainThread
    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.")
        }

        // Forward only values set since the last dispatch
        super.observe(owner, Observer {
            dispatchIfPending(observer, it)
        })
    }

    private fun dispatchIfPending(observer: Observer<in T>, t: T) {
        // Atomic test-and-clear means that, with several observers, only the first one notified
        // forwards the value.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t)
        }
    }

    override fun setValue(value: T) {
        Timber.d("setValue: $value")
        pending.set(true)
        super.setValue(value)
    }
}
