/*
 * Click listener that drops clicks coming within intervalMillis of the last accepted click.
 */
package com.navercorp.android.smarteditor.commons.ui

import android.os.SystemClock
import android.view.View

internal class SafeClickListener(
    private val intervalMillis: Int = 1000,
    private val onSafeCLick: (View) -> Unit,
) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        // A dropped click does not move lastClickTime. With a 1000 ms interval, clicks at 0, 600
        // and 1100 ms run only the first and the third.
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick.invoke(v)
    }
}
