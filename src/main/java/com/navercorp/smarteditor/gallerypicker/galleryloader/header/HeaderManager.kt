/*
 * Decides when a new date header starts in a gallery list.
 */
package com.navercorp.smarteditor.gallerypicker.galleryloader.header

import com.navercorp.smarteditor.gallerypicker.model.GalleryHeaderViewItem
import com.navercorp.smarteditor.gallerypicker.model.GalleryTimeHeaderViewItem
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem

import java.text.DateFormat
import java.util.Date
import java.util.Locale

fun getTimeHeader(
    item: GalleryViewItem,
    previousHeader: GalleryHeaderViewItem?
): GalleryHeaderViewItem? {
    val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
    val dateString = dateFormat.format(Date(item.dateTaken))
    // Days are compared as medium-style date strings in the default locale. With no previous
    // header this is null, which never equals the item's string, so the first item always gets a
    // header.
    val lastDateString = previousHeader?.let { dateFormat.format(Date(it.dateTaken)) }

    // Compare days.
    return if (!lastDateString.equals(dateString)) {
        GalleryTimeHeaderViewItem("extra/*").apply {
            dateTaken = item.dateTaken
        }
    } else {
        null
    }
}
