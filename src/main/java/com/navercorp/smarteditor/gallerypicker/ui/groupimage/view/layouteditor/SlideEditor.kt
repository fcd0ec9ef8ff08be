/*
 * Lays the cells out as a single horizontal row of fixed height inside a HorizontalScrollView and
 * handles drag reordering along that row. onMeasure refreshes each cell's ratio, measures children
 * at exact cell sizes and sums the row width; onLayout then places them left to right and centres
 * the scroll view when the row is narrower. While dragging, invalidateTarget picks the gap under
 * the pointer and requests a redraw, and dispatchDraw pushes neighbours apart and paints a guide
 * bar in that gap. checkNeedToScroll auto-scrolls near either edge and hides the scrollbar until
 * the drop.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.layouteditor

import android.graphics.Canvas
import android.graphics.Rect
import android.view.DragEvent
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.navercorp.android.smarteditor.commons.extfunc.getWindowWidth
import com.navercorp.android.smarteditor.commons.ui.ScreenUtils
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.GroupImageView

internal class SlideEditor(view:GroupImageView) : GroupImageLayoutEditor(view) {
    /**
     * Remembers the last auto-scroll direction so that drag events other than location updates
     * keep scrolling the same way.
     */
    private var scrollStep = 0

    override fun checkNeedToScroll(event: DragEvent) {
        val scrollView = groupImageView.parent as? HorizontalScrollView ?: return

        if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
            val rect = Rect()
            groupImageView.getGlobalVisibleRect(rect)
            val scrollX = scrollView.scrollX
            scrollStep = 0
            // The zones are 100 px from each visible edge; for example, with scrollX 500 and a
            // visible width of 1000, x < 600 scrolls left and x > 1400 scrolls right.
            if (event.x < scrollX + 100) {
                scrollStep = -30
                scrollView.smoothScrollBy(-30, 0)
            }

            if (event.x > scrollX + rect.width() - 100) {
                scrollStep = 30
                scrollView.smoothScrollBy(30, 0)
            }
        } else {
            if (scrollStep != 0) {
                scrollView.smoothScrollBy(scrollStep, 0)
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        applyDropTranslation()
        drawDropGuide(canvas)
    }

    override fun dropItem() {
        val scrollView = groupImageView.parent as? HorizontalScrollView
        scrollView?.isHorizontalScrollBarEnabled = true

        super.dropItem()
    }

    override fun initDragging(position: Int) {
        super.initDragging(position)

        val scrollView = groupImageView.parent as? HorizontalScrollView
        // The scrollbar is hidden while a real index is being dragged and shown again for a
        // negative position; dropItem also re-enables it.
        scrollView?.isHorizontalScrollBarEnabled = position < 0
    }

    override fun invalidateTarget(event: DragEvent) {
        dropPosition = -1
        // Children are checked in order and the first match wins: x near a child's left edge
        // targets the gap before it, and x near its right edge targets the gap after it. Current
        // translationX is included so the spread-apart positions are hit-tested. Any child whose
        // vertical span excludes y stops the search with no target.
        for (i in 0 until groupImageView.childCount) {
            val childView = groupImageView.getChildAt(i)
            val translationX = childView.translationX
            // Outside the row vertically: no drop target
            if (event.y < childView.top || event.y > childView.bottom) {
                dropPosition = -1
                break
            }
            if (event.x <= childView.left + translationX + TARGET_POSITION_GAP &&
                event.x >= childView.left + translationX - TARGET_POSITION_GAP
            ) {
                dropPosition = i
                break
            }
            if (event.x >= childView.right + translationX - TARGET_POSITION_GAP &&
                event.x <= childView.right + translationX + TARGET_POSITION_GAP
            ) {
                dropPosition = i + 1
                break
            }
        }
        groupImageView.invalidate()
    }

    private fun drawDropGuide(canvas: Canvas) {
        if (canDrop()) {
            // The first and last gaps draw the bar flush against the view's left or right edge;
            // inner gaps centre it in the space between neighbours.
            if (dropPosition == 0) {
                canvas.drawRect(
                    0f,
                    groupImageView.getChildAt(0).top.toFloat(),
                    DROP_GUIDE_WIDTH.toFloat(),
                    groupImageView.getChildAt(0).bottom.toFloat(),
                    guidePaint
                )
            } else if (dropPosition == groupImageView.childCount) {
                val childView = groupImageView.getChildAt(groupImageView.childCount - 1)
                canvas.drawRect(
                    (groupImageView.measuredWidth - DROP_GUIDE_WIDTH).toFloat(),
                    childView.top.toFloat(),
                    groupImageView.measuredWidth.toFloat(),
                    childView.bottom.toFloat(),
                    guidePaint
                )
            } else {
                val prevView = groupImageView.getChildAt(dropPosition - 1)
                val nextView = groupImageView.getChildAt(dropPosition)
                // Truncated to a whole pixel; for example, prev.right 200 and next.left 204 give
                // 202, so a 2 px guide covers 201 to 203.
                val middleDrop =
                    ((prevView.right + nextView.left) * 0.5f).toInt().toFloat()
                canvas.drawRect(
                    middleDrop - DROP_GUIDE_WIDTH * 0.5f,
                    prevView.top.toFloat(),
                    middleDrop + DROP_GUIDE_WIDTH * 0.5f,
                    prevView.bottom.toFloat(),
                    guidePaint
                )
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centres the scaled cells vertically inside the fixed slide height; for example, a height
        // of 600 px at ratio 0.8 gives a top offset of 60.
        val paddingTop = (SLIDE_HEIGHT * (1f - currentViewRatio) * 0.5f).toInt()
        var currentLeft = 0

        for (i in 0 until groupImageView.childCount) {
            groupImageView.getChildAt(i).let {
                it.layout(
                    currentLeft + groupImageView.paddingLeft,
                    paddingTop + groupImageView.paddingTop,
                    currentLeft + cellList[i].cellWidth + groupImageView.paddingLeft,
                    paddingTop + groupImageView.paddingTop + cellList[i].cellHeight
                )

                // Advances by the cell width plus SPACE, so children must match cellList in count
                // and order.
                currentLeft += cellList[i].cellWidth + SPACE
            }
        }

        val scrollView = groupImageView.parent as? HorizontalScrollView
        scrollView?.let {
            // A negative difference, meaning the row is wider than the scroll view, is clamped to
            // 0 so the row starts at the left.
            val paddingHorizontal =
                (it.measuredWidth - groupImageView.measuredWidth) / 2.0f
            it.translationY = 0f
            it.translationX = paddingHorizontal.coerceAtLeast(0f)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is the padding plus every cellWidth plus one SPACE between neighbours (n - 1
        // gaps); the height is always SLIDE_HEIGHT.
        var finalWidth = groupImageView.paddingLeft + groupImageView.paddingRight

        updateCellRatios()

        for (i in 0 until groupImageView.childCount) {
            cellList[i].let {
                // With zero padding and a non-negative cell size, getChildMeasureSpec yields an
                // EXACTLY spec of that size whatever the parent spec is.
                val childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthMeasureSpec,
                    0,
                    it.cellWidth
                )
                val childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightMeasureSpec,
                    0,
                    it.cellHeight
                )
                finalWidth += it.cellWidth
                if (i != 0) {
                    finalWidth += SPACE
                }
                groupImageView.getChildAt(i).measure(childWidthSpec, childHeightSpec)
            }
        }

        groupImageView.setMeasuredDimensionExternal(finalWidth, SLIDE_HEIGHT)
    }

    private fun updateCellRatios() {
        cellList.forEach {
            it.widthRatio = 0.0
            // Scales the item's height to the slide height times the view ratio; for example,
            // slide 720 px, height 1440 and ratio 1 give 0.5.
            it.cellRatio = SLIDE_HEIGHT.toFloat() / it.height * currentViewRatio
        }
    }

    private fun applyDropTranslation() {
        if (canDrop()) {
            var offset = DROP_TRANSLATION
            // At the row ends only one side moves, so the shift is doubled; otherwise children
            // before the gap move left and the rest move right, opening the gap from both sides.
            if (dropPosition == 0 || dropPosition == groupImageView.childCount) {
                offset *= 2
            }
            for (i in dropPosition - 1 downTo 0) {
                groupImageView.getChildAt(i).translationX = -offset.toFloat()
            }
            for (i in dropPosition until groupImageView.childCount) {
                groupImageView.getChildAt(i).translationX = offset.toFloat()
            }
        } else {
            // Without a valid drop every child returns to its untranslated position.
            for (i in 0 until groupImageView.childCount) {
                groupImageView.getChildAt(i).translationX = 0f
            }
        }
    }

    override fun adjustScrollViewToFocusedView(position: Int) {
        val scrollView = groupImageView.parent as? HorizontalScrollView ?: return

        var scrollX = 0
        // The sum of preceding widths plus spacing is the focused child's left edge; adding half
        // of (child width minus window width) centres it. For example, two 300 px children with
        // SPACE 6 give 612, and a 400 px child in a 1000 px window gives 612 - 300 = 312.
        for (i in 0 until position) {
            scrollX += groupImageView.getChildAt(i).measuredWidth + SPACE
        }
        scrollX += (groupImageView.getChildAt(position).measuredWidth - groupImageView.context.getWindowWidth()) / 2
        scrollView.scrollBy(scrollX - scrollView.scrollX, 0)
    }

    companion object {
        /**
         * Fixed row height in pixels, used for measuring, the vertical offset and the cell ratios.
         */
        private val SLIDE_HEIGHT = ScreenUtils.dpToPx(240)
    }
}
