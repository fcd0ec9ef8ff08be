/*
 * Holds a track of text segments. The copy constructor rewraps every source segment as
 * TextSegmentData. In the Parcel, the segment list follows the id that TrackData handles, in both
 * directions.
 */
package com.navercorp.android.videosdklib.model.track

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.videosdklib.model.segment.TextSegmentData
import com.navercorp.android.videosdklib.model.segment.retriever.TextSegmentRetriever
import com.navercorp.android.videosdklib.model.track.retriever.Track

class TextTrackData : TrackData<TextSegmentRetriever>, Parcelable  {
    constructor() : super()

    /**
     * The superclass copies the id, and each source segment is wrapped in a new TextSegmentData,
     * in order.
     */
    constructor(retriever: Track<TextSegmentRetriever>) : super(retriever) {
        retriever.retrieveSegmentList().forEach {
            this.segments.add(TextSegmentData(it))
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Must stay in step with writeToParcel: TrackData reads the id, then this reads the list.
        parcel.readList(segments, TextSegmentRetriever::class.java.classLoader)
    }

    var segments: ArrayList<TextSegmentRetriever> = ArrayList()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextTrackData> = object : Parcelable.Creator<TextTrackData> {
            override fun createFromParcel(source: Parcel): TextTrackData? {
                return TextTrackData(source)
            }

            override fun newArray(size: Int): Array<TextTrackData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Callers get the mutable backing list.
     */
    override fun retrieveSegmentList(): MutableList<TextSegmentRetriever> {
        return segments
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(segments)
    }
}
