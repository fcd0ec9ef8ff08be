/*
 * Throttles an event listener. invoke() forwards to the listener only while the flag is open, then
 * closes the flag and reopens it after interval milliseconds on a background coroutine. lock()
 * closes the flag the same way without firing. invokeOnce() fires at most once and then drops the
 * listener, so later calls do nothing until setListener is called.
 */
package com.navercorp.nid.utils

import androidx.annotation.Keep
import com.navercorp.nid.log.NidLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Keep
internal class ThrottleUtil(
    internal val interval: Long = DEFAULT_INTERVAL,
    private var listener: EventListener?
) : EventListener {

    internal var throttleFlag = true

    fun lock() {
        throttleFlag = false
        CoroutineScope(Dispatchers.Default).launch {
            delay(interval)
            throttleFlag = true
        }
    }

    fun setListener(eventListener: EventListener) {
        listener = eventListener
    }

    fun invokeOnce() {
        invoke()
        listener = null
    }

    override fun invoke() {

        if (throttleFlag) {
            throttleFlag = false
            listener?.invoke()

            CoroutineScope(Dispatchers.Default).launch {
                delay(interval)
                throttleFlag = true
            }

        } else {
            NidLog.d(TAG, "invoke() | flag is true (Lock)")
        }

    }

    companion object {
        const val DEFAULT_INTERVAL = 300L
        const val TAG = "ThrottleUtil"
    }

}
