/*
 * Suspending predicate that passes only MediaItem instances, which is the precondition
 * PreviewAbleMediaCast needs when the filter and the cast are chained.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

internal object PreviewAbleMediaFilter: suspend (GalleryPickerItem) -> Boolean {
    override suspend fun invoke(item: GalleryPickerItem): Boolean {
        return item is MediaItem
    }
}
