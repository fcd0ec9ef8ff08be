/*
 * Holds the id, speed, playback start time and time range that all segment types share. It also
 * provides the Parcel read and write paths, a retriever-based copy, and a hash helper that
 * subclasses extend field by field. The init block gives each instance a random non-negative id,
 * which the Parcel constructor or copyFrom then overwrite.
 */
package com.navercorp.android.videosdklib.model.segment

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.TimeRangeData
import com.navercorp.android.videosdklib.model.segment.retriever.SegmentRetriever
import java.math.BigInteger
import java.nio.ByteBuffer
import java.util.UUID

/**
 * This class manages the common attributes of segments
 */
abstract class SegmentData() : SegmentRetriever, Parcelable {
    var id: Long = 0L
    var speed: Float = 1f
    var playbackStartTime: Long = 0L
    var timeRange: TimeRangeData = TimeRangeData(0L, 0L)

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        speed = parcel.readFloat()
        playbackStartTime = parcel.readLong()
        timeRange = parcel.readParcelable(TimeRangeData::class.java.classLoader) ?: TimeRangeData(0L, 0L)
    }

    // Builds a non-negative id from the bits of a random UUID
    private fun generateId(): Long {
        while (true) {
            val uuidBytes = ByteArray(16)
            val byteBuffer = ByteBuffer.wrap(uuidBytes)
            val uuid = UUID.randomUUID()
            byteBuffer.putLong(uuid.leastSignificantBits)
            byteBuffer.putLong(uuid.mostSignificantBits)
            val big = BigInteger(uuidBytes)
            // toLong keeps the low 64 bits, which are the second half written
            // (mostSignificantBits). A negative value loops back for a new UUID.
            val generatedId = big.toLong()
            if (generatedId >= 0) {
                return generatedId
            }
        }
    }

    /**
     * Runs after the property initializers and before any secondary constructor body, so the id
     * read in the Parcel constructor replaces this one.
     */
    init {
        id = generateId()
    }

    protected fun combineHash(seed: Int, vararg elements: Any?): Int {
        var hash = seed

        elements.forEach {
            // A 31-multiplier fold where Int overflow wraps. For seed 0 and elements (a, null),
            // the result is a.hashCode() * 31 + 0.
            hash = hash.times(31) + (it?.hashCode() ?: 0)
        }

        return hash
    }

    fun copyFrom(retriever: SegmentRetriever) {
        this.id = retriever.retrieveId()
        this.speed = retriever.retrieveSpeed()
        this.playbackStartTime = retriever.retrievePlaybackStartTime()
        // timeRange is copied so the two segments don't share one range object. The id is copied
        // as is, so the copy keeps the source's id.
        this.timeRange = retriever.retrieveTimeRange().copy()
    }

    override fun retrievePlaybackStartTime(): Long {
        return playbackStartTime
    }

    override fun retrieveTimeRange(): TimeRangeData {
        return timeRange
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // The id is left out, so segments with equal speed, start time and range hash the same
        // whatever their ids.
        return combineHash(0, speed, playbackStartTime, timeRange)
    }

    override fun retrieveId(): Long {
        return id
    }

    override fun retrieveSpeed(): Float {
        return speed
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeFloat(speed)
        dest.writeLong(playbackStartTime)
        dest.writeParcelable(timeRange, flags)
    }
}
