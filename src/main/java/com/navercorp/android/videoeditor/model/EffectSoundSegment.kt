/*
 * Models a sound effect segment: a media attribute plus a fade type, both exposed through
 * EffectSoundSegmentRetriever. Parcelling writes the media, then the fade type by name, then base
 * segment state, and the parcel constructor reads them back in that order. Both copy methods
 * duplicate the media attribute.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData
import com.navercorp.android.videosdklib.model.segment.AudioFadeType
import com.navercorp.android.videosdklib.model.segment.retriever.EffectSoundSegmentRetriever

data class EffectSoundSegment(
    var media: MediaAttributeData,
    var fadeType: AudioFadeType = AudioFadeType.NONE,
) : Segment(), EffectSoundSegmentRetriever, Parcelable {

    companion object {

        /**
         * JvmField exposes CREATOR as the static field that Android's Parcelable lookup expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EffectSoundSegment> =
            object : Parcelable.Creator<EffectSoundSegment> {
                override fun createFromParcel(source: Parcel): EffectSoundSegment {
                    return EffectSoundSegment(source)
                }

                override fun newArray(size: Int): Array<EffectSoundSegment?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returns the held instance, so a caller's changes to it reach this segment.
     */
    override fun retrieveMediaAttribute(): MediaAttributeData {
        return media
    }

    override fun retrieveFadeInOut(): AudioFadeType {
        return fadeType
    }

    /**
     * media is read first and fadeType right after it.
     */
    constructor(parcel: Parcel) : this(
        media = parcel.readParcelable(MediaAttributeData::class.java.classLoader)
            ?: MediaAttributeData(""),
        fadeType = AudioFadeType.valueOf(parcel.readString() ?: AudioFadeType.NONE.name),
    ) {
        // A missing media becomes MediaAttributeData(""), and a missing fade name becomes NONE.
        // Base state is read last because it is written last.
        super.readFromParcel(parcel)
    }

    /**
     * Must stay in step with the parcel constructor: media and fadeType first, then base segment
     * state.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.media, flags)
        // The fade type is stored by enum name and read back with valueOf, so renaming a constant
        // breaks parcels written under the old name.
        dest.writeString(this.fadeType.name)
        super.writeToParcel(dest, flags)
    }

    /**
     * Only media needs a fresh copy; fadeType is an enum and can be shared.
     */
    override fun copySegment(): Segment {
        return this.copy(
            media = this.media.copy(),
        ).also {
            this.copyInternal(it, false)
        }
    }

    override fun copyWithSameId(): Segment {
        return this.copy(
            media = this.media.copy(),
        ).also {
            this.copyInternal(it)
        }
    }
}
