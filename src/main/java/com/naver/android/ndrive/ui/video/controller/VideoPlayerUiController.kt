/*
 * Runs the on-screen controls of a video player screen: the seek, volume and brightness overlays,
 * the speed picker, screen lock, the scale buttons and the previous/next buttons. The hosting
 * screen pushes values in through the public update and hide methods. These change system
 * brightness or volume and redraw the indicator bars. Click listeners send user actions back to
 * VideoPlayerViewModel, and the view model holds the shared state (screenLock, start brightness
 * and volume, max volume). One Runnable hides the player controller; it is posted three seconds
 * after each interaction and cancelled when scrubbing starts. Everything is wired in init, so the
 * bound layout must already contain player_controls_layout.
 */
package com.naver.android.ndrive.ui.video.controller

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.TimeBar
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.video.ExoPlayerIntervalScrubListener
import com.naver.android.ndrive.core.databinding.ExoPlayerControlsBinding
import com.naver.android.ndrive.core.databinding.FragmentVideoPlayerBinding
import com.naver.android.ndrive.ui.video.VideoPlayerViewModel
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.toDurationTimeString
import com.nhn.android.ndrive.R
import java.util.Locale

/**
 * Holds no player state of its own. Lock, speed-picker and scale state live in view activation and
 * visibility, in the view model and in the orientation sensor.
 */
@SuppressLint("SourceLockedOrientationActivity")
@OptIn(UnstableApi::class)
class VideoPlayerUiController(
    val binding: FragmentVideoPlayerBinding,
    val viewModel: VideoPlayerViewModel,
) {

    companion object {
        /**
         * How long, in milliseconds, the controller stays visible after an interaction before
         * playerControllerHideAction runs.
         */
        private const val hideDelayMillis = 3000L
    }

    private val context: Context = binding.root.context
    /**
     * Nullable. Orientation changes and finish go through ?. and are skipped when it is null,
     * while brightness calls receive a null window.
     */
    private val activity = ActivityUtils.getActivity(context)
    /**
     * One shared instance, so that removeCallbacks in removeControllerHideAction and onScrubStart
     * cancels exactly what postDelayed queued.
     */
    private val playerControllerHideAction = Runnable {
        binding.videoView.hideController()
    }

    /**
     * The sensor calls back into the view model each time it checks the lock, so toggling
     * viewModel.screenLock takes effect without re-creating the sensor.
     */
    private val orientationSensor = VideoPlayerOrientationSensor(activity, object : VideoPlayerOrientationSensor.ScreenLockListener {
        override fun isScreenLock(): Boolean = viewModel.screenLock
    })

    /**
     * Looks up the controls layout on first use and caches it; the !! throws if the id is missing.
     * The first use is updateScaleButtons during init.
     */
    private val mainControlBindingLazy = lazy {
        ExoPlayerControlsBinding.bind(binding.root.findViewById(R.id.player_controls_layout)!!)
    }
    private val mainControlBinding: ExoPlayerControlsBinding
        get() = mainControlBindingLazy.value

    private val subControlBinding = binding.playerSubController

    /**
     * Each setup step runs once at construction. bindClickListeners also applies the initial
     * prev/next/list visibility through updateContinuePlayView.
     */
    init {
        initVolumeBar()
        initBrightnessBar()
        updateScaleButtons()
        initSeekAnimations()
        setupScrubListener()
        bindClickListeners()
        setupWindowInsetsListener(binding.videoView)
    }

    /**
     * The scale button follows the new configuration only while the user has not picked an
     * orientation with the scale buttons. The bars and the plus view are re-measured because their
     * dimension resources are read again for the new configuration.
     */
    fun changeScreenSize(currentOrientation: Int) {
        if (orientationSensor.orientationUserWant == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            when (currentOrientation) {
                Configuration.ORIENTATION_LANDSCAPE -> showScaleMinButton()
                Configuration.ORIENTATION_PORTRAIT -> showScaleMaxButton()
            }
        }

        initBrightnessBar()
        initVolumeBar()
        updateMyboxPlusViewLayout()
    }

    /**
     * The cast assumes the AnimationDrawable set by initSeekAnimations. Each drawable is stopped
     * before its layout is hidden, so no animation keeps running off screen.
     */
    fun hideAnimationView() {
        if (subControlBinding.seekingFastForwardLayout.visibility != View.GONE) {
            (subControlBinding.seekingFastForwardAnimation.drawable as AnimationDrawable).stop()
            subControlBinding.seekingFastForwardLayout.visibility = View.GONE
        }
        if (subControlBinding.seekingRewindLayout.visibility != View.GONE) {
            (subControlBinding.seekingRewindAnimation.drawable as AnimationDrawable).stop()
            subControlBinding.seekingRewindLayout.visibility = View.GONE
        }
    }

    fun hideSpeedController() {
        val speedControlGroup = mainControlBinding.topControlsLayout.speedControlGroup
        hideViews(speedControlGroup)
        mainControlBinding.topControlsLayout.headerRate.isActivated = false
    }

    /**
     * Hides the seek, volume and brightness overlays together. The double-tap seek animations are
     * left to hideAnimationView.
     */
    fun hideSubController() {
        val bindings = subControlBinding

        bindings.seekingControlGroup.isGone = true

        bindings.volumeControlGroup.isGone = true
        bindings.brightnessControlGroup.isGone = true
    }

    fun removeControllerHideAction() {
        binding.videoView.removeCallbacks(playerControllerHideAction)
    }

    /**
     * Restores only when the user actually adjusted brightness (adjustBrightness is non-null) and
     * the last value differs from the start value.
     */
    fun returnToStartBrightness() {
        val lastBrightness = viewModel.adjustBrightness.value
        if (lastBrightness != null && viewModel.startBrightness != lastBrightness) {
            VideoBrightnessController.setBrightness(activity?.window, viewModel.startBrightness)
        }
    }

    /**
     * Same rule as returnToStartBrightness, applied to volume.
     */
    fun returnToStartVolume() {
        val lastVolume = viewModel.adjustVolume.value
        if (lastVolume != null && viewModel.startVolume != lastVolume) {
            VideoVolumeController.setVolume(context, viewModel.startVolume)
        }
    }

    /**
     * On error the ready layout appears and the video surface becomes fully transparent. The time
     * bar goes INVISIBLE rather than GONE, so it keeps its space. The thumbnail is hidden in both
     * cases.
     */
    fun setVisibleErrorView(isError: Boolean) {
        binding.imageThumbnail.isGone = true
        binding.readyControlsLayout.root.visibility = if (isError) View.VISIBLE else View.GONE
        mainControlBinding.bottomControlsLayout.exoTimeBarContainer.visibility = if (isError) View.INVISIBLE else View.VISIBLE
        binding.videoView.videoSurfaceView?.alpha = if (isError) 0f else 1f
        updateContinuePlayView()
    }

    /**
     * Ignored while the screen is locked. Worked example: 128 becomes 128 * 100 / 255 = 50 in
     * integer division, so the indicator shows 50.
     */
    fun updateBrightness(adjustBrightness: Int) {
        if (viewModel.screenLock) return
        VideoBrightnessController.setBrightness(activity?.window, adjustBrightness)
        // brightness is on a 0..255 scale
        showBrightnessIndicator(adjustBrightness * 100 / 255)
    }

    /**
     * The list button appears only when there is more than one item, and rightMargin takes its
     * place otherwise. Prev and next are hidden on the first and last item, in both the main and
     * the ready layouts.
     */
    fun updateContinuePlayView() {
        mainControlBinding.topControlsLayout.headerList.isVisible = !viewModel.isSingleItem()
        mainControlBinding.topControlsLayout.rightMargin.isVisible = !mainControlBinding.topControlsLayout.headerList.isVisible
        mainControlBinding.middleControlsLayout.playPrev.isVisible = !viewModel.isFirstItem()
        mainControlBinding.middleControlsLayout.playNext.isVisible = !viewModel.isLastItem()
        binding.readyControlsLayout.playPrev.isVisible = !viewModel.isFirstItem()
        binding.readyControlsLayout.playNext.isVisible = !viewModel.isLastItem()
    }

    /**
     * A positive seekTime gets "+ "; zero or negative gets "- " and is formatted as its absolute
     * value. For example, -15000 shows "- " followed by toDurationTimeString(15000).
     */
    fun updateDragProgress(position: Long, seekTime: Long) {
        val seekTimeText = (if (seekTime > 0) "+ " else "- ") + toDurationTimeString(if (seekTime > 0) seekTime else seekTime * -1)
        val seekingControlGroup = subControlBinding.seekingControlGroup
        showViews(seekingControlGroup)
        subControlBinding.seekingCurrentTimeText.text = toDurationTimeString(position)
        subControlBinding.seekingText.text = seekTimeText
    }

    /**
     * Formats with the default locale, so 1.5 shows "x1.5", or "x1,5" where a comma is the decimal
     * separator. The header button copies the same text.
     */
    fun updateSpeedRate(rate: Float) {
        mainControlBinding.topControlsLayout.speedRateText.text = String.format(Locale.getDefault(), "x%.1f", rate)
        mainControlBinding.topControlsLayout.headerRate.text = mainControlBinding.topControlsLayout.speedRateText.text
    }

    /**
     * The offset is in milliseconds and shown in whole seconds by integer division: 10000 shows
     * "+10" and -10000 shows "-10". Zero falls into the rewind branch and shows "0".
     */
    fun updateTapProgress(doubleTapOffset: Long) {
        if (doubleTapOffset > 0) {
            subControlBinding.seekingFastForwardText.text = "+${doubleTapOffset / 1000}"
            val seekingFastForwardLayout = subControlBinding.seekingFastForwardLayout
            val ffAnimationDrawable = subControlBinding.seekingFastForwardAnimation.drawable as AnimationDrawable

            startSeekAnimation(seekingFastForwardLayout, ffAnimationDrawable)
        } else {
            subControlBinding.seekingRewindText.text = "${doubleTapOffset / 1000}"
            val seekingRewindLayout = subControlBinding.seekingRewindLayout
            val fbAnimationDrawable = subControlBinding.seekingRewindAnimation.drawable as AnimationDrawable

            startSeekAnimation(seekingRewindLayout, fbAnimationDrawable)
        }
    }

    /**
     * Ignored while locked. Otherwise the indicator shows a percentage of maxVolume; for example,
     * volume 7 of 15 shows 7 * 100 / 15 = 46.
     */
    fun updateVolume(adjustVolume: Int) {
        if (viewModel.screenLock) return
        VideoVolumeController.setVolume(context, adjustVolume)
        showVolumeIndicator((adjustVolume * 100 / viewModel.maxVolume))
    }

    /**
     * The top bar gets only side insets and the bottom bar also gets the bottom inset. Any nonzero
     * side inset selects the landscape padding for the seek icons.
     */
    private fun applyInsetPadding(left: Int, right: Int, bottom: Int) {
        mainControlBinding.topControlsLayout.root.setPadding(left, 0, right, 0)
        mainControlBinding.bottomControlsLayout.root.setPadding(left, 0, right, bottom)

        val sidePadding = context.resources.getDimensionPixelSize(
            if (left > 0 || right > 0) R.dimen.video_seek_icon_padding_land else R.dimen.video_seek_icon_padding_port
        )
        subControlBinding.seekingRewindLayout.setPadding(sidePadding, 0, 0, 0)
        subControlBinding.seekingFastForwardLayout.setPadding(0, 0, sidePadding, 0)
    }

    /**
     * The main-layout and ready-layout prev/next buttons call the same view model methods. The
     * ready layout's play/pause button is forced visible here.
     */
    private fun bindClickListeners() {
        with(mainControlBinding.topControlsLayout) {
            headerBack.setOnClickListener(::onBackClick)
            headerRate.setOnClickListener(::onRateClick)
            speedRateDown.setOnClickListener(::onSpeedDownClick)
            speedRateUp.setOnClickListener(::onSpeedUpClick)
            headerLock.setOnClickListener(::onLockClick)
            headerList.setOnClickListener(::onPlayListClick)
        }
        with(mainControlBinding.middleControlsLayout) {
            playPrev.setOnClickListener(::onPlayPrevClick)
            playNext.setOnClickListener(::onPlayNextClick)
        }
        with(binding.readyControlsLayout) {
            exoPlayPause.isVisible = true

            playPrev.setOnClickListener(::onReadyPlayPrevClick)
            playNext.setOnClickListener(::onReadyPlayNextClick)
            exoPlayPause.setOnClickListener(::onPlayPauseClick)
        }

        updateContinuePlayView()

        with(mainControlBinding.bottomControlsLayout) {
            videoScaleMinButton.setOnClickListener(::onScaleMinClick)
            videoScaleMaxButton.setOnClickListener(::onScaleMaxClick)
        }
    }

    /**
     * Restarts the hide timer so the controller stays up while the user is changing speed, then
     * logs the change.
     */
    private fun decreaseSpeed() {
        delayControllerHideAction()
        viewModel.decreaseSpeedRate()
        Nds.event(viewModel.screen, "nor", "changeplayspeed")
    }

    /**
     * Removes any pending post first, so only one hide is ever queued from here and the
     * three-second delay restarts from now.
     */
    fun delayControllerHideAction() {
        removeControllerHideAction()
        binding.videoView.postDelayed(playerControllerHideAction, hideDelayMillis)
    }

    private fun increaseSpeed() {
        delayControllerHideAction()
        viewModel.increaseSpeedRate()
        Nds.event(viewModel.screen, "nor", "changeplayspeed")
    }

    /**
     * Converts startBrightness from 0..255 into a percentage of the bar's full height. For
     * example, 204 gives 80, so the bar is 80 percent of maxHeight.
     */
    private fun initBrightnessBar() {
        val brightnessPercent = viewModel.startBrightness * 100 / 255
        val maxHeight = context.resources.getDimensionPixelSize(R.dimen.video_bright_seek_max_height)

        subControlBinding.brightnessControlGroup.layoutParams.height = maxHeight
        subControlBinding.brightnessControlBar.layoutParams.height = maxHeight * brightnessPercent / 100
        subControlBinding.brightnessControlBar.requestLayout()
    }

    private fun initSeekAnimations() {
        subControlBinding.seekingRewindAnimation.setImageResource(R.drawable.next_animation)
        subControlBinding.seekingRewindAnimation.rotation = 180F
        subControlBinding.seekingFastForwardAnimation.setImageResource(R.drawable.next_animation)
    }

    /**
     * A max volume of zero or less gives a zero-height bar instead of dividing by it. The volume
     * bar reuses the brightness bar's max-height dimension.
     */
    private fun initVolumeBar() {
        val percent = if (viewModel.maxVolume <= 0) {
            0
        } else {
            viewModel.startVolume * 100 / viewModel.maxVolume
        }
        val maxHeight = context.resources.getDimensionPixelSize(R.dimen.video_bright_seek_max_height)

        subControlBinding.volumeControlGroup.layoutParams.height = maxHeight
        subControlBinding.volumeControlBar.layoutParams.height = maxHeight * percent / 100
        subControlBinding.volumeControlBar.requestLayout()
    }

    /**
     * Hides every header control except the lock button, so the user can still unlock. Setting
     * screenLock also makes updateBrightness and updateVolume do nothing.
     */
    private fun lockScreen() {
        delayControllerHideAction()
        orientationSensor.setLockOrientation()
        viewModel.screenLock = true

        mainControlBinding.topControlsLayout.headerLock.isActivated = true

        val topGroup = mainControlBinding.topControlsLayout
        val middleControlsLayout = mainControlBinding.middleControlsLayout
        val bottomGroup = mainControlBinding.bottomControlsLayout
        hideViews(
            topGroup.headerBack,
            topGroup.headerRate,
            topGroup.headerList,
            middleControlsLayout.root,
            bottomGroup.root,
        )
    }

    private fun hideViews(vararg views: View) {
        views.forEach { it.isGone = true }
    }

    private fun onBackClick(v: View) {
        activity?.finish()
    }

    /**
     * The lock button's activated flag, set by lockScreen and unlockScreen, is the lock state this
     * toggles on.
     */
    private fun onLockClick(v: View) {
        if (v.isActivated) {
            unlockScreen()
        } else {
            lockScreen()
        }
    }

    private fun onPlayListClick(v: View) {
        showPlayList()
    }

    private fun onPlayNextClick(v: View) {
        viewModel.nextPlay()
    }

    private fun onPlayPrevClick(v: View) {
        viewModel.prevPlay()
    }

    private fun onReadyPlayNextClick(v: View) {
        viewModel.nextPlay()
    }

    private fun onReadyPlayPrevClick(v: View) {
        viewModel.prevPlay()
    }

    /**
     * Pauses only when a player exists and is playing. A null or paused player falls through to
     * forceCurrentPlay.
     */
    private fun onPlayPauseClick(v: View) {
        if (viewModel.player?.isPlaying == true) {
            viewModel.pausePlayer()
        } else {
            viewModel.forceCurrentPlay()
        }
    }

    private fun onRateClick(v: View) {
        toggleSpeedController()
    }

    private fun onScaleMaxClick(v: View) {
        switchToLandscape()
    }

    private fun onScaleMinClick(v: View) {
        switchToPortrait()
    }

    private fun onSpeedDownClick(v: View) {
        decreaseSpeed()
    }

    private fun onSpeedUpClick(v: View) {
        increaseSpeed()
    }

    /**
     * Seeks on every scrub move. On stop, playback resumes and the hide is scheduled only if the
     * user had not paused. Starting a scrub cancels the pending hide so the controller stays
     * visible while dragging.
     */
    private fun setupScrubListener() {
        val scrubListener = ExoPlayerIntervalScrubListener(
            object : TimeBar.OnScrubListener {
                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    if (!viewModel.userPause) {
                        viewModel.startPlayer()
                        binding.videoView.postDelayed(playerControllerHideAction, hideDelayMillis)
                    }
                }

                override fun onScrubStart(timeBar: TimeBar, position: Long) {
                    binding.videoView.removeCallbacks(playerControllerHideAction)
                }

                override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    viewModel.seekTo(position)
                }
            }
        )
        mainControlBinding.bottomControlsLayout.exoProgress.addListener(scrubListener.onScrubListener)
    }

    /**
     * Returns the insets unconsumed, so other listeners still receive them.
     */
    private fun setupWindowInsetsListener(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            applyInsetPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom,
            )
            insets
        }
    }

    /**
     * Assigning Unit signals the view model's observers to open the playlist; it carries no data.
     */
    private fun showPlayList() {
        Nds.event(viewModel.screen, "nor", "playlist")
        viewModel.showPlayList.value = Unit
    }

    /**
     * showViews makes headerList visible unconditionally. updateContinuePlayView runs afterwards
     * to hide it again for a single item and to reapply the prev/next rules.
     */
    private fun unlockScreen() {
        delayControllerHideAction()
        orientationSensor.setUnlockOrientation()
        viewModel.screenLock = false

        mainControlBinding.topControlsLayout.headerLock.isActivated = false

        val topGroup = mainControlBinding.topControlsLayout
        val middleControlsLayout = mainControlBinding.middleControlsLayout
        val bottomGroup = mainControlBinding.bottomControlsLayout

        showViews(
            topGroup.headerBack,
            topGroup.headerRate,
            topGroup.headerList,
            middleControlsLayout.root,
            bottomGroup.root,
        )

        updateContinuePlayView()
        Nds.event(viewModel.screen, "nor", "lockscreen")
    }

    /**
     * Records the user's choice in orientationUserWant, after which changeScreenSize no longer
     * drives the scale buttons.
     */
    private fun switchToLandscape() {
        delayControllerHideAction()
        showScaleMinButton()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        orientationSensor.updateScaleState()
        orientationSensor.orientationUserWant = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
    }

    /**
     * Mirrors switchToLandscape, but with portrait orientation and the max button.
     */
    private fun switchToPortrait() {
        delayControllerHideAction()
        showScaleMaxButton()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        orientationSensor.updateScaleState()
        orientationSensor.orientationUserWant = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Makes the overlay visible before starting the drawable, so the first frames are on screen.
     */
    private fun startSeekAnimation(containerLayout: View, animationDrawable: AnimationDrawable) {
        containerLayout.visibility = View.VISIBLE
        animationDrawable.start()
    }

    private fun showScaleMaxButton() {
        val minButton = mainControlBinding.bottomControlsLayout.videoScaleMinButton
        hideViews(minButton)
        showViews(mainControlBinding.bottomControlsLayout.videoScaleMaxButton)
    }

    private fun showScaleMinButton() {
        val maxButton = mainControlBinding.bottomControlsLayout.videoScaleMaxButton
        hideViews(maxButton)
        showViews(mainControlBinding.bottomControlsLayout.videoScaleMinButton)
    }

    private fun showSpeedController() {
        val speedControlGroup = mainControlBinding.topControlsLayout.speedControlGroup
        showViews(speedControlGroup)
        mainControlBinding.topControlsLayout.headerRate.isActivated = true
    }

    private fun showViews(vararg views: View) {
        views.forEach { it.isVisible = true }
    }

    /**
     * For example, 50 percent with a maxHeight of 200 px gives a 100 px bar. At zero or below the
     * bar is given height 1 and set to GONE.
     */
    private fun showBrightnessIndicator(adjustBrightness: Int) {

        val brightnessControlGroup = subControlBinding.brightnessControlGroup
        showViews(brightnessControlGroup)
        subControlBinding.brightnessText.text = String.format(Locale.getDefault(), "%d", adjustBrightness)

        val maxHeight = context.resources.getDimensionPixelSize(R.dimen.video_bright_seek_max_height)
        subControlBinding.brightnessControlBar.layoutParams.height = if (adjustBrightness > 0) {
            maxHeight * adjustBrightness / 100
        } else {
            1
        }

        subControlBinding.brightnessControlBar.isGone = adjustBrightness <= 0
        subControlBinding.brightnessControlBar.requestLayout()
    }

    /**
     * Zero switches the icon to mute. The bar follows the same rules as the brightness bar.
     */
    private fun showVolumeIndicator(adjustVolume: Int) {
        val volumeControlGroup = subControlBinding.volumeControlGroup
        showViews(volumeControlGroup)

        val iconResId = if (adjustVolume != 0) {
            R.drawable.mobile_icon_24_sound_w
        } else {
            R.drawable.mobile_icon_24_mute_w
        }
        subControlBinding.volumeIcon.setImageResource(iconResId)
        subControlBinding.volumeText.text = String.format(Locale.getDefault(), "%d", adjustVolume)

        val maxVolumeHeight = context.resources.getDimensionPixelSize(R.dimen.video_bright_seek_max_height)
        subControlBinding.volumeControlBar.layoutParams.height = if (adjustVolume > 0) {
            maxVolumeHeight * adjustVolume / 100
        } else {
            1
        }
        subControlBinding.volumeControlBar.isGone = adjustVolume <= 0
        subControlBinding.volumeControlBar.requestLayout()
    }

    /**
     * The rate button's activated flag records whether the speed picker is open.
     */
    private fun toggleSpeedController() {
        delayControllerHideAction()
        if (mainControlBinding.topControlsLayout.headerRate.isActivated) {
            hideSpeedController()
        } else {
            showSpeedController()
        }
    }

    /**
     * Resets the plus view's bottom margin and height from resources, so they match the current
     * configuration.
     */
    private fun updateMyboxPlusViewLayout() {
        val myboxPlusViewBottomMargin = context.resources.getDimension(R.dimen.viewer_video_plus_view_bottom_margin).toInt()
        val marginParams = binding.myboxPlusViewLayout.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.setMargins(0, 0, 0, myboxPlusViewBottomMargin)
        val myboxPlusViewBottomHeight = context.resources.getDimensionPixelSize(R.dimen.viewer_video_plus_view_height)
        binding.myboxPlusView.root.layoutParams.height = myboxPlusViewBottomHeight
    }

    /**
     * Rotations 0 and 180 show the maximize button and 90 and 270 show the minimize button. Any
     * other value leaves both buttons as they are.
     */
    private fun updateScaleButtons() {
        when (orientationSensor.getRotationState()) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> showScaleMaxButton()
            Surface.ROTATION_90, Surface.ROTATION_270 -> showScaleMinButton()
        }
    }
}
