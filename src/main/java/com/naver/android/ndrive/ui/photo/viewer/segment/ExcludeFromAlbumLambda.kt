/*
 * Feeds each album-exclusion success to ExcludeFromAlbumCollector for as long as the flow runs.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

class ExcludeFromAlbumLambda(private val segment: TaskSegment) {
    suspend operator fun invoke() {
        segment.taskViewModel.excludeFromAlbumSuccess.collect(ExcludeFromAlbumCollector(segment))
    }
}
