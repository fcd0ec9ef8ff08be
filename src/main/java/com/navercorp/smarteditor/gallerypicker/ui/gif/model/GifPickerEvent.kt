/*
 * Closed set of four events for a GIF picker: a selection refused with its validation result, a
 * close request, a toast given as a string resource, or a start of the GIF editor.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif.model

import androidx.annotation.StringRes
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.GifGenerator
import com.navercorp.smarteditor.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult

sealed interface GifPickerEvent {
    data class SelectionFailed(
        val result: DefaultMediaSelectableValidationFailResult
    ): GifPickerEvent

    data object Close: GifPickerEvent

    data class Toast(
        @StringRes val message: Int,
    ): GifPickerEvent

    /**
     * Pairs the chosen generator kind with the selected media list.
     */
    data class StartGifEditor(
        val kind: GifGenerator,
        val selectedItems: List<Media>
    ): GifPickerEvent
}
