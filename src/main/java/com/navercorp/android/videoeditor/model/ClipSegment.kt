/*
 * Wraps one media attribute as a video segment whose source length is fixed, and exposes it both
 * to the SDK (through the retriever interface) and to Android (through Parcelable). Instances come
 * from the Builder/create DSL, which sets a time range starting at zero plus a playback start, or
 * from a parcel, where the media is read first and the base segment state after it. Copies
 * duplicate the media and hand the remaining state to copyInternal.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData
import com.navercorp.android.videosdklib.model.segment.retriever.ClipSegmentRetriever

data class ClipSegment(val media: MediaAttributeData) : VideoSegment(), ClipSegmentRetriever, Parcelable {
    /**
     * If the parcel holds no media, an empty-path MediaAttributeData is used instead. Base segment
     * fields are read after the media, matching the order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(MediaAttributeData::class.java.classLoader) ?: MediaAttributeData(""))  {
        readFromParcel(parcel)
    }

    override fun retrieveMediaAttribute(): MediaAttributeData {
        return media
    }

    override fun getSourcePath(): String {
        return media.path
    }

    override fun isFixedSourceLength(): Boolean {
        return true
    }

    override fun copySegment(): VideoSegment {
        val clipSegment = ClipSegment(media.copy())
        // The explicit false argument is the only difference from copyWithSameId, which relies on
        // copyInternal's default.
        copyInternal(clipSegment, false)
        return clipSegment
    }

    override fun copyWithSameId(): VideoSegment {
        val clipSegment = ClipSegment(media.copy())
        copyInternal(clipSegment)
        return clipSegment
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Media must be written before the base state, because the parcel constructor reads them
        // in that order.
        dest.writeParcelable(media, flags)
        super.writeToParcel(dest, flags)
    }

    // Equality and hash also take the base segment's state into account.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipSegment) return false
        if (!super.equals(other)) return false
        return media == other.media
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + media.hashCode()
    }

    class Builder {
        var path: String = ""
        var volume: Int = 100
        var duration: Long = 0
        var startTime: Long = 0

        /**
         * For example, duration 5000 and startTime 1000 give timeRange (0, 5000) and
         * playbackStartTime 1000, while path and volume keep their defaults of "" and 100 unless
         * set.
         */
        fun build(): ClipSegment {
            val clipSegment = ClipSegment(MediaAttributeData(path, volume))

            clipSegment.timeRange = SegmentTimeRange(0, duration)
            clipSegment.playbackStartTime = startTime

            return clipSegment
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipSegment> = object : Parcelable.Creator<ClipSegment> {
            override fun createFromParcel(parcel: Parcel): ClipSegment {
                return ClipSegment(parcel)
            }

            override fun newArray(size: Int): Array<ClipSegment?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * For example, create { path = p; duration = 3000 } applies the block to a fresh Builder
         * and returns the built segment.
         */
        fun create(block: Builder.() -> Unit): ClipSegment = Builder().apply(block).build()
    }
}
