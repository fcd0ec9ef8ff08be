/*
 * Base for gallery grid entries. It adds a view type, a bound selection number and the header
 * above the item, whose strings it forwards.
 */
package com.navercorp.smarteditor.gallerypicker.model

import android.os.Parcel
import androidx.annotation.Keep
import androidx.databinding.ObservableField

@Keep
abstract class GalleryViewItem : GalleryItem, GalleryHeaderKnownItem {
    enum class ViewType(val id: Int) {
        IMAGE(0), VIDEO(1), CAMERA_GIF(2), HEADER_TIME(3)
    }

    abstract val viewType: ViewType
    private var currentHeaderItem: GalleryHeaderViewItem? = null

    override fun setCurrentHeader(headerItem: GalleryHeaderViewItem?) {
        currentHeaderItem = headerItem
    }

    /**
     * Empty string until setCurrentHeader is given a header.
     */
    override fun getCurrentHeaderString(): String = currentHeaderItem?.getCurrentHeaderString() ?: ""
    override fun getCurrentHeaderStringForFastScroller(): String = currentHeaderItem?.getCurrentHeaderStringForFastScroller() ?: ""

    /**
     * False at first, since selectedNum starts at -1; true only for numbers above zero, and a null
     * value throws.
     */
    val isSelected get() = selectedNum.get()!! > 0

    val selectedNum = ObservableField(-1)
    var isShowNum = true

    constructor(path: String?, mimeType: String) : super(path, mimeType)

    constructor(parcel: Parcel) : super(parcel)
}
