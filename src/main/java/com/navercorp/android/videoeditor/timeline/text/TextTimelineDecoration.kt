/*
 * Draws the selection overlay for the chosen text clip: yellow top and bottom borders plus left
 * and right drag handles. The handle ImageViews are measured and laid out once in init, then drawn
 * by translating the canvas, and are never attached to a parent. When the selected clip's cell is
 * visible, the handles go at its edges. Otherwise a single handle is placed from the clip's times
 * and the current frame. Each handle draw also stores its hit area in the matching
 * TextTimelineControl rect.
 */
package com.navercorp.android.videoeditor.timeline.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.utils.getPixelSize
import com.navercorp.android.videoeditor.utils.screenWidth

class TextTimelineDecoration(
    context: Context,
    parent: RecyclerView,
    private val segmentLookUp: TextSegmentLookUp
) : RecyclerView.ItemDecoration() {
    private val tempRect = Rect()
    private val borderHeight = getPixelSize(context, R.dimen.text_clip_border_height)
    private val handleWidth = getPixelSize(context, R.dimen.text_clip_handle_width)
    private val handleHeight = getPixelSize(context, R.dimen.text_clip_handle_height)
    private val defaultPadding = getPixelSize(context, R.dimen.text_clip_default_padding)
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_f7df00)
    }
    /**
     * Horizontal shift applied to the canvas before the selected clip's overlay is drawn. It is
     * not reset in this class.
     */
    var itemMovedAmount = 0.0f

    /**
     * The context must be an AppCompatActivity, and the view model is the instance scoped to that
     * activity.
     */
    private val globalViewModel =
        ViewModelProvider(context as AppCompatActivity).get(VideoEditorViewModel::class.java)

    private val leftHandle = ImageView(context).apply {
        background = ContextCompat.getDrawable(context, R.drawable.ve_clip_text_handle_left)
    }
    private val rightHandle = ImageView(context).apply {
        background = ContextCompat.getDrawable(context, R.drawable.ve_clip_text_handle_right)
    }

    /**
     * Measure and layout run once here because the handles have no parent to do it for them.
     */
    init {
        measureView(leftHandle, parent)
        measureView(rightHandle, parent)
        layoutView(leftHandle)
        layoutView(rightHandle)
    }

    private fun layoutView(view: View) {
        view.layout(
            0,
            0,
            view.measuredWidth,
            view.measuredHeight
        )
    }

    private fun measureView(view: View, parent: ViewGroup) {
        // A fixed handleWidth child size yields an exact handleWidth width spec, and the height
        // takes the parent's layout-params height.
        val parentWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val parentHeightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(
                parentWidthSpec,
                parent.paddingLeft + parent.paddingRight,
                handleWidth
            ),
            ViewGroup.getChildMeasureSpec(
                parentHeightSpec,
                parent.paddingTop + parent.paddingBottom,
                parent.layoutParams.height
            )
        )
    }

    private fun updateControlRect(
        textTimelineControl: TextTimelineControl,
        rect: Rect,
        view: View
    ) {
        when (textTimelineControl) {
            is TextTimelineControl.LeftHandle -> {
                val controlRect = textTimelineControl.controlRect
                // The hit area is handleWidth wide, ends at the view's visible left edge and is as
                // tall as the view.
                rect.left -= handleWidth
                rect.top = view.top
                rect.right = rect.left + handleWidth
                rect.bottom = rect.top + view.height
                controlRect.set(rect)
            }
            is TextTimelineControl.RightHandle -> {
                val controlRect = textTimelineControl.controlRect
                // The hit area starts at view.right and spans handleWidth.
                rect.left = view.right
                rect.top = view.top
                rect.right = rect.left + handleWidth
                rect.bottom = rect.top + view.height
                controlRect.set(rect)
            }
            TextTimelineControl.EMPTY -> {
            }
        }
    }

    private fun drawLeftHandle(canvas: Canvas, view: View) {
        canvas.save()
        // The handle sits left of the cell and overlaps it by defaultPadding. Example: left 200,
        // handleWidth 40 and padding 8 put it at x 168.
        canvas.translate((view.left - handleWidth + defaultPadding).toFloat(), 0f)
        leftHandle.draw(canvas)
        canvas.restore()
        view.getGlobalVisibleRect(tempRect)
        updateControlRect(TextTimelineControl.LeftHandle, tempRect, view)
    }

    private fun drawLeftHandleAtTime(canvas: Canvas, playbackStartTime: Long) {
        val distanceToCalibrate = TimelineCalculator.calcTimelinePositionByTime(
            playbackStartTime,
            globalViewModel.currentFrame.value as Long,
            0L
        )
        // The handle is drawn only when the start position is within handleWidth of the screen's
        // right edge. Example: with screenWidth 1080 and handleWidth 40, that is 1040 through
        // 1120.
        val screenReachable =
            distanceToCalibrate + handleWidth >= screenWidth && distanceToCalibrate - screenWidth <= handleWidth
        if (screenReachable) {
            canvas.save()
            val moveX = (distanceToCalibrate - handleWidth + defaultPadding).toFloat()
            canvas.translate(moveX, 0f)
            leftHandle.draw(canvas)
            canvas.restore()
            // The hit area comes from the drawn offset and runs from the top down to handleHeight.
            val controlRect = TextTimelineControl.LeftHandle.controlRect
            controlRect.left = moveX.toInt()
            controlRect.top = 0
            controlRect.right = controlRect.left + handleWidth
            controlRect.bottom = handleHeight
        }
    }

    private fun drawRightHandle(canvas: Canvas, view: View) {
        canvas.save()
        // The right handle starts defaultPadding inside the cell's right edge.
        canvas.translate((view.right - defaultPadding).toFloat(), 0f)
        rightHandle.draw(canvas)
        canvas.restore()
        view.getGlobalVisibleRect(tempRect)
        updateControlRect(TextTimelineControl.RightHandle, tempRect, view)
    }

    private fun drawRightHandleAtTime(canvas: Canvas, playbackEndTime: Long) {
        val distanceToCalibrate = TimelineCalculator.calcTimelinePositionByTime(
            playbackEndTime,
            globalViewModel.currentFrame.value as Long,
            0L
        )
        // The handle is drawn only when the end position is between -handleWidth and 0, for
        // example -40 through 0 with handleWidth 40.
        val screenReachable = distanceToCalibrate <= 0 && distanceToCalibrate + handleWidth >= 0
        if (screenReachable) {
            canvas.save()
            val moveX = (distanceToCalibrate - defaultPadding).toFloat()
            canvas.translate(moveX, 0f)
            rightHandle.draw(canvas)
            canvas.restore()
            val controlRect = TextTimelineControl.RightHandle.controlRect
            controlRect.left = moveX.toInt()
            controlRect.top = 0
            controlRect.right = controlRect.left + handleWidth
            controlRect.bottom = handleHeight
        }
    }

    private fun drawBorders(canvas: Canvas, view: View) {
        // The top strip covers y 0 to borderHeight and the bottom strip covers the cell's last
        // borderHeight pixels, both from the cell's left edge to its right edge.
        tempRect.set(view.left, 0, view.right, borderHeight)
        canvas.drawRect(tempRect, paint)
        tempRect.set(tempRect.left, view.bottom - borderHeight, view.right, view.bottom)
        canvas.drawRect(tempRect, paint)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (globalViewModel.hasSelectedTextSegment()) {
            var isHandleDrawn = false
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // A child with no adapter position ends the whole pass, so no fallback handle is
                // drawn in that frame.
                if (position == RecyclerView.NO_POSITION) return
                if (segmentLookUp.isSelectedSegment(position)) {
                    isHandleDrawn = true
                    // Shifts everything drawn on this canvas afterwards by itemMovedAmount.
                    c.translate(itemMovedAmount, 0f)
                    drawLeftHandle(c, child)
                    drawBorders(c, child)
                    drawRightHandle(c, child)
                }
            }
            // No visible cell is the selected one. If the clip ends before the current frame, the
            // right handle is placed at its end time, otherwise the left handle is placed at its
            // start.
            if (!isHandleDrawn) {
                (globalViewModel.selectedSegment.value as? TextSegment)?.let {
                    if (it.playbackStartTime + it.timeRange.duration < globalViewModel.currentFrame.value as Long) {
                        drawRightHandleAtTime(c, it.playbackStartTime + it.timeRange.duration)
                    } else {
                        drawLeftHandleAtTime(c, it.playbackStartTime)
                    }
                }
            }
        }
    }
}
