/*
 * Describes one date and place header over a group of photos and keeps a running count of its
 * selected items.
 */
package com.naver.android.ndrive.ui.photo.album.place

data class PlaceItemHeader(
    val date: String,
    val displayDate: String,
    val showDateHeader: Boolean,
    val displayPlace: String,
    val totalCount: Long,
    var selectedCount: Long = 0
) {
    fun incrementSelectedCount() {
        // The count rises only when the group has items.
        if (totalCount > 0) selectedCount++
    }

    fun decrementSelectCount() {
        // Never goes below zero, so extra decrements are ignored.
        if (selectedCount > 0) selectedCount--
    }
}
