/*
 * Upcasts a MediaItem to GalleryPickerItem by returning the same instance unchanged.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

private fun MediaItem.toGalleryPickerItem(): GalleryPickerItem = this
