/*
 * Collects the share sheet's refresh events into a collector that turns off the album's edit mode;
 * the Nothing return type means this call only ends by cancellation or exception.
 */
package com.naver.android.ndrive.ui.photo.album.user

import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

private suspend fun collectRefreshEvent(fragment: ShareBottomSheetDialogFragment, activity: UserAlbumActivity): Nothing = fragment.refreshEvent
    .collect(ChangeEditResetCollector(activity))
