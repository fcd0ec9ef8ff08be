/*
 * Lays out a list of GroupImageCellItem entries as one GroupImageCellView child per item, in one
 * of three arrangements picked by the layout type. The arrangements are a single column (-1), a
 * horizontal strip (1), or a two-per-row collage (0 and any other value). GroupImageView owns the
 * item list, the focused cell and the touch and drag listeners, and hands measure, layout, overlay
 * drawing, drop-target search and auto-scroll to the current GroupImageLayoutEditor. During
 * measure the editor writes cellRatio into each item, then places each child from that item's
 * cellWidth and cellHeight. A long press starts a platform drag, drag events drive the editor's
 * target search, a drop moves the item and its child view to the same new index, and drag end
 * restores scale and focus; cellList[i] must always describe getChildAt(i).
 */
package com.navercorp.smarteditor.gallerypicker.groupimage

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.navercorp.android.smarteditor.commons.ui.ScreenUtils
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.CustomDragShadowBuilder
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNClicks
import kotlin.ranges.coerceAtLeast

/**
 * Only GroupImageCellView children are accepted. setImageList or replaceAllCell must run before
 * the first measure, because onMeasure reads the lateinit cellList.
 */
class GroupImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    private var focusChangeListener: OnGroupItemFocusChangeListener? = null
    private var cellWidthRatioListener: OnGroupCellWidthRatioListener? = null
    /**
     * Internal so that PreviewClickListener can call it with the index of the tapped cell.
     */
    internal var previewClickListener: OnPreviewButtonClickListener? = null
    /**
     * A read-only view of the same list object that the editors reorder and shrink, so it always
     * shows the current order.
     */
    val cellItemList: List<GroupImageCellItem> get() = cellList
    val cellSize: Int get() = cellItemList.size

    /**
     * Cleared whenever the list or an item changes. The next dispatchDraw then loads every child's
     * image once and sets this flag again.
     */
    private var imagesLoaded = false
    /**
     * The single cell whose preview button and selection border are shown, or null.
     * focusedCellPosition derives its index from this view, so the index reads -1 once the view is
     * no longer a child.
     */
    private var focusedCellView: View? = null
    /**
     * All three editors are created in init before the attributes are read, so they exist for the
     * whole life of the view and switching type reuses them.
     */
    private lateinit var collageEditor: CollageEditor
    private lateinit var slideEditor: SlideEditor
    private lateinit var verticalEditor: VerticalEditor
    /**
     * Index of the long-pressed cell. On drop it is compared with the editor's resulting focus
     * position to tell whether the order changed, and it is reset to -1 after each drop.
     */
    private var dragSourceIndex = -1

    /**
     * When a layout-change animation finishes, the parent scroll view is moved so the focused cell
     * comes into view. Nothing happens when no cell is focused.
     */
    private val transitionListener = object : LayoutTransition.TransitionListener {
        override fun startTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {}

        override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
            if (focusedCellPosition < 0) return
            currentLayoutEditor.adjustScrollViewToFocusedView(focusedCellPosition)
        }
    }

    /**
     * A linear identity search over the children on every read, so each read costs O(childCount).
     */
    val focusedCellPosition get() = focusedCellView?.let(::findChildIndex) ?: -1
    private lateinit var cellList: MutableList<GroupImageCellItem>

    /**
     * Set from the GroupImage_layoutType attribute (default 0) and later through groupLayoutType.
     * It selects the editor and the event codes that are sent.
     */
    private var layoutType: Int
    private var editable: Boolean
    /**
     * Kept equal to getEditorForType(layoutType): init and the groupLayoutType setter assign both
     * together.
     */
    private var currentLayoutEditor: GroupImageLayoutEditor
    private val cellLayoutTransition: LayoutTransition

    /**
     * Shrinks the whole arrangement to half size during a drag by animating currentViewRatio from
     * 1 to 0.5. Each frame requests a layout so the editor rescales the cells. CHANGING
     * transitions are turned off while it runs and on again at end or cancel, so the per-frame
     * resizing is not also animated by the LayoutTransition.
     */
    private val dragAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0.5f).apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                cellLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            }

            override fun onAnimationEnd(animation: Animator) {
                cellLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                cellLayoutTransition.disableTransitionType(LayoutTransition.CHANGING)
            }
        })

        addUpdateListener {
            currentLayoutEditor.currentViewRatio = it.animatedValue as Float
            this@GroupImageView.requestLayout()
        }
    }

    /**
     * initEditors must run first, because getEditorForType reads the lateinit editors. The typed
     * array is recycled as soon as the two attributes are read.
     */
    init {
        initEditors(this)

        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.GroupImage, 0, 0)
        layoutType = array.getInt(R.styleable.GroupImage_layoutType, 0)
        editable = array.getBoolean(R.styleable.GroupImage_editable, false)
        currentLayoutEditor = getEditorForType(layoutType)
        array.recycle()

        // LayoutTransition has CHANGING off by default, so it is enabled here to animate children
        // that shift when siblings are added, removed or resized.
        cellLayoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
            addTransitionListener(transitionListener)
        }
        setLayoutTransition(cellLayoutTransition)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupCellListeners(imageCellView: GroupImageCellView) {
        if (!editable) return
        imageCellView.apply {
            // On touch-up the tapped cell's focus is toggled. Returning false lets the normal
            // click and long-click handling still run.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP)
                    updateFocus(v, false)
                false
            }
            setOnLongClickListener { v ->
                val index = findChildIndex(v)
                dragSourceIndex = index
                // -1 means the view is no longer a child, so no drag starts.
                if (index == -1) return@setOnLongClickListener false

                // Focus is cleared first so the dragged cell's preview button and border are
                // hidden in the drag shadow and during the drag.
                updateFocus(null, false)
                // The clip content is a fixed placeholder. The drop handler never reads it and
                // works from the editor's indices instead.
                val dragData = ClipData.newPlainText("CollageCellImage", "CellImage")
                val dragShadowBuilder = CustomDragShadowBuilder(v)
                // Sends a layout-specific event code. Layout values other than -1, 0 and 1 send
                // nothing.
                when (layoutType) {
                    -1 -> GalleryPickerNClicks.send("rlg*i.scaledownenter")
                    0 -> GalleryPickerNClicks.send("rlg*c.scaledownenter")
                    1 -> GalleryPickerNClicks.send("rlg*s.scaledownenter")
                }

                // startDragAndDrop exists from API 24 (N). Older versions use the deprecated
                // startDrag with the same arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(dragData, dragShadowBuilder, null, 0)
                } else {
                    v.startDrag(dragData, dragShadowBuilder, null, 0)
                }
                // Records the dragged index in the editor, which fades that child on the next draw
                // and makes the index the default willUpdateFocusPosition.
                currentLayoutEditor.initDragging(index)

                // The collage layout (0) keeps full size during a drag, while every other type
                // shrinks through dragAnimator.
                if (layoutType != 0) {
                    dragAnimator.start()
                }
                // Returning true consumes the long click, so no click follows it.
                return@setOnLongClickListener true
            }
        }
    }

    private fun getEditorForType(layoutType: Int): GroupImageLayoutEditor {
        return when (layoutType) {
            -1 -> verticalEditor
            1 -> slideEditor
            else -> collageEditor
        }
    }

    /**
     * Each editor keeps a reference back to this view for measuring, laying out and reading
     * children.
     */
    private fun initEditors(groupImageView: GroupImageView) {
        collageEditor = CollageEditor(groupImageView)
        slideEditor = SlideEditor(groupImageView)
        verticalEditor = VerticalEditor(groupImageView)
    }

    /**
     * The listener sits on this container rather than on the cells, so event x and y are in this
     * view's coordinates. Each setImageList call installs it again, replacing the earlier one.
     */
    private fun setupDragListener() {
        if (!editable) return
        setOnDragListener { _, event ->
            when (event.action) {
                // Exit goes through the same path so each editor can clear or keep its target and
                // scroll state as the pointer leaves. The platform ignores the return value for
                // these two actions.
                DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DRAG_EXITED -> {
                    currentLayoutEditor.checkNeedToScroll(event)
                    currentLayoutEditor.invalidateTarget(event)
                    return@setOnDragListener false
                }

                DragEvent.ACTION_DROP -> {
                    // The target is recomputed from the drop point before dropItem, so the reorder
                    // uses the final finger position.
                    currentLayoutEditor.invalidateTarget(event)
                    currentLayoutEditor.dropItem()

                    // willUpdateFocusPosition stays at the source index unless dropItem moved the
                    // item, and canDrop rules out insert positions equal to the source. So the
                    // event code is sent only for drops that changed the order.
                    val index = currentLayoutEditor.willUpdateFocusPosition
                    if (dragSourceIndex != index && index >= 0) {
                        when (layoutType) {
                            -1 -> GalleryPickerNClicks.send("rlg*i.scaledownedit")
                            0 -> GalleryPickerNClicks.send("rlg*c.scaledownedit")
                            1 -> GalleryPickerNClicks.send("rlg*s.scaledownedit")
                        }
                    }

                    dragSourceIndex = -1
                    // Returning true reports the drop as accepted.
                    return@setOnDragListener true
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    // Cleanup is posted so it runs after the current drag dispatch. It focuses the
                    // moved cell, or the original one if nothing moved, stops the shrink, restores
                    // full scale and clears the editor's drag state.
                    this@GroupImageView.post {
                        currentLayoutEditor.willUpdateFocusPosition.let { index ->
                            if (index < 0) return@let
                            // updateFocus toggles focus, but focus was cleared when the drag
                            // started, so this call focuses the cell.
                            updateFocus(getChildAt(index), true)
                        }
                        if (dragAnimator.isRunning) {
                            dragAnimator.cancel()
                        }
                        // Set directly because cancel leaves the ratio at its last animated value
                        // instead of jumping back to 1.
                        currentLayoutEditor.currentViewRatio = 1f
                        // Any dragging index still set moves into lastDraggingIndex, so the next
                        // dispatchDraw restores that child's alpha. The target and focus position
                        // are cleared too.
                        currentLayoutEditor.initDragging(-1)

                        this@GroupImageView.requestLayout()
                    }
                    return@setOnDragListener false
                }

                else -> {}
            }

            // DRAG_STARTED lands here, and returning true for it is what keeps this view receiving
            // the rest of the drag's events.
            return@setOnDragListener true
        }
    }

    /**
     * Acts as a toggle. Passing the already-focused view, or null when nothing is focused, leaves
     * no focus, and any other view becomes focused. The old cell's button and border are always
     * hidden first, and the listener is notified even when nothing changed.
     */
    private fun updateFocus(focusedView: View?, isAfterDragEvent: Boolean) {
        focusedCellView?.apply {
            // Every cell layout must contain both ids, or the !! throws.
            findViewById<View>(R.id.btn_preview)!!.visibility = View.GONE
            findViewById<View>(R.id.item_selected_border)!!.visibility = View.GONE
        }

        if (this.focusedCellView != focusedView) {
            this.focusedCellView = focusedView

            this.focusedCellView?.apply {
                findViewById<View>(R.id.btn_preview)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.item_selected_border)!!.visibility = View.VISIBLE
            }
        } else {
            this.focusedCellView = null
        }

        focusChangeListener?.onCellFocusChanged(this.focusedCellView, isAfterDragEvent)
    }

    /**
     * ViewGroup's other public addView overloads delegate to this one, so every child that is not
     * a GroupImageCellView is rejected here with IllegalStateException.
     */
    override fun addView(child: View, index: Int, params: LayoutParams) {
        if (child is GroupImageCellView) {
            super.addView(child, index, params)
        } else {
            throw IllegalStateException("CollageImageLayout can have CollageImageCellView child.")
        }
    }

    /**
     * Pairs each child with the item at the same index and reloads the image of any cell whose
     * item reports an invalid path. It assumes cellList has at least childCount items and runs
     * from the editors' dispatchDraw, so it repeats on every draw.
     */
    fun checkValidPathChild() {
        (1..childCount).map { cellList[it - 1] }.forEachIndexed { index, item ->
            if (!item.isValidPath()) {
                (getChildAt(index) as? GroupImageCellView)?.loadImage(item)
            }
        }
    }

    fun clearCellFocus() {
        // Because null is passed, updateFocus clears focus whether or not a cell was focused, and
        // the listener is told.
        updateFocus(null, false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first and the editor's drop overlays after them, so guides appear on
        // top.
        super.dispatchDraw(canvas)

        // Loading waits until draw, after onMeasure has applied the new list's sizes. The loop
        // expects cellList to hold at least childCount items.
        if (!imagesLoaded) {
            imagesLoaded = true
            for (i in 0 until childCount) {
                (getChildAt(i) as GroupImageCellView).loadImage(cellList[i])
            }
        }

        canvas?.let { currentLayoutEditor.dispatchDraw(it) }
    }

    /**
     * Compares by identity, so only the exact child instance matches. Any view that is not a
     * direct child gives -1.
     */
    fun findChildIndex(view: View): Int {
        for (i in 0 until childCount) {
            if (view === getChildAt(i)) {
                return i
            }
        }
        return -1
    }

    /**
     * Switching type swaps the editor only. Drag state and extend mode live in each editor and do
     * not carry over.
     */
    var groupLayoutType: Int
        get() = layoutType
        set(type) {
            layoutType = type
            currentLayoutEditor = getEditorForType(layoutType)
            requestLayout()
        }

    fun hasCellItemFocused() = focusedCellView != null

    /**
     * The editor places children from the item sizes computed in onMeasure and may also translate
     * the parent scroll view.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        currentLayoutEditor.onLayout(changed, l, t, r, b)
    }

    /**
     * The current list is handed over on every pass because it may have been replaced. The editor
     * then sets cellRatio, measures the children and sets this view's measured size, and the
     * listener receives the updated items.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        currentLayoutEditor.setGroupImageList(cellList)
        currentLayoutEditor.onMeasure(widthMeasureSpec, heightMeasureSpec)
        cellWidthRatioListener?.onWidthRatioCalculated(cellList)
    }

    /**
     * Removes the same index from both the list and the children to keep them aligned.
     * updateFocus(null) then hides the removed view's buttons and clears the reference, and
     * nothing happens when no cell is focused.
     */
    fun removeFocusedCell() {
        val index = focusedCellPosition
        if (index != -1) {
            cellList.removeAt(index)
            removeView(focusedCellView)
            updateFocus(null, false)
            requestLayout()
        }
    }

    /**
     * Swaps the list without adding or removing child views. The new list therefore needs at least
     * as many items as there are children, and images reload on the next draw.
     */
    fun replaceAllCell(newCellItemList: MutableList<GroupImageCellItem>) {
        imagesLoaded = false
        cellList = newCellItemList
        this.requestLayout()
    }

    /**
     * Replaces the item behind the focused cell, reloads images on the next draw and then clears
     * focus. Nothing happens when no cell is focused.
     */
    fun replaceFocusedCell(groupImageCellItem: GroupImageCellItem) {
        val index = focusedCellPosition
        if (index != -1) {
            imagesLoaded = false
            cellList[index] = groupImageCellItem
            this.requestLayout()
            this.clearCellFocus()
        }
    }

    /**
     * Changes only the current editor's flag, which SlideEditor reads to choose its strip height.
     */
    fun setExtendMode(isExtend: Boolean) {
        currentLayoutEditor.isExtendMode = isExtend
        requestLayout()
    }

    interface OnGroupItemFocusChangeListener {
        fun onCellFocusChanged(view: View?, isAfterDragEvent: Boolean)
    }

    /**
     * Wraps the lambda in the listener interface and replaces any earlier listener.
     */
    fun setGroupCellFocusChangeListener(listener: (View?, Boolean) -> Unit) {
        this.focusChangeListener = object: OnGroupItemFocusChangeListener {
            override fun onCellFocusChanged(view: View?, isAfterDragEvent: Boolean) {
                listener(view, isAfterDragEvent)
            }
        }
    }

    /**
     * Rebuilds all children, one GroupImageCellView per item in list order. Each cell gets a
     * preview click handler and, when editable, touch and long-press handlers. The list is kept by
     * reference, so drops and removals change the caller's list as well.
     */
    fun setImageList(imageList: MutableList<GroupImageCellItem>, listener: OnGroupCellWidthRatioListener? = null) {
        imagesLoaded = false
        this.cellWidthRatioListener = listener
        removeAllViews()
        cellList = imageList
        imageList.forEach {
            context.apply {
                GroupImageCellView(this).apply {
                    // PreviewClickListener looks up the cell's index at click time, so it stays
                    // right after reordering.
                    findViewById<ImageView>(R.id.btn_preview)!!.setOnClickListener(PreviewClickListener(this, this@GroupImageView))
                    setupCellListeners(this)
                    this@GroupImageView.addView(this)
                }
            }
        }

        setupDragListener()
    }

    interface OnGroupCellWidthRatioListener {
        fun onWidthRatioCalculated(cellList: List<GroupImageCellItem>)
    }

    interface OnPreviewButtonClickListener {
        fun onPreviewClicked(position: Int)
    }

    /**
     * Wraps the lambda in OnPreviewButtonClickListener and replaces any earlier one.
     */
    fun setPreviewClickListener(listener: (position: Int) -> Unit) {
        this.previewClickListener = object : OnPreviewButtonClickListener {
            override fun onPreviewClicked(position: Int) {
                listener(position)
            }
        }
    }

    /**
     * Holds the drag state and drop logic shared by all layouts. targetIndex is a gap from 0 to
     * childCount meaning "insert before child targetIndex"; subclasses find the gap from pointer
     * coordinates and draw guides around it.
     */
    private abstract class GroupImageLayoutEditor(var groupImageView: GroupImageView) {
        companion object {
            val SPACE = ScreenUtils.dpToPx(2f)

            val TARGET_POSITION_GAP = ScreenUtils.dpToPx(30f)

            val DROP_GUIDE_WIDTH = ScreenUtils.dpToPx(2f)

            val DROP_TRANSLATION = ScreenUtils.dpToPx(2f)
        }

        /**
         * The same list instance as GroupImageView.cellList, refreshed at each onMeasure. dropItem
         * reorders it in place.
         */
        protected lateinit var cellList: MutableList<GroupImageCellItem>

        fun setGroupImageList(cellItemList: MutableList<GroupImageCellItem>) {
            this.cellList = cellItemList
        }

        // 세로 크기 확장
        var isExtendMode = false

        // 전체 뷰 크기 제어
        @Volatile
        var currentViewRatio = 1f
        /**
         * -1 when no drag is active. Otherwise dispatchDraw fades this child to 40% alpha.
         */
        private var draggingIndex = -1
        /**
         * A former dragging index whose child gets full alpha back on the next dispatchDraw, after
         * which it resets to -1.
         */
        private var lastDraggingIndex = -1

        /**
         * -1 when the pointer is not near any cell edge.
         */
        protected var targetIndex = -1
        /**
         * The index the dragged item ends at: the source index at drag start, the insert index
         * after a successful drop, and -1 after initDragging(-1).
         */
        var willUpdateFocusPosition = -1
            private set

        abstract fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
        abstract fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int)
        abstract fun invalidateTarget(event: DragEvent)
        abstract fun checkNeedToScroll(event: DragEvent)
        abstract fun adjustScrollViewToFocusedView(dropPosition: Int)
        protected var guidePaint = Paint().apply {
            color = ContextCompat.getColor(groupImageView.context, R.color.gp_groupimage_drag_and_drop_guide)
            style = Paint.Style.FILL
        }

        /**
         * Alpha is handled here at draw time rather than when indices change, so fading and
         * restoring happen on the next frame.
         */
        open fun dispatchDraw(canvas: Canvas) {
            if (draggingIndex >= 0) {
                groupImageView.getChildAt(draggingIndex).alpha = .4f
            }
            if (lastDraggingIndex >= 0) {
                groupImageView.getChildAt(lastDraggingIndex).alpha = 1f
                lastDraggingIndex = -1
            }
            groupImageView.checkValidPathChild()
        }

        /**
         * The gaps directly before and after the dragged cell would leave the order unchanged, so
         * they are rejected. For example, when dragging index 2, targets 2 and 3 cannot drop while
         * 0 and 4 can.
         */
        fun canDrop(): Boolean {
            return targetIndex > -1 && targetIndex != draggingIndex && targetIndex != draggingIndex + 1
        }

        open fun initDragging(draggingIndex: Int) {
            lastDraggingIndex = this.draggingIndex
            this.draggingIndex = draggingIndex
            targetIndex = -1
            willUpdateFocusPosition = draggingIndex
        }

        /**
         * Gap indices count positions in the list that still holds the dragged item, so a target
         * past the source drops by one after removal. Example: with five items, moving index 1 to
         * gap 4 removes it and inserts at 3, between the old items 3 and 4.
         */
        open fun dropItem() {
            if (canDrop()) {
                var insertIndex = targetIndex
                if (insertIndex >= draggingIndex) {
                    --insertIndex
                }

                val item = cellList.removeAt(draggingIndex)
                val child = groupImageView.getChildAt(draggingIndex)
                // The child view moves along with its item so getChildAt(i) keeps matching
                // cellList[i].
                groupImageView.removeViewAt(draggingIndex)
                cellList.add(insertIndex, item)
                groupImageView.addView(child, insertIndex)
                willUpdateFocusPosition = insertIndex
                draggingIndex = insertIndex
            }

            // Points lastDraggingIndex at the cell's final position, or at the source if nothing
            // moved, so its faded alpha is restored on the next draw.
            lastDraggingIndex = draggingIndex
            draggingIndex = -1
            targetIndex = -1
        }

    }

    /**
     * Single-column layout in which every cell is scaled to the same fixed width.
     */
    private class VerticalEditor(groupImageView: GroupImageView) : GroupImageLayoutEditor(groupImageView) {
        companion object {
            /**
             * Computed once when the companion object initializes, from the screen width at that
             * moment minus 20dp on each side.
             */
            private val CELL_WIDTH = ScreenUtils.getScreenSize().widthPixels - ScreenUtils.dpToPx(20) * 2
        }

        /**
         * The last auto-scroll step. Non-location events such as exit repeat it, so scrolling
         * carries on once more.
         */
        var tempScrollOffset = 0

        /**
         * The measured width is CELL_WIDTH whatever the spec says. The height adds every cell's
         * cellHeight plus SPACE between cells but not after the last; for example, cells of 300,
         * 200 and 400 px with a 4 px SPACE give 908 px plus vertical padding.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            applyWidth(CELL_WIDTH)

            var newHeight = groupImageView.paddingTop + groupImageView.paddingBottom
            for (i in 0 until groupImageView.childCount) {
                val item = cellList[i]
                val width = getChildMeasureSpec(widthMeasureSpec, 0, item.cellWidth)
                val height = getChildMeasureSpec(heightMeasureSpec, 0, item.cellHeight)

                newHeight += item.cellHeight
                if (i != 0) {
                    newHeight += SPACE
                }
                groupImageView.getChildAt(i).measure(width, height)
            }

            groupImageView.setMeasuredDimension(CELL_WIDTH, newHeight)
        }

        /**
         * Cells stack from y = 0 without paddingTop. The start x centers the shrunken column: with
         * ratio 0.5 and CELL_WIDTH 1000, x starts at 250.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            var right = (CELL_WIDTH * (1f - currentViewRatio) * .5f).toInt()
            var bottom = 0
            for (i in 0 until groupImageView.childCount) {
                val child = groupImageView.getChildAt(i)
                child.layout(
                    right + groupImageView.paddingLeft,
                    bottom,
                    right + groupImageView.paddingLeft + cellList[i].cellWidth,
                    bottom + cellList[i].cellHeight
                )

                // The next cell starts SPACE below this one.
                bottom +=
                        cellList[i].cellHeight + SPACE
            }

            (groupImageView.parent as? ScrollView)?.apply {
                // The parent ScrollView itself is moved: down to center content shorter than it
                // (never up), and sideways to center CELL_WIDTH on the screen.
                setTranslationY(((measuredHeight - groupImageView.measuredHeight) * .5f).coerceAtLeast(0f))
                setTranslationX(((ScreenUtils.getScreenSize().widthPixels - groupImageView.measuredWidth) * .5f))
            }
        }

        override fun dispatchDraw(canvas: Canvas) {
            // Order matters: super handles alpha and path checks, translateCells opens the gap,
            // and the guide is drawn last.
            super.dispatchDraw(canvas)

            translateCells()
            drawDropGuide(canvas)
        }

        /**
         * Draws a DROP_GUIDE_WIDTH-thick bar at the top for gap 0, at the bottom for gap
         * childCount, and otherwise centered between the two neighbouring cells.
         */
        private fun drawDropGuide(canvas: Canvas) {
            if (!canDrop()) return

            if (targetIndex == 0) {
                canvas.drawRect(
                    groupImageView.getChildAt(0).left.toFloat(),
                    0f,
                    groupImageView.getChildAt(0).right.toFloat(),
                    DROP_GUIDE_WIDTH.toFloat(),
                    guidePaint
                )
            } else if (targetIndex == groupImageView.childCount) {
                canvas.drawRect(
                    groupImageView.getChildAt(groupImageView.childCount - 1).left.toFloat(),
                    (groupImageView.measuredHeight - DROP_GUIDE_WIDTH).toFloat(),
                    groupImageView.getChildAt(groupImageView.childCount - 1).right.toFloat(),
                    groupImageView.measuredHeight.toFloat(),
                    guidePaint
                )
            } else {
                val before = groupImageView.getChildAt(targetIndex - 1)
                val after = groupImageView.getChildAt(targetIndex)
                // The midpoint between the upper cell's bottom and the lower cell's top, truncated
                // to a whole pixel.
                val y = ((before.bottom + after.top) * .5f).toInt().toFloat()
                canvas.drawRect(
                    before.left.toFloat(),
                    y - (DROP_GUIDE_WIDTH * .5f),
                    before.right.toFloat(),
                    y + (DROP_GUIDE_WIDTH * .5f),
                    guidePaint
                )
            }
        }

        /**
         * cellRatio is the fixed width divided by the image width, times the current scale. For
         * example, CELL_WIDTH 1000 and an image 2000 wide give 0.5 at full size and 0.25 while
         * shrunk to half.
         */
        private fun applyWidth(targetWidth: Int) {
            for (i in cellList.indices) {
                val width = cellList[i].width
                val ratio = targetWidth.toFloat() / width
                cellList[i].cellRatio = ratio * currentViewRatio
            }
        }

        /**
         * Opens a visible gap at the target: cells above it shift up and cells at or below shift
         * down by DROP_TRANSLATION. At either end every cell moves the same way, so the shift
         * doubles; with no valid target all shifts reset.
         */
        private fun translateCells() {
            if (canDrop()) {
                var translation = DROP_TRANSLATION
                if (targetIndex == 0 || targetIndex == groupImageView.getChildCount()) {
                    translation *= 2
                }

                for (i in 0 until targetIndex) {
                    groupImageView.getChildAt(i).setTranslationY(-translation.toFloat())
                }

                for (i in targetIndex until groupImageView.getChildCount()) {
                    groupImageView.getChildAt(i).setTranslationY(translation.toFloat())
                }
            } else {
                for (i in 0 until groupImageView.childCount) {
                    groupImageView.getChildAt(i).translationY = 0f
                }
            }
        }

        /**
         * On location events the parent scrolls 30 px up when the pointer is within 100 px of the
         * visible top (scrollY). It scrolls 30 px down when within 100 px of scrollY plus this
         * view's visible height.
         */
        override fun checkNeedToScroll(event: DragEvent) {
            val scrollView = groupImageView.parent as? ScrollView
            if (scrollView != null) {
                if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                    val itemRect = Rect()
                    groupImageView.getGlobalVisibleRect(itemRect)

                    val offsetUnit = 30
                    val currentScrollY = scrollView.scrollY

                    val scrollSpotSize = 100
                    tempScrollOffset = 0
                    if (event.y < currentScrollY + scrollSpotSize) {
                        tempScrollOffset = -offsetUnit
                        scrollView.smoothScrollBy(0, -offsetUnit)
                    }
                    if (event.y > currentScrollY + itemRect.height() - scrollSpotSize) {
                        tempScrollOffset = offsetUnit
                        scrollView.smoothScrollBy(0, offsetUnit)
                    }
                } else if (tempScrollOffset != 0) {
                    // Other events, such as exit, repeat the last step in the same direction.
                    scrollView.smoothScrollBy(0, tempScrollOffset)
                }
            }
        }

        /**
         * Scans the cells in order and takes the first edge within TARGET_POSITION_GAP of the
         * pointer's y, counting each cell's current translation. A top edge gives gap i and a
         * bottom edge gives gap i + 1. A y of exactly 0 skips the search and leaves no target.
         */
        override fun invalidateTarget(event: DragEvent) {
            targetIndex = -1
            if (event.y != 0f) {
                for (i in cellList.indices) {
                    val child = groupImageView.getChildAt(i)
                    val translationY = child.translationY

                    if (event.y <= child.top + translationY + TARGET_POSITION_GAP && event.y >= child.top + translationY - TARGET_POSITION_GAP) {
                        targetIndex = i
                        break
                    } else if (event.y >= child.bottom + translationY - TARGET_POSITION_GAP && event.y <= child.bottom + translationY + TARGET_POSITION_GAP) {
                        targetIndex = i + 1
                        break
                    }
                }
            }

            // Redraws so the guide and the translations follow the new target.
            groupImageView.invalidate()
        }

        /**
         * Scrolls so the focused cell's center meets the scroll view's center. Example: cells of
         * 300 and 300 above it with SPACE 4, a 200 px cell and an 800 px viewport give top 608 and
         * offset -300, so scrollY becomes 308.
         */
        override fun adjustScrollViewToFocusedView(dropPosition: Int) {
            val itemScrollView = groupImageView.parent as? ScrollView
            if (itemScrollView != null) {
                var bottom = 0

                for (i in 0 until dropPosition) {
                    val item = groupImageView.getChildAt(i)
                    bottom += item.measuredHeight + SPACE
                }
                val targetItem = groupImageView.getChildAt(dropPosition)
                val center = (targetItem.measuredHeight - itemScrollView.measuredHeight) / 2
                val distanceToScroll = bottom + center - itemScrollView.scrollY
                itemScrollView.scrollBy(0, distanceToScroll)
            }
        }
    }

    /**
     * Horizontal-strip layout in which every cell is scaled to one fixed height, taller in extend
     * mode.
     */
    private class SlideEditor(groupImageView: GroupImageView) : GroupImageLayoutEditor(groupImageView) {
        var tempScrollOffset = 0
        /**
         * The measured height is the fixed strip height, without vertical padding. The width adds
         * the horizontal padding, every cellWidth, and SPACE between cells.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            applyHeight(getEditorHeight())

            var newWidth = groupImageView.paddingLeft + groupImageView.paddingRight
            for (i in 0 until groupImageView.childCount) {
                val item = cellList[i]
                val width = getChildMeasureSpec(widthMeasureSpec, 0, item.cellWidth)
                val height =
                    getChildMeasureSpec(heightMeasureSpec, 0, item.cellHeight)

                newWidth += item.cellWidth
                if (i != 0) {
                    newWidth += SPACE
                }

                groupImageView.getChildAt(i).measure(width, height)
            }

            groupImageView.setMeasuredDimension(newWidth, getEditorHeight())
        }

        /**
         * Cells run left to right. The top offset centers shrunken cells: at ratio 0.5 and a 240dp
         * strip, top starts at 60dp.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            var right = 0
            var top = (getEditorHeight() * (1f - currentViewRatio) * .5f).toInt()
            for (i in 0 until groupImageView.childCount) {
                val child = groupImageView.getChildAt(i)

                child.layout(
                    right + groupImageView.paddingLeft,
                    top + groupImageView.paddingTop,
                    right + groupImageView.paddingLeft + cellList[i].cellWidth,
                    top + groupImageView.paddingTop + cellList[i].cellHeight
                )

                right += cellList[i].cellWidth + SPACE
            }

            (groupImageView.parent as? HorizontalScrollView)?.apply {
                // The parent HorizontalScrollView is moved right to center content narrower than
                // it (never left), and its vertical shift is reset.
                setTranslationX(((measuredWidth - groupImageView.measuredWidth) * .5f).coerceAtLeast(0f))
                setTranslationY(0f)
            }
        }

        private fun getEditorHeight() = if (isExtendMode) EXTENDED_HEIGHT else COLLAPSED_HEIGHT

        /**
         * The horizontal scrollbar is hidden while a drag is active (index >= 0) and shown again
         * on initDragging(-1).
         */
        override fun initDragging(draggingIndex: Int) {
            super.initDragging(draggingIndex)
            (groupImageView.parent as? HorizontalScrollView)?.apply {
                setHorizontalScrollBarEnabled(draggingIndex < 0)
            }
        }

        /**
         * The scrollbar comes back before the drop is applied.
         */
        override fun dropItem() {
            (groupImageView.parent as? HorizontalScrollView)?.apply {
                setHorizontalScrollBarEnabled(true)
            }
            super.dropItem()
        }

        override fun dispatchDraw(canvas: Canvas) {
            super.dispatchDraw(canvas)
            translateCells()
            drawDropGuide(canvas)
        }

        /**
         * Draws a vertical bar at the left edge for gap 0, at the right edge for gap childCount,
         * and otherwise centered between the two neighbouring cells.
         */
        private fun drawDropGuide(canvas: Canvas) {
            if (!canDrop()) return

            if (targetIndex == 0) {
                canvas.drawRect(
                    0f,
                    groupImageView.getChildAt(0).top.toFloat(),
                    DROP_GUIDE_WIDTH.toFloat(),
                    groupImageView.getChildAt(0).bottom.toFloat(),
                    guidePaint
                )
            } else if (targetIndex == groupImageView.childCount) {
                canvas.drawRect(
                    (groupImageView.measuredWidth - DROP_GUIDE_WIDTH).toFloat(),
                    groupImageView.getChildAt(groupImageView.childCount - 1).top.toFloat(),
                    groupImageView.measuredWidth.toFloat(),
                    groupImageView.getChildAt(groupImageView.childCount - 1).bottom.toFloat(),
                    guidePaint
                )
            } else {
                val before = groupImageView.getChildAt(targetIndex - 1)
                val after = groupImageView.getChildAt(targetIndex)
                // The midpoint between the left cell's right edge and the right cell's left edge,
                // truncated to a whole pixel.
                val x = ((before.right + after.left) * .5f).toInt().toFloat()
                canvas.drawRect(
                    x - (DROP_GUIDE_WIDTH * .5f),
                    before.top.toFloat(),
                    x + (DROP_GUIDE_WIDTH * .5f),
                    before.bottom.toFloat(),
                    guidePaint
                )
            }
        }

        /**
         * cellRatio is the strip height divided by the image height, times the current scale. For
         * example, a 720 px strip and a 1440 px tall image give 0.5 at full size and 0.25 while
         * shrunk.
         */
        private fun applyHeight(targetHeight: Int) {
            for (i in cellList.indices) {
                val height = cellList[i].height
                val ratio = targetHeight.toFloat() / height
                cellList[i].cellRatio = ratio * currentViewRatio
            }
        }

        /**
         * Cells left of the gap shift left and the rest shift right by DROP_TRANSLATION, doubled
         * at either end. With no valid target all shifts reset.
         */
        private fun translateCells() {
            if (canDrop()) {
                var translation = DROP_TRANSLATION
                if (targetIndex == 0 || targetIndex == groupImageView.getChildCount()) {
                    translation *= 2
                }

                var i = targetIndex - 1
                while (i >= 0) {
                    groupImageView.getChildAt(i).setTranslationX(-translation.toFloat())
                    --i
                }

                for (i in targetIndex until groupImageView.getChildCount()) {
                    groupImageView.getChildAt(i).setTranslationX(translation.toFloat())
                }
            } else {
                for (i in 0 until groupImageView.childCount) {
                    groupImageView.getChildAt(i).translationX = 0f
                }
            }
        }

        /**
         * Works like the vertical version but along x: the view scrolls 30 px when the pointer is
         * within 100 px of either visible edge.
         */
        override fun checkNeedToScroll(event: DragEvent) {
            val scrollView = groupImageView.parent as? HorizontalScrollView
            if (scrollView != null) {
                if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                    val itemRect = Rect()
                    groupImageView.getGlobalVisibleRect(itemRect)

                    val offsetUnit = 30
                    val currentScrollX = scrollView.scrollX

                    val scrollSpotSize = 100
                    tempScrollOffset = 0
                    if (event.x < currentScrollX + scrollSpotSize) {
                        tempScrollOffset = -offsetUnit
                        scrollView.smoothScrollBy(-offsetUnit, 0)
                    }
                    if (event.x > currentScrollX + itemRect.width() - scrollSpotSize) {
                        tempScrollOffset = offsetUnit
                        scrollView.smoothScrollBy(offsetUnit, 0)
                    }
                } else if (tempScrollOffset != 0) {
                    scrollView.smoothScrollBy(tempScrollOffset, 0)
                }
            }
        }

        /**
         * The search stops with no target at the first cell whose top-to-bottom span does not
         * contain the pointer's y. Otherwise a left edge within TARGET_POSITION_GAP gives gap i
         * and a right edge gives gap i + 1.
         */
        override fun invalidateTarget(event: DragEvent) {
            targetIndex = -1
            for (i in 0 until groupImageView.childCount) {
                val child = groupImageView.getChildAt(i)
                val translationX = child.translationX

                if (event.y < child.top || event.y > child.bottom) {
                    targetIndex = -1
                    break
                }

                if (event.x <= child.left + translationX + TARGET_POSITION_GAP && event.x >= child.left + translationX - TARGET_POSITION_GAP) {
                    targetIndex = i
                    break
                } else if (event.x >= child.right + translationX - TARGET_POSITION_GAP && event.x <= child.right + translationX + TARGET_POSITION_GAP) {
                    targetIndex = i + 1
                    break
                }
            }

            groupImageView.invalidate()
        }

        /**
         * Centers the focused cell on the screen width, not the scroll view's width. Example:
         * cells of 500 and 500 before it with SPACE 4, a 400 px cell and a 1080 px screen give
         * left 1008 and offset -340, so scrollX becomes 668.
         */
        override fun adjustScrollViewToFocusedView(dropPosition: Int) {
            val itemScrollView = groupImageView.parent as? HorizontalScrollView
            if (itemScrollView != null) {
                var right = 0

                for (i in 0 until dropPosition) {
                    val item = groupImageView.getChildAt(i)
                    right += item.measuredWidth + SPACE
                }
                val targetItem = groupImageView.getChildAt(dropPosition)
                val center = (targetItem.measuredWidth - ScreenUtils.getScreenSize().widthPixels) / 2
                val distanceToScroll = right + center - itemScrollView.scrollX
                itemScrollView.scrollBy(distanceToScroll, 0)
            }
        }

        companion object {
            private val COLLAPSED_HEIGHT = ScreenUtils.dpToPx(240f)
            private val EXTENDED_HEIGHT = ScreenUtils.dpToPx(300f)
        }
    }

    /**
     * Two-per-row layout: cells (0,1), (2,3) and so on share a row, and an odd last cell fills a
     * row alone.
     */
    private class CollageEditor(groupImageView: GroupImageView) : GroupImageLayoutEditor(groupImageView) {
        var tempScrollOffset = 0
        /**
         * The row of the current target, i / 2 of the cell whose edge matched, or -1 when there is
         * none.
         */
        var targetRow = 0
        /**
         * The width comes straight from the spec. The height adds only each row's first cell,
         * which is valid because resizeCells makes height times cellRatio equal for both cells of
         * a row; SPACE goes between rows.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            resizeCells(width, SPACE)

            var newHeight = groupImageView.paddingTop + groupImageView.paddingBottom
            for (i in 0 until groupImageView.childCount) {
                val item = cellList[i]
                val childWidthMeasureSpec =
                    getChildMeasureSpec(widthMeasureSpec, 0, item.cellWidth)
                val childHeightMeasureSpec =
                    getChildMeasureSpec(heightMeasureSpec, 0, item.cellHeight)

                if (i % 2 == 0) {
                    newHeight += item.cellHeight
                    if (i != 0) {
                        newHeight += SPACE
                    }
                }
                groupImageView.getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec)
            }

            groupImageView.setMeasuredDimension(width, newHeight)
        }

        /**
         * Even cells start each row at the left offset. Odd cells sit SPACE to the right of their
         * left neighbour, and only an odd cell moves top down, by its height plus SPACE; the
         * offset is 0 at full scale.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            var right = (groupImageView.measuredWidth * (1f - currentViewRatio) * .5f).toInt()
            var top = 0

            for (i in 0 until groupImageView.childCount) {
                if (i % 2 == 0) {
                    val childView = groupImageView.getChildAt(i)
                    val childWidth = cellList[i].cellWidth
                    val childHeight = cellList[i].cellHeight

                    childView.layout(
                        right + groupImageView.paddingLeft,
                        top + groupImageView.paddingTop,
                        right + groupImageView.paddingLeft + childWidth,
                        top + groupImageView.paddingTop + childHeight
                    )
                } else {
                    val childView = groupImageView.getChildAt(i)
                    val left = right + groupImageView.paddingLeft + cellList[i - 1].cellWidth

                    val childWidth = cellList[i].cellWidth
                    val childHeight = cellList[i].cellHeight

                    childView.layout(
                        left + SPACE,
                        top + groupImageView.paddingTop,
                        right + groupImageView.paddingLeft + cellList[i - 1].cellWidth + SPACE + childWidth,
                        top + groupImageView.paddingTop + childHeight
                    )

                    // Only the second cell of a pair moves to the next row. A trailing lone cell
                    // is last, so nothing follows it.
                    top += cellList[i].cellHeight + SPACE
                }
            }

            (groupImageView.parent as? ScrollView)?.apply {
                // The parent ScrollView shifts down by a third of its unused height, never up, and
                // its sideways shift is reset.
                val offsetY = (measuredHeight - groupImageView.measuredHeight) / 3f
                setTranslationX(0f)
                setTranslationY(offsetY.coerceAtLeast(0f))
            }
        }

        /**
         * Each pair shares one row height and together fills availableWidth, which is the width
         * minus one SPACE and padding. Example: availableWidth 1000 with images 400x300 and
         * 300x300 gives mul 210000, div 300000, a scale of about 1.43 for both, and widths of
         * about 571 and 429.
         */
        private fun resizeCells(layoutWidth: Int, spaceBetweenItem: Int) {
            val availableWidth =
                layoutWidth - spaceBetweenItem - groupImageView.paddingLeft - groupImageView.paddingRight
            val itemSize = cellList.size

            var i = 0
            while (i < itemSize - 1) {
                val leftCellWidth = cellList[i].width
                val rightCellWidth = cellList[i + 1].width
                val leftHeight = cellList[i].height
                val rightHeight = cellList[i + 1].height

                val mul = (leftCellWidth * rightHeight + rightCellWidth * leftHeight).toFloat()
                val div = availableWidth * rightHeight.toFloat()
                val height = div / mul

                cellList[i].cellRatio = height * currentViewRatio
                // The right cell takes the remainder so each pair's widthRatio values add to 1.0.
                cellList[i].widthRatio = cellList[i].cellWidth.toDouble() / availableWidth
                cellList[i + 1].cellRatio = leftHeight * height / rightHeight * currentViewRatio
                cellList[i + 1].widthRatio = 1.0 - cellList[i].widthRatio
                i += 2
            }

            // 셀의 개수가 홀수일때 마지막 셀 크기 설정
            if (itemSize % 2 == 1) {
                // A lone last cell spans the full width, including the SPACE the pairs leave
                // between their cells.
                val width = cellList[itemSize - 1].width
                cellList[itemSize - 1].cellRatio =
                    (availableWidth + spaceBetweenItem).toFloat() / width * currentViewRatio
                cellList[itemSize - 1].widthRatio = 1.0
            }
        }

        /**
         * For layout 0 no dragAnimator runs to request layouts, so this invalidate is what fades
         * the dragged cell at once.
         */
        override fun initDragging(draggingIndex: Int) {
            super.initDragging(draggingIndex)
            groupImageView.invalidate()
        }

        override fun dispatchDraw(canvas: Canvas) {
            super.dispatchDraw(canvas)

            translateCells(canvas)
            drawDropGuide(canvas)
        }

        private fun drawDropGuide(canvas: Canvas) {
            if (!canDrop()) return

            guidePaint.color = ContextCompat.getColor(
                groupImageView.context, R.color.gp_groupimage_drag_and_drop_guide
            )
            // The gap's position within its row: 0 before the first cell, 1 between the pair, 2
            // after the second cell.
            val relativeIndex = targetIndex - targetRow * 2
            if (relativeIndex == 0) {
                canvas.drawRect(
                    groupImageView.getChildAt(targetIndex).left.toFloat(),
                    groupImageView.getChildAt(targetIndex).top.toFloat(),
                    (groupImageView.getChildAt(targetIndex).left + DROP_GUIDE_WIDTH).toFloat(),
                    groupImageView.getChildAt(targetIndex).bottom.toFloat(),
                    guidePaint
                )
            } else if (relativeIndex == 1) {
                val before = groupImageView.getChildAt(targetIndex - 1)
                // A middle gap after the very last cell has no right neighbour, so the bar goes on
                // the last cell's right edge.
                val after = if (targetIndex < groupImageView.childCount) groupImageView.getChildAt(
                    targetIndex
                ) else null
                if (after != null) {
                    val x = ((before.right + after.left - DROP_GUIDE_WIDTH) * .5f).toInt()
                    canvas.drawRect(
                        x.toFloat(),
                        before.top.toFloat(),
                        (x + DROP_GUIDE_WIDTH).toFloat(),
                        before.bottom.toFloat(),
                        guidePaint
                    )
                } else {
                    canvas.drawRect(
                        (before.right - DROP_GUIDE_WIDTH).toFloat(),
                        before.top.toFloat(),
                        before.right.toFloat(),
                        before.bottom.toFloat(),
                        guidePaint
                    )
                }
            } else {
                canvas.drawRect(
                    (groupImageView.getChildAt(targetIndex - 1).right - DROP_GUIDE_WIDTH).toFloat(),
                    groupImageView.getChildAt(targetIndex - 1).top.toFloat(),
                    groupImageView.getChildAt(targetIndex - 1).right.toFloat(),
                    groupImageView.getChildAt(targetIndex - 1).bottom.toFloat(),
                    guidePaint
                )
            }
        }

        /**
         * Within the target row, cells at or after the gap shift right and earlier cells shift
         * left, while all other rows reset. The shift doubles unless the gap is the row's middle,
         * and also when the gap follows the final cell; for example, target 3 in row 1 is a middle
         * gap and stays single unless 3 equals childCount.
         */
        private fun translateCells(canvas: Canvas) {
            if (canDrop()) {
                var translation = DROP_TRANSLATION

                if (targetIndex - targetRow * 2 != 1 || (targetIndex == groupImageView.getChildCount())) {
                    translation *= 2
                }
                for (idx in 0 until groupImageView.getChildCount()) {
                    if (idx / 2 == targetRow) {
                        if (targetIndex <= idx) {
                            groupImageView.getChildAt(idx).translationX = translation.toFloat()
                        } else {
                            groupImageView.getChildAt(idx).translationX = -translation.toFloat()
                        }
                    } else {
                        groupImageView.getChildAt(idx).translationX = 0f
                    }
                }
                guidePaint.color = ContextCompat.getColor(
                    groupImageView.context, R.color.gp_groupimage_drag_and_drop_guide
                )
                // Also fills the left margin, from x = 0 to child 0's left, and the right margin,
                // from child 1's right to this view's right, with the guide colour over the full
                // height.
                canvas.drawRect(
                    0f,
                    0f,
                    groupImageView.getChildAt(0).left.toFloat(),
                    groupImageView.measuredHeight.toFloat(),
                    guidePaint
                )

                canvas.drawRect(
                    groupImageView.getChildAt(1).right.toFloat(),
                    0f,
                    groupImageView.right.toFloat(),
                    groupImageView.measuredHeight.toFloat(),
                    guidePaint
                )
            } else {
                for (idx in 0 until groupImageView.getChildCount()) {
                    groupImageView.getChildAt(idx).translationX = 0f
                }
            }
        }


        /**
         * Works the same as VerticalEditor: a 30 px vertical step when the pointer is within 100
         * px of the visible top or bottom.
         */
        override fun checkNeedToScroll(event: DragEvent) {
            val scrollView = groupImageView.parent as? ScrollView
            if (scrollView != null) {
                if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                    val itemRect = Rect()
                    groupImageView.getGlobalVisibleRect(itemRect)

                    val offsetUnit = 30
                    val currentScrollY = scrollView.scrollY

                    val scrollSpotSize = 100
                    tempScrollOffset = 0
                    if (event.y < currentScrollY + scrollSpotSize) {
                        tempScrollOffset = -offsetUnit
                        scrollView.smoothScrollBy(0, -offsetUnit)
                    }
                    if (event.y > currentScrollY + itemRect.height() - scrollSpotSize) {
                        tempScrollOffset = offsetUnit
                        scrollView.smoothScrollBy(0, offsetUnit)
                    }
                } else if (tempScrollOffset != 0) {
                    scrollView.smoothScrollBy(0, tempScrollOffset)
                }
            }
        }

        /**
         * Exit clears the target. Otherwise cells whose vertical span misses the pointer are
         * skipped, and the first left or right edge within TARGET_POSITION_GAP sets the gap and
         * its row. A right-edge hit on a row's first cell gives the same middle gap as the second
         * cell's left edge.
         */
        override fun invalidateTarget(event: DragEvent) {
            targetIndex = -1
            targetRow = -1
            if (event.action != DragEvent.ACTION_DRAG_EXITED) {
                for (i in 0 until groupImageView.childCount) {
                    val child = groupImageView.getChildAt(i)
                    val translationX = child.translationX

                    if (event.y < child.top || event.y > child.bottom) continue
                    if (event.x <= child.left + translationX + TARGET_POSITION_GAP && event.x >= child.left + translationX - TARGET_POSITION_GAP) {
                        targetRow = i / 2
                        targetIndex = i
                        break
                    } else if (event.x >= child.right + translationX - TARGET_POSITION_GAP && event.x <= child.right + translationX + TARGET_POSITION_GAP) {
                        targetRow = i / 2
                        targetIndex = i + 1
                        break
                    }
                }
            }

            groupImageView.invalidate()
        }

        /**
         * The collage layout does no scrolling toward the focused cell after transitions.
         */
        override fun adjustScrollViewToFocusedView(dropPosition: Int) {}
    }
}
