/*
 * Base for a track: a random non-negative id plus an ordered, mutable list of segments, with
 * copying and Parcel support shared by subclasses. Subclasses give their position through
 * getTrackOrder and build copies by calling copyInto on a fresh instance.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.track.retriever.Track
import java.math.BigInteger
import java.nio.ByteBuffer
import java.util.UUID

abstract class AbstractTrack<T : Segment> : Track<T>, Parcelable {

    companion object {
        const val TRACK_ORDER_1ST = 0
        const val TRACK_ORDER_2ND = 1
        const val TRACK_ORDER_3RD = 2
        const val TRACK_ORDER_4TH = 3
    }

    var id: Long = generateId()

    val segmentList = mutableListOf<T>()

    open fun addSegment(segment: T): Boolean {
        return segmentList.add(segment)
    }

    open fun addSegment(index: Int, segment: T) {
        segmentList.add(index, segment)
    }

    // Derives an id from a random UUID, retrying until it is non-negative
    private fun generateId(): Long {
        while (true) {
            val bytes = ByteBuffer.wrap(ByteArray(16))
            val uuid: UUID = UUID.randomUUID()
            bytes.putLong(uuid.leastSignificantBits)
            bytes.putLong(uuid.mostSignificantBits)
            // The bytes are big-endian, so the least significant bits fill the first eight bytes.
            // toLong keeps the low 64 bits, so the id equals the UUID's most significant bits, and
            // the loop repeats whenever that value is negative.
            val generatedId = BigInteger(bytes.array()).toLong()
            if (generatedId >= 0L) {
                return generatedId
            }
        }
    }

    /**
     * Overwrites the target's id and replaces its list with copies made by copyWithSameId. The
     * copy shares ids with this track but no segment objects.
     */
    protected fun copyInto(copied: AbstractTrack<T>) {
        copied.id = id
        copied.segmentList.apply {
            clear()
            addAll(segmentList.map {
                @Suppress("UNCHECKED_CAST")
                it.copyWithSameId() as T
            })
        }
    }

    abstract fun copyTrack(): AbstractTrack<T>

    override fun describeContents(): Int {
        return 0
    }

    abstract fun getTrackOrder(): Int

    /**
     * Reads the id and then the segments, the order writeToParcel uses. readList appends to
     * segmentList rather than replacing it.
     */
    open fun readFromParcel(source: Parcel) {
        id = source.readLong()
        source.readList(segmentList, Segment::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeList(segmentList)
    }
}
