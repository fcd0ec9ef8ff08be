/*
 * Routes touches on the video timeline. When the ordering layout is visible, scrolling is blocked
 * and every event goes to orderingInterceptor. When a video segment is selected, events go to a
 * GestureDetector, and a handle drag is finished on UP or CANCEL. onDown hit-tests the handles and
 * saves the segment's start and duration. onScroll moves the handle and realigns segments once
 * they differ from that saved state. onSingleTapUp checks transition buttons first, then add
 * buttons.
 */
package com.navercorp.android.videoeditor.timeline.video

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.model.helper.SubordinateSegmentModifier
import com.navercorp.android.videoeditor.timeline.TimelineControlType
import com.navercorp.android.videoeditor.timeline.TimelineControlType.LEFT_ADD_BTN
import com.navercorp.android.videoeditor.timeline.TimelineControlType.LEFT_HANDLE
import com.navercorp.android.videoeditor.timeline.TimelineControlType.NONE
import com.navercorp.android.videoeditor.timeline.TimelineControlType.RIGHT_ADD_BTN
import com.navercorp.android.videoeditor.timeline.TimelineControlType.RIGHT_HANDLE
import com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel
import com.navercorp.android.videoeditor.timeline.TimelineView
import com.navercorp.android.videoeditor.timeline.TimelineViewModel
import com.navercorp.android.videoeditor.timeline.handle.HandleDragListener
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

/**
 * 비디오 타임라인의 핸들 드래그, 트랜지션 버튼, 추가 버튼 터치를 처리한다.
 */
class TimelineTouchListener(
    private val globalViewModel: VideoEditorViewModel,
    private val timelineViewModel: TimelineViewModel,
    private val timelineLayoutViewModel: TimelineLayoutViewModel,
    private val timelineList: TimelineView,
    private val textTimelineList: TimelineView,
    private val orderingInterceptor: (MotionEvent) -> Boolean
) : SimpleOnGestureListener(), OnTouchListener {
    /**
     * This object is its own listener, so the detector calls the onDown, onScroll and
     * onSingleTapUp overrides below.
     */
    private val gestureDetector = GestureDetector(timelineList.context, this)
    private val handleDragListener =
        HandleDragListener(globalViewModel, timelineLayoutViewModel, timelineList)

    /**
     * Both values hold -1 until a handle drag begins. They are the baseline that
     * isSegmentChangedByDrag compares against.
     */
    private var initialStart = -1L
    private var initialDuration = -1L

    /**
     * This many pixels are added to both sides of a handle's hit rect.
     */
    private val handleClickMargin =
        timelineList.resources.getDimensionPixelSize(R.dimen.clip_focus_handler_additional_clickarea)

    /**
     * The left button is tested first, so it wins where the two rects overlap. True means the tap
     * was consumed.
     */
    private fun handleAddButtonTap(event: MotionEvent): Boolean {
        if (timelineLayoutViewModel.controlRectArray[LEFT_ADD_BTN].containsPoint(event.x, event.y)) {
            timelineLayoutViewModel.setControlClicked(LEFT_ADD_BTN)
            return true
        }
        if (timelineLayoutViewModel.controlRectArray[RIGHT_ADD_BTN].containsPoint(event.x, event.y)) {
            timelineLayoutViewModel.setControlClicked(RIGHT_ADD_BTN)
            return true
        }
        return false
    }

    private fun startHandleTouch(event: MotionEvent) {
        // The cast requires a selected segment. onTouch only reaches the detector while that
        // segment is a VideoSegment.
        val segment = globalViewModel.selectedSegment.value as Segment

        // The right handle is tested only when the left misses. Each handle passes its own edge
        // time; for example, start 4000 and duration 3000 give 7000 for the right handle.
        if (isHandleHit(LEFT_HANDLE, event)) {
            timelineLayoutViewModel.setControlClicked(LEFT_HANDLE)
            SubordinateSegmentModifier.onVideoHandleStarted(globalViewModel, segment.playbackStartTime)
        } else if (isHandleHit(RIGHT_HANDLE, event)) {
            timelineLayoutViewModel.setControlClicked(RIGHT_HANDLE)
            SubordinateSegmentModifier.onVideoHandleStarted(
                globalViewModel,
                segment.playbackStartTime + segment.timeRange.duration
            )
        }
    }

    private fun handleTransitionTap(event: MotionEvent): Boolean {
        // The first button rect that contains the point decides the result. confirmBottomMenu runs
        // even when the id does not resolve to a video segment, and the method then returns false.
        timelineLayoutViewModel.transitionButtonRectMap.forEach { (segmentId, rect) ->
            if (rect.containsPoint(event.x, event.y)) {
                globalViewModel.confirmBottomMenu()

                val segment = globalViewModel.findSegmentFromId(segmentId)
                if (segment !== EMPTY_SEGMENT && segment is VideoSegment) {
                    val transition = segment.transition
                    // This uses the same midpoint rule as makeTimetable. For example, start 0,
                    // duration 5000 and an overlapping 1000 transition give 4500.
                    val endTime = if (segment.transition.type.overlapSegments)
                        segment.playbackStartTime + segment.timeRange.duration - segment.transition.durationType.duration / 2
                    else
                        segment.playbackStartTime + segment.timeRange.duration
                    // The segment's own transition object is changed in place before it is handed
                    // to updateSelectedTransition.
                    transition.segmentEndTime = endTime
                    globalViewModel.updateSelectedTransition(transition)
                    // Only the tapped button's area is redrawn.
                    timelineList.invalidate(rect)
                    return true
                }
                return false
            }
        }

        return false
    }

    private fun recordDragStartState() {
        // onDown calls this right after startHandleTouch. The snapshot is taken only if a drag is
        // underway at that point, and otherwise the previous values stay.
        if (!handleDragListener.isHandleDragging()) {
            return
        }

        val segment = globalViewModel.selectedSegment.value as Segment
        initialStart = segment.playbackStartTime
        initialDuration = segment.timeRange.duration
        handleDragListener.setCurrentFrame(globalViewModel.currentFrame.value)
    }

    private fun isSegmentChangedByDrag(): Boolean {
        val segment = globalViewModel.selectedSegment.value as Segment

        // This compares with the drag-start snapshot, not the last step. Once the segment has
        // moved, it stays true on every later scroll event.
        return handleDragListener.isHandleDragging()
                && (initialStart != segment.playbackStartTime || initialDuration != segment.timeRange.duration)
    }

    /**
     * Handle Down 설정
     */
    private fun isHandleHit(type: TimelineControlType, event: MotionEvent): Boolean {
        // 히트 영역 좌우에 여유를 둔다.
        val relaxedHandleSize = Rect(timelineLayoutViewModel.controlRectArray[type]).apply {
            // The hit area is a copy widened only horizontally, so the stored control rect is left
            // unchanged.
            left -= handleClickMargin
            right += handleClickMargin
        }

        // Each call overwrites the shared file-level flag. After startHandleTouch it holds the
        // result of the last handle tested.
        handleDownFlag = relaxedHandleSize.containsPoint(event.x, event.y)
        if (handleDownFlag) {
            log("handle Down!")
        }
        return handleDownFlag
    }

    /**
     * 터치가 끝났을 때 (ACTION_UP or ACTION_CANCEL) 핸들 드래그를 종료하고,
     * 드래그로 Segment가 바뀌었으면 세그먼트를 정렬하고 히스토리를 추가한다.
     */
    private fun finishHandleDrag() {
        val segmentTransaction = globalViewModel.segmentModifyManager.beginTransaction()
        // The handle scroll is closed on every UP or CANCEL, even without a drag. Alignment and
        // history are added only when the segment actually changed.
        segmentTransaction.onVideoHandleScrollFinished()

        if (isSegmentChangedByDrag()) {
            segmentTransaction
                .alignAllSegments()
            HistoryHelper.getInstance().addHistoryAfterComparingToPrev()
        }

        segmentTransaction.commit()
        // The drag state and the clicked control are cleared, so the next gesture starts with no
        // control active.
        handleDragListener.reset()
        timelineLayoutViewModel.setControlClicked(NONE)

        // When the margin items were reset, the visible rows of both the video and text timelines
        // are rebound.
        if (timelineLayoutViewModel.resetMarginItemSize()) {
            notifyVisibleItemsChanged(timelineList)
            notifyVisibleItemsChanged(textTimelineList)
        }
    }

    private fun notifyVisibleItemsChanged(recyclerView: RecyclerView) {
        val startIndex =
            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val endIndex =
            (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        // The range is inclusive. For example, first 3 and last 7 rebind 5 items.
        recyclerView.adapter!!.notifyItemRangeChanged(startIndex, endIndex - startIndex + 1)
    }

    override fun onDown(e: MotionEvent): Boolean {
        startHandleTouch(e)
        recordDragStartState()
        // Returning false leaves the down event to the view's own touch handling as well.
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

        // 핸들 드래그 중일 때만 처리
        if (handleDragListener.isHandleDragging()) {
            // distanceX is passed to the drag listener. Realignment is its own committed
            // transaction on each step once the segment has changed.
            handleDragListener.onScrollHandle(distanceX, e2)

            if (isSegmentChangedByDrag()) {
                globalViewModel.segmentModifyManager
                    .beginTransaction()
                    .alignAllSegments()
                    .commit()
            }
        }

        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // A transition button tap takes priority and is reported to the click statistics.
        if (handleTransitionTap(e)) {
            VideoEditorNClicks.CODE_TL_TR.send()
            return true
        }

        if (globalViewModel.hasSelectedSegment()) {
            // With a segment selected, the add-button result is returned as is, and the default
            // handling is skipped.
            return handleAddButtonTap(e)
        }
        return super.onSingleTapUp(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false

        val action = event.actionMasked

        // The LiveData value is asserted non-null. Ordering mode takes precedence over segment
        // selection.
        if (timelineViewModel.orderingLayoutVisibility.value!!) {
            timelineList.blockScroll(true)
            return orderingInterceptor(event)
        } else if (globalViewModel.selectedSegment.value is VideoSegment) {
            // The drag is finished before the detector sees the same UP, so it is settled before
            // onSingleTapUp runs.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                finishHandleDrag()
            }
            return gestureDetector.onTouchEvent(event)
        }

        return false
    }

}
