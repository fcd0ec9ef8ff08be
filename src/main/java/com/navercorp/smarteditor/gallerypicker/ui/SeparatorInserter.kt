/*
 * Delegates to getPotentialSeparator to get the item placed between two neighbouring media items.
 * Either neighbour may be null, and the result may be null.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.gallerypicker.ui.utils.TimeSeparatorManager

private fun TimeSeparatorManager.insertSeparator(
    before: MediaItem?,
    after: MediaItem?
): GalleryPickerItem? = getPotentialSeparator(before, after)
