/*
 * Holds a track of visual segments (image, clip or cover). The copy constructor turns each source
 * segment into its matching data class. Parceling stores the id through TrackData, followed by the
 * segment list.
 */
package com.navercorp.android.videosdklib.model.track

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.videosdklib.model.segment.ClipSegmentData
import com.navercorp.android.videosdklib.model.segment.CoverSegmentData
import com.navercorp.android.videosdklib.model.segment.ImageSegmentData
import com.navercorp.android.videosdklib.model.segment.retriever.ClipSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.CoverSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.ImageSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.VideoSegmentWrapperRetriever
import com.navercorp.android.videosdklib.model.track.retriever.Track

class VideoTrackData : TrackData<VideoSegmentWrapperRetriever>, Parcelable {
    /**
     * The element type is the retriever interface, so a list can hold image, clip and cover
     * segments side by side.
     */
    var segments: ArrayList<VideoSegmentWrapperRetriever> = ArrayList()

    override fun retrieveSegmentList(): MutableList<VideoSegmentWrapperRetriever> {
        return segments
    }

    constructor() : super()

    /**
     * The id comes from the superclass. Each segment is tested as an image first, then a clip,
     * then a cover. A segment that implements more than one of these gets the first matching
     * wrapper, and one that matches none is left out of the new track. For example, a source with
     * image, unknown, clip gives a two-element list.
     */
    constructor(retriever: Track<VideoSegmentWrapperRetriever>) : super(retriever) {
        retriever.retrieveSegmentList().forEach {
            when (it) {
                is ImageSegmentRetriever -> {
                    this.segments.add(ImageSegmentData(it))
                }

                is ClipSegmentRetriever -> {
                    this.segments.add(ClipSegmentData(it))
                }

                is CoverSegmentRetriever -> {
                    this.segments.add(CoverSegmentData(it))
                }
            }
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Uses the class loader of the interface type when reading the elements, after super has
        // read the id.
        parcel.readList(segments, VideoSegmentWrapperRetriever::class.java.classLoader)
    }

    /**
     * Uses the same id-then-list order that the Parcel constructor expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(segments)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTrackData> = object : Parcelable.Creator<VideoTrackData> {
            override fun createFromParcel(source: Parcel): VideoTrackData? {
                return VideoTrackData(source)
            }

            override fun newArray(size: Int): Array<VideoTrackData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
