/*
 * Hands the shrinking of the photo book button to the activity's new-feature preferences
 * repository.
 */
package com.naver.android.ndrive.ui.photo.album.tour

private suspend fun shrinkPhotoBookButton(activity: TourAlbumActivity) {
    activity.newFeaturePreferencesRepository.shrinkPhotoBookButton()
}
