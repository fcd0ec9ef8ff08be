/*
 * Base for timeline segments, holding a random id, speed, playback start and time range, and
 * exposing them through the retriever interface. Subclasses build copies and call copyInternal to
 * carry these fields over, either keeping the id or drawing a new one. Parcelling writes id,
 * speed, start and range in that order. ImageSegment writes its own data before these fields and
 * reads it back before calling readFromParcel.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.segment.retriever.SegmentRetriever
import java.math.BigInteger
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.math.roundToLong

abstract class Segment : SegmentRetriever, Parcelable {
    /**
     * A fresh random id is drawn on construction, and readFromParcel or copyInternal can overwrite
     * it.
     */
    var id: Long = generateId()
        private set
    var timeRange = SegmentTimeRange(start = 0, end = 0)
    var speed = 1f
    var playbackStartTime = 0L

    // video segments take the speed out of the source length
    val originSourceLength: Long
        get() = if (this is VideoSegment) {
            (timeRange.sourceLength / speed).roundToLong()
        } else {
            // ImageSegment extends VideoSegment, so it takes the divided branch above. For
            // example, length 3000 at speed 2 gives 1500, and 1000 at speed 3 rounds 333.3 to 333.
            timeRange.sourceLength
        }

    override fun retrieveId() = id
    override fun retrievePlaybackStartTime() = playbackStartTime
    override fun retrieveSpeed() = speed
    override fun retrieveTimeRange() = timeRange.retrieveTimeRange()

    abstract fun copyWithSameId(): Segment

    abstract fun copySegment(): Segment

    // timeRange 복사해주는 등 기본 필드들 복사
    protected fun copyInternal(target: Segment, sameId: Boolean = true) {
        if (sameId) {
            target.id = id
        } else {
            target.id = generateId()
        }
        target.speed = speed
        target.playbackStartTime = playbackStartTime
        // Uses copySegmentTimeRange instead of copy() so that a separately set sourceLength
        // survives.
        target.timeRange = timeRange.copySegmentTimeRange()
    }

    constructor()

    open fun readFromParcel(parcel: Parcel) {
        id = parcel.readLong()
        speed = parcel.readFloat()
        playbackStartTime = parcel.readLong()
        // A null range falls back to an empty 0 to 0 range.
        timeRange = parcel.readParcelable<SegmentTimeRange>(SegmentTimeRange::class.java.classLoader) ?: SegmentTimeRange(start = 0, end = 0)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeFloat(speed)
        parcel.writeLong(playbackStartTime)
        parcel.writeParcelable(timeRange, flags)
    }

    override fun describeContents(): Int = 0

    // random non-negative id built from a UUID
    private fun generateId() = generateSequence {
        ByteBuffer.wrap(ByteArray(Long.SIZE_BYTES * 2)).run {
            val uuid = UUID.randomUUID()
            putLong(uuid.leastSignificantBits)
            putLong(uuid.mostSignificantBits)
            // The buffer holds the least significant bits followed by the most significant bits.
            // toLong keeps only the last 8 bytes, which are the UUID's most significant bits.
            // Negative values are dropped and redrawn until first finds one that is zero or
            // greater.
            BigInteger(array()).toLong()
        }
    }.first { it >= 0 }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Segment) return false
        // sourceLength is not compared, because SegmentTimeRange equality looks only at start and
        // end.
        if (id != other.id) return false
        if (speed != other.speed) return false
        if (playbackStartTime != other.playbackStartTime) return false
        if (timeRange != other.timeRange) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + playbackStartTime.hashCode()
        result = 31 * result + timeRange.hashCode()
        return result
    }
}
