/*
 * Each notifyDataSetChanged signal reloads the photo adapter with the fetcher's current photo
 * items. The emitted value itself is ignored.
 */
package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.ui.photo.viewer.segment.TaskSegment

internal suspend fun collectNotifyDataSetChanged(segment: TaskSegment, context: PhotoViewerActivity) {
    segment.notifyDataSetChanged.collect {
        context.photoAdapter.setItems(context.fetcherViewModel.fetcher.getPhotoItems())
    }
}
