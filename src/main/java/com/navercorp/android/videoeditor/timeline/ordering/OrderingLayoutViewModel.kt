/*
 * Keeps the ordering strip's item list: a left margin, one thumbnail item per non-cover video
 * segment, and a right margin. Drag start snapshots the list, and moves and removals edit it in
 * place. Drag finish records a history entry if anything changed, clears all state and calls the
 * callback given to init, so init must be called before the first drag finishes.
 */
package com.navercorp.android.videoeditor.timeline.ordering

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.timeline.video.TimelineItemType
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import java.util.Collections

class OrderingLayoutViewModel : ViewModel() {

    private lateinit var onOrderingFinished: () -> Unit

    fun init(onOrderingFinished: () -> Unit) {
        this.onOrderingFinished = onOrderingFinished
    }

    /**
     * The two margin items are created once and reinserted at both ends each time the list is
     * rebuilt; margin 0 makes the view holder use its default width.
     */
    val orderingLeftMargin = OrderingItem(
        segment = EMPTY_SEGMENT,
        thumbUrl = "",
        itemType = TimelineItemType.MARGIN,
        margin = 0,
    )
    val orderingRightMargin = OrderingItem(
        segment = EMPTY_SEGMENT,
        thumbUrl = "",
        itemType = TimelineItemType.MARGIN,
        margin = 0,
    )

    val orderingItemList: MutableList<OrderingItem> = mutableListOf()
    val refreshOrderingList: SingleLiveEvent<Unit> = SingleLiveEvent()

    var orderingSelectedSegment: VideoSegment = EMPTY_SEGMENT
        private set

    val orderingDeleteBtnActivated: MutableLiveData2<Boolean> = MutableLiveData2(false)

    @VisibleForTesting
    val originItemList: MutableList<OrderingItem> = mutableListOf()
    private var draggingSegmentId = -1L

    private fun recordHistory(from: Int, to: Int) {
        // A changed count means an item was removed during the drag, and that is recorded even
        // when from equals to.
        if (from != to || originItemList.size != orderingItemList.size) {
            HistoryHelper.getInstance().addHistory()
        }
    }

    private fun reset() {
        draggingSegmentId = -1L
        orderingSelectedSegment = EMPTY_SEGMENT
        originItemList.clear()
        orderingItemList.clear()
    }

    fun hasChanged(from: Int, to: Int): Boolean {
        // Position 0 holds the left margin item, so a drag starting there never counts as a
        // change.
        return from > 0 && to >= 0 && from != to
    }

    private fun isValidPosition(position: Int) =
        position in 0..orderingItemList.size

    fun moveItem(from: Int, to: Int): Boolean {
        if (!isValidPosition(from) || !isValidPosition(to) || from == to) {
            return false
        }

        // Adjacent swaps carry the item to its target and shift the items in between by one place:
        // moving 1 to 3 in [L,A,B,C,R] swaps 1–2, then 2–3, giving [L,B,C,A,R].
        if (from < to) {
            (from until to).forEach { index ->
                Collections.swap(orderingItemList, index, index + 1)
            }
        } else {
            (from.downTo(to + 1)).forEach { index ->
                Collections.swap(orderingItemList, index, index - 1)
            }
        }
        return true
    }

    fun removeItem(position: Int): Long {
        return if (isValidPosition(position)) {
            // Returns the removed segment's id so the caller can remove the same segment from the
            // editor's list.
            val removedItem: OrderingItem = orderingItemList.removeAt(position)
            removedItem.segment.id
        } else {
            -1L
        }
    }

    fun finishDrag(from: Int, to: Int) {
        recordHistory(from, to)
        reset()
        onOrderingFinished()
        VideoEditorNClicks.CODE_TL_VREORDER.send()
    }

    fun startDrag(segmentId: Long) {
        draggingSegmentId = segmentId
        originItemList.clear()
        orderingItemList.forEach {
            // The snapshot's size is compared in recordHistory and shouldUpdateSelectedSegment to
            // detect removals made during the drag.
            originItemList.add(it.copy(segment = it.segment.copyWithSameId()))
        }
    }

    // The selection follows the dragged segment only when nothing was removed during the drag.
    fun shouldUpdateSelectedSegment(): Boolean {
        return draggingSegmentId >= 0L && draggingSegmentId == orderingSelectedSegment.id &&
            originItemList.size == orderingItemList.size
    }

    fun hasOrderingSelectedSegment() = orderingSelectedSegment != EMPTY_SEGMENT

    fun updateOrderingSelectedSegment(videoSegmentList: List<VideoSegment>, segment: VideoSegment) {
        orderingSelectedSegment = segment
        // An empty selection only clears the field; the list is rebuilt and the strip refreshed
        // only for a real segment.
        if (segment == EMPTY_SEGMENT) return

        makeOrderingItemList(videoSegmentList)
        refreshOrderingList.call()
    }

    fun makeOrderingItemList(videoSegmentList: List<VideoSegment>) {
        orderingItemList.run {
            clear()
            videoSegmentList.forEach { segment ->
                if (segment is CoverSegment) return@forEach
                add(
                    OrderingItem(
                        segment = segment,
                        thumbUrl = segment.getSourcePath()!!,
                        itemType = TimelineItemType.THUMB,
                        margin = 0,
                    ),
                )
            }
            // For example, segments [Cover, A, B] give [left margin, A, B, right margin]; adding
            // at size appends.
            add(0, orderingLeftMargin)
            add(size, orderingRightMargin)
        }
    }

    // Without a cover segment the left margin item shifts ordering positions by one.
    fun calculateVideoListPosition(position: Int, hasCoverSegment: Boolean): Int {
        // Example: ordering position 2 (the second clip) maps to index 2 when a cover heads the
        // video list, and to index 1 without one.
        return if (hasCoverSegment) position else position - 1
    }
}
