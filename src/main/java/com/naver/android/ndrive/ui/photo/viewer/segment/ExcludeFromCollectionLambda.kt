/*
 * Feeds each collection-exclusion success to ExcludeFromCollectionCollector for as long as the
 * flow runs.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

class ExcludeFromCollectionLambda(private val segment: TaskSegment) {
    suspend operator fun invoke() {
        segment.taskViewModel.excludeFromCollectionSuccess.collect(ExcludeFromCollectionCollector(segment))
    }
}
