/*
 * Restores the timeline scroll position to a captured frame. captureCurrentFrame stores a frame,
 * then scrollToCurrentFrame finds the adapter item holding that frame and scrolls it under the
 * screen centre. After the next layout it writes the frame to the editor's currentFrame, clears
 * the capture to -1 and runs the callback. A negative capture makes scrollToCurrentFrame do
 * nothing, so each capture is used by a single scroll.
 */
package com.navercorp.android.videoeditor.timeline

import android.view.View
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.timeline.video.TimelineAdapter
import com.navercorp.android.videoeditor.utils.screenWidth

class TimelineScroller (
    private val timelineView: TimelineView,
    private val globalViewModel: VideoEditorViewModel
) {
    companion object {
        const val NO_POSITION = -1
    }

    private val layoutManager = timelineView.layoutManager as TimelineLayoutManager
    private val adapter: TimelineAdapter = timelineView.adapter as TimelineAdapter
    private val halfScreenWidth = screenWidth / 2

    private var capturedFrame = 0L

    /**
     * Linear scan returning the first item whose end is at or after the frame. A frame exactly on
     * a boundary therefore maps to the earlier item, and a frame past every end gives NO_POSITION.
     */
    private fun findCurrentFrameItemIndex(): Int {
        adapter.apply {
            for (i in 0 until itemCount) {
                val item = getItem(i)
                if (item != null && item.start + item.duration >= capturedFrame) {
                    return i
                }
            }
        }
        return NO_POSITION
    }

    fun captureCurrentFrame(frame: Long) {
        capturedFrame = frame
    }

    fun scrollToCurrentFrame(onScrollToCompleted: () -> Unit) {
        // The capture is -1 after a completed scroll, until captureCurrentFrame sets a new frame.
        if (capturedFrame < 0) return

        val index = findCurrentFrameItemIndex()
        if (index != NO_POSITION) {
            adapter.getItem(index)!!.start.let { itemStart ->
                val itemEndPosition = TimelineCalculator.calcSizeByTimeAmount(capturedFrame - itemStart)
                val scrollValue = halfScreenWidth - itemEndPosition
                layoutManager.scrollToPositionWithOffset(index, scrollValue)
            }
        } else {
            // The frame lies beyond every item, so the last item is aligned to the centre and the
            // total frame becomes the reported frame.
            val lastIndex = adapter.itemCount - 1
            if (lastIndex >= 0) {
                layoutManager.scrollToPositionWithOffset(lastIndex, halfScreenWidth)
                capturedFrame = globalViewModel.totalFrame
            }
        }

        // The listener removes itself on its first call, so each scroll request publishes the
        // frame and runs the callback once, after the new layout.
        timelineView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                globalViewModel.currentFrame.value = capturedFrame
                capturedFrame = NO_POSITION.toLong()
                onScrollToCompleted()
            }
        })
    }

    /**
     * Uses the passed view's own adapter and layout manager rather than the ones held by this
     * scroller.
     */
    fun scrollToLastPosition(recyclerView: TimelineView) {
        val adapter = recyclerView.adapter!!
        val lastIndex = adapter.itemCount - 1
        if (lastIndex >= 0) {
            val manager = recyclerView.layoutManager as TimelineLayoutManager
            manager.scrollToPositionWithOffset(lastIndex, halfScreenWidth)
        }
    }
}
