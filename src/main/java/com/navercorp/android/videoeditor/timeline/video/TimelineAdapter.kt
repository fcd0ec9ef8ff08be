/*
 * Feeds timeline items to a RecyclerView and answers position queries that tell view holders where
 * the selected segment starts and ends, which rows sit at its edges or at boundaries between
 * segments, and which rows to dim. submitList is the only place items change. It diffs the old
 * list against the new one with TimelineDiffCallback, flagging selection changes so affected rows
 * rebind. It then either dispatches the diff or refreshes everything, and only after that stores
 * copies of the new selection and replaces the items. recyclerView is held only while attached and
 * is used to read the first visible position before updates.
 */
package com.navercorp.android.videoeditor.timeline.video

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.EMPTY_TRANSITION
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.Transition
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.timeline.TimelineBaseAdapter
import com.navercorp.android.videoeditor.timeline.viewholder.TimelineViewHolder
import com.navercorp.android.videoeditor.timeline.viewholder.ViewHolderType
import com.navercorp.android.videosdklib.thumbnail.ThumbnailLoader

class TimelineAdapter(
    private val thumbnailLoader: ThumbnailLoader
) : TimelineBaseAdapter() {
    private val timelineUpdateCallback = TimelineUpdateCallback()
    private var recyclerView: RecyclerView? = null
    /**
     * EMPTY_SEGMENT means nothing is selected; the == checks below compare items against this
     * stored copy, so they rely on how VideoSegment defines equality.
     */
    private var selectedSegment: VideoSegment = EMPTY_SEGMENT
    private var selectedTransition: Transition = EMPTY_TRANSITION
    private val items = mutableListOf<TimelineItem>()

    override fun getItems(): List<TimelineItem> = items

    override fun getItem(position: Int): TimelineItem? {
        return items.getOrNull(position)
    }

    /**
     * Compares id plus time range start and duration rather than using ==, so a trimmed or moved
     * segment with the same id still counts as a selection change and is passed to the diff
     * callback.
     */
    private fun isSelectedSegment(_selectedSegment: Segment): Boolean {
        if (selectedSegment.id != _selectedSegment.id) return false
        if (selectedSegment.timeRange.start != _selectedSegment.timeRange.start) return false
        if (selectedSegment.timeRange.duration != _selectedSegment.timeRange.duration) return false
        return true
    }

    private fun isSelectedTransition(_selectedTransition: Transition): Boolean {
        return selectedTransition == _selectedTransition
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    fun getSelectedSegment(): Segment? {
        // Returns the matching item's own segment instance rather than the stored copy, or null
        // when no item holds the selected segment.
        return items.firstOrNull { it.segment == selectedSegment }?.segment
    }

    fun isDimmingSegment(position: Int): Boolean {
        // With a selection, every non-margin row whose segment differs from it is dimmed; with no
        // selection, nothing is dimmed.
        if (selectedSegment == EMPTY_SEGMENT) return false
        if (items[position].type == TimelineItemType.MARGIN) return false
        return items[position].segment != selectedSegment
    }

    fun isEndOfSelectedSegment(position: Int): Boolean {
        val selectedSegmentEndIndex = items.indexOfLast { it.segment == selectedSegment }
        return selectedSegmentEndIndex == position
    }

    fun isLeftOfStartSegment(position: Int): Boolean {
        // True for the row just before the first row of the selected segment, when the two rows
        // hold different segments; e.g. items [A, A, B, B] with B selected gives true at position
        // 1 only.
        if (position < 0 || position == items.lastIndex) return false
        if (items[position].segment == items[position + 1].segment) return false
        return isStartOfSelectedSegment(position + 1)
    }

    fun isLeftTransitionSegment(position: Int): Boolean {
        // True at a boundary between two different segments when neither row is a margin or the
        // selected segment; the catch turns positions outside the list, such as -1, into false.
        try {
            if (items.lastIndex == position) return false
            val item = items[position + 1]
            if (item.type == TimelineItemType.MARGIN) return false
            if (item.segment == selectedSegment) return false
            val item2 = items[position]
            if (item2.type == TimelineItemType.MARGIN) return false
            if (item2.segment == selectedSegment) return false
            if (item2.segment == item.segment) return false
            return true
        } catch (_: IndexOutOfBoundsException) {
            return false
        }
    }

    fun isMiddleOfSelectedSegment(position: Int): Boolean {
        // Covers every index from the first to the last row of the selected segment, both ends
        // included.
        val selectedSegmentStartIndex = items.indexOfFirst { it.segment == selectedSegment }
        val selectedSegmentEndIndex = items.indexOfLast { it.segment == selectedSegment }
        if (selectedSegmentStartIndex == -1 || selectedSegmentEndIndex == -1) return false

        val selectedSegmentRange = selectedSegmentStartIndex..selectedSegmentEndIndex
        return selectedSegmentRange.contains(position)
    }

    fun isRightOfEndSegment(position: Int): Boolean {
        // Mirror of isLeftOfStartSegment: true for the row just after the last row of the selected
        // segment when the two rows hold different segments.
        if (position < 1 || position > items.lastIndex) return false
        if (items[position].segment == items[position - 1].segment) return false
        return isEndOfSelectedSegment(position - 1)
    }

    fun isStartOfSelectedSegment(position: Int): Boolean {
        val selectedSegmentStartIndex = items.indexOfFirst { it.segment == selectedSegment }
        return selectedSegmentStartIndex == position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TimelineViewHolder).onBindViewHolder(items[position])
    }

    /**
     * Indexes ViewHolderType by the TimelineItemType ordinal from getItemViewType, so the
     * constants of the two enums must stay in the same order.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderType.values()[viewType].newViewHolderInstance(parent, thumbnailLoader)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun submitList(newItems: List<TimelineItem>, newSelectedSegment: Segment, newSelectedTransition: Transition) {
        // The callback copies both lists, so the diff is unaffected by items being replaced at the
        // end of this method.
        val timelineDiffCallback = TimelineDiffCallback(items, newItems)

        // Selection pairs are handed to the callback only when the selection changed; otherwise
        // they stay null there.
        if (!isSelectedSegment(newSelectedSegment)) {
            timelineDiffCallback.setSelectedSegment(selectedSegment, newSelectedSegment)
        }

        if (!isSelectedTransition(newSelectedTransition)) {
            timelineDiffCallback.setSelectedTransition(selectedTransition, newSelectedTransition)
        }

        val result = DiffUtil.calculateDiff(timelineDiffCallback, false)
        val layoutManager = (recyclerView?.layoutManager as? LinearLayoutManager)
        // Read before any updates are dispatched, so the position refers to the old list and can
        // be checked against the removals.
        val oldFirstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        // The diff goes to the tracking callback first, so the removal check below can be answered
        // before the adapter is notified.
        result.dispatchUpdatesTo(timelineUpdateCallback)

        if (timelineUpdateCallback.isFirstVisibleItemRemoved(oldFirstVisibleItemPosition)) {
            // Full refresh when the first visible item was removed by the update.
            notifyDataSetChanged()
        } else {
            // Otherwise the same diff result is dispatched to the adapter as fine-grained item
            // notifications.
            result.dispatchUpdatesTo(this)
        }

        // A selection that is not a VideoSegment collapses to EMPTY_SEGMENT, meaning no selection.
        selectedSegment = (newSelectedSegment as? VideoSegment)
            ?.copyWithSameId()
            ?: EMPTY_SEGMENT
        selectedTransition = newSelectedTransition.copy()

        items.clear()
        items.addAll(newItems)
    }
}
