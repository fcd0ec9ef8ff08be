/*
 * Compares two timeline item lists for DiffUtil. Item identity comes from TimelineItem equality.
 * Content checks fail for rows touched by a selection change. TimelineAdapter.submitList sets the
 * selection pairs before calculateDiff, and only when they changed.
 */
package com.navercorp.android.videoeditor.timeline.video

import androidx.recyclerview.widget.DiffUtil

import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.Transition

class TimelineDiffCallback(
    _oldItems: List<TimelineItem>,
    _newItems: List<TimelineItem>
) : DiffUtil.Callback() {
    private val oldItems = _oldItems.toList()
    private val newItems = _newItems.toList()
    private var oldSelectedSegment: Segment? = null
    private var newSelectedSegment: Segment? = null
    private var oldSelectedTransition: Transition? = null
    private var newSelectedTransition: Transition? = null

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        if (oldSelectedSegment != null && newSelectedSegment != null) {
            // If the same segment stays selected but its start or duration changed, every pair is
            // reported changed.
            if (oldSelectedSegment?.id == newSelectedSegment?.id) {
                if (oldSelectedSegment?.timeRange?.duration != newSelectedSegment?.timeRange?.duration) {
                    return false
                }

                if (oldSelectedSegment?.timeRange?.start != newSelectedSegment?.timeRange?.start) {
                    return false
                }
            }

            // Rows holding the old or new selected segment rebind, so the highlight moves.
            if (oldItem.segment == oldSelectedSegment || newItem.segment == oldSelectedSegment
                || oldItem.segment == newSelectedSegment || newItem.segment == newSelectedSegment
            ) {
                return false
            }
        }

        // Any change of the selected transition rebinds every row.
        if (oldSelectedTransition != null && newSelectedTransition != null) {
            if (oldSelectedTransition != newSelectedTransition) {
                return false
            }
        }

        // When no segment change was recorded, every pair is reported changed, so all matched rows
        // rebind.
        if (oldSelectedSegment == null && newSelectedSegment == null) {
            return false
        }

        // Reference check: an equal but distinct segment instance still counts as changed.
        if (oldItem.segment !== newItem.segment) {
            return false
        }

        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses data class equality, which includes duration, so an item whose duration changed is
        // matched as a removal plus an insertion, not an update.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    fun setSelectedSegment(oldSelectedSegment: Segment, newSelectedSegment: Segment) {
        this.oldSelectedSegment = oldSelectedSegment
        this.newSelectedSegment = newSelectedSegment
    }

    fun setSelectedTransition(oldSelectedTransition: Transition, newSelectedTransition: Transition) {
        this.oldSelectedTransition = oldSelectedTransition
        this.newSelectedTransition = newSelectedTransition
    }
}
