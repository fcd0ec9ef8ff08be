/*
 * Video segment that adds a clip media attribute on top of VideoSegmentDataWrapper. Parceling
 * appends clip after the superclass's fields, and the parcel constructor reads it back from that
 * position. Copying and hashing likewise run the superclass step first and then handle clip.
 */
package com.navercorp.android.videosdklib.model.segment

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData
import com.navercorp.android.videosdklib.model.segment.retriever.ClipSegmentRetriever

class ClipSegmentData :
    VideoSegmentDataWrapper,
    ClipSegmentRetriever,
    Parcelable {
    /**
     * lateinit, and the no-arg constructor leaves it unset, so it must be assigned before
     * retrieveMediaAttribute, hashCode or writeToParcel run.
     */
    lateinit var clip: MediaAttributeData

    constructor() : super()

    constructor(path: String) : super() {
        // Only clip is set from the path, and the superclass fields keep their defaults.
        clip = MediaAttributeData(path)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Read after the superclass's fields. A null read falls back to a new MediaAttributeData,
        // so clip is always initialised.
        clip =
            parcel.readParcelable(MediaAttributeData::class.java.classLoader)
                ?: MediaAttributeData("")
    }

    constructor(retriever: ClipSegmentRetriever) : super() {
        copyFrom(retriever)
    }

    fun copyFrom(retriever: ClipSegmentRetriever) {
        // Copies the superclass's fields first, then replaces clip with a copy() of the
        // retriever's attribute.
        super.copyFrom(retriever)

        clip =
            retriever.retrieveMediaAttribute().copy()
    }

    override fun retrieveMediaAttribute() = clip

    override fun hashCode() =
        combineHash(
            super.hashCode(),
            clip,
        )

    /**
     * Write order must match the parcel constructor: superclass fields, then clip.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(clip, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipSegmentData> =
            object : Parcelable.Creator<ClipSegmentData> {
                override fun createFromParcel(source: Parcel) = ClipSegmentData(source)

                override fun newArray(size: Int) = arrayOfNulls<ClipSegmentData?>(size)
            }
    }
}
