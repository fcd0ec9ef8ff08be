/*
 * A ViewGroup that keeps one GroupImageCellView per entry of a cell-item list and hands measuring,
 * layout, drawing, drag targeting and scrolling to one of three layout editors picked by an
 * integer layout type. setImageList builds the children and wires their touch, long-click, preview
 * and drag listeners. A long press starts a platform drag whose events go to the current editor;
 * drop and drag-end then move focus, reset the bird-view ratio and report the list through
 * EventListener. Child index and cellList index are used interchangeably throughout, so both must
 * change together. Images load on the first draw after imagesLoaded is reset.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.view

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.graphics.Canvas
import android.os.Parcelable
import android.util.AttributeSet
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.nclick.GroupImageNClicksKt.sendNClick
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.layouteditor.CollageEditor
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.layouteditor.GroupImageLayoutEditor
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.layouteditor.SlideEditor
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.layouteditor.VerticalEditor

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class GroupImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Saved across configuration changes: the parent state, the focused child index (-1 when
     * nothing is focused) and the full cell list that onRestoreInstanceState rebuilds the children
     * from.
     */
    @Parcelize
    private data class SavedState(
        val parcel: Parcelable?,
        val focusedChildIdx: Int,
        val cells: List<GroupImageCellItem>
    ) : BaseSavedState(parcel), Parcelable

    /**
     * onCellFocusChanged gets the showKeyboard flag passed to updateCellItemFocusedState as its
     * second argument; that flag is true only when focus is set after a drag ends.
     */
    interface EventListener {
        fun onCellFocusChanged(focusedView: View?, isDragging: Boolean)
        fun onPreviewClicked(position: Int, cells: List<GroupImageCellItem>)
        fun onItemsUpdated(items: List<GroupImageCellItem>)
    }

    private lateinit var collageEditor: CollageEditor
    private lateinit var slideEditor: SlideEditor
    private lateinit var verticalEditor: VerticalEditor

    /**
     * Animates CHANGING layout moves; at the end of each one the listener scrolls the current
     * editor to the focused cell.
     */
    private val transition = LayoutTransition()
    private val transitionListener = object : LayoutTransition.TransitionListener {
        override fun startTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {}
        override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
            if (getFocusedCellPosition() < 0) return
            currentLayoutEditor.adjustScrollViewToFocusedView(getFocusedCellPosition())
        }

    }

    /**
     * Runs the editor's view ratio from 1.0 down to 0.5 during a drag; each frame writes the ratio
     * and requests a new layout.
     */
    private val birdViewAnimator = ValueAnimator.ofFloat(MAX_BIRD_VIEW_RATIO, MIN_BIRD_VIEW_RATIO)
    /**
     * 0 is the starting type and selects the collage editor.
     */
    private var groupLayoutType: Int = 0
    /**
     * While false, the next dispatchDraw loads the image of every child and sets it back to true.
     */
    private var imagesLoaded = false
    /**
     * Child index of the long-pressed cell, or -1 when no drag is running.
     */
    private var dragStartPosition: Int = -1
    private var focusedItemView: View? = null

    private var eventListener: EventListener? = null
    private lateinit var currentLayoutEditor: GroupImageLayoutEditor
    /**
     * Passed to the editor on every onMeasure and handed to listeners as the same list instance.
     */
    private var cellList: MutableList<GroupImageCellItem> = mutableListOf()

    // -1: vertical, 1: slide, otherwise collage
    private fun getLayoutEditor(type: Int): GroupImageLayoutEditor = when (type) {
        -1 -> verticalEditor
        1 -> slideEditor
        else -> collageEditor
    }

    /**
     * The editors are lateinit, so they must exist before getLayoutEditor reads one.
     */
    init {
        initLayoutEditors()
        currentLayoutEditor = getLayoutEditor(groupLayoutType)

        transition.enableTransitionType(LayoutTransition.CHANGING)
        transition.addTransitionListener(transitionListener)

        layoutTransition = transition

        // CHANGING is switched off while the animator runs, so the per-frame requestLayout calls
        // are not animated again by the layout transition. It is switched back on after the
        // animation ends or is cancelled.
        birdViewAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                transition.disableTransitionType(LayoutTransition.CHANGING)
            }

            override fun onAnimationEnd(animation: Animator) {
                transition.enableTransitionType(LayoutTransition.CHANGING)
            }

            override fun onAnimationCancel(animation: Animator) {
                transition.enableTransitionType(LayoutTransition.CHANGING)
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        birdViewAnimator.addUpdateListener {
            currentLayoutEditor.currentViewRatio = it.animatedValue as Float
            requestLayout()
        }
    }

    private fun initLayoutEditors() {
        collageEditor = CollageEditor(this)
        slideEditor = SlideEditor(this)
        verticalEditor = VerticalEditor(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupCellListeners(cell: GroupImageCellView) {
        // On ACTION_UP the tapped cell toggles focus: tapping the focused cell again clears it,
        // and tapping another cell moves focus to that cell.
        cell.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) updateCellItemFocusedState(view, false)

            // false lets the default handling, including long click, continue
            false
        }

        // Returns false, so no drag starts, when the view is no longer a child.
        cell.setOnLongClickListener { view ->
            dragStartPosition = findChildIndex(view)

            if (dragStartPosition == -1) {
                return@setOnLongClickListener (false)
            }

            // clear previous focused cell
            updateCellItemFocusedState(null, false)

            // start drag
            val dataToDrag = ClipData.newPlainText(
                "CollageCellImage", "CellImage"
            )
            val shadowBuilder: DragShadowBuilder = CustomDragShadowBuilder(view)

            sendNClick(
                groupLayoutType,
                "rlg*i.scaledownenter",
                "rlg*c.scaledownenter",
                "rlg*s.scaledownenter"
            )

            // The drag events are delivered to the listener set in setupDragListener. The editor
            // is then told which index is being dragged.
            view.startDragAndDrop(dataToDrag, shadowBuilder, null, 0)
            currentLayoutEditor.initDragging(dragStartPosition)

            // Only type 0 skips the shrink; every other value, including collage values other than
            // 0, runs the animator.
            if (groupLayoutType != 0)
                birdViewAnimator.start()
            true
        }
    }

    private fun setupDragListener() {
        // Returning true for the cases without an early return, ACTION_DRAG_STARTED among them,
        // keeps this view receiving the rest of the drag's events.
        setOnDragListener { targetView: View?, dragEvent ->
            when (dragEvent.action) {
                DragEvent.ACTION_DRAG_STARTED -> {}

                DragEvent.ACTION_DRAG_ENTERED -> {}

                // Each move updates auto-scroll and the drop target, so the target is current when
                // ACTION_DROP arrives.
                DragEvent.ACTION_DRAG_LOCATION -> {
                    currentLayoutEditor.checkNeedToScroll(dragEvent)
                    currentLayoutEditor.invalidateTarget(dragEvent)
                    return@setOnDragListener false
                }

                DragEvent.ACTION_DRAG_EXITED -> {
                    currentLayoutEditor.checkNeedToScroll(dragEvent)
                    currentLayoutEditor.invalidateTarget(dragEvent)
                    return@setOnDragListener false
                }

                DragEvent.ACTION_DROP -> {
                    // update the drop target and move the dragged item
                    currentLayoutEditor.invalidateTarget(dragEvent)
                    currentLayoutEditor.dropItem()

                    // log the edit when the image landed on another position
                    val focusedPosition = currentLayoutEditor.willUpdateFocusPosition
                    // Counts as an edit only for a valid position that differs from the start: a
                    // drag from 2 that lands on 4 is logged, one that lands back on 2 is not.
                    if (dragStartPosition != focusedPosition && focusedPosition >= 0) {
                        sendNClick(
                            groupLayoutType,
                            "rlg*i.scaledownedit",
                            "rlg*c.scaledownedit",
                            "rlg*s.scaledownedit"
                        )
                    }
                    dragStartPosition = -1
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    // Deferred to after the current drag dispatch. Focus goes to the landing cell
                    // with showKeyboard true, the ratio returns to 1.0, the editor leaves drag
                    // mode, and the reordered list is reported.
                    post {
                        val focusedPosition = currentLayoutEditor.willUpdateFocusPosition
                        if (focusedPosition >= 0) {
                            updateCellItemFocusedState(getChildAt(focusedPosition), true)
                        }

                        if (birdViewAnimator.isRunning) {
                            birdViewAnimator.cancel()
                        }
                        currentLayoutEditor.currentViewRatio = MAX_BIRD_VIEW_RATIO
                        currentLayoutEditor.initDragging(-1)

                        eventListener?.onItemsUpdated(cellList)

                        requestLayout()
                    }
                    return@setOnDragListener false
                }
            }

            true
        }
    }

    /**
     * Hides the markers on the old focus first. Passing the already focused view clears focus, and
     * any other view becomes focused. For example, with A focused, a call with A leaves nothing
     * focused and a call with B focuses B. The listener runs after the given delay and reads
     * focusedItemView at that time. Nothing is sent when no lifecycle owner is found.
     */
    private fun updateCellItemFocusedState(view: View?, showKeyboard: Boolean, delay: Long = 0) {
        focusedItemView?.apply {
            this.findViewById<View>(R.id.btn_preview)?.visibility = View.GONE
            this.findViewById<View>(R.id.item_selected_border)?.visibility = View.GONE
        }

        if (focusedItemView != view) {
            focusedItemView = view
            focusedItemView?.apply {
                this.findViewById<View>(R.id.btn_preview)?.visibility = View.VISIBLE
                this.findViewById<View>(R.id.item_selected_border)?.visibility = View.VISIBLE
            }
        } else {
            focusedItemView = null
        }

        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(delay)
            eventListener?.onCellFocusChanged(focusedItemView, showKeyboard)
        }
    }

    /**
     * Any child type other than GroupImageCellView throws.
     */
    override fun addView(child: View, index: Int, params: LayoutParams) {
        if (child is GroupImageCellView) {
            super.addView(child, index, params)
        } else {
            throw IllegalStateException("CollageImageLayout can have CollageImageCellView child.")
        }
    }

    /**
     * Reloads only the cells whose source is not valid. cellList must hold at least childCount
     * items, or the mapping throws.
     */
    fun checkValidPathChild() {
        val cells = (1..childCount).map { i -> cellList[i - 1] }
        cells.forEachIndexed { index: Int, item: GroupImageCellItem ->
            if (!item.source.isValid()) {
                if (getChildAt(index) is GroupImageCellView) (getChildAt(index) as GroupImageCellView).loadImage(
                    item
                )
            }
        }
    }

    fun clearCellFocus() {
        updateCellItemFocusedState(null, false)
    }

    /**
     * Children draw first, then the editor draws over them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // GroupImageView 사이즈 확정 후에 이미지 로딩
        if (!imagesLoaded) {
            imagesLoaded = true
            repeat(childCount) {
                (getChildAt(it) as GroupImageCellView).loadImage(cellList[it])
            }
        }

        currentLayoutEditor.dispatchDraw(canvas)
    }

    /**
     * Matches by identity and returns -1 for a view that is not a child.
     */
    fun findChildIndex(view: View): Int {
        for (i in 0 until childCount) {
            if (view === getChildAt(i)) {
                return i
            }
        }
        return -1
    }

    fun getCellItemList(): List<GroupImageCellItem> = cellList
    /**
     * Index of the focused view, or -1 when nothing is focused or that view has been removed.
     */
    fun getFocusedCellPosition(): Int {
        // Get focused cell position by it's child index.
        return focusedItemView?.run {
            return findChildIndex(this)
        } ?: -1
    }

    fun getGroupLayoutType() = groupLayoutType

    /**
     * The new editor receives cellList in the next onMeasure, and images reload on the following
     * draw.
     */
    fun setGroupLayoutType(type: Int) {
        groupLayoutType = type
        imagesLoaded = false
        currentLayoutEditor = getLayoutEditor(type)
        requestLayout()
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        currentLayoutEditor.onLayout(changed, left, top, right, bottom)
    }

    /**
     * The editor gets the current list on every measure, so list edits apply at the next layout
     * pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        currentLayoutEditor.setGroupImageList(cellList)
        currentLayoutEditor.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Rebuilds the children from the saved cells, then refocuses the saved index after 100 ms. A
     * saved -1 makes getChildAt return null, which leaves no cell focused.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            setImageList(state.cells.toMutableList())
            eventListener?.onItemsUpdated(cellList)
            updateCellItemFocusedState(getChildAt(state.focusedChildIdx), false, 100)
        } else {
            return super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcel = super.onSaveInstanceState()
        return SavedState(parcel, getFocusedCellPosition(), cellList)
    }

    /**
     * Removes the list entry and the child at the same index, which keeps the two aligned.
     */
    fun removeFocusedCell() {
        val focusedPosition = getFocusedCellPosition()
        if (focusedPosition != -1) {
            cellList.removeAt(focusedPosition)
            eventListener?.onItemsUpdated(cellList)

            removeView(focusedItemView)
            updateCellItemFocusedState(null, false)

            requestLayout()
        }
    }

    /**
     * The child views are not rebuilt; the next draw reloads each existing child by index from the
     * new list.
     */
    fun replaceAllCell(cellList: MutableList<GroupImageCellItem>) {
        this.imagesLoaded = false
        this.cellList = cellList
        this.eventListener?.onItemsUpdated(cellList)
        this.requestLayout()
        this.invalidate()
    }

    fun replaceFocusedCell(newCellItem: GroupImageCellItem) {
        if (getFocusedCellPosition() != -1) {
            // reload the images on the next draw
            this.imagesLoaded = false

            // Replaces only the item; the next draw reloads every child, and focus is cleared
            // afterwards.
            cellList[getFocusedCellPosition()] = newCellItem
            eventListener?.onItemsUpdated(cellList)

            requestLayout()
            clearCellFocus()
        }
    }

    fun setEventListener(eventListener: EventListener) {
        this.eventListener = eventListener
    }

    /**
     * Creates one cell view per item. A preview tap looks up the cell's current index, so it still
     * works after reordering, and opens the preview only for a valid source. The drag listener is
     * set again on each call.
     */
    fun setImageList(imageList: MutableList<GroupImageCellItem>) {
        // load image cells after measure & layout done
        imagesLoaded = false
        removeAllViews()

        cellList = imageList
        val listSize = imageList.size

        for (i in 0 until listSize) {
            val cellItem = GroupImageCellView(context)
            cellItem.findViewById<View>(R.id.btn_preview)?.setOnClickListener {
                val position = findChildIndex(cellItem)
                if (cellList[position].source.isValid()) {
                    eventListener?.onPreviewClicked(position, cellList)
                }
            }
            setupCellListeners(cellItem)
            addView(cellItem)
        }

        setupDragListener()
    }

    /**
     * onMeasure here never calls setMeasuredDimension itself, so this public wrapper lets other
     * code set the measured size.
     */
    fun setMeasuredDimensionExternal(width: Int, height: Int) {
        setMeasuredDimension(width, height)
    }

    /**
     * Bounds of the bird-view ratio: 1.0 is full size and 0.5 is the shrunk size during a drag.
     */
    companion object {
        private const val MAX_BIRD_VIEW_RATIO = 1.0f
        private const val MIN_BIRD_VIEW_RATIO = 0.5f
    }
}
