/*
 * Holds the timeline's UI state for the video and text tracks. Each list is built from the shared
 * editor view model, wrapped with one margin item at each end, and published through observable
 * holders. The margin items are single instances reused on every rebuild, so durations changed by
 * modifyMarginItemSize carry into the next built list until resetMarginItemSize zeroes them. It
 * also keeps hit rectangles for the controls and transition buttons, which resetVideoTimeline
 * clears, and exposes one-shot events for control clicks and adding text.
 */
package com.navercorp.android.videoeditor.timeline

import android.graphics.Rect
import androidx.lifecycle.LiveData
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.timeline.text.TextTimelineControl
import com.navercorp.android.videoeditor.timeline.text.fillTextItemList
import com.navercorp.android.videoeditor.timeline.video.TextTimelineItem
import com.navercorp.android.videoeditor.timeline.video.TextTimelineItemType
import com.navercorp.android.videoeditor.timeline.video.TimelineItem
import com.navercorp.android.videoeditor.timeline.video.TimelineItemType
import com.navercorp.android.videoeditor.timeline.video.makeTimelineItemList
import com.navercorp.android.videoeditor.utils.LiveData2
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent
import com.navercorp.android.videoeditor.utils.SingleLiveEvent2
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videosdklib.thumbnail.ThumbnailLoader

class TimelineLayoutViewModel(
    val globalViewModel: VideoEditorViewModel
) {
    /**
     * Must be assigned before first use, since reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var thumbnailLoader: ThumbnailLoader

    private val _videoTimelineList = MutableLiveData2<MutableList<TimelineItem>>(mutableListOf())
    private val _textTimelineList = MutableLiveData2<MutableList<TextTimelineItem>>(mutableListOf())

    val videoTimelineList: LiveData2<MutableList<TimelineItem>> = _videoTimelineList
    val textTimelineList: LiveData2<MutableList<TextTimelineItem>> = _textTimelineList

    // for margin item
    private val leftMarginItem = TimelineItem(TimelineItemType.MARGIN, EMPTY_SEGMENT, 0L, 0L)
    private val rightMarginItem = TimelineItem(TimelineItemType.MARGIN, EMPTY_SEGMENT, 0L, 0L)
    /**
     * The text margin items mirror the video margins: modifyMarginItemSize and resetMarginItemSize
     * always update the video and text item on the same side together.
     */
    private val leftMarginTextItem = TextTimelineItem(type = TextTimelineItemType.MARGIN)
    private val rightMarginTextItem = TextTimelineItem(type = TextTimelineItemType.MARGIN)

    // for video timeline item
    val transitionButtonRectMap: MutableMap<Long, Rect> = mutableMapOf()
    /**
     * Sized to the number of TimelineControlType values, so there is one entry per value;
     * resetControlRects zeroes these Rects in place rather than allocating new ones.
     */
    val controlRectArray: Array<Rect> = Array(TimelineControlType.values().size) { Rect() }
    /**
     * Starts at NONE; as a single-shot event, each set value is meant to be delivered once.
     */
    private val _controlClicked = SingleLiveEvent2<TimelineControlType>(TimelineControlType.NONE)
    val controlClicked: LiveData2<TimelineControlType> = _controlClicked

    val textTimelineControls = mutableListOf(TextTimelineControl.LeftHandle, TextTimelineControl.RightHandle)

    private val _addTextSegment = SingleLiveEvent<Unit>()
    val addTextSegment: LiveData<Unit>
        get() = _addTextSegment

    private val _showAddTextButton = MutableLiveData2<Boolean>(false)
    val showAddTextButton: LiveData2<Boolean> = _showAddTextButton

    /**
     * The built list has a margin item at index 0 and at the end, so the last real item is at size
     * - 2, and a size of 2 or less means no real items. Example: [margin, A(start 0, dur 4000),
     * B(start 4000, dur 2000), margin] has size 4, picks B at index 2 and returns 6000. The list
     * value must be non-null.
     */
    private fun getLastItemEnd(): Long {
        val itemSize = _videoTimelineList.value!!.size
        if (itemSize <= 2) {
            return 0L
        } else {
            val lastItem = _videoTimelineList.value!![itemSize - 2]
            return lastItem.start + lastItem.duration
        }
    }

    private fun resetControlRects() {
        controlRectArray.forEach { rect ->
            rect.set(0, 0, 0, 0)
        }
    }

    fun addTextSegment() {
        VideoEditorNClicks.CODE_TL_TADD.send()
        _addTextSegment.call()
    }

    /**
     * Returns false only for a selected CoverSegment paired with the blocked side: a title cover
     * blocks the left add button and any other cover blocks the right one. A non-cover or null
     * selection always gives true.
     */
    fun canShowAddSegmentDialog(controlType: TimelineControlType): Boolean {
        globalViewModel.selectedSegment.value.let { segment ->
            if (segment is CoverSegment) {
                if (segment.isTitleCover && controlType == TimelineControlType.LEFT_ADD_BTN) {
                    return false
                }
                if (!segment.isTitleCover && controlType == TimelineControlType.RIGHT_ADD_BTN) {
                    return false
                }
                return true
            }
        }
        return true
    }

    fun getMarginItemSize(side: TimelineControlType): Long {
        return when (side) {
            TimelineControlType.LEFT_HANDLE -> leftMarginItem.duration
            TimelineControlType.RIGHT_HANDLE -> rightMarginItem.duration
            else -> 0L
        }
    }

    /**
     * True only for the left add button on the first segment or the right add button on the last
     * segment, and in both cases only while the timeline end has not passed the limit.
     */
    fun isAddSegmentDialogShow(controlType: TimelineControlType): Boolean {
        return (controlType == TimelineControlType.LEFT_ADD_BTN && isFirstSegment() && !isExceedTotalDuration())
            || (controlType == TimelineControlType.RIGHT_ADD_BTN && isLastSegment() && !isExceedTotalDuration())
    }

    /**
     * Compares the end of the last non-margin item, so a timeline holding only margins gives 0 and
     * returns false.
     */
    fun isExceedTotalDuration(): Boolean {
        return getLastItemEnd() > 300000L
    }

    /**
     * Empty and cover selections give false. Otherwise this reads index 0, so it expects
     * videoSegmentList to be non-empty whenever a regular segment is selected.
     */
    fun isFirstSegment(): Boolean = globalViewModel.selectedSegment.value.let {
        if (it == EMPTY_SEGMENT || it is CoverSegment) false else it == globalViewModel.videoSegmentList[0]
    }

    fun isLastSegment(): Boolean = globalViewModel.selectedSegment.value.let {
        if (it == EMPTY_SEGMENT || it is CoverSegment) false
        else globalViewModel.videoSegmentList.size.let { size ->
            size >= 1 && it == globalViewModel.videoSegmentList[size - 1]
        }
    }

    /**
     * The same margin instances are inserted on every rebuild, so their current durations carry
     * into the new list.
     */
    fun makeTextTimelineList() {
        val list = fillTextItemList(globalViewModel).toMutableList()
        list.add(0, leftMarginTextItem)
        list.add(rightMarginTextItem)

        _textTimelineList.value = list
    }

    fun makeVideoTimelineList() {
        val list = makeTimelineItemList(globalViewModel).toMutableList().apply {
            add(0, leftMarginItem)
            add(rightMarginItem)
        }
        _videoTimelineList.value = list
    }

    /**
     * Subtracts delta, so a negative delta grows the margin. Example: a duration of 0 with a delta
     * of -500 becomes 500, and a later delta of 200 leaves 300. Types other than the two handles
     * are ignored.
     */
    fun modifyMarginItemSize(side: TimelineControlType, delta: Long) {
        when (side) {
            TimelineControlType.LEFT_HANDLE -> {
                leftMarginItem.duration -= delta
                leftMarginTextItem.duration -= delta
            }
            TimelineControlType.RIGHT_HANDLE -> {
                rightMarginItem.duration -= delta
                rightMarginTextItem.duration -= delta
            }
            else -> {}
        }
    }

    /**
     * The return value reports whether either video margin was nonzero beforehand. Only the video
     * margins are checked, but all four items are zeroed together.
     */
    fun resetMarginItemSize(): Boolean {
        val shouldReset = leftMarginItem.duration != 0L || rightMarginItem.duration != 0L

        if (shouldReset) {
            leftMarginItem.duration = 0L
            rightMarginItem.duration = 0L
            leftMarginTextItem.duration = 0L
            rightMarginTextItem.duration = 0L
        }

        return shouldReset
    }

    /**
     * Clears the stored hit areas so stale rectangles from an earlier layout cannot match touches.
     */
    fun resetVideoTimeline() {
        transitionButtonRectMap.clear()
        resetControlRects()
    }

    fun setControlClicked(type: TimelineControlType) {
        _controlClicked.value = type
    }

    fun showAddTextButton(show: Boolean) {
        _showAddTextButton.value = show
    }
}
