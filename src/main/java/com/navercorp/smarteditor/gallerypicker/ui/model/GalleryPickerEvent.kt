/*
 * Defines the one-off events the gallery picker UI can emit: a toast by string resource, launching
 * a picker feature with the current selection, closing with an optional media result, and a failed
 * selection check.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

import androidx.annotation.StringRes
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeature
import com.navercorp.smarteditor.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult

internal sealed interface GalleryPickerEvent {

    data class Toast(@StringRes val message: Int) : GalleryPickerEvent

    data class StartGalleryPickerFeature(val feature: GalleryPickerFeature, val selectedItems: List<Media>) : GalleryPickerEvent
    data class Close(val media: List<Media>?) : GalleryPickerEvent
    data class SelectionFailed(val result: DefaultMediaSelectableValidationFailResult) : GalleryPickerEvent
}
