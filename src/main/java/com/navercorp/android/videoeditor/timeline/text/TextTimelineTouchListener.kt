/*
 * Turns horizontal drags on a text timeline's trim handles into changes to the selected segment's
 * start or duration. onTouch clears the scroll block, resets state on release, then feeds each
 * event to a GestureDetector. onDown picks the handle under the finger and records the segment's
 * start and duration. onScroll turns the drag distance into a validated time delta, applies it
 * through SubordinateSegmentModifier and rebuilds the text timeline list. While the finger stays
 * near a screen edge, a self-repeating delayed task keeps scrolling and trimming, and on release a
 * history entry and click event may be sent before the state is cleared.
 */
package com.navercorp.android.videoeditor.timeline.text

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.helper.DataValidator
import com.navercorp.android.videoeditor.model.helper.SubordinateSegmentModifier
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel
import com.navercorp.android.videoeditor.timeline.TimelineView
import com.navercorp.android.videoeditor.timeline.handle.EdgeType
import com.navercorp.android.videoeditor.utils.screenWidth
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

import kotlin.math.roundToInt

class TextTimelineTouchListener(
    private val globalViewModel: VideoEditorViewModel,
    private val timelineLayoutViewModel: TimelineLayoutViewModel,
    private val timelineView: TimelineView,
) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

    /**
     * Uses this object as its listener, so onDown and onScroll fire only for events that onTouch
     * forwards.
     */
    private val gestureDetector = GestureDetector(timelineView.context, this)
    /**
     * EMPTY means no handle was hit, and onScroll then does nothing.
     */
    private var currentControl: TextTimelineControl = TextTimelineControl.EMPTY
    /**
     * Which edge zone the finger is in; the delayed edge-scroll task keeps running only while this
     * is not NONE.
     */
    private var handleInEdge: EdgeType = EdgeType.NONE
    /**
     * Pixels of drag that produced no movement, carried into the next time-delta calculation.
     */
    private var dragOffset: Float = 0F
    private var initialStartTime: Long = -1L
    /**
     * Stays -1 until the first onDown; sendTrimClick compares the final duration against this
     * value.
     */
    private var initialDuration: Long = -1L

    private fun addTrimHistory() {
        // Only handle drags can trim, so taps elsewhere never add a history entry.
        if (currentControl == TextTimelineControl.LeftHandle || currentControl == TextTimelineControl.RightHandle) {
            HistoryHelper.getInstance().addHistoryAfterComparingToPrev()
        }
    }

    private fun setScrollBlocked(blocked: Boolean) {
        timelineView.blockScroll(blocked)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event == null) return false

        // Cleared at the start of each event; onScroll blocks scrolling again while a handle is
        // being dragged.
        setScrollBlocked(false)
        // Masking drops the pointer-index bits so multi-touch actions compare correctly.
        val action = event.action and MotionEvent.ACTION_MASK
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Reset runs before the event reaches the detector, while currentControl still names
            // the handle that was dragged.
            resetTouchState()
        }

        return gestureDetector.onTouchEvent(event)
    }

    override fun onDown(event: MotionEvent): Boolean {
        findTouchedControl(event)

        captureSegmentState()

        return false
    }

    override fun onScroll(event1: MotionEvent?, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (!hasActiveControl()) return false

        setScrollBlocked(true)
        // The carried dragOffset is added to this step's distance so small stalled moves are not
        // lost.
        val timeDelta = calcTimeDelta(distanceX, dragOffset)
        val selectedSegment = globalViewModel.selectedSegment.value as Segment

        updateEdgeState(event2)

        // True only for the right handle; the modifier uses it to pick which side it changes.
        val trimLeftAction = currentControl == TextTimelineControl.RightHandle
        // Returns the time actually applied, which is zero when the change was not possible.
        val movedTimeDelta = SubordinateSegmentModifier.modifySegmentsOffset(globalViewModel, selectedSegment, timeDelta, trimLeftAction)

        accumulateDragOffset(movedTimeDelta, distanceX)

        // Rebuilding the list refreshes the handle rectangles that the next onDown tests against.
        timelineLayoutViewModel.makeTextTimelineList()

        return false
    }

    private fun findTouchedControl(event: MotionEvent) {
        // Takes the first control whose rectangle contains the touch point.
        currentControl = timelineLayoutViewModel.textTimelineControls.find {
            it.controlRect.contains(event.x.toInt(), event.y.toInt())
        } ?: TextTimelineControl.EMPTY
    }

    private fun captureSegmentState() {
        val segment = globalViewModel.selectedSegment.value as Segment
        initialStartTime = segment.playbackStartTime
        initialDuration = segment.timeRange.duration
    }

    private fun hasActiveControl(): Boolean = currentControl != TextTimelineControl.EMPTY

    private fun updateEdgeState(currentMotionEvent: MotionEvent?) {
        if (currentMotionEvent == null) return

        // The outer tenth of the screen on each side triggers auto-scrolling
        val newEdgeState = when {
            // With a screen width of 1080, x below 108 is the left zone and x above 972 is the
            // right zone.
            currentMotionEvent.x < screenWidth / 10 -> EdgeType.LEFT_EDGE
            currentMotionEvent.x > screenWidth / 10 * 9 -> EdgeType.RIGHT_EDGE
            else -> EdgeType.NONE
        }

        val previousEdgeState = handleInEdge
        handleInEdge = newEdgeState

        // Scheduling only on a change of zone stops repeated moves inside one zone from stacking
        // several loops; moving back to NONE schedules a run that returns at once.
        if (previousEdgeState != newEdgeState) {
            scheduleEdgeScroll()
        }
    }

    /**
     * Every 5 ms, while the finger is in an edge zone, scrolls the timeline 20 px and applies the
     * matching time delta without any carried offset; it reschedules itself only while the
     * modifier still moves something.
     */
    private fun scheduleEdgeScroll() {
        val me = this

        timelineView.postDelayed({
            if (me.handleInEdge == EdgeType.NONE) return@postDelayed

            val selectedSegment = me.globalViewModel.selectedSegment.value as Segment
            setScrollBlocked(false)

            // The left edge gives 20, so scrollBy receives -20; the right edge gives -20, so
            // scrollBy receives 20.
            val tempScrollUnit = if (me.handleInEdge == EdgeType.LEFT_EDGE) 20F else -20F
            val timeDelta: Long = me.calcTimeDelta(tempScrollUnit, 0F)

            val trimLeftAction = me.currentControl == TextTimelineControl.RightHandle
            if (trimLeftAction) {
                me.timelineView.scrollBy(-tempScrollUnit.roundToInt(), 0)
            } else {
                me.timelineView.scrollBy(-tempScrollUnit.roundToInt(), 0)
            }

            val movedTimeDelta = SubordinateSegmentModifier.modifySegmentsOffset(me.globalViewModel, selectedSegment, timeDelta, trimLeftAction)

            // The scroll block is lifted only around this programmatic scroll and restored before
            // returning.
            setScrollBlocked(true)
            me.timelineLayoutViewModel.makeTextTimelineList()

            if (movedTimeDelta != 0L) {
                me.scheduleEdgeScroll()
            }
        }, 5L)
    }

    /**
     * Adds the carried offset to deltaX, flips the sign for the left handle, converts pixels to
     * time, negates the result and clamps it with DataValidator, checking offset for the left
     * handle and duration for the right. Because of the flip, the same finger motion gives
     * opposite time signs for the two handles.
     */
    private fun calcTimeDelta(deltaX: Float, distanceX: Float): Long {
        val sizeOffset = when (currentControl) {
            TextTimelineControl.LeftHandle -> -(deltaX + distanceX)
            TextTimelineControl.RightHandle -> deltaX + distanceX
            TextTimelineControl.EMPTY -> 0F
        }

        val timeOffset = -TimelineCalculator.calcTimeAmountBySize(sizeOffset)

        return when (currentControl) {
            TextTimelineControl.LeftHandle -> DataValidator.validateSegmentOffset(globalViewModel, timeOffset)
            TextTimelineControl.RightHandle -> DataValidator.validateSegmentDuration(globalViewModel, timeOffset)
            TextTimelineControl.EMPTY -> 0L
        }
    }

    /**
     * Example: two steps of distanceX -3 that both move nothing leave dragOffset at -6, and that
     * value is added to the next step; any step that moves time resets it to 0.
     */
    private fun accumulateDragOffset(movedTimeDelta: Long, distanceX: Float) {
        when (currentControl) {
            TextTimelineControl.RightHandle -> {
                when {
                    // For the right handle, a stall adds to the accumulated offset and any move
                    // clears it.
                    movedTimeDelta == 0L -> dragOffset += distanceX
                    else -> dragOffset = 0F
                }
            }
            TextTimelineControl.LeftHandle -> {
                if (movedTimeDelta == 0L) dragOffset += distanceX else dragOffset = 0F
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * History and click reporting both read currentControl, so they must run before it is cleared.
     */
    private fun resetTouchState() {
        addTrimHistory()
        sendTrimClick()

        setScrollBlocked(false)

        currentControl = TextTimelineControl.EMPTY
        handleInEdge = EdgeType.NONE
        dragOffset = 0F
    }

    private fun sendTrimClick() {
        val segment = globalViewModel.selectedSegment.value as Segment

        // Sends only when the duration changed during the gesture and the segment is a text
        // segment.
        if (initialDuration != segment.timeRange.duration && segment is TextSegment) {
            when (currentControl) {
                TextTimelineControl.LeftHandle -> VideoEditorNClicks.CODE_TL_TTRIMLEFT.send()
                TextTimelineControl.RightHandle -> VideoEditorNClicks.CODE_TL_TTRIMRIGHT.send()
                TextTimelineControl.EMPTY -> {}
            }
        }
    }
}
