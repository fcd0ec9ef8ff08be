/*
 * Suspending cast from a picker item to MediaItem, so callers must drop other item kinds first,
 * for example with PreviewAbleMediaFilter.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

internal object PreviewAbleMediaCast: suspend (GalleryPickerItem) -> MediaItem {
    override suspend fun invoke(item: GalleryPickerItem): MediaItem {
        // Throws ClassCastException for any item that is not a MediaItem.
        return item as MediaItem
    }
}
