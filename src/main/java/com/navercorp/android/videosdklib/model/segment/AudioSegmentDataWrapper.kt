/*
 * Adds an audio media attribute and a fade setting to SegmentData, and exposes both through the
 * retriever interface so one segment can be filled from another. The parcel constructor reads
 * these fields after the superclass's fields, in the same order that writeToParcel writes them, so
 * the two must change together.
 */
package com.navercorp.android.videosdklib.model.segment

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData
import com.navercorp.android.videosdklib.model.segment.retriever.AudioSegmentWrapperRetriever

abstract class AudioSegmentDataWrapper : SegmentData, AudioSegmentWrapperRetriever, Parcelable {
    /**
     * lateinit, so it must be set by copyFrom or the parcel constructor before
     * retrieveMediaAttribute, hashCode or writeToParcel run.
     */
    lateinit var audio: MediaAttributeData

    var fadeInOut: AudioFadeType = AudioFadeType.NONE

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        fadeInOut = parcel.readSerializable() as AudioFadeType
        // A null read falls back to a new MediaAttributeData, so audio always ends up initialised.
        audio =
            parcel.readParcelable(MediaAttributeData::class.java.classLoader)
                ?: MediaAttributeData("")
    }

    fun copyFrom(retriever: AudioSegmentWrapperRetriever) {
        // Superclass fields are copied first, then the fade and a copy() of the retriever's media
        // attribute.
        super.copyFrom(retriever)

        fadeInOut = retriever.retrieveFadeInOut()
        audio =
            retriever.retrieveMediaAttribute().copy()
    }

    override fun retrieveFadeInOut() = fadeInOut

    override fun retrieveMediaAttribute() = audio

    override fun hashCode() =
        combineHash(
            super.hashCode(),
            fadeInOut,
            audio,
        )

    /**
     * Write order must match the parcel constructor: superclass fields, then fade, then audio.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        super.writeToParcel(parcel, flags)
        parcel.writeSerializable(fadeInOut)
        parcel.writeParcelable(audio, flags)
    }
}
