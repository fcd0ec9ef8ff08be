/*
 * Holds a range's start and end, plus a sourceLength that starts as end minus start but can be set
 * separately. Only start and end are parcelled and compared, so unparcelling recomputes
 * sourceLength.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcelable
import com.navercorp.android.videosdklib.model.TimeRangeData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SegmentTimeRange(
    var start: Long = 0L,
    var end: Long
) : Parcelable {
    @IgnoredOnParcel
    var sourceLength: Long = end - start
        private set

    fun updateSourceLength(sourceLength: Long) {
        this.sourceLength = sourceLength
    }

    val duration
        get() = end - start

    fun copySegmentTimeRange() = this.copy().also { it.sourceLength = this.sourceLength }

    @IgnoredOnParcel
    private val timeRangeData = TimeRangeData(start, end)

    fun retrieveTimeRange(): TimeRangeData {
        // Reuses one TimeRangeData object and refreshes it on each call, so an earlier result
        // changes along with later calls.
        return timeRangeData.apply {
            start = this@SegmentTimeRange.start
            end = this@SegmentTimeRange.end
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SegmentTimeRange) return false
        if (start != other.start) return false
        if (end != other.end) return false
        return true
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }
}
