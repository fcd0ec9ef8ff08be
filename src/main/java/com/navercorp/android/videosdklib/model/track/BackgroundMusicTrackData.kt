/*
 * Holds a track of background music segments. It can be created empty, rebuilt from another Track
 * by wrapping each of that track's segments, or restored from a Parcel. The id is read and written
 * by TrackData, and the segment list comes right after it.
 */
package com.navercorp.android.videosdklib.model.track

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.videosdklib.model.segment.BackgroundMusicSegmentData
import com.navercorp.android.videosdklib.model.segment.retriever.BackgroundMusicSegmentRetriever
import com.navercorp.android.videosdklib.model.track.retriever.Track

class BackgroundMusicTrackData : TrackData<BackgroundMusicSegmentRetriever>, Parcelable  {
    constructor() : super()

    /**
     * TrackData copies the id, then each source segment becomes a new BackgroundMusicSegmentData,
     * appended in the source order.
     */
    constructor(retriever: Track<BackgroundMusicSegmentRetriever>) : super(retriever) {
        retriever.retrieveSegmentList().forEach {
            this.segments.add(BackgroundMusicSegmentData(it))
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Reads the segment list after the id, matching the order writeToParcel uses.
        parcel.readList(segments, BackgroundMusicSegmentRetriever::class.java.classLoader)
    }

    var segments: ArrayList<BackgroundMusicSegmentRetriever> = ArrayList()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundMusicTrackData> = object : Parcelable.Creator<BackgroundMusicTrackData> {
            override fun createFromParcel(source: Parcel): BackgroundMusicTrackData? {
                return BackgroundMusicTrackData(source)
            }

            override fun newArray(size: Int): Array<BackgroundMusicTrackData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns the live list, so any edits a caller makes change this track.
     */
    override fun retrieveSegmentList(): MutableList<BackgroundMusicSegmentRetriever> {
        return segments
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(segments)
    }
}
