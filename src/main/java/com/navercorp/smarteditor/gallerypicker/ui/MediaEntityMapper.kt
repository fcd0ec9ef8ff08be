/*
 * Converts a Media through MediaItem's companion-scoped conversion, then passes the resulting item
 * to examineVrFormat before returning it.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

internal fun GalleryPickerViewModel.toMediaItem(
    media: Media
): MediaItem {
    return with(MediaItem) { media.toMediaEntity() }
        .also {
            examineVrFormat(it)
        }
}
