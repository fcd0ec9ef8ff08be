/*
 * Models a track of effect sound segments that can be copied and sent through a Parcel. The parcel
 * constructor starts from an empty track and lets the inherited readFromParcel fill it, and
 * CREATOR routes unparcelling through that constructor.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable

class EffectSoundTrack : AbstractTrack<EffectSoundSegment>, Parcelable {
    override fun getTrackOrder() = 2

    override fun retrieveId(): Long {
        return id
    }

    override fun retrieveSegmentList(): List<EffectSoundSegment> {
        // Returns segmentList when it has entries, otherwise a new empty list.
        return segmentList.takeIf { it.isNotEmpty() } ?: emptyList()
    }

    override fun copyTrack(): EffectSoundTrack {
        // Passes a new blank track to copyInto and returns that track.
        return EffectSoundTrack().also(::copyInto)
    }

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EffectSoundTrack> = object : Parcelable.Creator<EffectSoundTrack> {
            override fun createFromParcel(parcel: Parcel): EffectSoundTrack {
                return EffectSoundTrack(parcel)
            }

            override fun newArray(size: Int): Array<EffectSoundTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
