/*
 * Abstract base for reordering image cells in a GroupImageView by drag and drop, leaving
 * measuring, layout, scrolling and drop-target detection to subclasses. The cell list is handed in
 * with setGroupImageList and must be set before any drop, because dropItem moves the list entry
 * and the child view together. A drag runs in order: initDragging records the dragged index, the
 * subclass fills dropPosition as the pointer moves, dropItem commits the move, and dispatchDraw
 * fades the dragged child and restores the previous one.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.layouteditor

import android.graphics.Canvas
import android.graphics.Paint
import android.view.DragEvent
import androidx.core.content.ContextCompat
import com.navercorp.android.smarteditor.commons.ui.ScreenUtils
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.GroupImageView

internal abstract class GroupImageLayoutEditor(
    var groupImageView: GroupImageView
) {
    /**
     * Holds the dragged index when a drag starts and the item's new index after a successful move,
     * so callers can focus the moved cell.
     */
    var willUpdateFocusPosition = -1
        private set

    /**
     * A gap index from 0 to childCount, where gap i lies just before child i; -1 means there is no
     * target.
     */
    protected var dropPosition = -1
    private var dragPosition = -1
    private var lastDragPosition = -1
    protected lateinit var cellList: MutableList<GroupImageCellItem>

    @Volatile
    var currentViewRatio = 1.0f

    protected var guidePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(
            groupImageView.context,
            R.color.se_gp_group_image_drag_and_drop_guide
        )
    }

    init {
        guidePaint.style = Paint.Style.FILL
    }

    abstract fun checkNeedToScroll(event: DragEvent)
    abstract fun invalidateTarget(event: DragEvent)
    abstract fun adjustScrollViewToFocusedView(position: Int)
    abstract fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    abstract fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)

    open fun initDragging(position: Int) {
        lastDragPosition = dragPosition
        this.dragPosition = position
        this.dropPosition = -1
        willUpdateFocusPosition = this.dragPosition
    }

    fun canDrop(): Boolean {
        // Gaps dragPosition and dragPosition + 1 sit on either side of the dragged item, so
        // dropping there would change nothing; for example, with drag 2, gaps 2 and 3 are
        // rejected.
        return dropPosition > -1 && dropPosition != dragPosition && dropPosition != dragPosition + 1
    }

    open fun dropItem() {
        if (canDrop()) {
            // Removing the dragged item first shifts every later index down by one, so a gap after
            // it maps to dropPosition - 1; for example, drag 1 to gap 4 inserts at index 3.
            val targetPosition = if (dropPosition < dragPosition) {
                dropPosition
            } else {
                dropPosition - 1
            }
            // If removal or the child lookup fails, the method returns before the drag and drop
            // indices below are reset.
            val droppedItem = try {
                cellList.removeAt(dragPosition)
            } catch (e: Throwable) {
                null
            } ?: return
            val droppedView = groupImageView.getChildAt(dragPosition) ?: return
            groupImageView.removeViewAt(dragPosition)
            // The data entry and the child view are moved to the same index, which keeps
            // cellList[i] describing child i as the subclass layout code expects.
            cellList.add(targetPosition, droppedItem)
            groupImageView.addView(droppedView, targetPosition)
            willUpdateFocusPosition = targetPosition
            dragPosition = targetPosition
        }

        // Keeping the dragged item's current index lets the next dispatchDraw restore that child's alpha.
        lastDragPosition = dragPosition
        dragPosition = -1
        dropPosition = -1
    }

    open fun dispatchDraw(canvas: Canvas) {
        if (dragPosition >= 0) {
            // A dragged child is drawn at 0.4 alpha; the previously dragged child is made opaque
            // once and its index cleared so this runs a single time.
            groupImageView.getChildAt(dragPosition)?.alpha = 0.4f
        }
        if (lastDragPosition >= 0) {
            groupImageView.getChildAt(lastDragPosition)?.alpha = 1f
            lastDragPosition = -1
        }

        groupImageView.checkValidPathChild()
    }

    fun setGroupImageList(list: MutableList<GroupImageCellItem>) {
        cellList = list
    }

    companion object {
        /**
         * Pixel sizes converted from dp once and shared by every editor instance.
         */
        val SPACE = ScreenUtils.dpToPx(2)
        val TARGET_POSITION_GAP = ScreenUtils.dpToPx(30)
        val DROP_GUIDE_WIDTH = ScreenUtils.dpToPx(2)
        val DROP_TRANSLATION = ScreenUtils.dpToPx(2)
    }
}
