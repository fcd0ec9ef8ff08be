/*
 * Defines one query choosing the item, if any, placed between two media items; either side may be
 * null.
 */
package com.navercorp.smarteditor.gallerypicker.ui.utils

import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

interface SeparatorManager {
    fun getPotentialSeparator(before: MediaItem?, after: MediaItem?): GalleryPickerItem?
}
