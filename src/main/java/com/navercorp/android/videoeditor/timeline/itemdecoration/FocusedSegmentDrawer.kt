/*
 * Draws the selection overlay on top of a timeline RecyclerView and records where its touch
 * controls sit. onDrawOver walks the visible children and asks segmentLookUp what role each
 * adapter position plays. By that role it dims the item, outlines it, draws the left handle, left
 * add button and duration label, or remembers the child as the right edge. The right handle and
 * right add button are drawn after the loop, either on that child or at an x computed from the
 * segment's end time when that child is off screen. Handles and the add button are detached
 * ImageViews, measured and laid out once in init and then painted at each spot by translating the
 * canvas. Each drawn control's hit area is written into timelineLayoutViewModel.controlRectArray,
 * indexed by TimelineControlType ordinal.
 */
package com.navercorp.android.videoeditor.timeline.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.TimelineControlType
import com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel
import java.util.Locale

/**
 * parent is read only during init, so the measure specs use the width, height and padding it has
 * when this decoration is built.
 */
class FocusedSegmentDrawer(
    context: Context,
    parent: RecyclerView,
    private val global: VideoEditorViewModel,
    private val timelineLayoutViewModel: TimelineLayoutViewModel,
    private val segmentLookUp: SegmentLookUp,
) : RecyclerView.ItemDecoration() {
    /**
     * Thickness of the top and bottom bars drawn by drawBorders; drawDuration also uses it to keep
     * the label above the bottom bar.
     */
    private val borderHeight = context.resources.getDimensionPixelSize(R.dimen.clip_focus_border_height)
    private val handleWidth = context.resources.getDimensionPixelSize(R.dimen.clip_focus_handler_width)
    private val handleHeight = context.resources.getDimensionPixelSize(R.dimen.clip_focus_handler_height)
    private val addBtnSize = context.resources.getDimensionPixelSize(R.dimen.clip_focus_add_btn_size)

    /** 좌/우 추가 버튼 기준점. */
    private val addBtnPosition = context.resources.getDimensionPixelSize(R.dimen.clip_focus_add_btn_position)

    /**
     * These views are never attached to a window; they are drawn only through draw(canvas) after
     * the manual measure and layout in init.
     */
    private val leftHandle = ImageView(context).apply {
        background = ContextCompat.getDrawable(context, R.drawable.ve_clip_handle_left)
    }
    private val rightHandle = ImageView(context).apply {
        background = ContextCompat.getDrawable(context, R.drawable.ve_clip_handle_right)
    }
    private val addBtn = ImageView(context).apply { setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ve_btn_clip_add_normal)) }

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.naver_green)
    }
    private val dimmingPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_992d2e31)
    }

    private val durationTextWidth = context.resources.getDimensionPixelSize(R.dimen.clip_duration_text_width)
    private val durationTextHeight = context.resources.getDimensionPixelSize(R.dimen.clip_duration_text_height)
    private val durationTextBaseline = context.resources.getDimensionPixelSize(R.dimen.clip_duration_text_baseline)

    private val textPaint = Paint().apply {
        textSize = context.resources.getDimensionPixelSize(R.dimen.clip_duration_text_size).toFloat()
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
        setShadowLayer(1f, 0f, 1f, ContextCompat.getColor(context, R.color.color_b3000000))
    }

    /**
     * Shared scratch rect that every helper overwrites; updateControlRect copies it with
     * set(rect), so controlRectArray entries never alias it.
     */
    private val tempRect = Rect()

    /**
     * Measuring must come first, because layoutView sizes each view from its measuredWidth and
     * measuredHeight.
     */
    init {
        measureHandle(leftHandle, parent)
        measureHandle(rightHandle, parent)
        measureAddButton(addBtn, parent)
        layoutView(leftHandle)
        layoutView(rightHandle)
        layoutView(addBtn)
    }

    private fun drawDimming(canvas: Canvas, middleItem: View) {
        // The dim covers the item's full horizontal span from canvas top 0 down to the item's
        // bottom.
        tempRect.set(middleItem.left, 0, middleItem.right, middleItem.bottom)
        canvas.drawRect(tempRect, dimmingPaint)
    }

    private fun drawBorders(canvas: Canvas, middleItem: View) {
        tempRect.set(middleItem.left, 0, middleItem.right, 0 + borderHeight)
        canvas.drawRect(tempRect, paint)
        // tempRect.left still holds middleItem.left from the top bar, so the bottom bar spans the
        // same width.
        tempRect.set(tempRect.left, middleItem.bottom - borderHeight, middleItem.right, middleItem.bottom)
        canvas.drawRect(tempRect, paint)
    }

    /**
     * 좌측 핸들 그리기.
     *
     * @param canvas 캔버스
     * @param item 드로잉 기준 아이템
     */
    private fun drawLeftHandle(canvas: Canvas, item: View) {
        canvas.save()
        // The left handle sits inside the right edge of the item just left of the selection start,
        // so its right side lines up with item.right.
        val startX = item.right - handleWidth
        canvas.translate(startX.toFloat(), 0f)
        leftHandle.draw(canvas)
        canvas.restore()
        item.getGlobalVisibleRect(tempRect)
        // updateControlRect replaces all four sides using the item's bounds within the parent, so
        // the stored hit area is in RecyclerView coordinates.
        updateControlRect(TimelineControlType.LEFT_HANDLE, tempRect, item)
    }

    /**
     * 좌측 추가 버튼.
     *
     * 클립 경계에 위치하나 경계에 걸쳐 있지 않다.
     *
     * @param canvas 캔버스
     * @param item 좌측으로의 클립 추가를 위한 기준 아이템
     */
    private fun drawLeftAddButton(canvas: Canvas, item: View) {
        // 타이틀 커버 선택 중 또는 최대 영상 길이를 초과한 이후로 추가 버튼을 표시하지 않음
        val showAddBtn = !(isTitleCoverSelected() || (timelineLayoutViewModel.isExceedTotalDuration() && !timelineLayoutViewModel.isFirstSegment()))
        // The button is hidden while a title cover is selected; once the total duration is
        // exceeded, it shows only when isFirstSegment() is true.
        if (showAddBtn) {
            // Example: item.right 500, addBtnSize 40, addBtnPosition 10 gives startX 450, so the
            // button's right side sits 10px inside the item.
            val startX = item.right - addBtnSize - addBtnPosition
            canvas.save()
            canvas.translate(startX.toFloat(), 0f)
            addBtn.draw(canvas)
            canvas.restore()
            item.getGlobalVisibleRect(tempRect)
            updateControlRect(TimelineControlType.LEFT_ADD_BTN, tempRect, item)
        } else {
            // Rect(0,0,0,0) is empty, and Rect.contains is false for every point, so a hit area
            // from an earlier frame stops matching touches.
            timelineLayoutViewModel.controlRectArray[TimelineControlType.LEFT_ADD_BTN].set(0, 0, 0, 0)
        }
    }

    /**
     * 우측 추가 버튼.
     *
     * 클립 경계에 위치하나 경계에 걸쳐 있지 않다.
     *
     * @param canvas 캔버스
     * @param item 우측으로의 클립 추가를 위한 기준 아이템
     * @return 항상 false
     */
    private fun drawRightAddButton(
        canvas: Canvas,
        item: View,
    ): Boolean {
        // 타이틀 커버가 아닌 커버 선택 중이면 그리지 않음
        val selectedCover = isNonTitleCoverSelected()
        // Every path returns false, so callers learn nothing from the result.
        if (selectedCover) {
            timelineLayoutViewModel.controlRectArray[TimelineControlType.RIGHT_ADD_BTN].set(0, 0, 0, 0)
            return false
        }
        // 최대 영상 길이를 초과하지 않았거나 마지막 클립일 때만 그림
        val exceedTotalDuration = timelineLayoutViewModel.isExceedTotalDuration()
        val lastSegment = timelineLayoutViewModel.isLastSegment()
        // Example: over the total duration and not the last segment means nothing is drawn and the
        // hit area is cleared.
        if (!exceedTotalDuration || lastSegment) {
            val startX = item.left + addBtnPosition
            canvas.save()
            canvas.translate(startX.toFloat(), 0f)
            addBtn.draw(canvas)
            canvas.restore()
            item.getGlobalVisibleRect(tempRect)
            updateControlRect(TimelineControlType.RIGHT_ADD_BTN, tempRect, item)
            return false
        }
        timelineLayoutViewModel.controlRectArray[TimelineControlType.RIGHT_ADD_BTN].set(0, 0, 0, 0)
        return false
    }

    /**
     * 타이틀 커버가 아닌 커버 선택 중인지 확인.
     *
     * @return 타이틀 커버가 아닌 커버 선택 중이면 true
     */
    private fun isNonTitleCoverSelected(): Boolean = (segmentLookUp.selectedSegment as? CoverSegment)?.isTitleCover == false

    /**
     * 우측 핸들 그리기.
     *
     * 클립 경계에서 클립 안쪽으로 핸들이 위치한다.
     *
     * @param canvas 캔버스
     * @param item 기준 아이템
     */
    private fun drawRightHandle(canvas: Canvas, item: View) {
        canvas.save()
        // The right handle covers the first handleWidth pixels of the item right of the selection
        // end.
        val handleX = item.left
        canvas.translate(handleX.toFloat(), 0f)
        rightHandle.draw(canvas)
        canvas.restore()
        item.getGlobalVisibleRect(tempRect)
        updateControlRect(TimelineControlType.RIGHT_HANDLE, tempRect, item)
    }

    /**
     * 클립 길이 그리기.
     *
     * @param canvas 캔버스
     * @param item 기준 아이템
     * @param segment 선택 대상인 segment
     */
    private fun drawDuration(
        canvas: Canvas,
        item: View,
        segment: Segment?,
    ) {
        // A null selection draws no label.
        segment ?: return
        // Durations are treated as milliseconds, so anything below one whole second is skipped.
        if (segment.timeRange.duration < 1000L) {
            // 클립 길이가 초단위 미만이면 표시 안함
            return
        }
        // The label box is anchored to the item's left edge and sits directly above the bottom
        // border bar.
        tempRect.left = item.left
        tempRect.top = item.bottom - borderHeight - durationTextHeight
        tempRect.right = tempRect.left + durationTextWidth
        tempRect.bottom = item.bottom - borderHeight

        // Integer division truncates: 125000 gives 125 s and shows "02:05", and 1999 shows
        // "00:01". Minutes are not capped, so 3600000 shows "60:00".
        val totalSeconds = segment.timeRange.duration / 1000
        val date = String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
        // textAlign is CENTER, so x is the box's middle; the baseline is raised
        // durationTextBaseline above the box bottom.
        canvas.drawText(date, tempRect.centerX().toFloat(), tempRect.bottom.toFloat() - durationTextBaseline, textPaint)
    }

    private fun isTitleCoverSelected(): Boolean = (segmentLookUp.selectedSegment as? CoverSegment)?.isTitleCover == true

    /**
     * 측정된 크기를 이용해 뷰 배치.
     *
     * @param view 크기가 측정된 뷰
     */
    private fun layoutView(view: View) {
        // Views are placed at the origin; their on-screen position comes only from the canvas
        // translate at draw time.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * 추가 버튼의 크기 측정.
     *
     * @param view 측정 대상 뷰
     * @param parent 부모뷰
     */
    private fun measureAddButton(
        view: View,
        parent: ViewGroup,
    ) {
        // Width uses the parent's width exactly and height is unspecified; a fixed addBtnSize
        // makes the measured width exactly that size, and a fixed layout height on the
        // RecyclerView gives the button exactly that height.
        val parentWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val parentHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(
                parentWidthSpec,
                parent.paddingLeft + parent.paddingRight,
                addBtnSize,
            ),
            ViewGroup.getChildMeasureSpec(
                parentHeightSpec,
                parent.paddingTop + parent.paddingBottom,
                parent.layoutParams.height,
            ),
        )
    }

    /**
     * Handles are measured the same way as the add button, but their requested width is
     * handleWidth.
     */
    private fun measureHandle(
        view: View,
        parent: ViewGroup,
    ) {
        val parentWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val parentHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(
                parentWidthSpec,
                parent.paddingLeft + parent.paddingRight,
                handleWidth,
            ),
            ViewGroup.getChildMeasureSpec(
                parentHeightSpec,
                parent.paddingTop + parent.paddingBottom,
                parent.layoutParams.height,
            ),
        )
    }

    /**
     * 컨트롤 영역을 업데이트한다.
     *
     * @param type Control 종류
     * @param rect 컨트롤 영역 드로잉 좌표
     * @param item 드로잉 기준 아이템
     */
    private fun updateControlRect(type: TimelineControlType, rect: Rect, item: View) {
        // Add button areas are centred on the handle height: with handleHeight 60 and addBtnSize
        // 40, top = item.top + 30 - 20 = item.top + 10.
        when (type) {
            TimelineControlType.LEFT_ADD_BTN -> {
                rect.left = item.right - (addBtnSize + addBtnPosition)
                rect.top = item.top + (handleHeight / 2 - addBtnSize / 2)
                rect.right = rect.left + addBtnSize
                rect.bottom = rect.top + addBtnSize
            }
            TimelineControlType.RIGHT_ADD_BTN -> {
                rect.left = item.left + addBtnPosition
                rect.top = item.top + (handleHeight / 2 - addBtnSize / 2)
                rect.right = rect.left + addBtnSize
                rect.bottom = rect.top + addBtnSize
            }
            TimelineControlType.LEFT_HANDLE -> {
                rect.left = item.right - handleWidth
                rect.top = item.top
                rect.right = rect.left + handleWidth
                rect.bottom = item.top + item.height
            }
            TimelineControlType.RIGHT_HANDLE -> {
                rect.left = item.left
                rect.top = item.top
                rect.right = rect.left + handleWidth
                rect.bottom = item.top + item.height
            }
            else -> return
        }
        // set copies the values, so later reuse of tempRect does not change the stored hit area.
        timelineLayoutViewModel.controlRectArray[type].set(rect)
    }

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // 선택된 세그먼트가 없으면 그리지 않음
        if (!segmentLookUp.hasSelectedSegment()) {
            return
        }

        // The right-edge child is only remembered inside the loop, so its handle and button are
        // drawn after every child's dimming and borders.
        var rightEdgeItem: View? = null
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val itemPosition: Int = parent.getChildAdapterPosition(child)
            // A child without an adapter position ends the whole pass: whatever earlier children
            // already drew stays on the canvas, and the right-edge step after the loop never runs.
            if (itemPosition == RecyclerView.NO_POSITION) {
                return
            }

            // 선택 세그먼트의 중앙부면 테두리를 그림
            if (segmentLookUp.isMiddleOfSegment(itemPosition)) {
                drawBorders(canvas, child)
            }
            // 선택 세그먼트가 아닌 경우 디밍 처리
            if (segmentLookUp.isDimmedSegment(itemPosition)) {
                drawDimming(canvas, child)
            }
            // The else-if chain gives each position at most one of these roles, so a left-of-start
            // item never also gets the duration label.
            if (segmentLookUp.isLeftOfStartSegment(itemPosition)) {
                drawLeftHandle(canvas, child)
                drawLeftAddButton(canvas, child)
            } else if (segmentLookUp.isStartOfSegment(itemPosition)) {
                drawDuration(canvas, child, segmentLookUp.selectedSegment)
            } else if (segmentLookUp.isRightOfEndSegment(itemPosition)) {
                rightEdgeItem = child
            }
        }

        if (rightEdgeItem != null) {
            // 우측 끝점을 포함한 케이스
            drawRightHandle(canvas, rightEdgeItem)
            drawRightAddButton(canvas, rightEdgeItem)
        } else {
            segmentLookUp.selectedSegment?.let {
                // 선택된 세그먼트 우측 끝점이 속한 클립이 렌더링 범위 밖의 경우
                val segmentPosition = TimelineCalculator.calcTimelinePositionByTime(
                    it.playbackStartTime + it.timeRange.duration,
                    global.currentFrame.value.toLong(),
                    0,
                )
                // Only a non-positive x is drawn; a positive one returns before either right
                // control is drawn or its hit area is updated.
                if (segmentPosition > 0) {
                    return
                }
                drawRightHandleAt(canvas, segmentPosition)
                // The offset matches drawRightAddButton, where the button starts addBtnPosition
                // right of the handle's x.
                drawRightAddButtonAt(canvas, segmentPosition + addBtnPosition)
            }
        }
    }

    /**
     * 우측 핸들 그리기.
     *
     * @param canvas 캔버스
     * @param handleX 그리기 기준 좌표
     */
    private fun drawRightHandleAt(canvas: Canvas, handleX: Int) {
        canvas.save()
        canvas.translate(handleX.toFloat(), 0f)
        rightHandle.draw(canvas)
        canvas.restore()
        // With no item to measure from, the hit area uses top 0 and handleHeight instead of item
        // bounds.
        with(timelineLayoutViewModel.controlRectArray[TimelineControlType.RIGHT_HANDLE]) {
            left = handleX
            top = 0
            right = handleX + handleWidth
            bottom = handleHeight
        }
    }

    /**
     * 우측 추가 버튼 그리기.
     *
     * @param canvas 캔버스
     * @param addBtnX 그리기 기준 좌표
     */
    private fun drawRightAddButtonAt(canvas: Canvas, addBtnX: Int) {
        // 타이틀 커버가 아닌 커버 선택 중이면 그리지 않음
        val selectedCover = isNonTitleCoverSelected()
        if (selectedCover) {
            timelineLayoutViewModel.controlRectArray[TimelineControlType.RIGHT_ADD_BTN].set(0, 0, 0, 0)
            return
        }
        // 최대 영상 길이를 초과하지 않았거나 마지막 클립일 때만 그림
        val exceedTotalDuration = timelineLayoutViewModel.isExceedTotalDuration()
        val lastSegment = timelineLayoutViewModel.isLastSegment()
        if (!exceedTotalDuration || lastSegment) {
            canvas.save()
            canvas.translate(addBtnX.toFloat(), 0f)
            addBtn.draw(canvas)
            canvas.restore()
            with(timelineLayoutViewModel.controlRectArray[TimelineControlType.RIGHT_ADD_BTN]) {
                left = addBtnX
                // Same vertical centring as updateControlRect, with the item top taken as 0.
                top = (handleHeight / 2) - (addBtnSize / 2)
                right = this.left + addBtnSize
                bottom = this.top + addBtnSize
            }
        } else {
            timelineLayoutViewModel.controlRectArray[TimelineControlType.RIGHT_ADD_BTN].set(0, 0, 0, 0)
        }
    }
}

/**
 * {@see TimelineControlType}을 이용해 배열에 접근하기 위한 확장 함수.
 *
 * @param enumType enum 타입 {@see TimelineControlType}
 */
operator fun <T> Array<T>.get(enumType: TimelineControlType): T = get(enumType.ordinal)
