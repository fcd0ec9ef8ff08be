/*
 * Drives drag-to-reorder and drag-to-delete of clip thumbnails in a horizontal RecyclerView from
 * raw touch events passed to onTouch. The first DOWN or MOVE runs startDrag, which measures
 * dimensions, finds the selected segment's position, sets the side margins and posts a lookup of
 * the item view. Later moves first run tryBeginDrag, then dragTargetView, which moves the view,
 * edge-scrolls the list, toggles the delete button and asks the listener to swap items. Any other
 * action runs endDrag, which reports original and final positions (final is -1 after a delete) and
 * resets the shared state.
 */
package com.navercorp.android.videoeditor.timeline.ordering

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.utils.screenHeight
import com.navercorp.android.videoeditor.utils.screenWidth
import kotlin.math.abs

/**
 *  클립 순서 이동 기능 처리
 */
class OrderingGestureController(
    private val orderingViewModel: OrderingLayoutViewModel,
    private val orderingList: RecyclerView,
    private val itemDragListener: OnOrderingItemDragListener
) {

    /**
     * Set true only inside the runnable posted by startDrag, once the item view is found; until
     * then every DOWN/MOVE reruns startDrag.
     */
    private var isDragActive = false
    private var selectedPosition = 0
    private var targetPosition = 0

    private var touchSlop = 0
    private var thumbSize = 0f
    private var deleteHeight = 0f

    private var offsetX = 0f
    private var offsetY = 0f

    private var startX = 0f
    private var startY = 0f

    /**
     * View being dragged, found after scrollToPosition has laid out; null before that and after
     * endDrag.
     */
    private var targetView: View? = null

    /**
     * IDLE means tryBeginDrag has not run yet, so the next move sets up focus and calls startDrag
     * on the listener instead of moving the view.
     */
    private var dragState = DragState.IDLE
    /**
     * -1 means no drag; set from the selected position when the drag starts and passed to
     * finishDrag unchanged.
     */
    private var originalPosition: Int = -1
    private var finalPosition: Int = -1

    /**
     * 가장 왼쪽/오른쪽 아이템이 선택되었을 때, 가로 스크롤 처리
     */
    private fun scheduleEdgeScroll(moveX: Float) {
        // Uses raw screen X, e.g. thumbSize 100 and screenWidth 1080: left when x <= 100, right
        // when x >= 880, each only while dragging that way.
        val shouldScrollLeft = (moveX <= thumbSize) && dragState == DragState.LEFT
        val shouldScrollRight = (moveX >= screenWidth - thumbSize * 2) && dragState == DragState.RIGHT

        if (shouldScrollLeft || shouldScrollRight) {
            // Each qualifying move posts one SCROLL_STEP (5 px) scroll after 5 ms, so scrolling
            // continues only while move events keep arriving near the edge.
            orderingList.postDelayed({
                performEdgeScroll(shouldScrollLeft, this, shouldScrollRight)
            }, SCROLL_STEP.toLong())
        }
    }

    private fun performEdgeScroll(
        shouldScrollLeft: Boolean,
        controller: OrderingGestureController,
        shouldScrollRight: Boolean
    ) {
        if (shouldScrollLeft) {
            controller.orderingList.scrollBy(-SCROLL_STEP, 0)
        } else if (shouldScrollRight) {
            controller.orderingList.scrollBy(SCROLL_STEP, 0)
        }
    }

    /**
     * moveX 좌표에 따라 드래그 화면 처리
     */
    private fun updateDragState(moveX: Float) {
        // startX is reset by commitMove after each swap, so the direction is measured from the
        // last swap point, not from the touch-down point.
        dragState =
            if (startX > moveX) DragState.LEFT // thumnail 선택 화면을 좌측으로 드래그 방향일 때
            else DragState.RIGHT // thumnail 선택 화면을 우측으로 드래그 방향일 때
    }

    /**
     * 클립 삭제 시, 삭제 버튼 UI 처리
     */
    private fun updateDeleteActivated(moveY: Float): Boolean {
        // Worked example: screenHeight 2000 and deleteHeight 200 activate delete for raw Y >=
        // 1800; the value also decides, in endDrag, whether the item is removed.
        val deleteActivated = moveY >= screenHeight - deleteHeight
        orderingViewModel.orderingDeleteBtnActivated.value = deleteActivated
        return deleteActivated
    }

    /**
     * 해당 VideoSegment의 ViewHolder 아이템 position 값 찾기
     */
    private fun findSelectedPosition() {
        // If no item holds the selected segment (compared by identity), selectedPosition stays 1.
        selectedPosition = 1
        for ((index, value) in orderingViewModel.orderingItemList.withIndex()) {
            if (orderingViewModel.orderingSelectedSegment === value.segment) {
                selectedPosition = index
                break
            }
        }
    }

    /**
     * 화면을 터치한 좌표의 범위 확인, 타겟 아이템 position 값 설정
     */
    private fun updateTargetPosition(moveX: Float) {
        targetPosition = selectedPosition
        // Only the neighbours on the drag side are checked: two to the left plus the item itself
        // for LEFT, or one left through two right for RIGHT; views not laid out are skipped.
        val checkRange = if (dragState == DragState.LEFT)
            (selectedPosition - 2 until selectedPosition + 1)
        else
                (selectedPosition - 1..selectedPosition + 2)
        for (i in checkRange) {
            if (i == selectedPosition) continue
            val targetViewHolder = orderingList.layoutManager!!.findViewByPosition(i) ?: continue
            // The target must pass the half of the neighbour nearer the finger's direction,
            // measured with its current translationX.
            val currentValidRange: ClosedFloatingPointRange<Float> =
                if (dragState == DragState.RIGHT) {
                    ((targetViewHolder.left + targetViewHolder.translationX + (thumbSize / 2))..(targetViewHolder.right + targetViewHolder.translationX))
                } else
                    ((targetViewHolder.left + targetViewHolder.translationX)..(targetViewHolder.right + targetViewHolder.translationX - thumbSize / 2))
            if (moveX !in currentValidRange) continue
            // The first and last positions are replaced by 1 and itemCount - 2, so the end items
            // are never targets.
            targetPosition = when (i) {
                0 -> 1
                orderingList.adapter!!.itemCount - 1 -> {
                    orderingList.adapter!!.itemCount - 2
                }
                else -> {
                    i
                }
            }
            break
        }
    }

    private fun onTouchMove(ev: MotionEvent?): Boolean {
        ev ?: return false
        val targetView = targetView ?: return false

        // The first move after setup only prepares the drag and is not applied as a movement.
        if (tryBeginDrag(targetView, ev)) return false

        dragTargetView(targetView, ev)
        return false
    }

    /**
     * 백그라운드 터치 동작 실행 시, 드래그 중인 클립 이동 UI 초기화 실행
     */
    private fun endDrag(): Boolean {
        // Without a selected segment nothing is reset and finishDrag is not called.
        if (!orderingViewModel.hasOrderingSelectedSegment()) return false

        finalPosition = targetPosition

        // Delete wins over any move: the selected item is removed, the button is reset and -1 is
        // reported as the final position.
        if (orderingViewModel.orderingDeleteBtnActivated.value) {
            removeSelectedItem()
            orderingViewModel.orderingDeleteBtnActivated.value = false
            finalPosition = -1
        }

        isDragActive = false
        dragState = DragState.IDLE

        targetView?.let {
            orderingList.clearChildFocus(it)
            targetView = null
        }

        itemDragListener.finishDrag(originalPosition, finalPosition)
        originalPosition = -1
        finalPosition = -1
        return false
    }

    /**
     * 선택된 클립 삭제
     */
    private fun removeSelectedItem() {
        itemDragListener.onItemRemoved(selectedPosition)
    }

    private fun tryBeginDrag(view: View, ev: MotionEvent): Boolean {
        if (dragState == DragState.IDLE) {
            // 이동시킬 아이템의 포커스가 잡혀있도록 스크롤 위치 이동
            orderingList.scrollBy(
                (view.left - ev.rawX).toInt(),
                0
            )
            // 포커스 설정
            orderingList.requestChildFocus(view, view)
            // 첫 View로 드래그 방향 지정
            dragState = DragState.LEFT
            itemDragListener.startDrag()
            return true
        }
        return false
    }

    /**
     * 이동 타겟 클립 아이템의 이동 관련 변수 값 설정
     */
    private fun startDrag(ev: MotionEvent) {
        // Dimensions are read here on every start so the drag math uses current resource values.
        touchSlop = ViewConfiguration.get(orderingList.context).scaledTouchSlop
        thumbSize = orderingList.resources.getDimension(R.dimen.clip_ordering_thumb_size)
        deleteHeight = orderingList.resources.getDimension(R.dimen.ordering_delete_height)

        findSelectedPosition()

        targetPosition = selectedPosition
        originalPosition = targetPosition

        updateMargins(ev)

        // 이동시킬 아이템의 포커스가 잡혀있도록 스크롤 위치 이동
        orderingList.scrollToPosition(selectedPosition)
        // A copy is needed because the posted runnable uses the event after dispatch returns; it
        // is recycled there once the offsets are set.
        val downEvent = MotionEvent.obtain(ev)
        // Posting defers the lookup until scrollToPosition has laid out the item; if it is still
        // missing, the drag ends at once.
        orderingList.post {
            val orderingItemViewHolder = orderingList.findViewHolderForAdapterPosition(
                selectedPosition
            )
            if (orderingItemViewHolder == null) {
                endDrag()
                return@post
            }
            targetView = orderingItemViewHolder.itemView
            if (targetView == null) {
                endDrag()
                return@post
            }

            initDragOffsets(downEvent, targetView!!)
            downEvent.recycle()
            isDragActive = true
        }
    }

    /**
     * 화면을 벗어나지 않도록 Thumnail의 좌/우측 할 수 있는 영역 설정
     * 1. left: (터치좌표 - Thumnail Size / 2) - (이전 Thumnails Margin)
     * 2. right: (screen 우측 좌표 - thumnail size) - (우측 Thumnails Margin + 남은 Thumnails Size) - 스크롤 최대치 조정
     */
    private fun updateMargins(ev: MotionEvent) {
        val margin = orderingList.context.resources.getDimension(R.dimen.ordering_divider_width)
        val defaultMarginWidth = orderingList.resources.getDimension(R.dimen.ordering_default_margin_width).toInt()
        // Example: thumbSize 100, margin 10, selectedPosition 3, x 500 gives 500 - 220 - 50 = 230;
        // values below the default margin use the default, values beyond the screen width use
        // screenWidth - thumbSize.
        val left = (ev.x - (thumbSize + margin) * (selectedPosition - 1) - thumbSize / 2).toInt()
        orderingViewModel.orderingLeftMargin.margin = if (left < defaultMarginWidth) {
            defaultMarginWidth
        } else if (left > screenWidth) {
            (screenWidth - thumbSize).toInt()
        } else {
            left
        }
        // Example: screenWidth 1080, raw X 500, itemCount 7, selectedPosition 3 gives 1080 - 500 -
        // 220 - 50 = 310, clamped the same way as the left margin.
        val right = (screenWidth - ev.rawX - (thumbSize + margin) * (orderingList.adapter!!.itemCount - 2 - selectedPosition) - thumbSize / 2).toInt()
        orderingViewModel.orderingRightMargin.margin = if (right < defaultMarginWidth) {
            defaultMarginWidth
        } else if (right > screenWidth) {
            (screenWidth - thumbSize).toInt()
        } else {
            right
        }
        // Rebinds every item so the new edge margins held in the view model take effect.
        orderingList.adapter!!.notifyDataSetChanged()
    }

    private fun moveViewTo(view: View, x: Float, y: Float) {
        // Zero duration makes the view jump straight to the point on each move.
        view.animate()
            .x(x)
            .y(y)
            .setDuration(0)
            .start()
    }

    fun onTouch(ev: MotionEvent?): Boolean {
        ev ?: return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (!isDragActive) {
                    startDrag(ev)
                    return false
                }
                return onTouchMove(ev)
            }
            else -> return endDrag()
        }
    }

    private fun dragTargetView(view: View, ev: MotionEvent) {
        val moveX = ev.rawX + offsetX
        val moveY = ev.rawY + offsetY

        // A move counts once X shifts by at least half the slop (integer division, e.g. 16 gives
        // 8) or Y by the full slop; smaller jitter is ignored.
        if (!(abs(moveX - startX) < touchSlop / 2) || !(abs(moveY - startY) < touchSlop)) {
            updateDragState(moveX)
            scheduleEdgeScroll(ev.rawX)
            moveViewTo(view, moveX, moveY)
            // While over the delete area, no reordering is attempted.
            if (!updateDeleteActivated(ev.rawY)) {
                updateTargetPosition(ev.rawX)
                // 이동 가능 여부 확인
                if (!isMoveAllowed(targetPosition)) return
                commitMove(ev)
            }
        }
    }

    private fun commitMove(ev: MotionEvent) {
        // Positions are updated only when the listener reports that the swap happened.
        val moved = itemDragListener.onItemMoved(selectedPosition, targetPosition)
        if (!moved) {
            return
        }
        selectedPosition = targetPosition
        // 시작 좌표 변경, touchSlop 비교 시 새롭게 적용
        startX = ev.x + offsetX
        startY = ev.y + offsetY
    }

    private fun isMoveAllowed(targetPosition: Int): Boolean {
        // Both positions must lie strictly between the first and last items and be ordered to
        // match the drag direction.
        return selectedPosition != targetPosition
                && selectedPosition > 0
                && targetPosition > 0
                && selectedPosition < orderingList.adapter!!.itemCount - 1
                && targetPosition < orderingList.adapter!!.itemCount - 1
                && ((dragState == DragState.RIGHT && selectedPosition < targetPosition) || (dragState == DragState.LEFT && selectedPosition > targetPosition))
    }

    private fun initDragOffsets(ev: MotionEvent, targetView: View) {
        // The view is drawn one thumb width left of the finger, and its vertical gap to the finger
        // at touch-down is kept.
        offsetX = -thumbSize
        offsetY = targetView.y - ev.rawY
        startX = ev.x + offsetX
        startY = ev.y + offsetY
    }


    private enum class DragState {
        IDLE,
        LEFT,
        RIGHT
    }

    companion object {
        /**
         * 드래그 스크롤 조정 값
         */
        private const val SCROLL_STEP = 5
    }
}
