/*
 * Base ViewModel for bottom-menu panels, holding the menu's link to the shared editor view model.
 * initViewModel must run first: it fills the lateinit fields and keeps copies of the focused
 * segment and selected transition, which subclasses can restore on cancel. confirm records a
 * history entry when the state changed, and both confirm and cancel then close the menu.
 */
package com.navercorp.android.videoeditor.menu

import androidx.lifecycle.ViewModel

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.Transition
import com.navercorp.android.videoeditor.model.VideoSegment

open class MenuBaseViewModel : ViewModel() {
    protected lateinit var globalViewModel: VideoEditorViewModel

    protected lateinit var originTransition: Transition
    protected lateinit var selectedTransition: Transition

    var originVideoSegment: VideoSegment = EMPTY_SEGMENT
    var originTextSegmentList: List<TextSegment> = ArrayList()
    protected var focusedVideoSegment: VideoSegment = EMPTY_SEGMENT

    /**
     * Removes the current bottom menu only when a segment or a transition is selected; otherwise
     * nothing happens.
     */
    private fun closeActiveMenu() {
        if (globalViewModel.hasSelectedSegment()) {
            globalViewModel.removeCurrentBottomMenu()
        } else if (globalViewModel.hasSelectedTransition()) {
            globalViewModel.removeCurrentBottomMenu()
        }
    }

    open fun cancel() {
        // REMARK : 부모가 적절히 override 하고, super.cancel()을 호출할 것
        // ex) 원본 비디오 세그먼트 원복, originVideoSegment > focusedVideoSegment
        closeActiveMenu()
    }

    open fun confirm() {
        // REMARK : 부모가 적절히 override 하고, super.confirm()을 호출할 것
        // ex) 전환 효과 설정값들 반영
        HistoryHelper.getInstance().addHistoryAfterComparingToPrev()
        // The history entry is recorded before the menu closes, so it captures the state this menu
        // confirmed.
        closeActiveMenu()
    }

    protected open fun refreshVideoTrack() {
        globalViewModel.updateVideoTrack()
    }

    /**
     * Writes the stored text segment list back to the editor and then refreshes the text track.
     */
    protected fun applyTextSegments() {
        globalViewModel.setTextTrackList(originTextSegmentList)
        globalViewModel.updateTextTrack()
    }

    open fun initViewModel(globalViewModel: VideoEditorViewModel) {
        this.globalViewModel = globalViewModel

        // Falls back to EMPTY_SEGMENT when nothing is selected or the selection is not a
        // VideoSegment.
        val segment = globalViewModel.selectedSegment.value as? VideoSegment ?: EMPTY_SEGMENT
        focusedVideoSegment = segment
        originVideoSegment = segment.copyWithSameId()

        // Throws if no transition is selected, so this requires a selected transition before any
        // menu is opened.
        selectedTransition = globalViewModel.selectedTransition.value!!
        originTransition = selectedTransition.copy()
    }
}
