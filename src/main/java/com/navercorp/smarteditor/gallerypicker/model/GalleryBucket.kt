/*
 * Describes a gallery bucket: an id, display name and Type, plus an item count and thumbnail path.
 * Buckets sort by name and travel as a Parcel, where the Parcel constructor must read fields in
 * the same order writeToParcel writes them.
 */
package com.navercorp.smarteditor.gallerypicker.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GalleryBucket @JvmOverloads constructor(
    var bucketId: String?,
    var bucketName: String,
    var bucketType: Type = Type.NORMAL
) : Comparable<GalleryBucket>, Parcelable {
    /**
     * Body properties like this one and thumbPath are left out of the data-class equals, hashCode,
     * copy and toString, so two buckets that differ only in count or thumbPath are equal.
     */
    var count = 0
    var thumbPath = ""

    enum class Type {
        SNS, TIME, ALL_MEDIA, ALL_PHOTO, ALL_VIDEO, NORMAL
    }

    override fun compareTo(another: GalleryBucket): Int {
        return this.bucketName.compareTo(another.bucketName)
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readSerializable() as Type,
    ) {
        count = parcel.readInt()
        thumbPath = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bucketId)
        parcel.writeString(bucketName)
        parcel.writeSerializable(bucketType)
        parcel.writeInt(count)
        parcel.writeString(thumbPath)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GalleryBucket> {
        override fun createFromParcel(parcel: Parcel) = GalleryBucket(parcel)
        override fun newArray(size: Int) = arrayOfNulls<GalleryBucket>(size)
    }
}
