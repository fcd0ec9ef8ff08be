/*
 * Turns picked gallery items into file paths for a media editor. Items with no path are dropped,
 * and so are image files that fail validation, while non-image files pass through unchecked.
 * Subclasses use the config looked up by key when they are built.
 */
package com.navercorp.smarteditor.gallerypicker.feature.handler

import com.navercorp.android.smarteditor.commons.util.SEImageUtil
import com.navercorp.smarteditor.gallerypicker.configs.GalleryPickerConfigs
import com.navercorp.smarteditor.gallerypicker.configs.SEGalleryPickerInitializer
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem

abstract class MediaEditorFeatureHandler(
    configKey: String
) : BaseFeatureHandler() {

    /**
     * Looked up once at construction, and subclasses read their editor delegator from it.
     */
    var galleryPickerConfigs: GalleryPickerConfigs = SEGalleryPickerInitializer.getGalleryPickerConfigs(configKey)

    fun selectedItemPath(selectedItem: GalleryItem): String? =
        selectedItem
            .path
            ?.run {
                // An image path that fails validation gives null, and a non-image path is returned
                // as it is without any validation.
                if (SEImageUtil.isImageFile(this) && SEImageUtil.isValidImage(this).not()) {
                    null
                } else {
                    this
                }
            }

    fun selectedItemPaths(selectedItems: List<GalleryItem>): ArrayList<String> =
        selectedItems
            .mapNotNull {
                it.path
            }
            .filter {
                // Only image files are validated, so ["a.jpg" valid, null path, "b.mp4", "c.png"
                // invalid] becomes ["a.jpg", "b.mp4"].
                if (SEImageUtil.isImageFile(it)) {
                    SEImageUtil.isValidImage(it)
                } else {
                    true
                }
            }
            .fold(arrayListOf()) { acc, item ->
                acc.apply {
                    // Folding into a fresh ArrayList gives the caller a mutable list in input
                    // order, and empty input yields an empty list.
                    add(item)
                }
            }
}
