/*
 * Holds one media item's type, source URL string, pixel size and optional thumbnails, and can be
 * passed through a Parcel. It counts as exactly one image for ImageContainer.
 * findSuitableThumbnail compares the item itself and each thumbnail by width distance and keeps
 * its first answer. The Parcel constructor reads fields in the same order writeToParcel writes
 * them, so the two must change together.
 */
package com.navercorp.smarteditor.gallerypicker.model

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.smarteditor.commons.util.ImageContainer

import kotlin.math.abs

data class SnsItem(
    val type: String,
    val source: String,
    val width: Int,
    val height: Int,
    val thumbnails: ArrayList<SnsThumbnail>?,
) : ImageContainer, Parcelable {
    override val imageCount: Int = 1

    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readArrayList(SnsThumbnail::class.java.classLoader) as? ArrayList<SnsThumbnail>,
    )

    /**
     * Declared in the body, so it is neither parceled nor part of equals/hashCode; a copy or
     * unparceled item starts uncached.
     */
    private var selectedThumbnail: SnsThumbnail? = null

    // Picks the thumbnail closest to the requested width; the first result is cached.
    fun findSuitableThumbnail(width: Int): SnsThumbnail {
        // Once set, later calls return the cached choice even for a different requested width.
        if (selectedThumbnail == null) {
            // The item's own source competes as the first candidate, so it wins when no thumbnail
            // is strictly closer.
            var fallback = SnsThumbnail(source, this.width, height)
            thumbnails?.forEach {
                // Strict less-than keeps the earlier candidate on ties; e.g. request 300, item
                // 1000, thumbnails 320 and 640: 320 wins (20 < 700), then 640 loses (340 is not <
                // 20).
                fallback = if (abs(width - it.width) < abs(width - fallback.width)) {
                    it
                } else {
                    fallback
                }
            }
            selectedThumbnail = fallback
        }
        return selectedThumbnail!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(source)
        parcel.writeInt(width)
        parcel.writeInt(height)
        // A null list is written as empty, so after a round trip thumbnails is an empty list
        // rather than null.
        parcel.writeList(thumbnails.orEmpty())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SnsItem> {
        override fun createFromParcel(parcel: Parcel): SnsItem {
            return SnsItem(parcel)
        }

        override fun newArray(size: Int): Array<SnsItem?> {
            return arrayOfNulls(size)
        }
    }
}
