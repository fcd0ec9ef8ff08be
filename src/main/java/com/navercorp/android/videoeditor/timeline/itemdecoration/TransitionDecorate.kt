/*
 * Draws transition overlays on top of the timeline RecyclerView: a dark gap at the right edge of
 * each clip that owns a transition, a background band centered on that edge, and the transition
 * button. onDrawOver walks the attached children, and a child that owns a transition draws its own
 * pieces. The first and last children also search up to MAX_NEIGHBOR_OFFSET positions outward, so
 * a band owned by a clip that is not attached still shows where it spills onto them. All helpers
 * draw through the shared tempRect, and each drawn button's bounds are stored in
 * TimelineLayoutViewModel under the segment id.
 */
package com.navercorp.android.videoeditor.timeline.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.model.type.TransitionDurationType
import com.navercorp.android.videoeditor.model.type.TransitionType
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel
import com.navercorp.android.videoeditor.timeline.video.TimelineAdapter
import java.util.EnumMap

/**
 * segmentLookUp decides which adapter positions own a transition; only its isLeftTransitionSegment
 * is used, both for the child itself and for its neighbors.
 */
class TransitionDecorate(
    context: Context,
    private val globalViewModel: VideoEditorViewModel,
    private val timelineLayoutViewModel: TimelineLayoutViewModel,
    private val segmentLookUp: SegmentLookUp
) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * How far beyond an edge child the search goes for a band that can reach into it; the
         * search stops at the nearest neighbor that owns a transition.
         */
        private const val MAX_NEIGHBOR_OFFSET = 2
    }

    /**
     * Width of the gap drawn on a transition owner's right edge, centered on that edge.
     */
    private val gapSize = context.resources.getDimensionPixelSize(R.dimen.clip_gap_size)
    /**
     * Inset from a child's top and bottom that keeps the gap and the band inside the focus border.
     */
    private val focusBorderHeight =
        context.resources.getDimensionPixelSize(R.dimen.clip_focus_border_height)
    /**
     * Side of the square button, also used to center it horizontally on a clip edge.
     */
    private val transitionBtnSize =
        context.resources.getDimensionPixelSize(R.dimen.clip_transition_btn_size)

    private val dividerPaint =
        Paint().apply { color = ContextCompat.getColor(context, R.color.color_2d2e31) }
    /**
     * May be null, in which case drawTransitionBackground draws nothing.
     */
    private val transitionBg = ContextCompat.getDrawable(context, R.drawable.drawable_transition_bg)

    /**
     * Unselected and selected icons per TransitionType, filled for every enum value in init so the
     * lookups in getTransitionDrawable find an entry.
     */
    private val normalDrawableMap = EnumMap<TransitionType, Drawable?>(TransitionType::class.java)
    private val selectedDrawableMap = EnumMap<TransitionType, Drawable?>(TransitionType::class.java)

    init {
        for (type in TransitionType.values()) {
            normalDrawableMap[type] = ContextCompat.getDrawable(context, type.normalTimelineBtn)
            selectedDrawableMap[type] = ContextCompat.getDrawable(context, type.selectedTimelineBtn)
        }
    }

    /**
     * Scratch rect shared by every draw helper; each helper overwrites all four sides before use,
     * and Drawable bounds are copied from it, so a later overwrite does not move an earlier
     * drawable.
     */
    private val tempRect: Rect = Rect()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childSize = parent.childCount
        for (i in 0 until childSize) {
            val child: View = parent.getChildAt(i)
            val adapter = parent.adapter as TimelineAdapter
            val position = parent.getChildAdapterPosition(child)

            // 뷰가 삭제되면 해당 position은 -1 을 반환함
            if (position == -1) {
                // 새로운 좌표값을 계산하고 다시 그려야 하니까, 현재 그리려고 했던걸 취소
                break
            }
            // A child that owns a transition draws its own gap, background and button, so the edge
            // neighbor search below is skipped for it unless it is the first visible child.
            if (drawRightTransitionItem(canvas, child, adapter, position) && i != 0) {
                continue
            }
            // With a single child, i matches both branches, but when takes only the first, so only
            // the left search runs.
            when (i) {
                0 -> {
                    // Tries the clip one position left, then two; drawLeftTransition returns true
                    // as soon as that neighbor owns a transition, even if nothing is drawn, so a
                    // farther owner is never used.
                    for (currentOffset in 1..MAX_NEIGHBOR_OFFSET) {
                        val isDrawn = drawLeftTransition(
                            canvas,
                            adapter,
                            child,
                            position,
                            currentOffset
                        )
                        if (isDrawn) {
                            break
                        }
                    }
                }

                (parent.childCount - 1) -> {
                    // Same search to the right, stopping at the nearest neighbor that owns a
                    // transition.
                    for (currentOffset in 1..MAX_NEIGHBOR_OFFSET) {
                        val isDrawn = drawRightTransition(
                            canvas,
                            adapter,
                            child,
                            position,
                            currentOffset
                        )
                        if (isDrawn) {
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * The band of the owner at position + offset is centered on the owner's right edge, so its
     * left half crosses the owner and, for offset 2, one default-sized clip before reaching this
     * child; for a 120 px band and a 40 px owner, 60 - 40 = 20 gives a band from child.right - 20
     * to child.right. Returns true whenever the neighbor owns a transition, drawn or not.
     */
    private fun drawRightTransition(
        canvas: Canvas,
        adapter: TimelineAdapter,
        child: View,
        position: Int,
        offset: Int
    ): Boolean {
        val rightTransitionSegment = segmentLookUp.isLeftTransitionSegment(position + offset)

        if (!rightTransitionSegment) {
            return false
        }

        val rightAdapterItem = adapter.getItem(position + offset)
        rightAdapterItem?.run {
            // A transition whose max is below the DURATION_0_5 duration is not drawn but still
            // ends the search.
            if (segment.transition.max >= TransitionDurationType.DURATION_0_5.duration) {
                val neighborSize =
                    TimelineCalculator.calcSizeByTimeAmount(duration) +
                        (TimelineCalculator.getDefaultClipSize() * (offset - 1))
                val transitionOffset =
                    (TimelineCalculator.calcSizeByTimeAmount(segment.transition.durationType.duration) / 2) - neighborSize

                if (shouldDrawTransition(transitionOffset, segment)) {
                    val originRight = child.right - transitionOffset
                    drawTransitionBackground(canvas, child, originRight, child.right)
                }
            }
        }
        return true
    }

    /**
     * The owner at position - offset spills the right half of its band onto the clips after it.
     * For offset 1 that half starts at child.left. For offset 2 the width of the clip at position
     * - 1 is subtracted first: a half of 60 px and a 45 px middle clip leave 15 px from
     * child.left. Returns true whenever the neighbor owns a transition.
     */
    private fun drawLeftTransition(
        canvas: Canvas,
        adapter: TimelineAdapter,
        child: View,
        position: Int,
        offset: Int
    ): Boolean {
        val leftTransitionSegment = segmentLookUp.isLeftTransitionSegment(position - offset)

        if (!leftTransitionSegment) {
            return false
        }

        val leftAdapterItem = adapter.getItem(position - offset)
        leftAdapterItem?.run {
            if (segment.transition.max >= TransitionDurationType.DURATION_0_5.duration) {
                // Width of the clip between the owner and this child; it is 0 when the owner is
                // adjacent, and also when that clip's item is null.
                val currentNeighborSize =
                    when (offset > 1) {
                        true -> {
                            val currentNeighborAdapterItem =
                                adapter.getItem(position - offset + 1)
                            currentNeighborAdapterItem?.let {
                                TimelineCalculator.calcSizeByTimeAmount(it.duration)
                            } ?: 0
                        }

                        false -> {
                            0
                        }
                    }

                val transitionOffset =
                    (TimelineCalculator.calcSizeByTimeAmount(segment.transition.durationType.duration) / 2) - currentNeighborSize

                if (shouldDrawTransition(transitionOffset, segment)) {
                    val originLeft = child.left
                    val updateLeft = originLeft + transitionOffset
                    drawTransitionBackground(canvas, child, originLeft, updateLeft)
                }

                // The owner's right edge equals this child's left edge only when the owner is
                // adjacent, and the owner is not among the children walked, so its button is drawn
                // here.
                if (offset == 1) {
                    val marginLeft = child.left - (transitionBtnSize / 2)
                    drawTransitionButton(
                        canvas,
                        child,
                        marginLeft,
                        getTransitionDrawable(segment),
                        segment.id
                    )
                }
            }
        }
        return true
    }

    /**
     * A child that owns a transition draws the gap, the band and the button on its own right edge.
     * The button is drawn even when shouldDrawTransition rejects the band. Returns true for any
     * owner, which lets onDrawOver skip the edge search for children other than the first.
     */
    private fun drawRightTransitionItem(
        canvas: Canvas,
        child: View,
        adapter: TimelineAdapter,
        position: Int
    ): Boolean {
        if (segmentLookUp.isLeftTransitionSegment(position)) {
            // draw clip gap
            drawDivider(canvas, child)

            // draw transition background
            val adapterItem = adapter.getItem(position)
            adapterItem?.run {
                if (segment != null &&
                    segment.transition.max >= TransitionDurationType.DURATION_0_5.duration
                ) {
                    val transitionSize =
                        TimelineCalculator.calcSizeByTimeAmount(segment.transition.durationType.duration)
                    if (shouldDrawTransition(transitionSize, segment)) {
                        // The band is centered on the right edge: a size of 120 px spans
                        // child.right - 60 to child.right + 60.
                        val left = child.right - (transitionSize / 2)
                        val right = left + transitionSize
                        drawTransitionBackground(canvas, child, left, right)
                    }
                    // draw transition button
                    val marginLeft = child.right - (transitionBtnSize / 2)
                    drawTransitionButton(
                        canvas,
                        child,
                        marginLeft,
                        getTransitionDrawable(segment),
                        segment.id
                    )
                }
            }
            return true
        }
        return false
    }

    private fun drawDivider(
        canvas: Canvas,
        child: View
    ) {
        val originRight = child.right
        // Centered on the right edge, so a gapSize of 4 spans right - 2 to right + 2.
        tempRect.left = originRight - (gapSize / 2)
        tempRect.top = child.top + focusBorderHeight
        tempRect.right = tempRect.left + gapSize
        tempRect.bottom = child.bottom - focusBorderHeight

        canvas.drawRect(tempRect, dividerPaint)
    }

    private fun drawTransitionButton(
        canvas: Canvas,
        child: View,
        marginLeft: Int,
        bitmap: Drawable,
        transitionId: Long
    ) {
        tempRect.left = marginLeft
        // Centers the button vertically within the child's height.
        tempRect.top = child.top + (child.height - transitionBtnSize) / 2
        tempRect.right = tempRect.left + transitionBtnSize
        tempRect.bottom = tempRect.top + transitionBtnSize
        bitmap.bounds = tempRect
        bitmap.draw(canvas)

        // Records where the button was drawn, reusing the Rect already in the map rather than
        // allocating a new one each frame; the entry changes only when this button is drawn again.
        val itemRect = timelineLayoutViewModel.transitionButtonRectMap[transitionId] ?: Rect()
        timelineLayoutViewModel.transitionButtonRectMap[transitionId] = itemRect.apply {
            left = tempRect.left
            top = tempRect.top
            right = tempRect.right
            bottom = tempRect.bottom
        }
    }

    private fun drawTransitionBackground(
        canvas: Canvas,
        child: View,
        left: Int,
        right: Int
    ) {
        tempRect.left = left
        tempRect.top = child.top + focusBorderHeight
        tempRect.right = right
        tempRect.bottom = child.bottom - focusBorderHeight
        transitionBg?.run {
            this.bounds = tempRect
            this.draw(canvas)
        }
    }

    private fun getTransitionDrawable(segment: VideoSegment): Drawable {
        // Identity comparison, so the selected icon appears only when the view model holds this
        // exact transition object.
        return when (globalViewModel.selectedTransition.value === segment.transition) {
            // The !! relies on init having stored a drawable for every type.
            true -> selectedDrawableMap[segment.transition.type]!!
            false -> normalDrawableMap[segment.transition.type]!!
        }
    }

    /**
     * A band is drawn only when its width is positive, its type is not NONE, and no segment is
     * selected, that is, when selectedSegment equals EMPTY_SEGMENT.
     */
    private fun shouldDrawTransition(transitionOffset: Int, segment: VideoSegment): Boolean {
        return transitionOffset > 0 && segment.transition.type != TransitionType.NONE && globalViewModel.selectedSegment.value == EMPTY_SEGMENT
    }
}
