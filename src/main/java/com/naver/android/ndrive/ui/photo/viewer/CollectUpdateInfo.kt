/*
 * Refreshes the viewer info on each update from either source.
 */
package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.ui.photo.viewer.segment.TaskSegment

suspend fun PhotoViewerActivity.collectUpdateInfo() {
    return viewModel.updateInfo.collect(UpdateInfoCollector(this))
}

/**
 * Same effect as the extension, but reads the given segment's flow.
 */
internal suspend fun collectUpdateInfo(segment: TaskSegment, context: PhotoViewerActivity) {
    segment.updateInfo.collect {
        context.refreshInfo()
    }
}
