/*
 * Hides progress, then emits Unit on the segment's updateInfo.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

suspend fun TaskSegment.onFavoriteClickComplete() {
    hideProgress()
    updateInfo.emit(Unit)
}
