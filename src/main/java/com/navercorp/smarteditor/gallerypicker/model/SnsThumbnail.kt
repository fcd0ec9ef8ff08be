/*
 * Parcelable value for one thumbnail's source and pixel size, chosen by SnsItem by width distance.
 * The Parcel constructor and writeToParcel use the same field order.
 */
package com.navercorp.smarteditor.gallerypicker.model

import android.os.Parcel
import android.os.Parcelable

data class SnsThumbnail(
    val source: String,
    val width: Int,
    val height: Int,
) : Parcelable {
    /**
     * A null source string read from the Parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SnsThumbnail> {
        override fun createFromParcel(parcel: Parcel): SnsThumbnail {
            return SnsThumbnail(parcel)
        }

        override fun newArray(size: Int): Array<SnsThumbnail?> {
            return arrayOfNulls(size)
        }
    }
}
