/*
 * Background music track, fourth in track order (value 3). It holds BackgroundMusicSegments and
 * builds on AbstractTrack's id, list, copy and Parcel logic.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class BackgroundMusicTrack() : AbstractTrack<BackgroundMusicSegment>(), Parcelable {

    constructor(parcel: Parcel) : this() {
        // The primary constructor has already generated a fresh id, and reading the parcel
        // replaces it with the stored one.
        super.readFromParcel(parcel)
    }

    override fun copyTrack(): BackgroundMusicTrack {
        return BackgroundMusicTrack().also {
            super.copyInto(it)
        }
    }

    override fun getTrackOrder(): Int {
        return TRACK_ORDER_4TH
    }

    override fun retrieveId(): Long {
        return super.id
    }

    override fun retrieveSegmentList(): List<BackgroundMusicSegment> {
        // A non-empty list is returned as the live mutable list, so callers see later changes. An
        // empty one is returned as a new empty list.
        return if (super.segmentList.isEmpty()) {
            listOf()
        } else {
            super.segmentList
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BackgroundMusicTrack> {
            override fun createFromParcel(parcel: Parcel): BackgroundMusicTrack = BackgroundMusicTrack(parcel)
            override fun newArray(size: Int): Array<BackgroundMusicTrack?> = arrayOfNulls(size)
        }
    }
}
