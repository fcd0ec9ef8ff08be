/*
 * Shows or hides the album header's photo book button according to each collected flag.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import kotlinx.coroutines.flow.FlowCollector

private class OgqPhotoBookCollector(private val activity: TourAlbumActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.albumHeader.showOgqPhotoBookButton(value)
    }
}
