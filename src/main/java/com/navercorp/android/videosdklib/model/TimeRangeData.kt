/*
 * Parcelable start and end pair of Long values with a derived duration.
 */
package com.navercorp.android.videosdklib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeRangeData(
    var start: Long,
    var end: Long
) : Parcelable {

    val duration: Long
        get() {
            // Not clamped: start 500 and end 200 give -300.
            return end - start
        }
}
