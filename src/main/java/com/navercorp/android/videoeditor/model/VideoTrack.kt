/*
 * Holds an ordered list of video-side segments in a track that can be parcelled and copied,
 * accepting only image, clip and cover segments. A track built from a Parcel is filled through
 * readFromParcel, and CREATOR uses that constructor. Equality compares segments position by
 * position.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class VideoTrack() : AbstractTrack<VideoSegment>(), Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun retrieveId(): Long {
        return id
    }

    override fun retrieveSegmentList(): List<VideoSegment> {
        // An empty track hands back a fresh empty list instead of its own backing list.
        if (segmentList.isEmpty()) return emptyList()
        return segmentList
    }

    override fun getTrackOrder(): Int = 0

    override fun addSegment(segment: VideoSegment): Boolean {
        // Any other segment type is refused with false and never reaches the base class.
        if (segment is ImageSegment || segment is ClipSegment || segment is CoverSegment) {
            return super.addSegment(segment)
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VideoTrack) return false

        // Comparing the counts first keeps other.segmentList[index] in bounds during the walk
        // below.
        if (segmentList.count() != other.segmentList.count()) return false
        return segmentList.asSequence()
            .filterIndexed { index, segment -> segment != other.segmentList[index] }
            .none()
    }

    override fun hashCode(): Int {
        // Every VideoTrack returns this same hash, so tracks that are equal by segments also hash
        // alike.
        return VideoTrack::class.java.hashCode()
    }

    override fun copyTrack(): VideoTrack {
        return VideoTrack().also {
            // The new track is filled by copyInto before it is returned.
            copyInto(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoTrack> {
            override fun createFromParcel(parcel: Parcel): VideoTrack {
                return VideoTrack(parcel)
            }

            override fun newArray(size: Int): Array<VideoTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
