/*
 * Shared setup for cover menu view models: initViewModel takes the editor's selected segment to
 * edit and keeps a copyWithSameId copy as the original.
 */
package com.navercorp.android.videoeditor.menu.covermenu

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.MenuBaseViewModel
import com.navercorp.android.videoeditor.model.VideoSegment

/**
 * A base viewModel for cover
 */
abstract class CoverMenuBaseViewModel : MenuBaseViewModel() {

    override fun initViewModel(globalViewModel: VideoEditorViewModel) {
        this.globalViewModel = globalViewModel
        // The cast throws if the selected value is null or not a VideoSegment.
        val videoSegment: VideoSegment = globalViewModel.selectedSegment.value as VideoSegment
        focusedVideoSegment = videoSegment
        originVideoSegment = focusedVideoSegment.copyWithSameId()
    }

    override fun confirm() {}
    override fun cancel() {
        globalViewModel.removeCurrentBottomMenu()
    }
}
