/*
 * Implements SeparatorManager by never producing a separator, so every pair of adjacent items,
 * null or not, yields null.
 */
package com.navercorp.smarteditor.gallerypicker.ui.utils

import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

@Deprecated("Not feasible")
class LocationSeparatorManager: SeparatorManager {
    override fun getPotentialSeparator(
        before: MediaItem?,
        after: MediaItem?,
    ): GalleryPickerItem? {
        return null
    }
}
