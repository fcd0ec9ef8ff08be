/*
 * Gives effect-sound segments their own Parcelable type without adding fields. The Parcel
 * constructor, copyFrom and the retriever constructor each hand all the work to the audio segment
 * parent, so the parcel layout is exactly the parent's.
 */
package com.navercorp.android.videosdklib.model.segment

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.segment.retriever.EffectSoundSegmentRetriever

class EffectSoundSegmentData : AudioSegmentDataWrapper, EffectSoundSegmentRetriever, Parcelable {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    fun copyFrom(retriever: EffectSoundSegmentRetriever) {
        super.copyFrom(retriever)
    }

    constructor(retriever: EffectSoundSegmentRetriever) : super() {
        copyFrom(retriever)
    }

    companion object {
        /**
         * CREATOR builds this concrete type, so an effect-sound segment comes back out of a Parcel
         * as itself rather than as its parent.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EffectSoundSegmentData> = object : Parcelable.Creator<EffectSoundSegmentData> {
            override fun createFromParcel(parcel: Parcel): EffectSoundSegmentData {
                return EffectSoundSegmentData(parcel)
            }

            override fun newArray(size: Int): Array<EffectSoundSegmentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
