/*
 * A background music clip, made of its media attributes and a fade setting, which the video SDK
 * reads through the two retrieve methods. Both copy methods give the copy its own
 * MediaAttributeData instance, so a change to the copy's media fields does not touch the source.
 * The two methods differ only in the flag passed to copyInternal.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData
import com.navercorp.android.videosdklib.model.segment.AudioFadeType
import com.navercorp.android.videosdklib.model.segment.retriever.BackgroundMusicSegmentRetriever
import kotlin.jvm.JvmField

data class BackgroundMusicSegment(
    var media: MediaAttributeData,
    var fadeType: AudioFadeType = AudioFadeType.NONE,
) : Segment(), BackgroundMusicSegmentRetriever, Parcelable {

    /**
     * A missing media parcelable falls back to an empty MediaAttributeData. fadeType is read right
     * after media.
     */
    constructor(parcel: Parcel) : this(
        media = parcel.readParcelable(MediaAttributeData::class.java.classLoader) ?: MediaAttributeData(""),
        fadeType = AudioFadeType.valueOf(parcel.readString() ?: AudioFadeType.NONE.name),
    ) {
        // The base Segment fields are read last, after the primary constructor has already filled
        // media and fadeType.
        super.readFromParcel(parcel)
    }

    override fun copySegment(): Segment {
        return this.copy(media = media.copy()).apply {
            // copySegment passes false to copyInternal, while copyWithSameId leaves that argument
            // at its default.
            this@BackgroundMusicSegment.copyInternal(this, false)
        }
    }

    override fun copyWithSameId(): Segment {
        return this.copy(media = media.copy()).apply {
            this@BackgroundMusicSegment.copyInternal(this)
        }
    }

    override fun retrieveFadeInOut(): AudioFadeType = fadeType

    override fun retrieveMediaAttribute(): MediaAttributeData = media

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BackgroundMusicSegment> {
            override fun createFromParcel(parcel: Parcel): BackgroundMusicSegment = BackgroundMusicSegment(parcel)
            override fun newArray(size: Int): Array<BackgroundMusicSegment?> = arrayOfNulls(size)
        }
    }

    /**
     * media and then fadeType must be written before the base fields, to match the constructor
     * that reads the parcel.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeParcelable(media, flag)
        // The fade type is stored as its name. AudioFadeType.valueOf throws on a name it does not
        // know, while a null string falls back to NONE.
        out.writeString(fadeType.name)
        super.writeToParcel(out, flag)
    }
}
