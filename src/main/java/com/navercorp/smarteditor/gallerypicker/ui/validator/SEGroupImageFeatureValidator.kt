/*
 * Decides whether the group-image feature can be used for the current selection. The rules flag
 * must be on, and the selection must hold 2 to 10 items with no video, as judged by
 * getContainsVideoItem. Subclasses may override the selection check.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator

import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeatureUsableRules
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

internal open class SEGroupImageFeatureValidator : GalleryPickerFeatureValidator {
    override fun validate(
        selectedItems: List<MediaItem>,
        rules: GalleryPickerFeatureUsableRules
    ): Boolean {
        return when {
            !rules.groupImageEnabled -> false
            !isGroupImageSelectionValid(selectedItems) -> false
            else -> true
        }
    }

    protected open fun isGroupImageSelectionValid(selectedItems: List<MediaItem>): Boolean {
        val size = selectedItems.size
        if (size < GROUP_IMAGE_MIN_ITEM_COUNT) return false
        // Rejects 11 or more items, so the 10-item maximum is inclusive: 10 items pass and 11
        // fail.
        if (size >= GROUP_IMAGE_MAX_ITEM_COUNT + 1) return false
        if (getContainsVideoItem(selectedItems)) return false

        return true
    }

    companion object {
        const val GROUP_IMAGE_MIN_ITEM_COUNT = 2
        const val GROUP_IMAGE_MAX_ITEM_COUNT = 10
    }
}
