/*
 * Keeps the timeline's playhead and scroll position in step with the bottom menu shown in the
 * video editor. It reads the selected segment and the current frame from a shared
 * VideoEditorViewModel, so init must run before the methods that read it. Scroll requests go out
 * as events that the timeline view observes, so it can capture, restore or adjust its scroll.
 * release frees the thumbnail loader that init supplied.
 */
package com.navercorp.android.videoeditor.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.BottomMenu
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.player.PlayerManager
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent
import com.navercorp.android.videosdklib.thumbnail.ThumbnailLoader

class TimelineViewModel : ViewModel() {
    /**
     * Set only by init; isCurrentFrameInSegment, resetFrameToSegmentStart and
     * captureTimelineScroll read it, so calling them before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var globalViewModel: VideoEditorViewModel
    /**
     * Carries the frame current at the moment captureTimelineScroll is called.
     */
    private val _captureTimelineScroll = SingleLiveEvent<Long>()
    val captureTimelineScrollEvent: LiveData<Long> get() = _captureTimelineScroll
    private val _restoreTimelineScroll = SingleLiveEvent<Unit>()
    val restoreTimelineScrollEvent: LiveData<Unit> get() = _restoreTimelineScroll
    private val _adjustTimelineScroll = SingleLiveEvent<Unit>()
    val adjustTimelineScrollEvent: LiveData<Unit> get() = _adjustTimelineScroll
    val orderingLayoutVisibility = MutableLiveData2(false)
    lateinit var thumbnailLoader: ThumbnailLoader

    fun init(
        globalViewModel: VideoEditorViewModel,
        thumbnailLoader: ThumbnailLoader
    ) {
        this.globalViewModel = globalViewModel
        this.thumbnailLoader = thumbnailLoader
    }

    /**
     * The first group of menus leaves the playhead alone, copy and delete menus only pause
     * playback, and every other menu moves the playhead to the selected segment's start if it lies
     * outside that segment.
     */
    fun updateCurrentFrameByBottomMenu(bottomMenu: BottomMenu) {
        when (bottomMenu) {
            BottomMenu.CLIP_SEGMENT,
            BottomMenu.CLIP_TRANSITION,
            BottomMenu.COVER_MAIN,
            BottomMenu.TEXT_MAIN,
            BottomMenu.NONE -> {}

            BottomMenu.CLIP_COPY,
            BottomMenu.CLIP_DELETE,
            BottomMenu.COVER_DELETE -> {
                PlayerManager.getInstance().pause()
            }

            else -> {
                // Bounds are inclusive: for a VideoSegment with playbackStartTime 1000 and
                // duration 500, frames 1000 to 1500 count as inside, so frame 1600 resets the
                // playhead to 1000.
                if (isCurrentFrameInSegment().not()) {
                    resetFrameToSegmentStart()
                }
            }
        }
    }

    /**
     * Returns false when nothing is selected or the selection is neither a VideoSegment nor a
     * TextSegment; the !! throws if currentFrame holds null.
     */
    private fun isCurrentFrameInSegment(): Boolean {
        val segment = globalViewModel.selectedSegment.value
        val currentFrame = globalViewModel.currentFrame.value!!
        when (segment) {
            is VideoSegment -> {
                val segmentEndFrame = segment.playbackStartTime + segment.timeRange.duration
                val segmentStartFrame = segment.playbackStartTime
                // EMPTY_SEGMENT counts as containing every frame, so an empty selection does not
                // trigger a reset.
                if ((segment == EMPTY_SEGMENT)
                        || (currentFrame in segmentStartFrame..segmentEndFrame)
                ) {
                    return true
                }
            }
            is TextSegment -> {
                // Text segments take timeRange.end rather than duration for the end bound, giving
                // the range playbackStartTime..playbackStartTime + end.
                val segmentEndFrame = segment.playbackStartTime + segment.timeRange.end
                val segmentStartFrame = segment.playbackStartTime
                if (currentFrame in segmentStartFrame..segmentEndFrame) {
                    return true
                }
            }
        }
        return false
    }

    private fun resetFrameToSegmentStart() {
        // Playback is paused before the playhead jumps to the segment's first frame, and then the
        // timeline is asked to re-align its scroll; a segment must be selected or the !! throws.
        PlayerManager.getInstance().pause()
        var segmentFirstFrame = globalViewModel.selectedSegment.value!!.playbackStartTime
        globalViewModel.currentFrame.value = segmentFirstFrame
        adjustTimelineScroll()
    }

    fun adjustTimelineScroll() {
        _adjustTimelineScroll.call()
    }

    fun captureTimelineScroll() {
        // Publishes the current frame, which may be null, so the observer can record the matching
        // scroll position.
        _captureTimelineScroll.value = globalViewModel.currentFrame.value
    }

    fun restoreTimelineScroll() {
        _restoreTimelineScroll.call()
    }

    fun release() {
        // Throws if init has not run, because thumbnailLoader is lateinit.
        thumbnailLoader.release()
    }
}
