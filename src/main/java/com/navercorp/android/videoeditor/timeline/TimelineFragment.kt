/*
 * Hosts the editor timeline screen: it binds an activity-scoped TimelineViewModel to the layout
 * and connects the timeline and ordering views to the global editor view model. Changes in global
 * LiveData (tracks, selection, transitions, bottom menu, text slide mode) trigger resets of the
 * timeline view. History and player listeners capture, restore and move the scroll position. Setup
 * runs in a fixed order: onCreate creates the thumbnail loader, and onViewCreated later hands it
 * to both views. Listeners registered in onViewCreated are removed in onDestroyView.
 */
package com.navercorp.android.videoeditor.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.FragmentTimelineBinding
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.history.HistoryItem
import com.navercorp.android.videoeditor.menu.BottomMenu
import com.navercorp.android.videoeditor.player.PlayerManager
import com.navercorp.android.videoeditor.player.PlayerSimpleListener
import com.navercorp.android.videoeditor.timeline.ordering.OrderingLayoutViewModel
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videoeditor.utils.getGlobalViewModel
import com.navercorp.android.videoeditor.utils.getPixelSize
import com.navercorp.android.videoeditor.utils.observe
import com.navercorp.android.videosdklib.thumbnail.ThumbnailLoader

class TimelineFragment : Fragment() {

    private lateinit var binding: FragmentTimelineBinding

    private val globalViewModel: VideoEditorViewModel by lazy {
        getGlobalViewModel()
    }

    /**
     * Scoped to the activity, so any fragment that fetches TimelineViewModel from the same
     * activity shares this instance and its scroll events.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(TimelineViewModel::class.java)
    }

    /**
     * Undo and redo save the current timeline scroll. When a history item is applied to the data
     * model, the saved position is restored, so the view keeps its place across the change.
     */
    private val historyListener = object : HistoryHelper.SimpleHistoryChangedListener() {
        override fun updateDataModel(historyItem: HistoryItem) {
            viewModel.restoreTimelineScroll()
        }

        override fun onUndo() {
            viewModel.captureTimelineScroll()
        }

        override fun onRedo() {
            viewModel.captureTimelineScroll()
        }
    }

    private val playerListener = object : PlayerSimpleListener() {
        override fun onPlayCompleted() {
            binding.timelineLayout.scrollToLastPosition()
        }
    }

    /**
     * Forwards each touch event to the ordering layout and returns its result; it is passed to the
     * timeline layout in initTimelineLayout.
     */
    private val orderingInterceptor = { event: MotionEvent ->
        binding.orderingLayout.onTouchEvent(event)
    }

    /**
     * Chains begin, align and commit on the segment modify manager; it runs whenever the selected
     * transition changes.
     */
    private fun alignSegments() {
        globalViewModel.segmentModifyManager
            .beginTransaction()
            .alignAllSegments()
            .commit()
    }

    private fun initGlobalViewModelObservers() {
        // A video track change rebuilds the whole timeline and re-checks whether the empty-state
        // add-media panel should show.
        observe(globalViewModel.videoTrackLiveData) {
            refreshTimeline()
        }

        observe(globalViewModel.textTrackLiveData) {
            binding.timelineLayout.resetTextTimeline()
        }

        observe(globalViewModel.selectedSegment) {
            binding.timelineLayout.resetTimelineAll()
        }

        observe(globalViewModel.selectedTransition) {
            alignSegments()
        }

        // Null values from this LiveData and from textClipSlideMode are ignored; only non-null
        // values reach the handlers.
        globalViewModel.selectedBottomMenu.observe(viewLifecycleOwner) {
            it?.let {
                updateFrameByBottomMenu(it)
            }
        }

        globalViewModel.textClipSlideMode.observe(viewLifecycleOwner) {
            it?.let {
                updateBackgroundColor(it)
            }
        }
    }

    private fun initObservers() {
        initGlobalViewModelObservers()

        // A null capture event is skipped, so only a non-null value is passed to the timeline
        // layout.
        viewModel.captureTimelineScrollEvent.observe(viewLifecycleOwner) {
            it?.let {
                binding.timelineLayout.captureTimelineScroll(it)
            }
        }

        observe(viewModel.restoreTimelineScrollEvent) {
            binding.timelineLayout.scrollToCapturedFrame()
        }

        observe(viewModel.adjustTimelineScrollEvent) {
            binding.timelineLayout.adjustTimelineScroll()
        }
    }

    private fun initOrderingLayout() {
        // The callback given to init hides the ordering layout by setting the visibility LiveData
        // to false.
        ViewModelProvider(requireActivity()).get(OrderingLayoutViewModel::class.java)
            .init {
                viewModel.orderingLayoutVisibility.value = false
            }

        // Reads viewModel.thumbnailLoader, which initThumbnailLoader set in onCreate;
        // initTimelineLayout relies on the same loader.
        binding.orderingLayout.init(this,
            viewModel.thumbnailLoader)
    }

    private fun initTimelineLayout() {
        binding.timelineLayout.init(
            TimelineLayoutViewModel(globalViewModel),
            viewModel.thumbnailLoader,
            this,
            orderingInterceptor)
        binding.timelineLayout.setVideoItemClickListener(object : TimelineLayout.OnVideoItemClickListener {
            // Each add action pauses playback first, then changes the project or opens the picker,
            // then sends a click code.
            override fun onAddTitleCoverClicked() {
                PlayerManager.getInstance().pause()
                globalViewModel.addCover(true)
                VideoEditorNClicks.CODE_TL_VADDFRONTCOVER.send()
            }

            override fun onAddEndingCoverClicked() {
                PlayerManager.getInstance().pause()
                globalViewModel.addCover(false)
                VideoEditorNClicks.CODE_TL_VADDBACKCOVER.send()
            }

            override fun onAddVideoClicked(controlType: TimelineControlType) {
                PlayerManager.getInstance().pause()
                // Records on the global view model which control was tapped before the picker is
                // opened.
                globalViewModel.lastClickedControl = controlType
                openGalleryPicker(true)
                VideoEditorNClicks.CODE_TL_VADDMIDDLE.send()
            }
        })
    }

    private fun initThumbnailLoader() {
        // If there is no context, init is skipped and the loader is never set. Thumbnails are
        // square, with clip_thumb_size used for both width and height.
        getContext()?.let {
            val thumbSize = it.getPixelSize(R.dimen.clip_thumb_size)
            viewModel.init(globalViewModel, ThumbnailLoader(it, thumbSize, thumbSize))
        }
    }

    private fun openGalleryPicker(isAppend: Boolean) {
        // isAppend true posts 1000 and false posts 1001. The middle add button passes true; the
        // empty-state add-media button passes false.
        globalViewModel.launchGalleryPicker.value = if (isAppend) 1000 else 1001
    }

    private fun refreshTimeline() {
        binding.timelineLayout.resetTimelineAll()
        updateAddMediaVisibility(globalViewModel.videoSegmentList.isEmpty())
    }

    private fun onAddMediaClicked(fragment: TimelineFragment, v: View) {
        // The picker opens only while the fragment is attached to an activity.
        fragment.activity?.apply {
            fragment.openGalleryPicker(false)
        }
    }

    private fun updateBackgroundColor(isShowAll: Boolean?) {
        // Only true selects color_252629; false or null falls through to color_313236.
        val color = if (isShowAll == true) {
            R.color.color_252629
        } else {
            R.color.color_313236
        }
        binding.timelineContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), color))
    }

    private fun updateAddMediaVisibility(visible: Boolean) {
        // An empty segment list shows the add-media panel, after clearing the bottom menu and the
        // selection so that neither stays active over an empty timeline.
        if (visible) {
            globalViewModel.removeCurrentBottomMenu()
            globalViewModel.changeSelectedStateToNone()
            binding.addMediaLayout.visibility = View.VISIBLE
        } else {
            binding.addMediaLayout.visibility = View.GONE
        }
    }

    private fun updateFrameByBottomMenu(bottom: BottomMenu) {
        viewModel.updateCurrentFrameByBottomMenu(bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initThumbnailLoader()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_timeline,
            container,
            false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        return binding.root
    }

    /**
     * Undoes the registrations made in onViewCreated, so the singletons stop calling listeners
     * that use this view's binding, then calls release on the view model.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        HistoryHelper.getInstance().removeListener(historyListener)
        PlayerManager.getInstance().removeListener(playerListener)
        viewModel.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initOrderingLayout()
        initTimelineLayout()
        initObservers()

        binding.addMediaBtn.setOnClickListener {
            onAddMediaClicked(this, it)
        }

        // These registrations on singletons must stay paired with the removals in onDestroyView.
        HistoryHelper.getInstance().addListener(historyListener)
        PlayerManager.getInstance().addListener(playerListener)
    }
}
