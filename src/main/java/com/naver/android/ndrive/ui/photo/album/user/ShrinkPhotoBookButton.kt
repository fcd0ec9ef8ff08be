/*
 * Asks the new-feature preferences to shrink the photo book button.
 */
package com.naver.android.ndrive.ui.photo.album.user

private suspend fun shrinkPhotoBookButton(activity: UserAlbumActivity) = activity.getNewFeaturePrefs().shrinkPhotoBookButton()
