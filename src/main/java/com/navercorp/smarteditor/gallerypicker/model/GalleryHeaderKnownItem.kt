package com.navercorp.smarteditor.gallerypicker.model

/**
 * An item that knows the header (e.g. the day) it is listed under, for the grid and the fast scroller.
 */
interface GalleryHeaderKnownItem {
    fun setCurrentHeader(headerItem: GalleryHeaderViewItem?)
    fun getCurrentHeaderString(): String
    fun getCurrentHeaderStringForFastScroller(): String
}
