/*
 * Keeps a clip timeline and a text timeline moving together and tied to the editor's shared
 * VideoEditorViewModel. init must run first: it builds the adapters, decorations and touch
 * handling for both lists, then observes the layout view model's lists and the global current
 * frame. User scrolls come in through OnTimelineScrollListener: the touched list becomes
 * targetView, its dx is copied to the other list with holdScrollListener set, and the frame is
 * read back from the clip list. Frame changes from the model go the other way, through
 * syncToFrame, and the frame observer skips them while a user scroll is under way.
 */
package com.navercorp.android.videoeditor.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.LayoutTimelineBinding
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.helper.SubordinateSegmentModifier
import com.navercorp.android.videoeditor.player.PlayerManager
import com.navercorp.android.videoeditor.timeline.handle.TextItemTouchHelperCallback
import com.navercorp.android.videoeditor.timeline.itemdecoration.CurrentFrameUpdater
import com.navercorp.android.videoeditor.timeline.itemdecoration.FocusedSegmentDrawer
import com.navercorp.android.videoeditor.timeline.itemdecoration.SegmentLookUp
import com.navercorp.android.videoeditor.timeline.itemdecoration.TransitionDecorate
import com.navercorp.android.videoeditor.timeline.text.TextSegmentLookUp
import com.navercorp.android.videoeditor.timeline.text.TextTimelineAdapter
import com.navercorp.android.videoeditor.timeline.text.TextTimelineDecoration
import com.navercorp.android.videoeditor.timeline.text.TextTimelineTouchListener
import com.navercorp.android.videoeditor.timeline.video.TimelineAdapter
import com.navercorp.android.videoeditor.timeline.video.TimelineTouchListener
import com.navercorp.android.videosdklib.thumbnail.ThumbnailLoader

/**
 * The timeline panel: the clip timeline and the text timeline under one playhead. Scrolling either
 * one scrolls the other and moves the current frame; a new current frame scrolls both.
 */
class TimelineLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OnTimelineScrollListener {

    /**
     * Set through setVideoItemClickListener; onControlClicked does nothing until it is set, and it
     * is also handed to AddSegmentDialog.
     */
    interface OnVideoItemClickListener {
        fun onAddTitleCoverClicked()
        fun onAddEndingCoverClicked()
        fun onAddVideoClicked(controlType: TimelineControlType)
    }

    private val binding: LayoutTimelineBinding = LayoutTimelineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Scoped to the activity, so this is the same instance the other editor views get; the cast
     * requires the layout to sit in an AppCompatActivity.
     */
    private val globalViewModel by lazy {
        ViewModelProvider(context as AppCompatActivity)[VideoEditorViewModel::class.java]
    }
    private val timelineViewModel by lazy {
        ViewModelProvider(context as AppCompatActivity)[TimelineViewModel::class.java]
    }

    private lateinit var viewModel: TimelineLayoutViewModel
    private lateinit var videoAdapter: TimelineAdapter
    private lateinit var textAdapter: TextTimelineAdapter
    private lateinit var frameUpdater: CurrentFrameUpdater
    private lateinit var scroller: TimelineScroller
    private lateinit var orientationHelper: OrientationHelper

    private var videoItemClickListener: OnVideoItemClickListener? = null

    /**
     * The timeline the finger is on: its scrolls are the user's and move the other one.
     */
    private var targetView: RecyclerView? = null
    /**
     * Set on drag start and cleared only when the state returns to idle, so it also stays true
     * during a fling after the finger lifts.
     */
    private var userScrolling = false

    /**
     * Gives the clip decorations their answers from videoAdapter, which holds the selection; it
     * reads videoAdapter when asked, so it must not be queried before init.
     */
    private val segmentLookUp = object : SegmentLookUp {
        override fun isDimmedSegment(position: Int) = videoAdapter.isDimmingSegment(position)
        override fun isMiddleOfSegment(position: Int) = videoAdapter.isMiddleOfSelectedSegment(position)
        override fun isStartOfSegment(position: Int) = videoAdapter.isStartOfSelectedSegment(position)
        override fun isEndOfSegment(position: Int) = videoAdapter.isEndOfSelectedSegment(position)
        override fun isLeftOfStartSegment(position: Int) = videoAdapter.isLeftOfStartSegment(position)
        override fun isRightOfEndSegment(position: Int) = videoAdapter.isRightOfEndSegment(position)
        override fun isLeftTransitionSegment(position: Int) = videoAdapter.isLeftTransitionSegment(position)
        override fun hasSelectedSegment() = videoAdapter.getSelectedSegment() != null
        override fun getSelectedSegment(): Segment? = videoAdapter.getSelectedSegment()
    }

    private val textSegmentLookUp = object : TextSegmentLookUp {
        // A position with no item, or an item with no segment, counts as unselected; otherwise the
        // segment is compared with the global selection by equality.
        override fun isSelectedSegment(position: Int): Boolean {
            val segment = textAdapter.getItem(position)?.segment ?: return false
            return segment == globalViewModel.selectedSegment.value
        }
    }

    private val textAdapterCallback = object : TextTimelineAdapter.TextTimelineAdapterCallback {
        // A text block moved to newStart is found by position in the adapter and then by index in
        // the global list; a non-text item or a segment no longer in the list is ignored, and
        // history is recorded only after an actual move.
        override fun onMoveText(position: Int, newStart: Long) {
            val segment = textAdapter.getItem(position)?.segment as? TextSegment ?: return
            val index = globalViewModel.textSegmentList.indexOf(segment)
            if (index < 0) return
            SubordinateSegmentModifier.moveSegment(globalViewModel, index, newStart)
            HistoryHelper.getInstance().addHistoryAfterComparingToPrev()
        }

        override fun onLongClicked() {
            PlayerManager.getInstance().pause()
            globalViewModel.startTextClipSlideMode()
        }
    }

    /**
     * Must run before any method that uses the lateinit fields. The adapters are created before
     * the observers are registered because the observers submit to them, and resetTimelineAll at
     * the end builds the first lists.
     */
    fun init(
        viewModel: TimelineLayoutViewModel,
        thumbnailLoader: ThumbnailLoader,
        lifecycleOwner: LifecycleOwner,
        orderingInterceptor: (MotionEvent) -> Boolean,
    ) {
        this.viewModel = viewModel
        viewModel.thumbnailLoader = thumbnailLoader
        binding.viewModel = viewModel
        binding.lifecycleOwner = lifecycleOwner

        videoAdapter = TimelineAdapter(thumbnailLoader)
        binding.videoTimeline.apply {
            // Both lists scroll horizontally, which is why onTimelineScrolled copies only dx.
            layoutManager = TimelineLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            adapter = videoAdapter
            addItemDecoration(TransitionDecorate(context, globalViewModel, viewModel, segmentLookUp))
            addItemDecoration(FocusedSegmentDrawer(context, this, globalViewModel, viewModel, segmentLookUp))
            // Its items take clicks, so the listener sees each touch before them (a drag on a handle starts on an item).
            val touchListener = TimelineTouchListener(globalViewModel, timelineViewModel, viewModel, this, binding.textTimeline, orderingInterceptor)
            // When intercept returns true, RecyclerView sends the rest of the gesture to
            // onTouchEvent, which passes it to the same listener.
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = touchListener.onTouch(rv, e)
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) { touchListener.onTouch(rv, e) }
            })
        }
        // Built on the clip list's layout manager; onTimelineScrolled always reads the frame
        // through it, whichever list was scrolled.
        orientationHelper = OrientationHelper.createHorizontalHelper(binding.videoTimeline.layoutManager)

        textAdapter = TextTimelineAdapter(textAdapterCallback, globalViewModel)
        binding.textTimeline.apply {
            layoutManager = TimelineLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            adapter = textAdapter
            addItemDecoration(TextTimelineDecoration(context, this, textSegmentLookUp))
            setOnTouchListener(TextTimelineTouchListener(globalViewModel, viewModel, this))
            ItemTouchHelper(TextItemTouchHelperCallback()).attachToRecyclerView(this)
        }

        frameUpdater = CurrentFrameUpdater(context, globalViewModel, viewModel)
        scroller = TimelineScroller(binding.videoTimeline, globalViewModel)

        // The selection and transition go with the list so the adapter can mark them; decorations
        // are invalidated because they draw from segmentLookUp, not from the items.
        viewModel.videoTimelineList.observe(lifecycleOwner) { items ->
            videoAdapter.submitList(items, globalViewModel.selectedSegment.value, globalViewModel.selectedTransition.value)
            binding.videoTimeline.invalidateItemDecorations()
        }
        // A new text list can change which text is at the current frame, so the current text is
        // refreshed and the text list is brought back to that frame.
        viewModel.textTimelineList.observe(lifecycleOwner) { items ->
            textAdapter.submitList(items)
            globalViewModel.updateCurrentText()
            syncToFrame(binding.textTimeline, globalViewModel.currentFrame.value)
        }
        viewModel.controlClicked.observe(lifecycleOwner) { onControlClicked(it) }
        viewModel.addTextSegment.observe(lifecycleOwner) { addTextSegment() }
        globalViewModel.currentFrame.observe(lifecycleOwner) { frame ->
            globalViewModel.updateCurrentText(frame)
            // The user's own scroll already put this frame under the playhead.
            if (!userScrolling) {
                syncToFrame(binding.videoTimeline, frame)
                syncToFrame(binding.textTimeline, frame)
            }
        }

        // Builds the lists once, so the observers above receive their first values.
        resetTimelineAll()
    }

    fun setVideoItemClickListener(listener: OnVideoItemClickListener) {
        videoItemClickListener = listener
    }

    /**
     * Rebuilds both timelines from the model and puts the current frame back under the playhead.
     */
    fun resetTimelineAll() {
        // Does nothing before init. The sync is posted so that it runs later on the UI thread,
        // after the rebuilt lists have had a chance to be submitted and laid out.
        if (!::viewModel.isInitialized) return
        viewModel.resetVideoTimeline()
        viewModel.makeVideoTimelineList()
        viewModel.makeTextTimelineList()
        // The add-text button shows only when there is at least one clip.
        viewModel.showAddTextButton(globalViewModel.videoSegmentList.isNotEmpty())
        post {
            syncToFrame(binding.videoTimeline, globalViewModel.currentFrame.value)
            syncToFrame(binding.textTimeline, globalViewModel.currentFrame.value)
        }
    }

    fun resetTextTimeline() {
        if (!::viewModel.isInitialized) return
        viewModel.makeTextTimelineList()
    }

    fun captureTimelineScroll(frame: Long) {
        scroller.captureCurrentFrame(frame)
    }

    /**
     * The partner of captureTimelineScroll: scroller moves the clip list, and its completion
     * callback brings the text list to the current frame.
     */
    fun scrollToCapturedFrame() {
        scroller.scrollToCurrentFrame {
            syncToFrame(binding.textTimeline, globalViewModel.currentFrame.value)
        }
    }

    /**
     * Clamps the current frame to the timeline's length and scrolls both timelines to it.
     */
    fun adjustTimelineScroll() {
        frameUpdater.adjustCurrentFrame()
    }

    fun scrollToLastPosition() {
        // The clip list's listener is held, so this move is not copied to the text list; the text
        // list is synced to totalFrame separately.
        binding.videoTimeline.holdScrollListener = true
        scroller.scrollToLastPosition(binding.videoTimeline)
        syncToFrame(binding.textTimeline, globalViewModel.totalFrame)
    }

    private fun syncToFrame(timelineView: TimelineView, frame: Long) {
        if (timelineView.adapter == null) return
        // A scroll made here is no user scroll, so it is not reported back.
        timelineView.holdScrollListener = true
        frameUpdater.syncSubordinateTimelineList(timelineView, frame)
    }

    /**
     * The clip list maps to the text list; any other list maps to the clip list.
     */
    private fun otherTimeline(recyclerView: RecyclerView): TimelineView =
        if (recyclerView === binding.videoTimeline) binding.textTimeline else binding.videoTimeline

    private fun onControlClicked(controlType: TimelineControlType) {
        // Only add buttons are handled here. Playback is paused before the length check, so even a
        // refused add stops playback.
        if (!controlType.isAddButton()) return
        val listener = videoItemClickListener ?: return
        PlayerManager.getInstance().pause()
        if (viewModel.isExceedTotalDuration()) {
            globalViewModel.showToastMessage(R.string.warning_exceed_video_size_limit)
            return
        }
        // A cover can't be put before a title cover or after an ending cover: only clips are added.
        if (viewModel.canShowAddSegmentDialog(controlType)) {
            AddSegmentDialog(context, viewModel, binding.videoTimeline, listener).show()
        } else {
            listener.onAddVideoClicked(controlType)
        }
    }

    /**
     * Adds a new text at the current frame, selects it and opens the text editor on it.
     */
    private fun addTextSegment() {
        PlayerManager.getInstance().pause()
        // If canAddText is false, only the duplicate-text toast is shown and nothing is added.
        if (!globalViewModel.canAddText()) {
            globalViewModel.showToastMessage(R.string.text_duplicate_error)
            return
        }
        // The new text starts at the current frame, is flagged newText and shows the input hint as
        // its text.
        val segment = TextSegment.getDefaultText(context, globalViewModel.currentFrame.value, null).apply {
            newText = true
            textAttribute.text = context.getString(R.string.text_input_hint)
        }
        // Adding and selecting are committed together; the history entry is taken after the
        // commit, so it already holds the new text.
        globalViewModel.segmentModifyManager.beginTransaction()
            .addTextSegment(segment)
            .updateSelectedSegment(segment)
            .commit()
        HistoryHelper.getInstance().addHistory()
        globalViewModel.isTextEditorVisible.value = true
    }

    /**
     * A touch on either list makes it the target; stopping the other list ends any fling it still
     * has, so only one list drives the frame.
     */
    override fun onTargetViewChanged(timelineRecyclerView: RecyclerView) {
        targetView = timelineRecyclerView
        otherTimeline(timelineRecyclerView).stopScroll()
    }

    override fun onTimelineScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scrolls of the non-target list, including the copies made below, are ignored, which
        // stops the lists from echoing each other. For example, dragging the text list by 30 px
        // scrolls the clip list by 30 px, and the frame is then read from the clip list.
        if (recyclerView !== targetView) return
        val other = otherTimeline(recyclerView)
        other.holdScrollListener = true
        other.scrollBy(dx, 0)
        frameUpdater.updateCurrentFrame(binding.videoTimeline, orientationHelper)
    }

    /**
     * A block request from one list is applied to the other list's layout manager; a layout
     * manager that is not a TimelineLayoutManager is skipped.
     */
    override fun onTimelineBlockScroll(recyclerView: RecyclerView, isBlock: Boolean) {
        (otherTimeline(recyclerView).layoutManager as? TimelineLayoutManager)?.blockScroll(isBlock)
    }

    /**
     * Dragging pauses playback. userScrolling stays true through settling, so the frame updates of
     * a fling do not trigger syncToFrame on the lists.
     */
    override fun onTimelineScrollStateChanged(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            PlayerManager.getInstance().pause()
        }
        userScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
    }
}
