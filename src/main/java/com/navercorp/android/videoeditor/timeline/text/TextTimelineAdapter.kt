/*
 * Feeds the text timeline list and turns long-press drags on text cells into new start times.
 * Items alternate between interval and text entries, so a text at position p sits between the
 * intervals at p-1 and p+1. clampMoveX bounds a drag by the widths of those two intervals, and
 * moveText converts the final offset into a start time that is passed to the callback.
 */
package com.navercorp.android.videoeditor.timeline.text

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.timeline.TimelineBaseAdapter
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.handle.MoveableViewHolder
import com.navercorp.android.videoeditor.timeline.handle.OnLongPressMoveCallback
import com.navercorp.android.videoeditor.timeline.video.TextTimelineItem

import kotlin.math.abs
import kotlin.math.max

class TextTimelineAdapter constructor(
    private val callback: TextTimelineAdapterCallback,
    private val globalViewModel: VideoEditorViewModel
) : TimelineBaseAdapter() {

    interface TextTimelineAdapterCallback {
        fun onMoveText(position: Int, newStart: Long)
        fun onLongClicked()
    }

    private val items = mutableListOf<TextTimelineItem>()

    /**
     * Position 0 and the last position lack a neighbour on one side and cannot move. Example: a
     * 120 px preceding interval with moveX -200 gives -120, and an 80 px following interval with
     * moveX 50 gives 50.
     */
    private fun clampMoveX(position: Int, moveX: Float): Float {
        if (position < 1 || position >= items.size - 1) return 0f
        val preItem = items[position - 1]
        val nextItem = items[position + 1]
        val preItemDuration = TimelineCalculator.calcSizeByTimeAmount(preItem.duration)
        val nextItemDuration = TimelineCalculator.calcSizeByTimeAmount(nextItem.duration)
        return if (moveX < 0) {
            if (preItemDuration <= abs(moveX)) {
                -1 * preItemDuration.toFloat()
            } else {
                moveX
            }
        } else {
            if (nextItemDuration <= moveX) {
                nextItemDuration.toFloat()
            } else {
                moveX
            }
        }
    }

    private fun moveText(position: Int, moveX: Float) {
        if (position < 1 || position >= items.size - 1) return
        val preItem = items[position - 1]
        val nextItem = items[position + 1]
        val preItemDuration = TimelineCalculator.calcSizeByTimeAmount(preItem.duration).toFloat()
        val nextItemDuration = TimelineCalculator.calcSizeByTimeAmount(nextItem.duration).toFloat()
        // This is the new width of the preceding interval. It shrinks on a left drag but never
        // below 0, and on a right drag it grows by at most the following interval's width.
        // Example: with pre 100 and next 60, moveX 30 gives 130 and moveX 80 gives 160.
        val newViewWidth = if (moveX < 0) {
            max(preItemDuration + moveX, 0f)
        } else {
            preItemDuration + nextItemDuration - max(nextItemDuration - moveX, 0f)
        }
        // The width is converted back to time and counted from the preceding interval's start.
        val newStart = TimelineCalculator.calcTimeAmountBySize(newViewWidth) + preItem.start
        callback.onMoveText(position, newStart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the item type's ordinal from getItemViewType, so both enums must list
        // their entries in the same order.
        val holder = TextViewHolderType.values()[viewType].newViewHolderInstance(parent)
        if (holder is MoveableViewHolder) {
            holder.onLongPressMoveCallback = object : OnLongPressMoveCallback {
                override fun getMoveX(position: Int, moveX: Float): Float {
                    return clampMoveX(position, moveX)
                }

                override fun changePosition(position: Int, moveX: Float) {
                    moveText(position, moveX)
                }

                override fun onLongClicked() {
                    // The item is read at the holder's adapter position when the long press fires,
                    // not when the holder is created.
                    holder.setClickListener(globalViewModel, items[holder.adapterPosition])
                    callback.onLongClicked()
                }
            }
        }
        return holder
    }

    override fun getItems() = items
    override fun getItemViewType(position: Int): Int {
        val itemType = items[position].type
        return itemType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TextTimelineViewHolder).onBindViewHolder(items[position], globalViewModel)
    }

    /**
     * Replaces the whole list, and every visible cell is rebound.
     */
    fun submitList(newItems: List<TextTimelineItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
