/*
 * Concrete audio segment for background music that adds no fields of its own, so its parceling,
 * copying and hashing all come from AudioSegmentDataWrapper.
 */
package com.navercorp.android.videosdklib.model.segment

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.segment.retriever.BackgroundMusicSegmentRetriever

class BackgroundMusicSegmentData :
    AudioSegmentDataWrapper,
    BackgroundMusicSegmentRetriever,
    Parcelable {
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Starts from the superclass's default state, then fills it from the retriever.
     */
    constructor(retriever: BackgroundMusicSegmentRetriever) : super() {
        copyFrom(retriever)
    }

    /**
     * This overload accepts only the background-music retriever type and forwards to the audio
     * wrapper's copyFrom.
     */
    fun copyFrom(retriever: BackgroundMusicSegmentRetriever) {
        super.copyFrom(retriever)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundMusicSegmentData> =
            object : Parcelable.Creator<BackgroundMusicSegmentData> {
                override fun createFromParcel(source: Parcel) = BackgroundMusicSegmentData(source)

                override fun newArray(size: Int) = arrayOfNulls<BackgroundMusicSegmentData?>(size)
            }
    }
}
