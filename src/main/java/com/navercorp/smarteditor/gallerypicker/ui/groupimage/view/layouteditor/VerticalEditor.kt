/*
 * Lays the group image cells out in one scrolling column and drives drag-and-drop over them.
 * onMeasure sets each cell's ratio and measures it, and onLayout then places cells from the same
 * cellList sizes, so the two must agree on the child order. During a drag, invalidateTarget picks
 * dropPosition (-1 for none), and each draw moves cells apart around that slot and paints a guide
 * bar there. checkNeedToScroll moves the parent ScrollView when the pointer nears the visible
 * edges.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.layouteditor

import android.graphics.Canvas
import android.graphics.Rect
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.GroupImageView

/**
 * Stacks the cells top to bottom, each as wide as the view (times [currentViewRatio]) and as high
 * as its image aspect asks: the vertical counterpart of [SlideEditor].
 */
internal class VerticalEditor(view: GroupImageView) : GroupImageLayoutEditor(view) {
    /**
     * Holds the last auto-scroll step (0, -30 or 30). Drag events other than location events
     * repeat it.
     */
    private var scrollStep = 0

    /**
     * This does nothing unless the parent is a ScrollView. For example, with scrollY 500 and a
     * visible height of 800, y below 600 scrolls up and y above 1200 scrolls down.
     */
    override fun checkNeedToScroll(event: DragEvent) {
        val scrollView = groupImageView.parent as? ScrollView ?: return

        if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
            val rect = Rect()
            groupImageView.getGlobalVisibleRect(rect)
            val scrollY = scrollView.scrollY
            // Each location event starts from 0, so moving back to the middle stops the scrolling.
            scrollStep = 0
            // Within 100 px of the top or bottom edge the column scrolls 30 px per location event.
            if (event.y < scrollY + 100) {
                scrollStep = -30
                scrollView.smoothScrollBy(0, -30)
            }
            if (event.y > scrollY + rect.height() - 100) {
                scrollStep = 30
                scrollView.smoothScrollBy(0, 30)
            }
        } else if (scrollStep != 0) {
            // Non-location events keep scrolling in the last direction until a location event
            // resets the step.
            scrollView.smoothScrollBy(0, scrollStep)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, then the translations for the current slot are set, and then
        // the guide is painted over the cells.
        super.dispatchDraw(canvas)
        applyDropTranslation()
        drawDropGuide(canvas)
    }

    override fun invalidateTarget(event: DragEvent) {
        // Edges are tested with their translated positions, since cells are shifted during a drag.
        // For example, with child 2's top at 400, y within TARGET_POSITION_GAP of 400 picks slot
        // 2. The first match wins, and -1 remains when no edge is near.
        dropPosition = -1
        for (i in 0 until groupImageView.childCount) {
            val childView = groupImageView.getChildAt(i)
            val translationY = childView.translationY
            // Near the top edge the slot is before this child, near the bottom edge after it.
            if (event.y <= childView.top + translationY + TARGET_POSITION_GAP &&
                event.y >= childView.top + translationY - TARGET_POSITION_GAP
            ) {
                dropPosition = i
                break
            }
            if (event.y >= childView.bottom + translationY - TARGET_POSITION_GAP &&
                event.y <= childView.bottom + translationY + TARGET_POSITION_GAP
            ) {
                dropPosition = i + 1
                break
            }
        }
        // Redraws so that dispatchDraw updates the translations and the guide.
        groupImageView.invalidate()
    }

    private fun drawDropGuide(canvas: Canvas) {
        if (!canDrop()) return
        // The guide sits at the top for slot 0 and at the bottom edge for the end slot. Otherwise
        // it is centred between the neighbours: with prev.bottom 300, next.top 320 and width 8,
        // guideY is 310 - 4 = 306.
        val guideY: Float = when (dropPosition) {
            0 -> 0f
            groupImageView.childCount -> (groupImageView.measuredHeight - DROP_GUIDE_WIDTH).toFloat()
            else -> {
                val prevView: View = groupImageView.getChildAt(dropPosition - 1)
                val nextView: View = groupImageView.getChildAt(dropPosition)
                (prevView.bottom + nextView.top) * 0.5f - DROP_GUIDE_WIDTH * 0.5f
            }
        }
        // With no children, nothing is drawn.
        val anyChild = groupImageView.getChildAt(0) ?: return
        canvas.drawRect(
            anyChild.left.toFloat(),
            guideY,
            anyChild.right.toFloat(),
            guideY + DROP_GUIDE_WIDTH,
            guidePaint
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Each top adds cellHeight plus SPACE. For centring, with a content width of 1000, no
        // padding and a cell 800 wide, cellLeft is 100.
        var currentTop = groupImageView.paddingTop
        for (i in 0 until groupImageView.childCount) {
            val cell = cellList[i]
            // Narrower cells (ratio below 1) are centred horizontally.
            val cellLeft = groupImageView.paddingLeft +
                (groupImageView.measuredWidth - groupImageView.paddingLeft - groupImageView.paddingRight - cell.cellWidth) / 2
            groupImageView.getChildAt(i).layout(cellLeft, currentTop, cellLeft + cell.cellWidth, currentTop + cell.cellHeight)
            currentTop += cell.cellHeight + SPACE
        }

        (groupImageView.parent as? ScrollView)?.let {
            // The parent ScrollView's translation is cleared on every layout.
            it.translationX = 0f
            it.translationY = 0f
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height ignores heightMeasureSpec. It is the padding plus every cellHeight plus SPACE
        // between cells: with 3 cells that is 2 × SPACE.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val contentWidth = width - groupImageView.paddingLeft - groupImageView.paddingRight
        var finalHeight = groupImageView.paddingTop + groupImageView.paddingBottom

        for (i in 0 until groupImageView.childCount) {
            cellList[i].let {
                it.widthRatio = 1.0
                // Each cell is scaled so its width fills the column times currentViewRatio.
                it.cellRatio = contentWidth.toFloat() / it.width * currentViewRatio
                // A non-negative child size makes getChildMeasureSpec return EXACTLY that size.
                val childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, it.cellWidth)
                val childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, it.cellHeight)
                finalHeight += it.cellHeight
                if (i != 0) {
                    finalHeight += SPACE
                }
                groupImageView.getChildAt(i).measure(childWidthSpec, childHeightSpec)
            }
        }

        groupImageView.setMeasuredDimensionExternal(width, finalHeight)
    }

    /**
     * Cells above the slot move up and those below move down. Slot 0 or the end slot moves only
     * one side, so the offset is doubled. Without a valid drop, every translation returns to 0.
     */
    private fun applyDropTranslation() {
        if (canDrop()) {
            var offset = DROP_TRANSLATION
            if (dropPosition == 0 || dropPosition == groupImageView.childCount) {
                offset *= 2
            }
            for (i in dropPosition - 1 downTo 0) {
                groupImageView.getChildAt(i).translationY = -offset.toFloat()
            }
            for (i in dropPosition until groupImageView.childCount) {
                groupImageView.getChildAt(i).translationY = offset.toFloat()
            }
        } else {
            for (i in 0 until groupImageView.childCount) {
                groupImageView.getChildAt(i).translationY = 0f
            }
        }
    }

    /**
     * With child.top 1000, a child height of 400 and a scroll view height of 1200, targetY is 600,
     * and scrollBy brings scrollY to 600. A missing child leaves the scroll unchanged.
     */
    override fun adjustScrollViewToFocusedView(position: Int) {
        val scrollView = groupImageView.parent as? ScrollView ?: return
        val child = groupImageView.getChildAt(position) ?: return
        // Centres the focused cell in the scroll view.
        val targetY = child.top - (scrollView.height - child.height) / 2
        scrollView.scrollBy(0, targetY - scrollView.scrollY)
    }
}
