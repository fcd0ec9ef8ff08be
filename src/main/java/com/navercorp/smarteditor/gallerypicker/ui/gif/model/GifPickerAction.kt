/*
 * Closed set of user intents raised on the GIF picker screen. The adapter emits
 * StartCameraGifEditor, ToggleSelection and StartVideoGifEditor. The data-class variants carry the
 * bucket or media item they act on.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif.model

import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

sealed interface GifPickerAction {

    data object Close : GifPickerAction

    data class LoadByBucket(val bucket: BucketItem.Master) : GifPickerAction

    data class ToggleSelection(val media: MediaItem) : GifPickerAction

    data object ValidateSelectedItems : GifPickerAction

    data object StartImagesGifEditor : GifPickerAction

    data object StartCameraGifEditor : GifPickerAction

    data class StartVideoGifEditor(val media: MediaItem) : GifPickerAction
}
