/*
 * Runs one slideshow page: a ProgressBarView steps through the page's items, and each step change
 * calls onPageSelected, which switches the flipper child, tints the background from the activity
 * view model's color map, asks the fetcher for more data and updates the overlay. When a step runs
 * past the last item, the activity view model is told to move to the next parent slide, and the
 * bar rewinds to step zero. Play state lives in three places that startPlayback, pausePlayback,
 * resumeSlideshow and pauseSlideshow keep in step: the pause button's tag, the progress bar's
 * running flag, and the isPlaying and slideshowPlayPause values. Video items pause the bar until
 * onVideoPrepared starts it again, and the photo layer fades out over the player. onViewCreated
 * must bind the view before the init methods run, because each of them reads binding.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.content.res.Configuration
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.OptIn
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.video.VideoResolutionType
import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView
import com.naver.android.ndrive.common.support.utils.extensions.setValueIfDiff
import com.naver.android.ndrive.common.support.utils.extensions.setPadding
import com.naver.android.ndrive.common.support.utils.extensions.toggleVisibility
import com.naver.android.ndrive.core.databinding.FragmentSlideshowBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.MessageProgress
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenDialogs
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity.SlideshowType
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowFragmentViewModel.PlayInterval
import com.naver.android.ndrive.ui.photo.slideshow.bottomsheet.SlidShowBottomSheetDialogFragment
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerViewModel
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissViewModel
import com.naver.android.ndrive.ui.video.VideoPlayerActivity
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.PhotoUrls
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.tooltip.Tooltip
import com.nhn.android.ndrive.R
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Slideshow 재생시 사용되는 Fragment
 *
 * 슬라이드쇼를 실질적으로 실행/관리 하는 곳
 *
 */
@OptIn(UnstableApi::class)
class SlideshowFragment : NDriveBaseFragment(R.layout.fragment_slideshow) {

    companion object {
        /**
         * Upper bound for maxStepsPerScreen in updateStepsPerScreen; for example 50 items give 32
         * visible steps.
         */
        const val MAX_DISPLAYED_STEPS = 32

        /**
         * Milliseconds that tvInterval stays up before HideIntervalCollector runs.
         */
        const val INTERVAL_TEXT_VIEW_DISAPPEAR_DELAY = 2000L

        /**
         * Milliseconds before HideTitleCollector runs after a page starts.
         */
        const val TITLE_DISAPPEAR_DELAY = 6000L

        const val SLIDE_PROGRESS = "slideProgress"

        /**
         * Stored in btnPause.tag and compared with ==, so a tag that was never set (null) counts
         * as neither running nor stopped; onVideoPrepared's `tag != IS_STOPPED` is therefore true
         * before the first play.
         */
        const val IS_RUNNING = true

        const val IS_STOPPED = false
    }

    /**
     * Set in onViewCreated and nulled in onDestroyView; delayed callbacks check it before they
     * touch views, because binding throws while it is null.
     */
    private var _binding: FragmentSlideshowBinding? = null

    /**
     * Shared with the activity and with the other slideshow pages, so page keys, colors, the
     * interval and menu visibility are the same for each page.
     */
    private val avm: SlideshowActivityViewModel by activityViewModels()

    private val pullToDismissViewModel : PullToDismissViewModel by activityViewModels()

    internal val viewerViewModel: PhotoViewerViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so each page keeps its own items, title and play state.
     */
    internal val viewModel: SlideshowFragmentViewModel by viewModels()

    internal val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()


    /**
     * Blended at 30% into each background color, and used as the far end of the pull-to-dismiss
     * fade.
     */
    private val defaultColor = Color.parseColor("#222222")

    /**
     * Kept so a new color can cancel the running animation before it starts another one.
     */
    private var backgroundColorAnimator: ValueAnimator? = null

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    internal val adapter: FlipperAdapter by lazy { FlipperAdapter(requireContext()) }

    /**
     * Attached to layoutInterval, and detached while the parent pager scrolls.
     */
    private val layoutTransition = LayoutTransition()

    /**
     * Starts at 1 and is replaced by updateStepsPerScreen once the item count is known.
     */
    private var maxStepsPerScreen = 1 //한 화면에 보여지는 최대 step 수

    /**
     * Given to the video view in initViews and removed again in stopVideoPlayback.
     */
    internal val playerEventListener = SlideshowPlayerEventListener(this)

    /**
     * Held so that repeated taps restart the countdown instead of stacking hide jobs.
     */
    private var intervalHideJob: Job? = null

    /**
     * While this is showing, setSlideMenuVisible leaves the menu as it is.
     */
    var photoHideTooltip: Tooltip? = null

    /**
     * Guards startVideo, so a page that is off screen or not resumed never starts its player.
     */
    private val isVisibleAndResumed: Boolean
        get() = isAdded && !isDetached && isResumed && userVisibleHint

    /**
     * The bar's step listener does the real page change; restartProgressIfVideoPaused comes first,
     * because on a video page the bar may be paused and next() would not run on.
     */
    private fun goNextSlide() {
        restartProgressIfVideoPaused()
        binding.progressBar.next()
    }

    private fun goPreviousSlide() {
        // For example, at step 0 this gives -1 and control passes to the activity instead of the
        // bar.
        val position = binding.progressBar.currentProgress - 1
        // 첫번째 페이지인 경우 Viewpager 내 이전 Item으로 이동
        if (position < 0) {
            avm.goToPreviousParentSlide()
        } else {
            restartProgressIfVideoPaused()
            binding.progressBar.previous()
        }
    }

    /**
     * Builds the live-motion file URL from the item's resource number and auth token, opens it in
     * the video player, then moves on one step.
     */
    private fun openLiveMotionVideo() {
        val metaData = ModelConverter.toPropStat(viewModel.getPhotoItem(binding.adapterViewFlipper.displayedChild))
        val fileUri = PhotoUrls.getLiveMotionVideoFile(metaData.resourceNo, ThumbnailType.TYPE_LIVE_MOTION, metaData.authToken)
        VideoPlayerActivity.startActivity(context, metaData.resourceKey, viewModel.currentPhotoUrl, fileUri.toString())
        goNextSlide()
    }

    private fun openVideoFile() {
        // Pauses the bar and the video first, so the slideshow does not keep running behind the
        // opened file.
        pausePlayback()
        FileOpenHelper.open(activity as SlideshowActivity, viewModel.getPhotoItem(binding.adapterViewFlipper.displayedChild))
    }

    /**
     * Stops only the visible playback; isPlaying is left unchanged, so onResume can restart a
     * slideshow that was paused just for a pager scroll.
     */
    private fun pausePlayback() {
        with(binding.btnPause) {
            setImageResource(R.drawable.mobile_icon_video_play)
            tag = IS_STOPPED
        }
        binding.progressBar.pause()
        viewerViewModel.playVideoFromSlideshow.value = false
        // A null currentIsVideo is skipped, so nothing is paused on a page whose type is not known
        // yet.
        viewModel.currentIsVideo.value?.run {
            if (this) pauseVideo()
        }
    }

    /**
     * The user-level pause: it also records the state in both view models, so onResume and
     * onPageSelected will not restart it.
     */
    internal fun pauseSlideshow() {
        pausePlayback()
        avm.slideshowPlayPause.value = false
        viewModel.isPlaying.value = false
    }

    /**
     * Acts only while the player runs, and lets the screen turn off again.
     */
    private fun pauseVideo(removeListener: Boolean = false) {
        if (binding.video.isPlaying()) {
            setKeepScreenOn(false)
            if (removeListener) binding.video.pauseWithRemoveListener() else binding.video.pause()
        }
    }

    /**
     * The opposite of pauseSlideshow, marking both view models as playing.
     */
    internal fun resumeSlideshow() {
        startPlayback()
        avm.slideshowPlayPause.value = true
        viewModel.isPlaying.value = true
    }

    private fun startVideo() {
        // 화면에 보이지 않거나 resume 상태가 아니면 재생하지 않음
        if (!isVisibleAndResumed) return

        // Sizes the player before it becomes visible, so the first frame uses the computed bounds.
        updateVideoViewSize()

        binding.video?.run {
            visibility = View.VISIBLE
            alpha = 1f
            requestFocus()
            setLoop(false)
            // play() reports success; only then are the overlay hidden and the photo layer faded
            // out, otherwise the photo stays on screen.
            play().also { playing ->
                if (playing) {
                    viewerViewModel.overlayVisible.value = false
                    fadeOutVideoFrame()
                }
                Timber.d("startVideo play : %s, visible : %s, photo alpha : %s", playing, visibility, binding.adapterViewFlipper.alpha)
            }
        }
    }

    internal fun applyBackgroundColor(@ColorInt color: Int) {
        // Skipped during a pull-to-dismiss drag, because the downwardProgress observer owns the
        // background then.
        if (pullToDismissViewModel.isDownwardProcessing.value == true) return
        // The result is 70% item color and 30% defaultColor; pure red comes out at about (188, 10,
        // 10).
        val newColor = ColorUtils.blendARGB(color, defaultColor, 0.3f) // 공유 색상값 조정
        avm.setLastBgColor(newColor)

        // Cancelled first so that two animators never write the card color at the same time.
        backgroundColorAnimator?.cancel()
        // Starts from the card's current color, so an interrupted fade carries on from wherever it
        // stopped.
        backgroundColorAnimator = ValueAnimator.ofArgb(binding.background.cardBackgroundColor.defaultColor, newColor).apply {
            duration = 800
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                binding.background.setCardBackgroundColor(animatedValue)
                (activity as BaseActivity).setStatusBarColor(animatedValue)
                // nav bar 색상도 동일하게 지정
                activity?.window?.navigationBarColor = animatedValue
            }
        }
        backgroundColorAnimator?.start()
    }

    private fun setSlideDuration(seconds: Int) {
        // A duration that is already set is a no-op, so the observers can call this freely without
        // resetting the bar.
        if (seconds == binding.progressBar.singleDisplayedTime) return

        binding.progressBar.apply {
            singleDisplayedTime = seconds
            updateStartProcess()
        }
        // The adapter takes milliseconds: for example 5 seconds becomes 5000.
        adapter.duration = seconds.toLong() * DateUtils.SECOND_IN_MILLIS
    }

    private fun setKeepScreenOn(keepScreenOn: Boolean) {
        activity?.window?.apply {
            // Set once a video is prepared on a resumed page, and cleared when a video pauses or
            // stops.
            if (keepScreenOn) addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun updateProgressMode() {
        viewModel.itemCount.also { size ->
            if (size < 1) return

            // The size of the last, partial screen of steps: for example 40 items and 32 per
            // screen give 8.
            val duplicateCount = size % maxStepsPerScreen

            // With 40 items and 32 per screen, step 10 gives BEGIN and step 33 gives END (33 + 8 ≥
            // 40); with 100 items, step 50 is MIDDLE and step 96 is END.
            if (size <= maxStepsPerScreen) {
                binding.progressBar.progressMode = ProgressBarView.MODE.DEFAULT
            } else if (binding.progressBar.currentProgress < maxStepsPerScreen) {
                binding.progressBar.progressMode = ProgressBarView.MODE.BEGIN
            } else if (binding.progressBar.currentProgress + duplicateCount >= size) {
                binding.progressBar.progressMode = ProgressBarView.MODE.END
            } else {
                binding.progressBar.progressMode = ProgressBarView.MODE.MIDDLE
            }
        }
    }

    internal fun updateTitle() {
        viewModel.title.also {
            // A title without a duration uses the single-line view; otherwise title and duration
            // go into their own views, which setLastTitle checks later.
            if (it.duration == null) {
                binding.singleTitle.text = it.title
            } else {
                binding.txtTitle.text = it.title
                binding.txtDuration.text = it.duration
            }
        }
    }

    private fun createBottomSheet() : SlidShowBottomSheetDialogFragment {
        // Observers are tied to viewLifecycleOwner; only HIDE_PHOTO is handled, and any dismissal
        // resumes the slideshow that moreBtn paused.
        val bottomSheet = SlidShowBottomSheetDialogFragment()
        bottomSheet.clickResult.observe(viewLifecycleOwner) { menu ->
            when (menu) {
                BottomListMenuType.HIDE_PHOTO -> {
                    Nds.event("Slideshow", "nor", "hide")
                    showHidePhotoDialog()
                }
                else -> Unit
            }
        }
        bottomSheet.showStatus.observe(viewLifecycleOwner) { showStatus ->
            if (showStatus == BaseListBottomSheetDialogFragment.ShowStatus.DISMISS) {
                resumeSlideshow()
            }
        }
        return bottomSheet
    }

    // View 전체 사이즈가 변경되면 실제 VideoView 사이즈를 다시 계산
    private fun updateVideoViewSize() {
        // The size can only be computed while the view exists and the fragment is visible.
        if (_binding == null || isVisible.not()) return
        binding.video?.run {
            // For paid users viewing remote, unshared videos, the view is scaled so that its
            // longer side equals the HD resolution; a clip whose longer side is twice that value
            // has both sides halved.
            if (viewModel.isPaidUser && viewModel.currentIsLocalFile.not()  && viewModel.currentIsShared.not()) {
                val currentVideoOriginalResolution = max(viewModel.currentViewWidth, viewModel.currentViewHeight)
                val memoryOptimizedVideoResolution = VideoResolutionType.VIDEO_HD.resolution.toFloat()
                val memoryOptimizedVideoFactor = memoryOptimizedVideoResolution / currentVideoOriginalResolution
                val newViewWidth = viewModel.currentViewWidth * memoryOptimizedVideoFactor
                val newViewHeight = viewModel.currentViewHeight * memoryOptimizedVideoFactor

                setViewSize(binding.videoViewWrapper.width, binding.videoViewWrapper.height, newViewWidth.toInt(), newViewHeight.toInt())
            } else {
                // Otherwise the view uses the item's own width and height.
                setViewSize(binding.videoViewWrapper.width, binding.videoViewWrapper.height, viewModel.currentViewWidth, viewModel.currentViewHeight)
            }
        }
    }

    private fun showHidePhotoDialog() {
        // After confirmation a progress dialog shows, and only the item at the current step is
        // sent for hiding; the result comes back through the onHidePhoto collectors.
        HiddenDialogs.showHidePhotoAlertDialog(requireContext(), "1") {
            MessageProgress.show(childFragmentManager, R.string.dialog_progress_hide)
            viewModel.getFileIdx( binding.progressBar.currentProgress).let {
                hiddenPhotoViewModel.hidePhoto(listOf(it))
            }
        }
    }

    private fun fadeOutVideoFrame() {
        // 사진 영역을 페이드 아웃하여 아래의 비디오가 보이도록 함
        binding.adapterViewFlipper.run {
            // A 200 ms fade of the photo layer; a view animation does not change the view's alpha
            // property, so onAnimationEnd sets alpha 0 itself.
            startAnimation(
                AlphaAnimation(1F, 0F).apply {
                    duration = 200
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) = Unit
                        override fun onAnimationRepeat(animation: Animation?) = Unit
                        override fun onAnimationEnd(animation: Animation?) {
                            // The fade can end after the view is gone or hidden, so it checks
                            // again before touching binding.
                            if (_binding == null || this@SlideshowFragment.isVisible.not()) return
                            updateVideoViewSize()
                            binding.adapterViewFlipper.alpha = 0f
                        }
                    })
                }
            )
        }
    }

    private fun startPlayback() {
        // Marks the button as running before the bar starts, because restartProgressIfVideoPaused
        // and onVideoPrepared read the tag.
        with(binding.btnPause) {
            setImageResource(R.drawable.mobile_icon_video_play_pause)
            tag = IS_RUNNING
        }
        binding.progressBar.start()
        viewerViewModel.playVideoFromSlideshow.value = true
        // A video page also starts its player; startVideo itself refuses when the page is not
        // visible and resumed.
        viewModel.currentIsVideo.value?.run {
            if (this) startVideo()
        }
    }

    internal fun finishWithNoPhoto() {
        // Shows the no-photo message and closes the activity; used when a single-moment slideshow
        // has no items.
        ToastUtils.toast(R.string.memories_slideshow_nophoto, Toast.LENGTH_SHORT)
        activity?.finish()
    }

    private fun restartProgressIfVideoPaused() {
        viewModel.currentIsVideo.value?.run {
            // Only on a video page while playback is marked running: the currentIsVideo observer
            // paused the bar there, so manual navigation has to start it again.
            if (this && binding.btnPause.tag == IS_RUNNING) {
                binding.progressBar.start()
            }
        }
    }

    private fun hideOverlayTexts() {
        // Queues both delayed hides; each of them returns at once if its view is already hidden.
        hideTitleWithDelay()
        hideIntervalWithDelay()
    }

    // 비디오 재생을 멈추고 사진 화면으로 되돌림
    internal fun stopVideoPlayback() {
        // The view work needs the binding, but the view model flags below are reset in either
        // case.
        if(_binding != null) {
            binding.adapterViewFlipper.apply {
                // Cancels a fadeOutVideoFrame that is still running, so its end callback cannot
                // set alpha back to 0.
                clearAnimation() // animation 정지
                alpha = 1f
            }
            binding.video?.apply {
                alpha = 0f
                visibility = View.GONE
                // The listener is removed before stop(), so any events that stop() raises are not
                // delivered to playerEventListener.
                setEventListener(null)
                stop()
            }
        }

        viewerViewModel.isVideoPlaying.value = false
        // Overlay and screen flags change only for the resumed, visible page, so a background page
        // cannot change them.
        if (isResumed && userVisibleHint) {
            viewerViewModel.overlayVisible.value = true
            setKeepScreenOn(false)
        }
    }

    /**
     * Throws when read before onViewCreated or after onDestroyView.
     */
    internal val binding: FragmentSlideshowBinding
        get() = _binding!!

    /**
     * The activity's view model, for the split-off popup helpers.
     */
    internal val slideshowViewModel: SlideshowActivityViewModel
        get() = avm

    /**
     * True while the hide-photo tutorial tooltip is up; the dimmed overlay is removed with it.
     */
    private var slidePopupShowing = false

    /**
     * Read by the popup helpers to tell whether the tutorial tooltip is up.
     */
    internal fun isSlidePopupShowing(): Boolean = slidePopupShowing

    internal fun setSlidePopupShowing(showing: Boolean) {
        slidePopupShowing = showing
    }

    /**
     * The slideshow pauses while the tutorial tooltip points at the more button.
     */
    internal fun onSlidePopupShown() {
        // The slideshow is paused before the tooltip is drawn, so the bar does not move while it
        // points at the more button.
        pauseSlideshow()
        updatePhotoHideTooltip(this, true)
    }

    internal fun onSlidePopupRemoved() {
        // Clears the popup flag in the shared view model, then resumes the slideshow.
        slideshowViewModel.showPopup(false)
        resumeSlideshow()
    }

    private fun updateColorForPage(progressIndex: Int) {
        // For example, progressIndex 0 gives -1, so only index 1 is prefetched as a neighbor.
        val prevIndex = progressIndex - 1
        val nextIndex = progressIndex + 1

        // 현재 색상 적용
        val colorMap = avm.colorMap.value
        // The color map is keyed by file index, not by step.
        val currentColor = colorMap?.get(viewModel.getFileIdx(progressIndex))

        if (currentColor != null) {
            applyBackgroundColor(currentColor)
        } else {
            // A missing color is requested; when it arrives, the colorMap observer applies it if
            // it belongs to the current step.
            avm.requestFileColor(viewModel.getFileIdx(progressIndex))
        }

        // 이웃 리소스 색상 요청 (이전/다음만)
        if (prevIndex >= 0) {
            avm.requestFileColor(viewModel.getFileIdx(prevIndex))
        }
        if (nextIndex < viewModel.itemCount) {
            avm.requestFileColor(viewModel.getFileIdx(nextIndex))
        }
    }

    private fun onPageSelected(position: Int) {
        // Reads currentIsVideo before updateCurrentItem is called for the new position.
        if(viewModel.currentIsVideo.value == true) stopVideoPlayback()

        if(viewModel.currentIsCollection.value == true) binding.collectionAnimate.isVisible = false

        binding.adapterViewFlipper.displayedChild = position

        updateColorForPage(position)

        // 활성화된 아이템에서 새로운 리소스를 요청한다
        (activity as BaseActivity?)?.also {
            // Both calls need an Activity; with none attached, no fetch or item update happens.
            viewModel.fetchWithPhotoPosition(it, position)
            viewModel.updateCurrentItem(it, position)
        }

        // Only the page the activity currently shows may write the shared slide date.
        if (avm.currentPageKey.value == viewModel.slideKey ) {
            avm.currentSlideDate.setValueIfDiff(viewModel.getCurrentSlideDate(position))
        }

        if (isDetached) return

        // Step 0 marks the start of the page: the overlay hides are queued, and playback starts
        // unless isPlaying is false; null counts as playing.
        if (position == 0) {
            hideOverlayTexts()
            if (isResumed && viewModel.isPlaying.value != false) {
                startPlayback()
            }
        }

        // 메뉴가 활성화된 상태로 좌/우 이동하는 경우, 이전/다음 페이지 버튼은 다시 보이게 처리해줌
        if (avm.showMenuView.value == true) {
            binding.btnPrevious.isVisible = position != 0
            binding.btnNext.isVisible = position != viewModel.itemCount - 1
        }

        // Recomputed on each step, because BEGIN, MIDDLE and END depend on currentProgress.
        updateProgressMode()
    }

    internal fun updateStepsPerScreen(stepCountPerScreen: Int) {
        // For example, 50 becomes 32 and 10 stays 10.
        maxStepsPerScreen = if (stepCountPerScreen >= MAX_DISPLAYED_STEPS) MAX_DISPLAYED_STEPS else stepCountPerScreen
        binding.progressBar.maximumStepsPerScreen = maxStepsPerScreen
        updateProgressMode()
    }

    private fun hideIntervalWithDelay() {
        if (binding.tvInterval.isVisible.not()) return
        // Replaces an earlier countdown, so the text stays up for the full 2 seconds after the
        // latest tap.
        intervalHideJob?.cancel()

        // Runs in the view lifecycle scope, so the job is cancelled with the view.
        intervalHideJob = viewLifecycleOwner.lifecycleScope.launch {
            flow {
                delay(INTERVAL_TEXT_VIEW_DISAPPEAR_DELAY)
                emit(Unit)
            }.collect(HideIntervalCollector(this@SlideshowFragment))
        }
    }

    internal fun setSlideMenuVisible(visible: Boolean) {
        // The tooltip's dimmed state takes priority over menu changes.
        if (photoHideTooltip?.isShowing == true) return

        binding.groupSlideMenu.isVisible = visible
        // The more button is kept hidden for drive-type fetchers.
        binding.moreBtn.isVisible = visible && ItemFetchManager.isDriveType(viewModel.fetchType).not()
        binding.btnPrevious.isVisible = visible && binding.progressBar.currentProgress != 0
        binding.btnNext.isVisible = visible && binding.progressBar.currentProgress != viewModel.itemCount - 1
        binding.tvPlayVideo.isVisible = visible && viewModel.currentIsVideo.value == true
        binding.tvPlayLivePhoto.isVisible = visible && viewModel.currentIsLivePhoto.value == true
        // The touch areas are the inverse of the menu: when the menu is hidden, tapping either
        // side changes the step.
        binding.layoutTouchPrevious.isVisible = visible.not()
        binding.layoutTouchNext.isVisible = visible.not()
    }

    internal fun hideTitleWithDelay() {
        if (binding.groupSlideTitle.isVisible.not()) return

        // No job is kept here, so each call queues its own hide.
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                delay(TITLE_DISAPPEAR_DELAY)
                emit(Unit)
            }.collect(HideTitleCollector(this@SlideshowFragment))
        }
    }

    // 영상 로딩이 완료되어, 재생이 시작되어도 되는 시점
    internal fun onVideoPrepared(onviewresumed: Boolean) {
        // The player can report after the view is destroyed.
        if (_binding == null) return
        // Treated as seconds below, matching PlayInterval.VIDEO.seconds.
        val progressbarDuration = binding.video.getContentDuration()

        // Starts the bar only when it is idle and the user has not paused; a never-set tag also
        // counts.
        if (binding.progressBar.isRunning.not() && binding.btnPause.tag != IS_STOPPED) {
            // A clip shorter than the video interval shortens the step: a 7-second clip makes the
            // step last 7 seconds.
            if (progressbarDuration > 0 && progressbarDuration < PlayInterval.VIDEO.seconds) {
                this.setSlideDuration(progressbarDuration.toInt())
            }
            binding.progressBar.start()
        }
        // On a resume the player is already set up, so only the screen flag is needed; otherwise
        // the player is started here.
        if (onviewresumed and isResumed) {
            this.setKeepScreenOn(true)
        }  else if (!onviewresumed and isResumed) {
            startVideo()
        }
        hideProgress()
    }

    private fun initTooltip() {
        // Both collectors are launched as children of one coroutine in the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            avm.showPopup
                .onEach(showPopupCollector(this@SlideshowFragment))
                .launchIn(this)

            hiddenPhotoViewModel.shouldShowSlidePopup
                .onEach(slidePopupCollector(this@SlideshowFragment))
                .launchIn(this)
        }
    }

    private fun initViewModel() {
        viewerViewModel.windowInset.observe(viewLifecycleOwner) { rect ->
            rect?.let {
                binding.overlay.setPadding(it)
            }
        }

        // true hides the menu and title for the drag; false restores the current item's color;
        // null changes nothing.
        pullToDismissViewModel.isDownwardProcessing.observe(viewLifecycleOwner) { isDragging-> // View Drag 처리 시작
            if (isDragging == true) {
                avm.setShowMenuView(false)
                binding.groupSlideTitle.visibility = View.GONE
            } else if(isDragging == false) {
                applyBackgroundColor(avm.getPhotoItemColor(viewModel.getFileIdx(binding.progressBar.currentProgress)))
            }
        }

        pullToDismissViewModel.downwardProgress.observe(viewLifecycleOwner) { progress ->
            val currentColor = avm.getPhotoItemColor(viewModel.getFileIdx(binding.progressBar.currentProgress))
            val newColor = ColorUtils.blendARGB(currentColor, defaultColor, 0.3f)

            // Fades the background in step with the drag: progress 0.5 gives alpha 127.
            val alphaComponent = (255 * progress).toInt()
            val setAlphaComponent = ColorUtils.setAlphaComponent(newColor, alphaComponent)

            // Writes the card directly, because applyBackgroundColor is blocked during the drag.
            binding.background.setCardBackgroundColor(setAlphaComponent)
        }

        // Only the FAST and SLOW values are handled; the step length changes only when the current
        // item is known not to be a video.
        avm.interval.observe(viewLifecycleOwner) { interval ->
            when (interval) {
                PlayInterval.FAST.milliseconds -> {
                    binding.tvInterval.text = resources.getString(R.string.slideshow_interval_play_fast)
                    binding.ivInterval.setImageResource(R.drawable.img_fast)
                    interval?.run {
                        if(viewModel.currentIsVideo.value == false ) setSlideDuration(PlayInterval.FAST.seconds)
                    }
                }
                PlayInterval.SLOW.milliseconds -> {
                    binding.tvInterval.text = resources.getString(R.string.slideshow_interval_play_slow)
                    binding.ivInterval.setImageResource(R.drawable.img_slow)
                    interval?.run {
                        if (viewModel.currentIsVideo.value == false) setSlideDuration(PlayInterval.SLOW.seconds)
                    }
                }
            }
        }

        viewModel.currentIsVideo.observe(viewLifecycleOwner) {
            if (it == true) {
                // Video steps wait, paused, until onVideoPrepared restarts the bar.
                binding.progressBar.pause()
                setSlideDuration(PlayInterval.VIDEO.seconds)
            } else {
                // An unset interval falls back to SLOW.
                val currentInterval = avm.interval.value ?: PlayInterval.SLOW.milliseconds
                val duration = if (currentInterval == PlayInterval.SLOW.milliseconds) PlayInterval.SLOW.seconds else PlayInterval.FAST.seconds
                setSlideDuration(duration)
            }
            binding.tvPlayVideo.isVisible = it == true && avm.showMenuView.value == true
        }
        viewModel.currentIsLivePhoto.observe(viewLifecycleOwner) {
            binding.tvPlayLivePhoto.isVisible = it == true && avm.showMenuView.value == true
        }

        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch {
                avm.colorMap.asFlow().collect(colorMapCollector(this@SlideshowFragment))
            }
            launch {
                avm.currentPageKey.asFlow().collect(currentPageKeyCollector(this@SlideshowFragment))
            }
            launch {
                avm.showTitle.collect(showTitleCollector(this@SlideshowFragment))
            }
            // The success and error events for hiding photos drop null values before their
            // collectors run.
            hiddenPhotoViewModel.onHidePhotoSuccess
                .filterNotNull()
                .onEach(onHidePhotoSuccessCollector(this@SlideshowFragment))
                .launchIn(this)

            hiddenPhotoViewModel.onHidePhotoError
                .filterNotNull()
                .onEach(onHidePhotoErrorCollector(this@SlideshowFragment))
                .launchIn(this)

            hiddenPhotoViewModel.onSetHiddenPhotoError
                .onEach(onSetHiddenPhotoErrorCollector(this@SlideshowFragment))
                .launchIn(this)
        }

        avm.showMenuView.observe(viewLifecycleOwner) {
            // The menu views follow the shared flag one to one.
            if (it) {
                setSlideMenuVisible(true)
            } else {
                setSlideMenuVisible(false)
            }
        }

        avm.currentPageKey.observe(viewLifecycleOwner) {
            // When this page becomes current, its background is restored from the current step's
            // color.
            if(it == viewModel.slideKey) {
                applyBackgroundColor(avm.getPhotoItemColor(viewModel.getFileIdx(binding.progressBar.currentProgress)))
            }
        }

        avm.colorMap.observe(viewLifecycleOwner) { colorMap ->
            colorMap?.let {
                val photoItem = viewModel.getFileIdx(binding.progressBar.currentProgress)
                // Applies only when the color for the current step is now present; colors for
                // other steps are ignored.
                val photoItemColor = colorMap[photoItem]
                photoItemColor?.run {
                    applyBackgroundColor(this)
                }
            }
        }

        avm.isParentViewPagerScrolling().observe(viewLifecycleOwner) {
            // Scrolling pauses playback but leaves isPlaying unchanged; the layout transition is
            // removed so the interval views do not animate while scrolling.
            if (it) pausePlayback()
            binding.layoutInterval.layoutTransition = if(it) null else layoutTransition
        }
    }

    private fun initFetcher() {
        viewModel.setFetcherCallback(object : BaseItemFetcher.OnFetchCallback {
            override fun onFetchError(fetchType: Int, errorMessage: String?) = Unit

            override fun onFetchAllComplete() = Unit

            // Refreshes the flipper's list and child for the current step once new items arrive.
            override fun onFetchComplete() {
                if (isAdded && !ActivityUtils.isFinishingOrDestroyed(context) ) {
                    updateColorForPage(binding.progressBar.currentProgress)
                    adapter.dataList = viewModel.photoItemList
                    binding.adapterViewFlipper.displayedChild = binding.progressBar.currentProgress
                }
            }

            override fun onCountChange(totalCount: Int) {
                if (isAdded && !ActivityUtils.isFinishingOrDestroyed(context) ) {
                    val currentCount = viewModel.itemCount
                    // An empty single-moment slideshow closes instead of showing an empty page.
                    if (currentCount == 0 && viewModel.slideType == SlideshowType.SINGLE_MOMENT) {
                        finishWithNoPhoto()
                        return
                    }

                    // Takes the total count from the callback, while the step count below uses the
                    // view model's count.
                    this@SlideshowFragment.updateStepsPerScreen(totalCount)
                    // The bar is resized only for a non-zero count that differs from its current
                    // step count; then it starts if idle and not paused by the user, or else only
                    // recomputes its start.
                    if (currentCount > 0 && currentCount != binding.progressBar.numberOfProgressSteps) {
                        binding.progressBar.numOfProgressSteps = currentCount
                        if (binding.progressBar.isRunning.not() && binding.btnPause.tag != IS_STOPPED) {
                            binding.progressBar.start()
                        } else {
                            binding.progressBar.updateStartProcess()
                        }
                    }
                }
            }
        })

        // The first run fetches the count at fetcherPosition, and the results arrive through the
        // callback above; a page that already fetched reuses its list.
        if (viewModel.isFetched.not()) {
            viewModel.forceFetchCount(viewModel.fetcherPosition)
        } else {
            if (viewModel.itemCount == 0 && viewModel.slideType == SlideshowType.SINGLE_MOMENT) {
                finishWithNoPhoto()
            } else {
                adapter.dataList = viewModel.photoItemList
                binding.adapterViewFlipper.displayedChild = binding.progressBar.currentProgress
                updateStepsPerScreen(viewModel.itemCount)
            }
        }
    }

    private fun initViews() {
        updateTitle()

        binding.adapterViewFlipper.run {
            adapter = this@SlideshowFragment.adapter
            // The targets are null because the flipper assigns each child as the animator target;
            // both fades take 800 ms.
            inAnimation = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f).setDuration(800)
            outAnimation = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f).setDuration(800)
        }

        binding.progressBar.apply {
            setOnProgressStepChangeListener(object : ProgressBarView.ProgressStepChangeListener {
                override fun onProgressStepChange(progressStep: Int) {
                    val itemCount = viewModel.itemCount
                    // A negative count means there are no items, so only the overlay hides run.
                    if (itemCount < 0) {
                        hideOverlayTexts()
                        return
                    }

                    // Stepping past the last item hands off to the next parent slide, saves this
                    // page's title for it, and rewinds to step 0.
                    if (progressStep == itemCount) {
                        avm.goToNextParentSlide()
                        // Picks the title layout the same way updateTitle does: an empty duration
                        // means the single-line title.
                        avm.setLastTitle(
                            if (binding.txtDuration.text.isNullOrEmpty()) SlideshowFragmentViewModel.TitleData(binding.singleTitle.text.toString())
                            else SlideshowFragmentViewModel.TitleData(binding.txtTitle.text.toString(), binding.txtDuration.text.toString())
                        )
                        setAbsoluteProgress(0f)

                        // 한 사이즈를 끝까지 가면 비디오 재생 중지
                        if(viewModel.currentIsVideo.value == true) stopVideoPlayback()
                    } else {
                        onPageSelected(progressStep)
                    }
                }
            })

            val itemCount = viewModel.itemCount
            // Matches the bar's step count to items that are already loaded.
            if (itemCount > 0 && itemCount != binding.progressBar.numberOfProgressSteps) {
                numOfProgressSteps = itemCount
                updateStartProcess()
            }

            // The saved progress is restored only when fetcherPosition is above 0.
            if (viewModel.fetcherPosition > 0) {
                setAbsoluteProgress(viewModel.initialProgress)
            }
        }

        binding.video.run {
            setHandleAudioFocus(false)
            setScaleType(CroppedExoVideoView.ScaleType.CENTER)
            setInvisibleAutoStop(true)
            setCorrectionViewSize(false) // 동영상 해상도 기준으로 화면을 채울 경우 활성화
            setEventListener(playerEventListener)

            // Resizes only when the width or height changed; a view that moves without resizing is
            // left alone.
            addOnLayoutChangeListener { v, left, top, right, bottom, prevLeft, prevTop, prevRight, prevBottom ->
                v?.let {
                    if (abs(prevRight - prevLeft) != it.width || abs(prevBottom - prevTop) != it.height) {
                        updateVideoViewSize()
                    }
                }
            }
        }

        binding.btnExit.setOnClickListener {
            Nds.event("Slideshow", "nor", "close")
            activity?.finish()
        }

        // Button navigation keeps the menu showing.
        binding.btnPrevious.setOnClickListener {
            Nds.event("Slideshow", "nor", "btn_previous")
            goPreviousSlide()
            avm.setShowMenuView(true)
        }

        binding.btnNext.setOnClickListener {
            Nds.event("Slideshow", "nor", "btn_next")
            goNextSlide()
            avm.setShowMenuView(true)
        }

        binding.btnPause.setOnClickListener {
            // Decides by the bar's running flag, not by the button tag.
            if (binding.progressBar.isRunning) {
                Nds.event("Slideshow", "nor", "pause")
                pauseSlideshow()

            } else {
                Nds.event("Slideshow", "nor", "play")
                resumeSlideshow()
            }
            avm.setShowMenuView(true)
        }

        binding.layoutTouchPrevious.setOnClickListener {
            Nds.event("Slideshow", "nor", "previous")
            goPreviousSlide()
        }

        binding.layoutTouchNext.setOnClickListener {
            Nds.event("Slideshow", "nor", "next")
            goNextSlide()
        }

        binding.layoutTouchChangeMode.setOnClickListener {
            // Toggles the menu; an unset value counts as hidden.
            avm.setShowMenuView(!(avm.showMenuView.value ?: false))
        }

        binding.ivInterval.setOnClickListener {
            // Shows or hides the interval text, then queues its hide.
            binding.tvInterval.toggleVisibility()
            avm.setShowMenuView(true)
            hideIntervalWithDelay()
        }

        binding.moreBtn.setOnClickListener {
            // Paused before the sheet opens; the sheet's dismissal resumes it.
            Nds.event("Slideshow", "nor", "pause")
            pauseSlideshow()
            createBottomSheet().showDialog(childFragmentManager)
        }

        binding.tvInterval.setOnClickListener {
            // Flips between FAST and SLOW; any value other than FAST, null included, switches to
            // FAST.
            val interval = if (avm.interval.value == PlayInterval.FAST.milliseconds) {
                Nds.event("Slideshow", "nor", "slow")
                PlayInterval.SLOW.milliseconds
            } else {
                Nds.event("Slideshow", "nor", "fast")
                PlayInterval.FAST.milliseconds
            }
            avm.setInterval(interval)
            avm.setShowMenuView(true)
            hideIntervalWithDelay()
        }

        binding.tvPlayVideo.setOnClickListener {
            Nds.event("Slideshow", "nor", "videoplay")
            // Sets a flag in the shared view model before leaving for the external player.
            avm.setPlayWhenReadyBeforeExoPlayerActivity()
            openVideoFile()
        }

        binding.tvPlayLivePhoto.setOnClickListener {
            Nds.event("Slideshow", "nor", "livephotoplay")
            avm.setPlayWhenReadyBeforeExoPlayerActivity()
            openLiveMotionVideo()
        }

    }

    // 회전시 Progressbar는 화면에 사이즈에 따라 이미 계산된 Progress값이 깨진 경우 처리
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the progress widths for the new screen size and lays the bar out again.
        binding.progressBar.initProgressWidth()
        binding.progressBar.requestLayout()
    }

    override fun onDestroyView() {
        // The animator writes through binding, so it is cancelled before binding is cleared; the
        // step listener is removed for the same reason.
        backgroundColorAnimator?.cancel()
        binding.progressBar.setOnProgressStepChangeListener(null)
        _binding = null
        // Restores the fetcher callback that initFetcher replaced, since that callback reads this
        // view.
        viewModel.restoreFetcherCallback()
        super.onDestroyView()
    }

    override fun onPause() {
        // A page that goes to the background always stops its video and returns to the photo.
        stopVideoPlayback()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only an explicit true restarts playback here, so a user pause survives the pause and
        // resume.
        if (viewModel.isPlaying.value == true) startPlayback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the bar's absolute progress, so initViews can restore it later through
        // initialProgress.
        viewModel.saveProgress(binding.progressBar.currentAbsoluteProgress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is needed by each init call below; initViews runs first, so the adapter and
        // listeners exist before the fetch and the observers fire.
        _binding = FragmentSlideshowBinding.bind(view)
        initViews()
        initFetcher()
        initViewModel()
        initTooltip()
    }

}
