package com.navercorp.smarteditor.gallerypicker.ui.gif

import com.navercorp.smarteditor.gallerypicker.ui.model.GifPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

/**
 * Whether a picker item is a media item holding an image.
 */
internal val isPreviewableMedia: suspend (GifPickerItem) -> Boolean = { item -> item is MediaItem && item.isImage }
