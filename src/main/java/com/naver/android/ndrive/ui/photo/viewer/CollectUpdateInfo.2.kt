package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.ui.photo.viewer.segment.TaskSegment

/**
 * Ignores each emitted value and refreshes the info on every emission.
 */
internal suspend fun collectUpdateInfo(segment: TaskSegment, context: PhotoViewerActivity) {
    segment.updateInfo.collect {
        context.refreshInfo()
    }
}
