/*
 * Decides whether a gallery picker feature can be used with the current selection by checking the
 * item count and whether any item is a video. The three features with no rule always pass, and any
 * feature not listed is rejected.
 */
package com.navercorp.smarteditor.gallerypicker.feature.validator

import com.navercorp.smarteditor.gallerypicker.GalleryPickerFeature
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem

open class GalleryPickerFeatureValidator {

    open fun isFeatureUsable(
        feature: GalleryPickerFeature,
        items: List<GalleryItem>
    ): Boolean {
        val isVideoSelected = items.any { it.mimeType == "video/*" }

        when (feature) {
            GalleryPickerFeature.IMAGE_EDITOR -> {
                if (items.isEmpty()) return false
                if (isVideoSelected) return false
            }

            GalleryPickerFeature.VIDEO_EDITOR -> {
                // Usable when more than one item is selected or any item is a video, so an empty
                // list fails.
                if (items.size <= 1 && !isVideoSelected) return false
            }

            GalleryPickerFeature.GROUP_IMAGE -> {
                if (items.size < GROUP_IMAGE_MIN_ITEM_COUNT || items.size > GROUP_IMAGE_MAX_ITEM_COUNT) {
                    return false
                }
                if (isVideoSelected) return false
            }

            GalleryPickerFeature.SNS_MEDIA_IMPORTER -> Unit
            GalleryPickerFeature.GIF_CREATOR -> Unit
            GalleryPickerFeature.CAMERA -> Unit
            else -> return false
        }

        return true
    }

    companion object {
        const val GROUP_IMAGE_MIN_ITEM_COUNT = 2
        const val GROUP_IMAGE_MAX_ITEM_COUNT = 10
    }
}
