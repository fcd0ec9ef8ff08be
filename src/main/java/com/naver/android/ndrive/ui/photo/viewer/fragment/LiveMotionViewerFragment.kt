/*
 * Shows a still photo that can play an attached short video ("live motion") over it when the user
 * taps the live motion icon. A subclass calls setupVideoView to prepare a hidden video view and
 * record in the view model whether the motion exists. A tap then goes through onLiveMotionClick
 * and togglePlayback to either playLiveMotion or resumePlayback. playLiveMotion loads the stream,
 * and its player listener calls resumePlayback once the player is ready, which fades out the photo
 * and starts the video. Playback end, an error, pausing, destroying the view or hiding the page
 * all lead to stopLiveMotion, which restores the photo and the icon; viewModel.hasLiveMotion and
 * tooltipShown are the state these paths share.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.net.Uri
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.annotation.CallSuper
import androidx.annotation.OptIn
import androidx.core.view.isVisible
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.common.support.ui.video.VideoResolutionType
import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView
import com.naver.android.ndrive.common.support.utils.extensions.setValueIfDiff
import com.naver.android.ndrive.prefs.UserPreferences
import com.nhn.android.ndrive.R
import timber.log.Timber
import kotlin.math.max

/**
 * 모션포토 등록파일의 Viewer
 */
abstract class LiveMotionViewerFragment : BaseViewerFragment() {

    /**
     * Set true only in applyLiveMotionState when preferences still ask for the tooltip, and
     * cleared once playback starts, so the tooltip reappears after a pull-down gesture only if it
     * was showing before.
     */
    private var tooltipShown: Boolean = false

    override fun draw() {}

    @CallSuper
    override fun initViews() {
        // Hides the icon and tooltip while the pull-to-dismiss gesture is dragging down, and
        // restores them when the gesture ends.
        pullToDismissViewModel.isDownwardProcessing.observe(viewLifecycleOwner) {
            onDownwardProcessingChanged(it)
        }
    }

    override fun initFetcher() {}

    override fun initFetcherCallback() {}

    override fun rotateImage() {
        // 회전 안함
    }

    override fun onPause() {
        // The overlay is not forced back on when the page is paused.
        stopLiveMotion(false)
        super.onPause()
    }

    override fun onDestroyView() {
        stopLiveMotion(false)
        super.onDestroyView()
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)

        // Only acts while resumed: a page that becomes visible clears keep-screen-on, and a page
        // that becomes hidden stops its playback.
        if (isResumed) {
            if (visible) {
                setKeepScreenOn(false)
            } else {
                stopLiveMotion(false)
            }
        }
    }

    /**
     * 비디오 뷰의 크기가 바뀌면 동영상 크기를 다시 설정한다.
     */
    private fun handleLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (v == null) {
            return
        }

        // The old size comes from the previous bounds and the new size from the view itself, e.g.
        // old 0..1080 and new width 1080 means no change, so nothing is resized.
        val oldWidth = Math.abs(oldRight - oldLeft)
        val oldHeight = Math.abs(oldBottom - oldTop)
        val newWidth = v.width
        val newHeight = v.height

        if (oldWidth != newWidth || oldHeight != newHeight) {
            updateVideoViewSize()
        }
    }

    /**
     * downward processing 상태에 따라 라이브모션아이콘 보이기/숨기기대를 설정한다.
     */
    private fun onDownwardProcessingChanged(isDownwardProcessing: Boolean) {

        // The icon needs both no drag in progress and an existing motion, and the tooltip also
        // needs tooltipShown.
        val visible = !isDownwardProcessing && viewModel.hasLiveMotion

        binding.liveMotionIcon.isVisible = visible
        binding.liveMotionTooltip.isVisible = visible && tooltipShown
    }

    protected fun onLiveMotionClick() {
        // During playback the icon is hidden, so a tap while playing takes the stop branch and
        // shows the overlay again.
        if (binding.liveMotionIcon.visibility == View.VISIBLE) {
            togglePlayback()
            Nds.event("Viewer", "photo", "play")
        } else {
            stopLiveMotion()
        }
    }

    open fun getLiveMotionUri(): Uri? {
        return viewModel.thumbnailLiveMotion?.let { Uri.parse(it) }
    }

    /**
     * 비디오 재생/일시정지를 토글한다.
     */
    @OptIn(UnstableApi::class)
    private fun togglePlayback() {
        // Returns when the video is already playing or there is nothing to play; otherwise a
        // paused video is resumed and anything else is loaded from scratch.
        if (binding.exoVideoView.isPlaying() || !viewModel.hasLiveMotion) {
            return
        }

        if (binding.exoVideoView.isPause()) {
            resumePlayback()
        } else {
            playLiveMotion()
        }
    }

    /**
     * 일시정지된 비디오를 다시 재생한다.
     */
    @OptIn(UnstableApi::class)
    private fun resumePlayback() {
        // The player callback can arrive after the fragment was paused or detached.
        if (!isAdded || !isResumed) {
            return
        }

        hideLoading()
        updateVideoViewSize()

        // Zoom stays disabled while the video covers the photo; stopLiveMotion enables it again.
        binding.photoView.setZoomEnabled(false)

        fadeOutPhoto()
        binding.exoVideoView.apply {
            isVisible = true
            alpha = 1f
            requestFocus()
            setVolumeOn()
            // Looping is off so the player reaches STATE_ENDED, which stops the motion.
            setLoop(false)
            play()
        }
    }

    /**
     * 라이브모션을 재생한다.
     */
    @OptIn(UnstableApi::class)
    private fun playLiveMotion() {
        if (binding.exoVideoView.isPlaying() || !viewModel.hasLiveMotion) {
            return
        }

        // A missing URI returns before any loading indicator or UI change.
        val uri = getLiveMotionUri() ?: run {
            Timber.d("Live motion URI is null.")
            return
        }

        showLoading()
        updateVideoViewSize()

        binding.exoVideoView.apply {
            requestFocus()
            setEventListener(object : Player.Listener {
                // READY with playWhenReady false means the stream is loaded but not started, so
                // resumePlayback starts it; ENDED restores the photo without the overlay.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    Timber.d("playWhenReady=%s, playbackState=%s", playWhenReady, playbackState)
                    when (playbackState) {
                        Player.STATE_READY -> if (playWhenReady.not()) {
                            resumePlayback()
                        }
                        Player.STATE_ENDED -> stopLiveMotion(false)
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    // Stops and shows the overlay; the toast needs an attached fragment for
                    // getString.
                    stopLiveMotion()
                    if (isAdded) {
                        showShortToast(getString(R.string.dialog_message_server_internal_error))
                    }
                    Timber.e(error, "Play live motion failed. URI=%s", uri)
                }
            })
        }.also { videoView ->
            if (videoView.setVideoUri(viewModel.resourceKey, uri, BaseMediaSourceBuilder.PlayType.STREAMING).not()) {
                hideLoading()
            }
        }

        // With the icon hidden, the next tap in onLiveMotionClick stops playback instead of
        // starting it.
        binding.liveMotionIcon.isVisible = false
        binding.liveMotionTooltip.isVisible = false

        photoViewModel.overlayVisible.setValueIfDiff(false)

        // The tooltip is turned off in preferences after the first playback, so
        // applyLiveMotionState will not show it again.
        UserPreferences.getInstance(context).setShowLiveMotionTooltip(false)
        tooltipShown = false
    }

    /**
     * 라이브모션을 멈춘다.
     * @param showOverlay 라이브모션을 멈춘후 Overlay를 보여줄지 결정한다.
     */
    @OptIn(UnstableApi::class)
    private fun stopLiveMotion(showOverlay: Boolean = true) {
        // Can be reached from onPause or onDestroyView before the binding exists.
        if (isBindingInitialized().not()) {
            return
        }

        hideLoading()

        if (viewModel.hasLiveMotion) {
            binding.liveMotionIcon.isVisible = true
            binding.photoView.setZoomEnabled(true)
            // The listener is detached before clearing, so a running fade-out cannot set the photo
            // alpha back to 0 after it is restored to 1.
            binding.photoView.animation?.setAnimationListener(null)
            binding.photoView.clearAnimation()
            binding.photoView.alpha = 1f

            binding.exoVideoView.apply {
                isVisible = false
                alpha = 0f
                setEventListener(null)
                // The surface is released and playback stopped, so a later tap starts over through
                // playLiveMotion.
                setVideoSurface(null)
                stop()
            }

            // Lifecycle and playback-end paths pass false, so only taps and errors bring the
            // overlay back.
            if (showOverlay) {
                photoViewModel.overlayVisible.setValueIfDiff(true)
            }
        }
    }

    /**
     * 정지화면을 점점 투명하게 만든다
     */
    private fun fadeOutPhoto() {
        binding.photoView.apply {
            // The AlphaAnimation does not keep its final value, so onAnimationEnd sets alpha to 0
            // to keep the photo hidden behind the video.
            val animation = AlphaAnimation(1f, 0f).apply {
                duration = 200
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        updateVideoViewSize()

                        binding.photoView.alpha = 0f
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }
            startAnimation(animation)
        }
    }

    /**
     * 뷰 크기의 비율에 맞춰 HD 해상도 기준으로 동영상 크기를 설정한다.
     */
    @OptIn(UnstableApi::class)
    protected fun updateVideoViewSize() {
        binding.exoVideoView.apply {
            // Skips resizing while the view model has no measured size, which also avoids dividing
            // by zero below.
            if (viewModel.viewWidth <= 0 || viewModel.viewHeight <= 0) {
                return
            }

            val resolution = VideoResolutionType.VIDEO_HD

            // The longer view side is scaled to the HD resolution value and the shorter side keeps
            // the aspect ratio; for a view twice as tall as wide, the height becomes that value
            // and the width half of it.
            val ratio: Float = resolution.resolution / max(viewModel.viewWidth, viewModel.viewHeight).toFloat()

            val videoWidth = (viewModel.viewWidth * ratio).toInt()
            val videoHeight = (viewModel.viewHeight * ratio).toInt()

            // Inside apply, width and height are the video view's own dimensions, and the video
            // size is at least 1×1.
            setViewSize(width, height, max(videoWidth, 1), max(videoHeight, 1))
        }
    }

    /**
     * 라이브 모션 상태를 적용한다.
     *
     * @param hasLiveMotion 라이브 모션 존재 여부
     */
    protected fun applyLiveMotionState(hasLiveMotion: Boolean) {
        // Other methods read this flag before they show the icon, play or restore.
        viewModel.hasLiveMotion = hasLiveMotion
        if (hasLiveMotion) {
            binding.liveMotionIcon.isVisible = true

            // The tooltip appears only while preferences still allow it; playLiveMotion turns that
            // off.
            if (UserPreferences.getInstance(context).shouldShowLiveMotionTooltip()) {
                tooltipShown = true
                binding.liveMotionTooltip.isVisible = true
            }
        } else {
            binding.liveMotionIcon.isVisible = false
            binding.liveMotionTooltip.isVisible = false
        }
    }

    /**
     * 비디오 뷰어의 설정을 초기화한다.
     * 썸네일 이미지를 정지화면으로 사용한다.
     */
    @OptIn(UnstableApi::class)
    protected fun setupVideoView(hasLiveMotion: Boolean) {
        binding.exoVideoView.apply {
            isVisible = true
            // The view stays visible but fully transparent until resumePlayback sets alpha to 1.
            alpha = 0f

            setScaleType(CroppedExoVideoView.ScaleType.CENTER)
            setInvisibleAutoStop(true)
            setCorrectionViewSize(false)

            // Resizes the video whenever the view's size changes.
            addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                handleLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
        }

        applyLiveMotionState(hasLiveMotion)
    }
}
