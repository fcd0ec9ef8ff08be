/*
 * Handles clicks on the text menu's bottom items and acts through the shared editor view model,
 * which initViewModel must set before onClickMenuItem runs. Font, color and align register the
 * clicked menu through addBottomMenu. Align cycles the selected segment's alignment, copy places a
 * duplicate of the selected segment after the current text segment unless the spacing checks fail,
 * and delete removes the selection; align, copy and delete each record a history entry. The
 * fragment reacts through the clickTextColor and showDuplicateErrorToast events and through
 * currentAlignment.
 */
package com.navercorp.android.videoeditor.menu.text.mainmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.menu.BottomMenu
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.helper.TextAlignType
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import timber.log.Timber

class TextMainMenuViewModel : ViewModel() {

    /**
     * lateinit, so a click that arrives before initViewModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var globalViewModel: VideoEditorViewModel

    private val _clickTextColor = SingleLiveEvent<Unit>()
    val clickTextColor: LiveData<Unit> = _clickTextColor

    private val _showDuplicateErrorToast = SingleLiveEvent<Unit>()
    val showDuplicateErrorToast: LiveData<Unit> = _showDuplicateErrorToast

    /**
     * Starts at CENTER, the same fallback the fragment uses when no text segment is selected.
     */
    val currentAlignment = MutableLiveData2(TextAlignType.CENTER)

    fun initViewModel(globalViewModel: VideoEditorViewModel) {
        this.globalViewModel = globalViewModel
    }

    fun onClickMenuItem(clickedMenu: BottomMenu) {
        when (clickedMenu) {
            BottomMenu.TEXT_FONT -> {
                with(globalViewModel) {
                    addBottomMenu(clickedMenu)
                    VideoEditorNClicks.CODE_TM_FONT.send()
                }
            }
            BottomMenu.TEXT_COLOR -> {
                with(globalViewModel) {
                    addBottomMenu(clickedMenu)
                    _clickTextColor.call()
                    VideoEditorNClicks.CODE_TM_COLOR.send()
                }
            }
            BottomMenu.TEXT_ALIGN -> {
                globalViewModel.apply {
                    addBottomMenu(clickedMenu)
                    toggleAlignment()
                    HistoryHelper.getInstance().addHistory()
                }
            }
            BottomMenu.TEXT_COPY -> {
                // The copy starts at the current frame by default; if a text segment is current,
                // it starts where that segment ends, e.g. start 1000 plus duration 300 gives 1300.
                var currentFramePosition = globalViewModel.currentFrame.value
                globalViewModel.currentTextSegment.value?.let {
                    currentFramePosition = it.playbackStartTime + it.timeRange.duration
                }
                val newTextSegment =
                        (globalViewModel.selectedSegment.value as Segment).copySegment()
                newTextSegment.playbackStartTime = currentFramePosition
                // The copy needs 500 of room before the end and must not start within 500 before another text segment
                globalViewModel.dataModel
                        .textTrack
                        .segmentList
                        .forEach {
                            // Distance from the copy's start to the start of each existing text
                            // segment; e.g. copy at 1300 with a segment at 1600 gives 300, which
                            // is rejected, while a segment at 1800 gives 500, which passes, and
                            // one starting before the copy gives a negative value, which passes.
                            val duplicatePositionCheckMarginFrame =
                                    it.playbackStartTime - newTextSegment.playbackStartTime
                            // The end-room check does not depend on the segment being visited, so
                            // it runs only when the track has at least one segment; e.g.
                            // totalFrame 10000 with a start of 9600 leaves 400, which is rejected.
                            if (globalViewModel.totalFrame - newTextSegment.playbackStartTime < 500L ||
                                                    duplicatePositionCheckMarginFrame in 0L until 500L) {
                                _showDuplicateErrorToast.call()
                                // Returns from onClickMenuItem itself (forEach is inline), so
                                // nothing is added and no history entry is recorded.
                                return
                            }
                        }
                globalViewModel.apply {
                    // Adding the copy and selecting it go through a single transaction that is
                    // committed together.
                    segmentModifyManager.beginTransaction()
                            .addTextSegment(newTextSegment as TextSegment)
                            .updateSelectedSegment(newTextSegment)
                            .commit()
                    currentFrame.setSameValue()
                    HistoryHelper.getInstance().addHistory()
                    VideoEditorNClicks.CODE_TM_COPY.send()
                }
            }
            BottomMenu.TEXT_DELETE -> {
                globalViewModel.apply {
                    // Removes the selected segment and clears the selection to EMPTY_SEGMENT
                    // within the same transaction.
                    segmentModifyManager.beginTransaction()
                            .removeTextSegment(selectedSegment.value as Segment)
                            .updateSelectedSegment(EMPTY_SEGMENT)
                            .commit()
                    HistoryHelper.getInstance().addHistory()
                    VideoEditorNClicks.CODE_TM_DELETE.send()
                }
            }
            else -> Timber.d("onClick Menu Item :: + ${clickedMenu.name}")
        }
    }

    /**
     * As an extension, selectedSegment and setSameCurrentText resolve on the editor view model,
     * while currentAlignment still refers to this view model. It returns without any change when
     * the selection is not a TextSegment.
     */
    private fun VideoEditorViewModel.toggleAlignment() {
        val selectedTextSegment = selectedSegment.value as? TextSegment ?: return

        val enumValues = TextAlignType.values()
        // Modulo 3 wraps through the first three enum constants; e.g. ordinal 2 goes to 0.
        val nextOrdinal = (selectedTextSegment.alignment.ordinal + 1) % 3

        val align = enumValues[nextOrdinal]
        selectedTextSegment.alignment = align
        // Updating currentAlignment here is what makes the fragment redraw the align button icon.
        currentAlignment.value = align
        setSameCurrentText()

        when (align) {
            TextAlignType.LEFT -> {
                VideoEditorNClicks.CODE_TM_ALIGNLEFT.send()
            }
            TextAlignType.CENTER -> {
                VideoEditorNClicks.CODE_TM_ALIGNCENTER.send()
            }
            TextAlignType.RIGHT -> {
                VideoEditorNClicks.CODE_TM_ALIGNRIGHT.send()
            }
        }
    }
}
