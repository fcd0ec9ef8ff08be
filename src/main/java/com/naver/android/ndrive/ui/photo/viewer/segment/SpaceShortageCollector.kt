/*
 * Each time a space-shortage signal arrives, opens the task notice dialog on the viewer activity,
 * tagged with the photo viewer's screen constant.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity

import kotlinx.coroutines.flow.FlowCollector

class SpaceShortageCollector(private val segment: TaskSegment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        TaskBlockedDialogOpener.showTaskNotice(segment.activity, PhotoViewerActivity.SCREEN)
    }
}
