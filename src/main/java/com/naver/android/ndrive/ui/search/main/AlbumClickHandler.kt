/*
 * Routes an album emitted for the search fragment to the matching album screen, launched from the
 * fragment's host.
 */
package com.naver.android.ndrive.ui.search.main

import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.moment.gif.viewer.SingleAnimateViewerActivity
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity

internal class AlbumClickHandler(private val fragment: PhotoSearchKeywordFragment) {
    suspend fun handle(album: Album) {
        // Tour, event and recommended albums are checked before the animation flag; animated
        // albums open by id alone, and all others open as user albums.
        if (album.isTourType || album.isEvent || album.isRecommend) {
            TourAlbumActivity.startActivity(fragment.requireActivity(), album)
        } else if (album.isAnimationType) {
            SingleAnimateViewerActivity.startActivity(fragment.requireContext(), album.albumId)
        } else {
            UserAlbumActivity.startActivity(fragment.requireActivity(), album)
        }
    }
}
