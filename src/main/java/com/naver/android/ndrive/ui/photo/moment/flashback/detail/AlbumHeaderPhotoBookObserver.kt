/*
 * Collects a Boolean flow and shows or hides the album header's photo book button for each emitted
 * value.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import kotlinx.coroutines.flow.FlowCollector

internal class AlbumHeaderPhotoBookObserver(private val activity: FlashbackDetailActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.albumHeader.showOgqPhotoBookButton(value)
    }
}
