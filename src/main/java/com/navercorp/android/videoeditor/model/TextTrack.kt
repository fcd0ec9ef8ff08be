/*
 * Holds TextSegment items as a track whose getTrackOrder is 1. It restores itself through the
 * inherited readFromParcel and copies through copyInto.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class TextTrack() : AbstractTrack<TextSegment>(), Parcelable {

    override fun getTrackOrder(): Int = 1

    override fun retrieveId(): Long = id
    override fun retrieveSegmentList(): List<TextSegment> {
        // An empty track returns a new empty list, and any other track returns its own
        // segmentList.
        if (segmentList.isEmpty()) {
            return emptyList()
        }
        return segmentList
    }

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextTrack> = object : Parcelable.Creator<TextTrack> {
            override fun createFromParcel(parcel: Parcel): TextTrack {
                return TextTrack(parcel)
            }

            override fun newArray(size: Int): Array<TextTrack?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun copyTrack(): TextTrack {
        return TextTrack().also(this::copyInto)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextTrack) return false
        if (segmentList.size != other.segmentList.size) return false

        // Keeps only the indices where the segments differ, so none() is true only when every
        // position matches and order matters.
        return segmentList.asSequence()
            .filterIndexed { index, textSegment ->
                textSegment != other.segmentList[index]
            }.none()
    }

    override fun hashCode(): Int {
        // Every TextTrack gets the same hash, which stays consistent with equals whatever the
        // segments are.
        return TextTrack::class.java.hashCode()
    }

}
