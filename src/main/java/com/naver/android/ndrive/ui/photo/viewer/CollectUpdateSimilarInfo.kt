/*
 * Each similar-info signal reinitializes the current fragment's fetcher, if there is one, then
 * refreshes the activity's info.
 */
package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.ui.photo.viewer.segment.TaskSegment

internal suspend fun collectUpdateSimilarInfo(segment: TaskSegment, context: PhotoViewerActivity) {
    segment.updateSimilarInfo.collect {
        context.currentFragment?.initFetcher()
        context.refreshInfo()
    }
}
