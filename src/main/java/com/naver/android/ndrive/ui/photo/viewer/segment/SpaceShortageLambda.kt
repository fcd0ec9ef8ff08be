/*
 * Feeds each space-shortage signal to SpaceShortageCollector for as long as the flow runs.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

class SpaceShortageLambda(private val segment: TaskSegment) {
    suspend operator fun invoke() {
        segment.taskViewModel.showSpaceShortageDialog.collect(SpaceShortageCollector(segment))
    }
}
