/*
 * Hosts the clip-reordering strip, a RecyclerView of ordering items built from the editor's video
 * segment list. OrderingGestureController handles the strip's touches and reports moves, removals
 * and drag start and finish back through the OnOrderingItemDragListener methods. Those callbacks
 * edit the activity-scoped OrderingLayoutViewModel list and notify the adapter. When a drag
 * finishes, they push the net move and the selected segment into VideoEditorViewModel before the
 * ordering state is reset. init must run first, because it supplies the lifecycle owner that the
 * observers and the lifecycle property depend on and it creates the gesture controller.
 */
package com.navercorp.android.videoeditor.timeline.ordering

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.LayoutOrderingBinding
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.timeline.TimelineViewModel
import com.navercorp.android.videosdklib.thumbnail.ThumbnailLoader

class OrderingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle), LifecycleOwner, OnOrderingItemDragListener {

    private val binding: LayoutOrderingBinding = DataBindingUtil.inflate<LayoutOrderingBinding>(
        LayoutInflater.from(context), R.layout.layout_ordering, this, true
    )
    /**
     * All three view models are scoped to the activity, so other views on the same screen share
     * them; the cast throws if the context is not an AppCompatActivity.
     */
    private val viewModel: OrderingLayoutViewModel = ViewModelProvider(context as AppCompatActivity)[OrderingLayoutViewModel::class.java]
    private val timelineViewModel: TimelineViewModel = ViewModelProvider(context as AppCompatActivity)[TimelineViewModel::class.java]
    private val globalViewModel = ViewModelProvider(context as AppCompatActivity)[VideoEditorViewModel::class.java]

    /**
     * Stays null until init, so touches that arrive earlier are not handled.
     */
    private var orderingGestureController: OrderingGestureController? = null
    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Delegates to the owner passed to init; reading it earlier throws because the lateinit field
     * is still unset.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle

    private fun activateDeleteBtn(activated: Boolean) {
        binding.deleteBtn.isActivated = activated
    }

    private fun initClipOrderingList(thumbnailLoader: ThumbnailLoader) {
        val clipOrderingList = binding.clipOrderingList
        // The list is filled before the adapter is built, so the adapter starts out with the
        // current segments.
        viewModel.makeOrderingItemList(globalViewModel.videoSegmentList)

        // The lambda lets the adapter read the selected segment at bind time rather than a value
        // fixed now.
        val clipOrderingAdapter: OrderingAdapter = OrderingAdapter(viewModel.orderingItemList, thumbnailLoader) {
            viewModel.orderingSelectedSegment
        }
        orderingGestureController = OrderingGestureController(
            viewModel,
            clipOrderingList,
            this@OrderingLayout,
        )
        clipOrderingList.adapter = clipOrderingAdapter

        val dividerDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.divider_ordering)!!
        val divider = DividerItemDecoration(context, RecyclerView.HORIZONTAL).apply {
            setDrawable(dividerDrawable)
        }
        clipOrderingList.addItemDecoration(divider)
        clipOrderingList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returning true takes the gesture away from the RecyclerView's own scrolling.
                return orderingGestureController!!.onTouch(e)
            }
        })
        (clipOrderingList.itemAnimator as SimpleItemAnimator).run {
            // With change animations off, full rebinds after a drag redraw at once instead of
            // cross-fading.
            changeDuration = 0
            supportsChangeAnimations = false
        }
    }

    private fun initObserver() {
        viewModel.orderingDeleteBtnActivated
            .observe(this) { activateDeleteBtn(it) }

        viewModel.refreshOrderingList
            .observe(this) {
                refreshOrderingAdapter(it)
            }
    }

    private fun refreshOrderingAdapter(unit: Unit) {
        binding.clipOrderingList.apply {
            // Setting the same adapter again makes RecyclerView drop its attached item views
            // before the full rebind below.
            adapter = adapter
            adapter!!.notifyDataSetChanged()
        }
    }

    fun init(lifecycleOwner: LifecycleOwner, thumbnailLoader: ThumbnailLoader) {
        this.lifecycleOwner = lifecycleOwner
        initClipOrderingList(thumbnailLoader)
        initObserver()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Before init there is no controller, so the event is reported as unhandled.
        return orderingGestureController?.onTouch(event) ?: false
    }

    override fun onItemMoved(from: Int, to: Int): Boolean {
        // The adapter is told only about moves the view model accepted, which keeps its positions
        // in step with the list.
        val itemMoved = viewModel.moveItem(from, to)
        if (itemMoved) {
            binding.clipOrderingList.apply {
                (adapter as OrderingAdapter).notifyItemMoved(from, to)
            }
        }
        return itemMoved
    }

    override fun onItemRemoved(position: Int) {
        val id: Long = viewModel.removeItem(position)
        // A negative id means nothing was removed, so the editor's segment list is left as it is.
        if (id >= 0) {
            globalViewModel.removeSegmentFromId(id)
        }
        binding.clipOrderingList.apply {
            (adapter as OrderingAdapter).notifyItemRemoved(position)
        }
    }

    override fun finishDrag(from: Int, to: Int) {
        // The editor's list receives one net move, from the drag's start position to its end,
        // converted to its own indexing with or without a leading cover.
        if (viewModel.hasChanged(from, to)) {
            val isSegmentContainsCover = globalViewModel.videoSegmentList.first() is CoverSegment
            globalViewModel.segmentModifyManager.beginTransaction().moveSegment(
                viewModel.calculateVideoListPosition(from, isSegmentContainsCover),
                viewModel.calculateVideoListPosition(to, isSegmentContainsCover),
            ).commit()
        }
        // These checks run before viewModel.finishDrag because that call resets the selected
        // segment, the dragging id and the snapshot they read.
        if (viewModel.shouldUpdateSelectedSegment()) {
            globalViewModel.updateSelectedSegment(viewModel.orderingSelectedSegment)
        }

        viewModel.finishDrag(from, to)
        binding.clipOrderingList.adapter!!.notifyDataSetChanged()
        timelineViewModel.restoreTimelineScroll()
    }

    override fun startDrag() {
        val validSegment = globalViewModel.selectedSegment.value
        // The id is kept only when the editor's selection is the same segment as the ordering
        // selection; otherwise -1 later stops shouldUpdateSelectedSegment from restoring a
        // selection. The selection is read before the calls below change the selection state.
        val draggingSegmentId = if (globalViewModel.hasSelectedSegment() && validSegment == viewModel.orderingSelectedSegment) {
            validSegment!!.id
        } else {
            -1L
        }
        globalViewModel.confirmBottomMenu()
        globalViewModel.changeSelectedStateToNone()
        viewModel.startDrag(draggingSegmentId)
    }
}
