/*
 * Holds a track of effect sound segments. It can be built empty, copied from another Track with
 * every segment rewrapped as EffectSoundSegmentData, or restored from a Parcel. The id comes first
 * in the Parcel through TrackData, followed by the segment list.
 */
package com.navercorp.android.videosdklib.model.track

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.videosdklib.model.segment.EffectSoundSegmentData
import com.navercorp.android.videosdklib.model.segment.retriever.EffectSoundSegmentRetriever
import com.navercorp.android.videosdklib.model.track.retriever.Track

class EffectSoundTrackData : TrackData<EffectSoundSegmentRetriever>, Parcelable  {
    constructor() : super()

    /**
     * The id is taken by the superclass. Segments keep their source order but become new
     * EffectSoundSegmentData objects.
     */
    constructor(retriever: Track<EffectSoundSegmentRetriever>) : super(retriever) {
        retriever.retrieveSegmentList().forEach {
            this.segments.add(EffectSoundSegmentData(it))
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Appends to the empty list from the field initializer, after super has already consumed
        // the id.
        parcel.readList(segments, EffectSoundSegmentRetriever::class.java.classLoader)
    }

    var segments: ArrayList<EffectSoundSegmentRetriever> = ArrayList()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EffectSoundTrackData> = object : Parcelable.Creator<EffectSoundTrackData> {
            override fun createFromParcel(source: Parcel): EffectSoundTrackData? {
                return EffectSoundTrackData(source)
            }

            override fun newArray(size: Int): Array<EffectSoundTrackData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is the backing list itself, not a snapshot.
     */
    override fun retrieveSegmentList(): MutableList<EffectSoundSegmentRetriever> {
        return segments
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(segments)
    }
}
