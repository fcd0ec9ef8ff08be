/*
 * Shows one video item inside the photo viewer: a preview bitmap is drawn into a zoomable photo
 * view, and once a local or streaming URI is resolved the video plays in an ExoPlayer-backed view
 * layered above it. Control flows from lifecycle and visibility callbacks (onResume,
 * setUserVisibleHint, updateInfoSegmentState) and thumbnail taps, through requestVideoSizeAndPlay
 * or requestVideoUri, to the URL helper, whose success callback sets the video source. Player
 * state callbacks then fade the preview out, show the controls and keep the screen on. Playback
 * flags and position live in videoViewModel, while overlay and playing state live in
 * photoViewModel. startVideo, playVideo, setVideoSource and requestPlayVideo all return early
 * unless isReadyToPlay holds.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.TimeBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.common.support.ui.video.ExoPlayerIntervalScrubListener
import com.naver.android.ndrive.common.support.ui.video.SingleExoVideoPlayer
import com.naver.android.ndrive.common.support.ui.video.VideoResolutionType
import com.naver.android.ndrive.common.support.ui.video.VideoUrlHelper
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItemManager
import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView
import com.naver.android.ndrive.common.support.utils.extensions.toggle
import com.naver.android.ndrive.connect.ConnectivityViewModel
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.plus.PlusBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.plus.PlusFeature
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissActivity
import com.naver.android.ndrive.ui.photo.viewer.VideoPlayerToolTipActivity
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSource
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView
import com.naver.android.ndrive.utils.NetworkStateUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import kotlin.math.abs

/**
 * Opts the whole class into Media3 APIs marked unstable, such as the time bar and control view
 * types used below.
 */
@OptIn(UnstableApi::class)
class VideoViewerFragment : BaseViewerFragment() {
    /**
     * Activity-scoped so it sees the same popup state as the host screen; it is read only in
     * onVideoStateReady to block auto-resume while a popup shows.
     */
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by activityViewModels()

    /**
     * Fragment-scoped store for this page's playback state: the URL helper, isLoadVideo,
     * isUserPause, the saved position and the info segment state.
     */
    val videoViewModel: VideoViewerViewModel by viewModels()

    /**
     * Supplies the networkStatus flow collected in observeViewModels.
     */
    private val connectivityViewModel: ConnectivityViewModel by viewModels()

    /**
     * The getter builds a new list on each read; a failure code in this list sends free,
     * non-shared users to the Plus upsell instead of the generic failure path.
     */
    private val plusErrorCodes: List<Int>
        get() = listOf(4008, 4009, 4010, 4011)

    /**
     * Attached through setEventListener when a source is set, on resume and on thumbnail taps; it
     * is detached while scrubbing and in stopVideo, so callbacks from a stopped or seeking player
     * do not change the UI.
     */
    private val playerEventListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // Buffering hides the overlay and schedules the progress indicator;
                // onVideoStateReady hides it again once the player is ready.
                Player.STATE_BUFFERING -> {
                    photoViewModel.overlayVisible.value = false
                    showProgressDelayed(true)
                }
                Player.STATE_READY -> onVideoStateReady(playWhenReady)
                // Playback reaching the end returns the page to its preview state rather than
                // holding the last frame.
                Player.STATE_ENDED -> stopVideo()
                else -> {}
            }
            // Runs after every state change so the play/pause icon follows isPlaying.
            updatePlayButton()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Position is in milliseconds and is stored in seconds, e.g. 90500 ms becomes 90.5.
            val playTime = binding.exoVideoView.getSimpleExoPlayer()?.currentPosition ?: 0L
            viewModel.propItem?.let {
                it.playTime = playTime / 1000.0
            }
            photoViewModel.isVideoPlaying.value = isPlaying
        }

        override fun onPlayerError(e: PlaybackException) {
            onVideoPlayFailed()
        }
    }

    /**
     * Used from resumePlayback when autoplay is not confirmed: a URL is requested only to learn
     * whether playback is blocked, and success changes nothing on screen.
     */
    private fun requestStreamingUrl() {
        requestVideoUri(object : VideoUrlHelper.OnResponseListener {
            override fun onSuccess(url: String?, resourceKey: String, playType: BaseMediaSourceBuilder.PlayType, streamKey: String?) {
            }

            override fun onFail(error: VideoUrlHelper.StreamingUrlError) {
                if (UserPreferences.getProduct(activity).isFreeUser && !viewModel.isShared && plusErrorCodes.contains(error.errorCode)) {
                    showCannotPlayPlus()
                }
            }
        })
    }

    /**
     * An AlphaAnimation only changes drawing while it runs, so the end callback pins alpha to 0 to
     * keep the preview hidden, and resizes the video once the preview is gone.
     */
    private fun fadePhotoView() {
        binding.photoView.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = 200
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    updateViewSize()
                    binding.photoView.alpha = 0f
                }
            })
        })
    }

    private fun observeViewModels() {
        // System insets become content padding so controls stay clear of the system bars.
        photoViewModel.windowInset.observe(viewLifecycleOwner) { insetsValue ->
            binding.content.setPadding(
                insetsValue.left,
                insetsValue.top,
                insetsValue.right,
                insetsValue.bottom
            )
        }
        photoViewModel.overlayVisible.observe(viewLifecycleOwner) {
            updateOverlayVisibility(it)
        }
        // True plays and false pauses while keeping the player listener, so a later resume still
        // updates the UI.
        photoViewModel.playVideoFromSlideshow.observe(viewLifecycleOwner) {
            when (it) {
                true -> playVideo()
                false -> pauseVideo(false)
            }
        }
        // While a downward pull-to-dismiss drag is in progress the video overlay is made
        // transparent; a null value counts as not dragging.
        pullToDismissViewModel.isDownwardProcessing.observe(viewLifecycleOwner) { isProcessing ->
            if (activity is PullToDismissActivity) {
                binding.videoOverlay.alpha = when (isProcessing == true) {
                    true -> 0f
                    false -> 1f
                }
            }
        }
        // Each flow is collected in its own child coroutine, so one collector never blocks the
        // others.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            // New dimensions first reset the stored view size if needed, and then the player
            // surface is resized to them.
            launch { videoViewModel.updateExifInfo.collect { (width, height) -> resetViewSizeIfNeed(width, height); updateViewSize() } }
            launch { videoViewModel.playVideo.collect { playVideo() } }
            // Two collectors read the same flow: a connection on a mobile network pauses and drops
            // the listener, while losing the connection pauses but keeps it.
            launch { connectivityViewModel.networkStatus.collect { connected -> if (connected && NetworkStateUtils.isMobileConnected(context)) pauseVideo(true) } }
            launch { connectivityViewModel.networkStatus.collect { connected -> if (!connected) pauseVideo(false) } }
        }
    }

    /**
     * Binds the shared player to the control view; a showTimeoutMs of 0 stops the controls from
     * hiding on their own, so their visibility is driven only by updateOverlayVisibility and
     * onVideoStateReady.
     */
    private fun initPlayControlView() {
        binding.playControlView.player = SingleExoVideoPlayer.player
        binding.playControlView.showTimeoutMs = 0
        binding.playControlView.findViewById<ImageView>(R.id.video_scale_max_button)?.visibility = View.GONE
        binding.playControlView.findViewById<View>(R.id.bottom_gradient)?.visibility = View.GONE

        // The interval wrapper sits between the time bar and these callbacks; its onScrubListener
        // is what gets registered on the time bar.
        val scrubListener = ExoPlayerIntervalScrubListener(object : TimeBar.OnScrubListener {
            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                // Seeking on every move keeps the displayed frame under the thumb.
                binding.exoVideoView.seekTo(position)
            }

            // Pausing and detaching the listener keeps intermediate seeks from firing state
            // callbacks such as STATE_ENDED or buffering UI.
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                pauseVideo(false)
                // 탐색중일경우 이벤트 리스터 해제
                binding.exoVideoView.setEventListener(null)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                // 플레이가 완료되었을 경우 탐색 종료를 채워준다.
                binding.exoVideoView.getSimpleExoPlayer()?.let {
                    // Releasing within 100 ms of a known end counts as finishing, e.g. duration
                    // 60000 and release at 59950 stops the video; C.TIME_UNSET skips this check
                    // when the length is unknown.
                    if (it.duration != C.TIME_UNSET && position >= (it.duration - 100)) {
                        stopVideo()
                        return
                    } else if (!videoViewModel.isUserPause) {
                        // 플레이가 완료되지 않았다면 다시 이벤트 리스너 등록
                        binding.exoVideoView.setEventListener(playerEventListener)
                        startVideo()
                    }
                }
            }
        })
        binding.playControlView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.addListener(scrubListener.onScrubListener)
    }

    /**
     * The helper is created only when a context exists; requestVideoUri returns without effect
     * until it is set.
     */
    private fun initUrlHelper() {
        context?.let { context ->
            videoViewModel.urlHelper = VideoUrlHelper(context, object : VideoUrlHelper.OnResponseListener {
                override fun onSuccess(url: String?, resourceKey: String, playType: BaseMediaSourceBuilder.PlayType, streamKey: String?) {
                    // On success the resource key is stored first, because setVideoSource passes
                    // it to the player, and isLoadVideo records whether the source was accepted.
                    if (url != null) {
                        viewModel.resourceKey = resourceKey
                        videoViewModel.isLoadVideo = setVideoSource(Uri.parse(url), playType)
                        setThumbnailClickListeners()
                    } else {
                        onVideoPlayFailed()
                    }
                }

                override fun onFail(error: VideoUrlHelper.StreamingUrlError) {
                    // Code 4009 also marks this item's key in the photo view model's no-thumbnail
                    // set, whichever branch follows.
                    if (error.errorCode == 4009) {
                        photoViewModel.addNoThumbnail(viewModel.resourceKey ?: "")
                    }
                    if (UserPreferences.getProduct(activity).isFreeUser && !viewModel.isShared && plusErrorCodes.contains(error.errorCode)) {
                        showCannotPlayPlus()
                    } else {
                        onVideoPlayFailed()
                    }
                }
            })
        }
    }

    private fun toggleOverlay() {
        photoViewModel.overlayVisible.toggle()
    }

    /**
     * Resizes only when the bounds actually changed, comparing the old size with the view's
     * current size, so plain relayouts skip setViewSize.
     */
    private fun onVideoLayoutChanged(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (view == null) {
            return
        }

        val oldWidth = abs(oldRight - oldLeft)
        val oldHeight = abs(oldBottom - oldTop)
        if (oldWidth != view.width || oldHeight != view.height) {
            updateViewSize()
        }
    }

    /**
     * Logs the tap and hands playback off through requestPlayVideo.
     */
    private fun onMovePlayerClick() {
        Nds.event("Viewer", "video", "move_player")
        requestPlayVideo()
    }

    private fun onSeeBenefitsClick() {
        Nds.event("Viewer", "video", "see_benefits")
        PlusBottomSheetDialogFragment.show(childFragmentManager, PlusFeature.VIDEO)
    }

    private fun isAutoPlayConfirmed() = videoViewModel.isConfirmAutoPlay(context)

    /**
     * All five conditions must hold, so the fragment must be added, attached, resumed, visible to
     * the user and in info segment state 5.
     */
    private fun isReadyToPlay(): Boolean {
        return isAdded && !isDetached && isResumed && userVisibleHint && videoViewModel.infoSegmentState == 5
    }

    /**
     * Called from onPause and for info segment state 3; the position is read before pausing and
     * the listener is removed so the paused player sends no further UI updates.
     */
    private fun saveCurrentPosition() {
        videoViewModel.currentPosition = binding.exoVideoView.getCurrentPosition()
        pauseVideo(true)
    }

    /**
     * Acts only in state 5. A paused player is re-prepared and seeked to the position stored in
     * VideoPlayerItemManager's current item, or 0 without one, and user-pause is cleared if that
     * item was playing. Without a paused source, autoplay loads the video and otherwise only the
     * Plus restriction is checked.
     */
    private fun resumePlayback() {
        if (videoViewModel.infoSegmentState == 5) {
            binding.exoVideoView.setEventListener(playerEventListener)
            if (binding.exoVideoView.isPause()) {
                binding.exoVideoView.prepare()
                val playerItem = VideoPlayerItemManager.currentItem
                var seek: Long = 0
                playerItem?.let {
                    seek = playerItem.playPosition
                    // videoPlayer 에서 항목별 재생/정지 기록하므로 재생이었다면 사용자가 정지한게 아님
                    if (playerItem.isPlay) {
                        videoViewModel.isUserPause = false
                    }
                }
                binding.exoVideoView.seekTo(seek)
                startVideo()
            } else {
                if (isAutoPlayConfirmed()) {
                    requestVideoSizeAndPlay()
                    Nds.event("Viewer", "video", "autoplay")
                } else {
                    if (!isAutoPlayConfirmed()) {
                        requestStreamingUrl()
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the player is playing; the flag chooses whether the listener is removed
     * along with the pause.
     */
    private fun pauseVideo(pauseWithRemoveListener: Boolean) {
        binding.exoVideoView.let {
            if (it.isPlaying()) {
                setKeepScreenOn(false)
                if (pauseWithRemoveListener) {
                    it.pauseWithRemoveListener()
                } else {
                    it.pause()
                }
            }
        }
    }

    /**
     * The coroutine is needed because the local-file check suspends; a remote file on a mobile
     * network without consent shows the permission dialog, a paused source resumes, and otherwise
     * a new source is requested.
     */
    private fun playVideo() {
        if (!isReadyToPlay()) {
            return
        }

        lifecycleScope.launch {
            val isLocalFile = videoViewModel.isLocalFile(context, viewModel)
            if (videoViewModel.isNotMobileNetworkAvailable(context) && !isLocalFile) {
                DialogHelper.showDialog(activity as BaseActivity, DialogType.AllowPlayMobileNetwork)
            } else if (binding.exoVideoView.isPause()) {
                startVideo()
            } else {
                showAndPlay()
            }
        }
    }

    /**
     * Local items pass the file path parsed from photoUrl; remote items pass a player item built
     * from the prop item, file index and resource key, so the helper can resolve a key and URL.
     */
    private fun requestVideoUri(responseListener: VideoUrlHelper.OnResponseListener?) {
        val urlHelper = videoViewModel.urlHelper ?: return

        if (viewModel.localFile) {
            urlHelper.requestLocalVideoUri(viewModel.photoUrl?.let { Uri.parse(it)?.path }, responseListener)
        } else {
            urlHelper.requestResourceKeyAndVideoUri(context, VideoPlayerItem.Builder()
                .setItem(context, viewModel.propItem)
                .setResourceNo(viewModel.fileIdx)
                .setResourceKey(viewModel.resourceKey)
                .build(), responseListener)
        }
    }

    /**
     * Restores the opaque preview and clears the thumbnail tap so it takes no taps while loading;
     * setThumbnailClickListeners on success or onVideoPlayFailed rearms it.
     */
    private fun requestVideoSizeAndPlay() {
        binding.photoView.alpha = 1f
        binding.thumbnailVideoPlay.setOnClickListener(null)
        videoViewModel.requestVideoSizeAndPlay(context, viewModel)
    }

    /**
     * Swaps the play-as-player button for the Plus panel and forces the overlay on so the upsell
     * stays visible.
     */
    private fun showCannotPlayPlus() {
        Nds.event("Viewer", "nor", "cannotplay")
        binding.thumbnailVideoPlayPlus.visibility = View.VISIBLE
        binding.viewerMyboxPlusView.root.visibility = View.VISIBLE
        binding.playAsPlayerViewContainer.root.visibility = View.GONE

        binding.thumbnailVideoPlayPlus.setOnClickListener { onPlayBenefitsClick() }

        photoViewModel.overlayVisible.value = true
    }

    private fun onPlayBenefitsClick() {
        Nds.event("Viewer", "video", "play_benefits")
        PlusBottomSheetDialogFragment.show(childFragmentManager, PlusFeature.VIDEO)
    }

    /**
     * A preview alpha below 1 means it has already faded for playback, so both checks stop a
     * second request for a video that is already shown.
     */
    private fun showAndPlay() {
        if (binding.exoVideoView.isPlaying() || binding.photoView.alpha < 1) {
            return
        }
        binding.exoVideoView.visibility = View.VISIBLE
        binding.exoVideoView.requestFocus()
        updateViewSize()
        requestVideoUri(null)
    }

    /**
     * Ignored once the fragment is detached. The first failure with subtitles on and a loaded
     * source retries without subtitles by re-preparing. A later failure, with subtitles off,
     * resets to the preview, rearms the thumbnail tap and either hands off through
     * requestPlayVideo or, under autoplay, only logs.
     */
    private fun onVideoPlayFailed() {
        if (isDetached || !isAdded) {
            return
        }
        val exoVideoView = binding.exoVideoView
        if (exoVideoView.isSupportSubtitle() && videoViewModel.isLoadVideo) {
            exoVideoView.setSupportSubtitle(false)
            if (isReadyToPlay()) {
                exoVideoView.prepare()
            }
        } else {
            Timber.tag("Viewer").d("Viewer VideoPlay Fail. %s", binding.exoVideoView.getErrorLog())
            hideProgress()
            stopVideo()
            updatePlayButton()
            videoViewModel.isLoadVideo = false
            binding.thumbnailVideoPlay.setOnClickListener { onThumbnailClick() }
            if (!isAutoPlayConfirmed()) {
                requestPlayVideo()
            } else {
                Nds.event("Viewer", "video", "autoplay_fail")
            }
        }
    }

    private fun onThumbnailClick() {
        requestPlayVideo()
    }

    /**
     * Returns false without touching the player when not ready, and after running the failure path
     * when the URI is rejected; the caller stores the result in isLoadVideo.
     */
    private fun setVideoSource(uri: Uri, playType: BaseMediaSourceBuilder.PlayType): Boolean {
        if (!isReadyToPlay()) {
            return false
        }

        val exoVideoView = binding.exoVideoView
        // A null resource key is passed as an empty string.
        val success = exoVideoView.setVideoUri(viewModel.resourceKey ?: "", uri, playType)
        if (!success) {
            onVideoPlayFailed()
            return false
        }

        exoVideoView.setEventListener(playerEventListener)
        exoVideoView.setVolumeOn()

        return true
    }

    /**
     * Paid users viewing remote, unshared items get a surface scaled so the longer side equals the
     * HD resolution R: a 3000x1500 item gets factor R/3000 and size R by R/2. Everyone else gets
     * the item's own size.
     */
    private fun updateViewSize() {
        val exoVideoView = binding.exoVideoView

        if ((videoViewModel.isPaidUser) && !viewModel.localFile && !viewModel.isShared) {
            val scaleFactor = VideoResolutionType.VIDEO_HD.resolution.toFloat() /
                viewModel.viewWidth.coerceAtLeast(viewModel.viewHeight)

            val scaleWidth = viewModel.viewWidth * scaleFactor
            val scaleHeight = viewModel.viewHeight * scaleFactor

            exoVideoView.setViewSize(exoVideoView.width, exoVideoView.height, scaleWidth.toInt(), scaleHeight.toInt())
        } else {
            exoVideoView.setViewSize(exoVideoView.width, exoVideoView.height, viewModel.viewWidth, viewModel.viewHeight)
        }
    }

    /**
     * The control bar is changed only once a source is loaded, and shown only with the overlay
     * while a video is playing or paused; margins are recomputed because they depend on whether
     * the bar is shown.
     */
    private fun updateOverlayVisibility(isVisible: Boolean) {
        binding.videoOverlay.visibility = if (isVisible) View.VISIBLE else View.GONE

        if (videoViewModel.isLoadVideo) {
            binding.playControlView.visibility = if (isVisible && (binding.exoVideoView.isPlaying() || binding.exoVideoView.isPause())) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        updateLayoutMargins()
    }

    private fun showPlayerToolTip() {
        VideoPlayerToolTipActivity.startActivity(context)
    }

    /**
     * Stores the current position into the fetched item, for the three types handled here, before
     * posting to clickViewModel.videoPlay, so whatever handles that event can continue from the
     * same point.
     */
    private fun requestPlayVideo() {
        if (!isReadyToPlay()) {
            return
        }

        val currentPosition = binding.exoVideoView.getSimpleExoPlayer()?.currentPosition ?: 0L
        when (val item = fetcherViewModel.currentItem) {
            is BasePhotoItem -> item.playPosition = currentPosition
            is PropStat -> item.playPosition = currentPosition
            is CloudPhotoSearch.Info -> item.playPosition = currentPosition
        }

        lifecycleScope.launch {
            val isLocalFile = videoViewModel.isLocalFile(context, viewModel)
            if (videoViewModel.isNotMobileNetworkAvailable(context) && !isLocalFile) {
                DialogHelper.showDialog(activity as BaseActivity, DialogType.AllowPlayMobileNetwork)
            } else {
                clickViewModel.videoPlay.value = Unit
            }
        }
    }

    /**
     * May run before the binding exists, for example when onDestroyView comes early, hence the
     * check. The preview is restored and the player hidden, detached and stopped; the overlay and
     * screen flag change only while the page is resumed and visible.
     */
    private fun stopVideo() {
        Timber.d("check video stopVideo file : %s", viewModel.photoUrl)
        if (isBindingInitialized()) {
            with(binding) {
                photoView.clearAnimation()
                photoView.alpha = 1f

                exoVideoView.also {
                    it.alpha = 0f
                    it.visibility = View.GONE
                    it.setEventListener(null)
                    it.stop()
                }
            }
        }
        photoViewModel.isVideoPlaying.value = false

        if (isResumed && userVisibleHint) {
            photoViewModel.overlayVisible.value = true
            setKeepScreenOn(false)
        }
    }

    /**
     * Landscape pins the play-as-player button to the end and portrait centres it.
     */
    private fun updateLayoutMargins() {
        with(binding) {
            (playAsPlayerViewContainer.root.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Gravity.END
                } else {
                    Gravity.CENTER_HORIZONTAL
                }
            }

            // 플레이 플레이어와 PlayerTimeBar 사이의 간격을 유지하기 위해서 margin 값 지정.
            val playAsPlayerViewBottomMargin = if (playControlView.isShown) {
                // isShown also requires the control view's ancestors to be visible, so a hidden
                // overlay selects the margin used without a progress bar.
                resources.getDimensionPixelSize(R.dimen.viewer_video_player_view_bottom_margin)
            } else {
                resources.getDimensionPixelSize(R.dimen.viewer_video_player_view_non_progress_bar_bottom_margin)
            }
            // PlayAsPlayerView에 margin 값 설정
            (playAsPlayerViewMargin.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = playAsPlayerViewBottomMargin
            }
            (playControlView.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = resources.getDimensionPixelSize(R.dimen.viewer_video_control_view_bottom_margin)
            }
        }
    }

    /**
     * An invisible page loses its play tap so a tap cannot start playback there; the Plus button's
     * listener is left unchanged in that case.
     */
    private fun setThumbnailClickListeners() {
        if (!userVisibleHint) {
            binding.thumbnailVideoPlay.setOnClickListener(null)
            return
        }

        binding.thumbnailVideoPlayPlus.setOnClickListener { onPlayBenefitsPlusClick() }
        binding.thumbnailVideoPlay.setOnClickListener { onThumbnailPlayClick() }
    }

    private fun onPlayBenefitsPlusClick() {
        Nds.event("Viewer", "video", "play_benefits")
        PlusBottomSheetDialogFragment.show(childFragmentManager, PlusFeature.VIDEO)
    }

    /**
     * The listener is reattached first because scrubbing or stopVideo may have removed it.
     */
    private fun onThumbnailPlayClick() {
        binding.exoVideoView.setEventListener(playerEventListener)
        if (binding.exoVideoView.isPlaying()) {
            Nds.event("Viewer", "video", "pause")
        } else {
            Nds.event("Viewer", "video", "play")
        }
        // 재생중이면 일시정지
        if (binding.exoVideoView.isPlaying()) {
            videoViewModel.isUserPause = true
            pauseVideo(false)
        } else if (videoViewModel.isLoadVideo) {
            videoViewModel.isUserPause = false
            playVideo()
        } else {
            // With no loaded source and autoplay off, the mobile-network consent is checked before
            // loading; under autoplay the tap is handed off through requestPlayVideo instead.
            if (!isAutoPlayConfirmed()) {
                // This coroutine is tied to the view lifecycle, so it ends when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    val isLocalFile = videoViewModel.isLocalFile(context, viewModel)
                    if (videoViewModel.isNotMobileNetworkAvailable(context) && !isLocalFile) {
                        DialogHelper.showDialog(activity as BaseActivity, DialogType.AllowPlayMobileNetwork)
                    } else {
                        requestVideoSizeAndPlay()
                    }
                }
            } else {
                requestPlayVideo()
            }
        }
    }

    private fun updatePlayButton() {
        // Items without preview support never show the thumbnail play button.
        if (viewModel.isSupportPreviewVideo) {
            binding.thumbnailVideoPlay.setImageResource(
                when (binding.exoVideoView.isPlaying()) {
                    true -> R.drawable.mobile_icon_video_play_pause
                    false -> R.drawable.mobile_icon_video_play
                }
            )
        } else {
            binding.thumbnailVideoPlay.visibility = View.GONE
        }
    }

    /**
     * Ready while meant to play keeps the screen on and shows the controls. Ready but paused
     * restarts playback unless the user paused or a hidden-photo popup is open, which covers
     * resuming after re-prepare. Progress is hidden in every case.
     */
    private fun onVideoStateReady(playWhenReady: Boolean) {
        Timber.d("updateVideoStateReady : isResumed=$isResumed, playWhenReady=$playWhenReady, isUserPause=${videoViewModel.isUserPause}, isShowingPopup=${hiddenPhotoViewModel.isShowingPopup()}")
        if (isResumed && playWhenReady) {
            setKeepScreenOn(true)
            binding.playControlView.visibility = View.VISIBLE // 초기셋팅이나 pause 에서는 gone 상태로 있어야 함
            updateLayoutMargins()
        } else if (isResumed && !playWhenReady && !videoViewModel.isUserPause && !hiddenPhotoViewModel.isShowingPopup()) {
            startVideo()
        }
        hideProgress()
    }

    /**
     * Loads the preview at original size, with hardware bitmaps when the setting allows them for
     * this scale type.
     */
    override fun draw() {
        Glide.with(this)
            .asBitmap()
            .also {
                if (SettingsUtils.isHardwareBitmapEnabled(scaleType)) {
                    it.set(Downsampler.ALLOW_HARDWARE_CONFIG, true)
                }
            }
            .load(viewModel.prevPhotoUrl)
            .signature(NdriveSignature(context, viewModel.prevPhotoUrl))
            .override(Target.SIZE_ORIGINAL)
            .into(object : CustomViewTarget<SubsamplingScaleImageView, Bitmap>(binding.photoView) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onLoadFinished()
                    // A local item whose preview file is not a video is shown from its URI so the
                    // view can tile the file itself; otherwise the decoded bitmap is used.
                    if (viewModel.localFile && !FileType.from(FilenameUtils.getExtension(viewModel.prevPhotoUrl)).isVideo()) {
                        viewModel.prevPhotoUrl?.let {
                            view.setImage(ImageSource.uri(it))
                        }
                    } else {
                        view.setImage(ImageSource.bitmap(resource))
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // onLoadFinished runs on failure too, so loading state ends either way.
                    onLoadFinished()
                }

                override fun onResourceCleared(placeholder: Drawable?) {}
            })
    }

    override fun initFetcher() {
    }

    override fun initFetcherCallback() {
    }

    /**
     * observeViewModels and initUrlHelper run before any playback request can reach
     * requestVideoUri, which needs the helper.
     */
    override fun initViews() {
        binding.collectionOverlay.visibility = View.GONE

        with(binding.photoView) {
            visibility = View.VISIBLE
            // The fit-width setting maps to the custom minimum scale type and every other value to
            // centre-inside.
            if (videoViewModel.getPhotoViewerScaleType() == SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_WIDTH) {
                setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
            } else {
                setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
            }
            setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
            tag = null
            setOnClickListener { toggleOverlay() }
        }

        with(binding.exoVideoView) {
            // Whether the video view saves its state is read from the remote config flag.
            isSaveEnabled = FirebaseRemoteConfig.getInstance().getBoolean("saveVideoViewState")
            setSupportSubtitle(videoViewModel.isSupportSubtitle)
            setHandleAudioFocus(true)
            visibility = View.VISIBLE
            // The player starts transparent so the preview shows until startVideo sets alpha to 1.
            alpha = 0f
            setScaleType(CroppedExoVideoView.ScaleType.CENTER)
            setInvisibleAutoStop(true)
            setCorrectionViewSize(false)
            addOnLayoutChangeListener { view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
                onVideoLayoutChanged(
                    view,
                    left,
                    top,
                    right,
                    bottom,
                    oldLeft,
                    oldTop,
                    oldRight,
                    oldBottom
                )
            }
        }

        // 플레이어로 보기 클릭 리스너 추가
        binding.playAsPlayerViewContainer.playAsPlayerView.setOnClickListener {
            onMovePlayerClick()
        }

        binding.viewerMyboxPlusView.root.setOnClickListener { onSeeBenefitsClick() }

        observeViewModels()
        initUrlHelper()
        initPlayControlView()
        updatePlayButton()
        updateLayoutMargins()

        // With autoplay on, thumbnail taps are armed only after a URL resolves or playback fails.
        if (!isAutoPlayConfirmed()) {
            setThumbnailClickListeners()
        }
    }

    /**
     * The new size is known only after the next layout, so scale and centre are reset then; the
     * Plus panel height is reloaded for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        binding.photoView.doOnNextLayout {
            (it as SubsamplingScaleImageView).resetScaleAndCenter()
        }

        binding.viewerMyboxPlusView.root.layoutParams.height = resources.getDimensionPixelSize(
            R.dimen.viewer_video_plus_view_height
        )

        updateLayoutMargins()
    }

    /**
     * Stops before the base class tears the view down so the binding is still usable.
     */
    override fun onDestroyView() {
        stopVideo()
        super.onDestroyView()
    }

    /**
     * Consent to mobile playback is stored and loading starts; declining resets to the preview.
     * Other dialog types go to the base class.
     */
    override fun onDialogClick(type: DialogType?, button: Int) {
        if (type === DialogType.AllowPlayMobileNetwork) {
            if (button == type?.positiveBtn) {
                videoViewModel.setUseMobileNetwork(context, true)
                requestVideoSizeAndPlay()
                setThumbnailClickListeners()
            } else {
                stopVideo()
            }
            return
        }
        super.onDialogClick(type, button)
    }

    /**
     * Saving before super pauses playback and records the position for resumePlayback.
     */
    override fun onPause() {
        saveCurrentPosition()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only the visible page resumes, and not when a slideshow has set the flag to false; a
        // null flag still resumes.
        if (userVisibleHint && photoViewModel.playVideoFromSlideshow.value != false) {
            resumePlayback()
            showPlayerToolTip()
        }
    }

    override fun rotateImage() {}

    /**
     * Ignored before resume, since onResume covers that case. Hiding a page stops playback, clears
     * the view model and hides the control bar; showing it either autoplays or arms the thumbnail
     * tap.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isResumed) {
            return
        }

        if (!isVisibleToUser) {
            stopVideo()
            videoViewModel.clearValue()

            binding.playControlView.visibility = View.GONE
            updateLayoutMargins()
        } else {
            if (isAutoPlayConfirmed()) {
                requestVideoSizeAndPlay()
                Nds.event("Viewer", "video", "autoplay")
            } else {
                setThumbnailClickListeners()
            }
            updatePlayButton()
            showPlayerToolTip()
        }
    }

    /**
     * Guarded by isReadyToPlay. It resizes, fades the preview, makes the player opaque and plays
     * without looping; success hides the overlay, and a refusal caused by resolution limits runs
     * the failure path.
     */
    fun startVideo() {
        if (!isReadyToPlay()) {
            return
        }

        updateViewSize()
        fadePhotoView()

        binding.exoVideoView.let {
            it.alpha = 1f
            it.requestFocus()
            it.setLoop(false)
            val play = it.play()
            if (play) {
                photoViewModel.overlayVisible.value = false
            } else {
                if (binding.exoVideoView.isLimitResolution() || binding.exoVideoView.isInvalidResolution()) {
                    onVideoPlayFailed()
                }
            }
            Timber.d("startVideo play : %s, visible : %s, photo alpha : %s", play, binding.exoVideoView.visibility, binding.photoView.alpha)
        }
    }

    /**
     * The state is stored before acting so isReadyToPlay in resumePlayback sees it; state 5
     * resumes, state 3 saves the position, and other values are only stored.
     */
    override fun updateInfoSegmentState(infoSegmentState: Int) {
        videoViewModel.infoSegmentState = infoSegmentState
        when (infoSegmentState) {
            5 -> resumePlayback()
            3 -> saveCurrentPosition()
        }
    }
}
