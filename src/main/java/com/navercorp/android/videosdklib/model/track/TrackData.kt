/*
 * Base class for every track, holding a Long id. A random non-negative id is assigned at
 * construction, and the Parcel and copy constructors then overwrite it. Only the id goes into the
 * Parcel here; subclasses append their segment lists after it.
 */
package com.navercorp.android.videosdklib.model.track

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.videosdklib.model.segment.retriever.SegmentRetriever
import com.navercorp.android.videosdklib.model.track.retriever.Track

import java.math.BigInteger
import java.nio.ByteBuffer
import java.util.UUID

abstract class TrackData<T : SegmentRetriever> : Track<T>, Parcelable {
    /**
     * The initializer runs in every constructor, so the Parcel and copy constructors also draw a
     * random id before they replace it.
     */
    var id: Long = generateId()

    /**
     * Builds a Long id from a random UUID, retrying until the value is not negative.
     */
    private fun generateId(): Long {
        while (true) {
            val buffer: ByteBuffer = ByteBuffer.wrap(ByteArray(16))
            val id = UUID.randomUUID()
            buffer.putLong(id.leastSignificantBits)
            buffer.putLong(id.mostSignificantBits)

            // toLong keeps only the low 64 bits of the 16 bytes. Those are the mostSignificantBits
            // written second, so the loop retries whenever that half has its sign bit set.
            val bi = BigInteger(buffer.array())
            val longVal = bi.toLong()
            if (longVal >= 0) {
                return longVal
            }
        }
    }

    constructor() {}

    constructor(parcel: Parcel) {
        id = parcel.readLong()
    }

    constructor(retriever: Track<T>) {
        id = retriever.retrieveId()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun retrieveId(): Long {
        return id
    }

    /**
     * Subclasses call this first and then write their segments.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
    }
}
