/*
 * Holds a filter choice, its intensity and whether the intensity was edited, written to a Parcel
 * as three ints and read back in the same order.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videoeditor.model.type.FilterType

data class FilterItem(
    val filterType: FilterType,
    var intensity: Int,
    var isIntensityChanged: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The filter is stored by ordinal, so reordering FilterType entries changes which filter a
        // stored parcel restores.
        dest.writeInt(filterType.ordinal)
        dest.writeInt(intensity)
        // The reading constructor treats only 1 as true.
        dest.writeInt(if (isIntensityChanged) 1 else 0)
    }

    constructor(source: Parcel) : this(
        FilterType.values()[source.readInt()],
        source.readInt(),
        (1 == source.readInt())
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterItem> {
            override fun createFromParcel(source: Parcel) = FilterItem(source)

            override fun newArray(size: Int) = arrayOfNulls<FilterItem?>(size)
        }
    }
}
