/*
 * Media grid entry shown as a video cell when mimeType is exactly VIDEO, and as an image cell for
 * any other value.
 */
package com.navercorp.smarteditor.gallerypicker.model

import android.os.Parcel
import android.os.Parcelable

class GalleryMediaViewItem : GalleryViewItem {
    override val viewType get() = when (mimeType) {
        GalleryItem.MimeType.VIDEO -> ViewType.VIDEO
        else -> ViewType.IMAGE
    }

    @JvmOverloads
    constructor(path: String? = null, mimeType: String)
      : super(path, mimeType)

    constructor(parcel: Parcel) : super(parcel)

    /**
     * The inherited writeToParcel skips selection state and header, so unparceled items start
     * unselected.
     */
    companion object CREATOR : Parcelable.Creator<GalleryMediaViewItem> {
        override fun createFromParcel(parcel: Parcel) = GalleryMediaViewItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<GalleryMediaViewItem>(size)
    }
}
