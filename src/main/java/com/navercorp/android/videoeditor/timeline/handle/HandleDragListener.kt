/*
 * Turns drags on the selected segment's left or right trim handle into changes to that segment's
 * time range, and moves the timeline to follow. onScrollHandle converts each pixel delta into a
 * validated frame offset and applies it to the range start or end. It then updates margin items
 * and related segments and rebuilds the video timeline list. When the finger enters the outer
 * tenth of the screen, a self-rescheduling tick keeps trimming in 20-pixel steps until the finger
 * leaves the edge or a step yields no offset. The active handle is re-read from controlClicked on
 * every call, and reset clears the drag state after re-aligning the list.
 */
package com.navercorp.android.videoeditor.timeline.handle

import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.model.helper.DataValidator
import com.navercorp.android.videoeditor.model.helper.SegmentModifier
import com.navercorp.android.videoeditor.model.helper.SubordinateSegmentModifier
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.TimelineControlType
import com.navercorp.android.videoeditor.timeline.TimelineLayoutManager
import com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel
import com.navercorp.android.videoeditor.timeline.TimelineView
import com.navercorp.android.videoeditor.timeline.handle.EdgeType.LEFT_EDGE
import com.navercorp.android.videoeditor.timeline.handle.EdgeType.NONE
import com.navercorp.android.videoeditor.timeline.handle.EdgeType.RIGHT_EDGE
import com.navercorp.android.videoeditor.utils.screenWidth
import kotlin.math.roundToInt

class HandleDragListener(
        private val globalViewModel: VideoEditorViewModel,
        private val timelineLayoutViewModel: TimelineLayoutViewModel,
        private val timelineList: TimelineView
) {

    /**
     * Edge zone where the finger was last seen; a change of zone starts the auto-scroll tick,
     * which keeps running until this is NONE.
     */
    private var handleInEdge = NONE
    /**
     * Pixels dragged that have not yet produced a nonzero frame offset; they are added to the next
     * delta so slow drags still build up into a change.
     */
    private var pendingDragOffset = 0f
    /**
     * Frame given through setCurrentFrame; scrollToLeftEdge uses it to place the left handle on
     * screen.
     */
    private var currentFrame = 0L

    fun blockTimelineScroll(isBlocked: Boolean) {
        timelineList.blockScroll(isBlocked)
    }

    /**
     * Dragging is inferred only from which handle control is marked clicked.
     */
    fun isHandleDragging(): Boolean = getActiveHandleType() != HandleType.NONE

    fun onScrollHandle(
        deltaX: Float,  //  drag amount moved
        event: MotionEvent?,
    ) {
        // The list's own scrolling stays blocked during the drag; only autoScrollTick,
        // applyHandleDrag and reset unblock it.
        blockTimelineScroll(true)

        // The right handle passes deltaX through and the left handle negates it, and the time
        // amount is then negated again, so the same drag direction gives opposite signs on the two
        // handles.
        val currentFrameOffset = calcHandleDeltaTime(deltaX, pendingDragOffset)
        val segment = globalViewModel.selectedSegment.value!!
        if (getActiveHandleType() == HandleType.RIGHT_HANDLE) {
            // For a VideoSegment whose source length is not fixed, the source length is made to
            // follow the new duration.
            segment.timeRange.end += currentFrameOffset
            if ((segment is VideoSegment) && (segment.isFixedSourceLength().not())) {
                segment.updateSourceLength(segment.timeRange.duration)
            }
        }
        if (getActiveHandleType() == HandleType.LEFT_HANDLE) {
            // The start is decreased while the end is increased by the offset, so on either handle
            // a positive offset extends the range and a negative one shrinks it.
            segment.timeRange.start -= currentFrameOffset
        }

        updateHandleEdge(event)

        // Runs after the range change and either banks deltaX when the offset is zero, or adjusts
        // the margin items and scroll.
        applyHandleDrag(currentFrameOffset, deltaX)

        // The same validated offset goes to SegmentModifier before the list is rebuilt and to
        // SubordinateSegmentModifier after it.
        SegmentModifier.modifySegmentsOffset(globalViewModel, segment, currentFrameOffset)

        timelineLayoutViewModel.makeVideoTimelineList()

        SubordinateSegmentModifier.onVideoHandleScrolled(globalViewModel, currentFrameOffset, getActiveHandleType())
    }

    private fun scrollToLeftEdge() {
        val layoutManager = timelineList.layoutManager as LinearLayoutManager

        val handleType = TimelineControlType.LEFT_HANDLE
        val handleMarginItemSize: Long = timelineLayoutViewModel.getMarginItemSize(handleType)

        // Left handle align to left position in timeline
        if ((layoutManager.childCount >= 1) &&
                (layoutManager.findFirstVisibleItemPosition() == 0) &&
                (timelineLayoutViewModel.controlClicked.value == handleType)) {
            if (TimelineCalculator.calcTimelinePositionByTime(0, currentFrame, handleMarginItemSize) < screenWidth / 2) {
                val scrollX = TimelineCalculator.calcSizeByTimeAmount(handleMarginItemSize) +
                        layoutManager.findViewByPosition(0)!!.x.roundToInt()

                layoutManager.scrollToPositionWithOffset(0, scrollX)
            } else {
                layoutManager.scrollToPositionWithOffset(
                    0,
                    0
                )
            }
        }
    }

    // The outer tenth of the screen on each side triggers auto scroll
    private fun updateHandleEdge(event: MotionEvent?) {
        // A null event leaves the edge state as it was.
        event ?: return
        val prevHandleInEdge = handleInEdge
        handleInEdge = when {
            // With a screenWidth of 1080, x below 108 is the left edge and x above 972 is the
            // right edge.
            event.x < screenWidth / 10 -> LEFT_EDGE
            event.x > screenWidth / 10 * 9 -> RIGHT_EDGE
            else -> NONE
        }
        // Only a change of zone schedules a tick, so staying in an edge does not stack extra
        // callbacks; each tick then reschedules itself.
        if (prevHandleInEdge != handleInEdge) {
            scheduleEdgeScroll()
        }
    }

    private fun scheduleEdgeScroll() {
        // Runs the tick after a delay of 5 ms.
        timelineList.postDelayed({
            autoScrollTick()
        }, 5)
    }

    private fun autoScrollTick() {
        if (handleInEdge != NONE) {
            val segment = globalViewModel.selectedSegment.value!!
            // Scrolling is unblocked for this step only, so the scrollBy below can move the list,
            // and it is blocked again once the model is updated.
            blockTimelineScroll(false)

            // Fixed 20-pixel step per tick, with pendingDragOffset ignored (0f).
            val deltaX = if (handleInEdge == LEFT_EDGE) 20f else -20f

            val currentFrameOffset = calcHandleDeltaTime(deltaX, 0f)

            when (getActiveHandleType()) {
                HandleType.LEFT_HANDLE -> {
                    segment.timeRange.start -= currentFrameOffset
                    SubordinateSegmentModifier.onVideoHandleScrolled(globalViewModel, currentFrameOffset, getActiveHandleType())
                }
                HandleType.RIGHT_HANDLE -> {
                    // The list is scrolled by -deltaX: -20 at the left edge and +20 at the right
                    // edge.
                    timelineList.scrollBy(-deltaX.roundToInt(), 0)
                    segment.timeRange.end += currentFrameOffset
                    SubordinateSegmentModifier.onVideoHandleScrolled(globalViewModel, currentFrameOffset, getActiveHandleType())
                }
                else -> {}
            }

            SegmentModifier.modifySegmentsOffset(globalViewModel, segment, currentFrameOffset)
            blockTimelineScroll(true)
            timelineLayoutViewModel.makeVideoTimelineList()

            // The loop stops when a step's validated offset is zero, for example when no handle is
            // active.
            if (currentFrameOffset != 0L) {
                scheduleEdgeScroll()
            }
        }
    }

    private fun getActiveHandleType(): HandleType {
        return when (timelineLayoutViewModel.controlClicked.value) {
            TimelineControlType.LEFT_HANDLE -> HandleType.LEFT_HANDLE
            TimelineControlType.RIGHT_HANDLE -> HandleType.RIGHT_HANDLE
            else -> HandleType.NONE
        }
    }

    private fun calcHandleDeltaTime(
            deltaX: Float,
            pendingDragOffset: Float
    ): Long {
        val deltaXByMoving: Float = when (getActiveHandleType()) {
            HandleType.LEFT_HANDLE -> -(deltaX + pendingDragOffset)
            HandleType.RIGHT_HANDLE -> deltaX + pendingDragOffset
            HandleType.NONE -> 0f
        }

        val deltaTimeByMoving: Long = -TimelineCalculator.calcTimeAmountBySize(deltaXByMoving)

        return when (getActiveHandleType()) {
            // Left-handle offsets pass through validateSegmentOffset and right-handle offsets
            // through validateSegmentDuration before use.
            HandleType.LEFT_HANDLE -> DataValidator.validateSegmentOffset(globalViewModel, deltaTimeByMoving)
            HandleType.RIGHT_HANDLE -> DataValidator.validateSegmentDuration(globalViewModel, deltaTimeByMoving)
            HandleType.NONE -> 0L
        }
    }

    private fun isLastItemVisible(): Boolean {
        val layoutManager: TimelineLayoutManager =
                timelineList.layoutManager as TimelineLayoutManager

        // True only when the last adapter item is fully on screen.
        return (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1)
    }

    private fun applyHandleDrag(currentFrameOffset: Long, deltaX: Float) {
        if (timelineLayoutViewModel.controlClicked.value == TimelineControlType.RIGHT_HANDLE) {
            // A drag too small to change a frame is banked in pendingDragOffset and added to the
            // next delta.
            if (currentFrameOffset == 0L) {
                pendingDragOffset += deltaX
                return
            }

            pendingDragOffset = 0f

            // Shrinking with the right handle resizes the right margin item only while the end of
            // the list is fully visible.
            if (currentFrameOffset < 0) {
                if (isLastItemVisible()) {
                    timelineLayoutViewModel.modifyMarginItemSize(
                        TimelineControlType.RIGHT_HANDLE,
                        currentFrameOffset
                    )
                }
            }
        } else if (timelineLayoutViewModel.controlClicked.value == TimelineControlType.LEFT_HANDLE) {
            if (currentFrameOffset == 0L) {
                pendingDragOffset += deltaX
                return
            }

            pendingDragOffset = 0f

            // Each nonzero left-handle offset resizes the left margin item; while the first item
            // is scrolled off, the list is also scrolled by deltaX with scrolling unblocked for
            // that one call.
            timelineLayoutViewModel.modifyMarginItemSize(TimelineControlType.LEFT_HANDLE, currentFrameOffset)
            val layoutManager = timelineList.layoutManager as LinearLayoutManager
            if (layoutManager.findFirstVisibleItemPosition() > 0) {

                blockTimelineScroll(false)
                timelineList.scrollBy(deltaX.toInt(), 0)
                blockTimelineScroll(true)
            }
        }
    }

    /**
     * The list is re-aligned before the fields are cleared, because scrollToLeftEdge still reads
     * currentFrame.
     */
    fun reset() {
        blockTimelineScroll(false)
        scrollToLeftEdge()
        handleInEdge = NONE
        pendingDragOffset = 0f
        currentFrame = 0L
    }

    /**
     * Must be set before reset for scrollToLeftEdge to use it.
     */
    fun setCurrentFrame(currentFrame: Long) {
        this.currentFrame = currentFrame
    }

    enum class HandleType {
        LEFT_HANDLE,
        RIGHT_HANDLE,
        NONE
    }
}
