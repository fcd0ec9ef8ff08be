/*
 * Shows or hides the photo book button in the album header for each Boolean received.
 */
package com.naver.android.ndrive.ui.photo.album.user

import kotlinx.coroutines.flow.FlowCollector

private class PhotoBookButtonCollector(val activity: UserAlbumActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True shows the button, false hides it.
        activity.binding.albumHeader.showOgqPhotoBookButton(value)
    }
}
