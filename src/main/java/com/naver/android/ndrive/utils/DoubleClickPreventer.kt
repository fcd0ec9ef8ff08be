/*
 * Wraps a click callback so that taps arriving less than delayMillis after the last accepted tap
 * are dropped.
 */
package com.naver.android.ndrive.utils

import android.os.SystemClock
import android.view.View

class DoubleClickPreventer(
    private var delayMillis: Int = 500,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        // elapsedRealtime is monotonic, so changes to the wall clock don't affect the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < delayMillis) return

        // Updated only on accepted clicks, so taps that are dropped don't extend the window.
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}

/**
 * Sets a click listener that drops taps repeated within DoubleClickPreventer's window.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(DoubleClickPreventer(onSafeCLick = onSafeClick))
}
