/*
 * Suspending shortcut that forwards to the fragment's new-feature preferences repository call.
 */
package com.naver.android.ndrive.ui.dialog

internal suspend fun ShareBottomSheetDialogFragment.hidePhotoBookRedDot() {
    newFeaturePrefsRepository.hidePhotoBookRedDot()
}
