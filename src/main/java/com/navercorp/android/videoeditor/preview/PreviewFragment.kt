/*
 * Drives the editor's preview screen: it binds the preview layout to the shared editor view
 * models, relays player and seek bar events into frame updates, and switches between normal and
 * full-screen layouts. Cover images and text overlays are captured from views into bitmap files,
 * but only after layout or just before a draw, so their sizes are real. Full-screen changes flow
 * from the isFullScreen LiveData through control visibility, constraint changes and screen
 * orientation, in that order. Saving starts an encoding task through VideoEncodingService, and
 * EncoderManager callbacks report progress, completion or cancel back to a progress dialog and to
 * the host activity. onViewCreated must run view model setup, view setup, observers and then
 * player setup, and onDestroyView detaches and releases the player and encoder singletons.
 */
package com.navercorp.android.videoeditor.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorActivity
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.VideoEncodingService
import com.navercorp.android.videoeditor.configs.VfxVideoEditorInitializer
import com.navercorp.android.videoeditor.databinding.FragmentPreviewBinding
import com.navercorp.android.videoeditor.dialog.MessageAlertDialog
import com.navercorp.android.videoeditor.dialog.ProgressDialog
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.history.HistoryItem
import com.navercorp.android.videoeditor.menu.BottomMenu
import com.navercorp.android.videoeditor.menu.covermenu.CoverInfo
import com.navercorp.android.videoeditor.menu.text.TextLayerLayout
import com.navercorp.android.videoeditor.menu.text.TextLayerLayoutViewModel
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.player.EncoderManager
import com.navercorp.android.videoeditor.player.PlayerManager
import com.navercorp.android.videoeditor.player.PlayerSimpleListener
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel
import com.navercorp.android.videoeditor.timeline.TimelineViewModel
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videoeditor.utils.getGlobalViewModel
import com.navercorp.android.videoeditor.utils.observe
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.model.VideoOutputDir
import com.navercorp.android.videosdklib.tools.FileIOHelper
import java.util.concurrent.TimeUnit

class PreviewFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any method that touches it must run after the view exists.
     */
    private lateinit var binding: FragmentPreviewBinding

    /**
     * Editor-wide view model shared with other screens; it holds the segment lists, the current
     * frame and the encoding flag that this fragment reads and writes.
     */
    private val globalViewModel: VideoEditorViewModel by lazy {
        getGlobalViewModel()
    }

    /**
     * Scoped to the activity, so timeline scroll captured here is the same state the timeline
     * screen restores and adjusts.
     */
    private val timelineViewModel: TimelineViewModel by lazy {
        ViewModelProvider(requireActivity()).get(TimelineViewModel::class.java)
    }

    /**
     * Non-null only between startEncoding and the encoder's completion or cancel callback, which
     * update and dismiss it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Set when a player error arrives while the activity is finishing or stopped, so onResume can
     * show the error dialog later.
     */
    private var pendingDialogError = false
    /**
     * Keeps a second player error from stacking another dialog over the first; it is cleared only
     * in the dialog's callback.
     */
    private var errorDialogShown = false

    /**
     * Slides the full-screen controls down by their own height to hide them, or back to zero to
     * show them, over 300 ms. The view is made VISIBLE when a show starts and GONE when a hide
     * ends or is cancelled, so a hidden panel never takes touches.
     */
    private fun setFullScreenControlLayoutVisibility(visible: Boolean) {
        val alpha = if (visible) 0f else binding.fullScreenControlLayout.height.toFloat()

        binding.fullScreenControlLayout.animate()
            .translationY(alpha)
            .setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (visible) {
                        binding.fullScreenControlLayout.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (!visible) {
                        binding.fullScreenControlLayout.visibility = View.GONE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!visible) {
                        binding.fullScreenControlLayout.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Both play buttons share the activated state so normal and full-screen controls always show
     * the same play or pause icon.
     */
    private fun setPlayButtonActivated(isPlaying: Boolean) {
        binding.playBtn.isActivated = isPlaying
        binding.fullScreenPlayBtn.isActivated = isPlaying
    }

    private fun applyFullScreenOrientation(fullScreen: Boolean) {
        if (fullScreen) {
            enterFullScreen()
        } else {
            exitFullScreen()
        }
    }

    /**
     * Shows the edit error dialog at most once; its callback finishes the activity. Clearing
     * pendingDialogError here stops onResume from showing the same error again.
     */
    private fun showErrorDialog() {
        if (errorDialogShown) {
            return
        }

        MessageAlertDialog.create(
            R.string.error_edit_message,
            1,
            { requireActivity().finish();errorDialogShown = false },
            false
        ).show(requireFragmentManager(), null)
        errorDialogShown = true
        pendingDialogError = false
    }

    /**
     * Activity-scoped, so the same instance backs the data binding set in onCreateView and the
     * observers added in observeLiveData.
     */
    internal val previewViewModel: PreviewViewModel by lazy {
        ViewModelProvider(
            requireActivity()
        ).get(
            PreviewViewModel::class.java
        )
    }

    /**
     * Registered in registerHistoryListener and removed in onDestroyView, because HistoryHelper is
     * a singleton that would otherwise keep this fragment alive.
     */
    private val historyChangedListener = object : HistoryHelper.SimpleHistoryChangedListener() {
        override fun onHistoryPositionChanged(position: Int) {
            updateUndoRedoButtons()
        }

        // Pauses playback before an undo or redo replaces the data model, so the player does not
        // keep rendering the old state.
        @SuppressLint("RestrictedApi")
        override fun updateDataModel(historyItem: HistoryItem) {
            PlayerManager.getInstance().pause()
        }
    }

    /**
     * Bridges player callbacks into view model state; added in initPlayerManager and removed in
     * onDestroyView.
     */
    private val playerListener = object : PlayerSimpleListener() {
        override fun onPlayStarted() {
            previewViewModel.updatePlayBtn(true)
            globalViewModel.closeCoverEditBottomMenu()
        }

        // Posts the frame only while playing and only when it differs from the current value.
        // updateTimeDisplay then skips seeking because the player is playing, so playback does not
        // seek back into itself. postValue hands the value over to the main thread, whichever
        // thread the player calls from.
        override fun onPlay(frame: Long) {
            if (frame != globalViewModel.currentFrame.value && PlayerManager.getInstance().isPlaying()) {
                globalViewModel.currentFrame.postValue(frame)
            }
        }

        override fun onPause() {
            previewViewModel.updatePlayBtn(false)
        }

        override fun onTransform(x: Float, y: Float, scale: Float) {
            previewViewModel.handleTransform(x, y, scale)
        }

        override fun onError() {
            onPlayerError()
        }

        // Hides the cover preview once the player reports the cover updated.
        override fun onCoverUpdated() {
            previewViewModel.showCoverPreview(false)
        }
    }

    /**
     * Bit edits on the system UI flags: clears HIDE_NAVIGATION, sets LOW_PROFILE and clears both
     * IMMERSIVE flags; all other bits already in the flags are kept.
     */
    private fun showSystemBars() {
        val window = requireActivity().window!!
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = ((flags and
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()) or
            View.SYSTEM_UI_FLAG_LOW_PROFILE) and
            (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv()
    }

    /**
     * isEncoding is set first so the pre-draw observers in observeLiveData stop regenerating text
     * and cover bitmaps while encoding. The dialog is kept in progressDialog so the EncoderManager
     * listeners set in initPlayerManager can update and dismiss it.
     */
    private fun startEncoding() {
        globalViewModel.isEncoding = true
        progressDialog =
            ProgressDialog.newInstance(R.string.encoding_in_progress_message, R.layout.layout_encoding_dialog, indeterminate = false)
                .also {
                    it.show(childFragmentManager, it.tag)
                }

        VideoEncodingService.enqueueTask(
            requireContext(),
            Intent("com.navercorp.android.videoeditor.action.begin.encoding")
        )
    }

    /**
     * Ends any text or menu editing before hiding the system bars, then picks the orientation from
     * the project ratio: 9:16, 3:4 and 1:1 stay portrait, and any other ratio uses sensor
     * landscape.
     */
    private fun enterFullScreen() {
        resetEditState()
        hideSystemBars()
        binding.totalTimeText.text = formatTime(globalViewModel.totalFrame)

        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

        when (globalViewModel.ratio) {
            RatioType.RATIO_9_16, RatioType.RATIO_3_4, RatioType.RATIO_1_1 -> activity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    /**
     * Does nothing when the fragment is detached, since there is no activity whose orientation can
     * be set.
     */
    private fun exitFullScreen() {
        showSystemBars()
        (activity ?: return).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Renders one cover into coverPreview, saves it as an image file and then calls whenDone, so
     * callers can chain captures. A null segment skips straight to whenDone, so a missing cover
     * does not stall the chain.
     */
    internal fun captureCoverImage(coverSegment: CoverSegment?, whenDone: () -> Unit) {
        coverSegment ?: run {
            whenDone()
            return
        }
        val ctx = requireContext()
        // The title or ending cover LiveData must already hold a value. A copy gets the default
        // text, so the shared cover object is not changed.
        previewViewModel.updateCoverPreview(
            globalViewModel
                .run {
                    if (coverSegment.isTitleCover) titleCover else endingCover
                }.value!!
                .copy()
                .also { CoverInfo.updateDefaultCoverText(it, coverSegment, ctx) },
            true,
        )
        // Applies the new binding values now, not on the next frame, so the layout check below
        // sees the updated preview.
        binding.coverPreview.executePendingBindings()
        binding.coverPreview.let {
            // A bitmap taken before layout would have stale or zero size, so the capture waits for
            // the next layout pass. The listener removes itself so it fires only once.
            if (!ViewCompat.isLaidOut(it) || it.isLayoutRequested) {
                it.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            v?.removeOnLayoutChangeListener(this)
                            // The path is "FILE_PATH_INVALID" when the file save returns null, and
                            // null when the view gives no bitmap.
                            coverSegment?.coverImagePath =
                                it.getBitmap()?.let {
                                    FileIOHelper.saveBitmapAsFile(it)?.path ?: "FILE_PATH_INVALID"
                                }
                            whenDone()
                        }
                    },
                )
            } else {
                coverSegment?.coverImagePath =
                    it.getBitmap()?.let { bitmap ->
                        FileIOHelper.saveBitmapAsFile(bitmap)?.path ?: "FILE_PATH_INVALID"
                    }
                whenDone()
            }
        }
    }

    /**
     * Rebuilds the cover images only when the project ratio differs from the preview's ratio, so
     * unrelated video track changes do not trigger captures.
     */
    private fun updateCoverRatio() {
        globalViewModel.dataModel.ratio.let {
            if (it != binding.coverPreview.ratio) {
                binding.coverPreview.setRatio(globalViewModel.dataModel.ratio)
                setupCoverPreviews()
            }
        }
    }

    /**
     * A non-null segment is a new cover, captured and added at once. Null means the current cover
     * was edited: its replacement is captured, swapped into the segment model, selected again if
     * the old one was selected, and recorded in history.
     */
    internal fun saveCoverSegment(coverSegment: CoverSegment?) {
        if (coverSegment != null) {
            addCoverSegmentWithImage(coverSegment)
            return
        }

        val coverPreview = binding.coverPreview
        val execute = {
            val currentCoverSegment = previewViewModel.currentCoverSegment
            val isSelected = globalViewModel.selectedSegment.value == currentCoverSegment
            currentCoverSegment?.let {
                val ctx = requireContext()
                val newCoverSegment = previewViewModel.updateCurrentCoverSegment(it, ctx)
                newCoverSegment.coverImagePath =
                    binding.coverPreview.getBitmap()?.let { bitmap ->
                        FileIOHelper.saveBitmapAsFile(bitmap )?.path ?: "FILE_PATH_INVALID"
                    }
                // The segment transaction can move the timeline, so the scroll position is
                // captured before the commit and restored after it.
                timelineViewModel.captureTimelineScroll()
                globalViewModel.segmentModifyManager.beginTransaction()
                    .updateSegment(it, newCoverSegment)
                    .commit()
                if (isSelected) {
                    globalViewModel.updateSelectedSegment(newCoverSegment)
                }
                timelineViewModel.restoreTimelineScroll()
                HistoryHelper.getInstance().addHistoryAfterComparingToPrev()
            }
        }
        // Same layout wait as in captureCoverImage: the bitmap is taken only once coverPreview has
        // real bounds.
        if (!ViewCompat.isLaidOut(coverPreview) || coverPreview.isLayoutRequested) {
            coverPreview.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        execute()
                    }
                },
            )
        } else {
            execute()
        }
    }

    /**
     * Captures images for the covers at both ends of the video segment list, one after the other,
     * by chaining two single-use LiveData sources on the updateCoverPreview mediator. The capture
     * order flips with whether the preview currently shows the title cover.
     */
    internal fun setupCoverPreviews() {
        val coverSegments = globalViewModel.videoSegmentList
        val firstCoverSegment: CoverSegment?
        val secondCoverSegment: CoverSegment?
        if (binding.coverPreview.viewModel.isTitleCover()) {
            firstCoverSegment = coverSegments.lastOrNull() as? CoverSegment
            secondCoverSegment = coverSegments.firstOrNull() as? CoverSegment
        } else {
            firstCoverSegment = coverSegments.firstOrNull() as? CoverSegment
            secondCoverSegment = coverSegments.lastOrNull() as? CoverSegment
        }

        // Neither end is a cover, so there is nothing to capture, and updateCoverPreview is left
        // unchanged.
        if (firstCoverSegment == null && secondCoverSegment == null) {
            return
        }

        val firstData = previewViewModel.newCoverPreviewLiveData()
        val secondData = previewViewModel.newCoverPreviewLiveData()

        previewViewModel.updateCoverPreview.apply {
            // Each source is removed in its own first callback, so it fires once. A mediator
            // forwards sources only while it has an active observer, which observeLiveData
            // supplies.
            addSource(firstData) {
                previewViewModel.updateCoverPreview.removeSource(firstData)
                // When the first capture finishes, it feeds the second source. The second capture
                // sets updateCoverPreview to true, and its observer then calls refreshVideoTrack.
                captureCoverImage(it) { secondData.value = secondCoverSegment }
            }
        }
        previewViewModel.updateCoverPreview.apply {
            addSource(secondData) {
                previewViewModel.updateCoverPreview.removeSource(secondData)
                captureCoverImage(it) { previewViewModel.updateCoverPreview.value = true }
            }
        }

        // Setting this value starts the chain.
        firstData.value = firstCoverSegment
    }

    @SuppressLint("RestrictedApi")
    private fun updateUndoRedoButtons() {
        val historyHelper = HistoryHelper.getInstance()
        binding.undoBtn.isEnabled = historyHelper.canUndo()
        binding.redoBtn.isEnabled = historyHelper.canRedo()
    }

    @SuppressLint("RestrictedApi")
    private fun updateControlsVisibility() {
        // INVISIBLE, not GONE, keeps the player area's place in the layout when no video segment
        // is left.
        val isNoVideoSegment = globalViewModel.videoSegmentList.isEmpty()
        val visibility = if (isNoVideoSegment) View.INVISIBLE else View.VISIBLE
        binding.playBtn.visibility = visibility
        binding.fullScreenBtn.visibility = visibility
        binding.playerView.visibility = visibility

        binding.headerDoneBtn.isEnabled = !isNoVideoSegment
        binding.headerSettingBtn.isEnabled = !isNoVideoSegment
    }

    /**
     * The ratio string also depends on full-screen state, so updateLayoutConstraints calls this
     * again after changing the anchors.
     */
    private fun updatePlayerRatio() {
        val ratio = globalViewModel.dataModel.ratio
        val constraintRatio = RatioType.getConstraintRatioString(
            requireContext(),
            ratio,
            previewViewModel.isFullScreen.value,
        )
        val constraintSet = ConstraintSet()
        constraintSet.clone(view as ConstraintLayout)
        constraintSet.setDimensionRatio(binding.playerLayout.id, constraintRatio)
        constraintSet.applyTo(view as ConstraintLayout)
    }

    /**
     * Confirms any open bottom menu and clears a selected text segment, so full screen does not
     * open with a text box still in edit mode.
     */
    private fun resetEditState() {
        globalViewModel.confirmBottomMenu()
        if (globalViewModel.hasSelectedSegment() && globalViewModel.selectedSegment.value is TextSegment) {
            globalViewModel.resetSelectedSegment()
        }
    }

    /**
     * Seeks only while paused, so seek bar drags and timeline scrolls move the player but playback
     * frames do not. Seek bar example: max 1000, currentTime 15000 and totalFrame 60000 give 1000
     * * 15000 / 60000 = 250. A zero total maps to 0 to avoid dividing by zero.
     */
    private fun updateTimeDisplay(currentTime: Long) {
        if (!PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().seekTo(currentTime)
        }

        binding.currentTimeText.text = formatTime(currentTime)

        val duration = globalViewModel.totalFrame
        val totalTime = if (duration == 0L) 0 else binding.playSeekbar.max * currentTime / duration
        binding.playSeekbar.progress = totalTime.toInt()
    }

    /**
     * The text layer is put in transforming mode only while the clip transform menu is the one
     * added.
     */
    private fun setTransformMode(bottomMenuType: BottomMenu) {
        binding.textLayerLayout.setTransforming(bottomMenuType == BottomMenu.CLIP_TRANSFORM)
    }

    private fun addCoverSegmentWithImage(coverSegment: CoverSegment) {
        coverSegment.coverImagePath =
            binding.coverPreview.getBitmap()?.let { bitmap ->
                FileIOHelper.saveBitmapAsFile(bitmap)?.path ?: "FILE_PATH_INVALID"
            }
        globalViewModel.addCoverSegment(coverSegment)
    }

    /**
     * Entering full screen while the preview layout has its controls flagged hidden slides them in
     * and resets that flag. Every other case just shows or hides them directly. The normal header
     * and control bars are hidden in full screen.
     */
    private fun updateFullScreenControls(isFullScreen: Boolean) {
        binding.fullScreenBtn.isActivated = isFullScreen
        binding.previewLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        if (isFullScreen && !binding.previewLayout.getControlLayoutVisible()) {
            setFullScreenControlLayoutVisibility(true)
            binding.previewLayout.resetControlLayoutVisibility()
        } else {
            binding.fullScreenControlLayout.visibility = if (isFullScreen) View.VISIBLE else View.GONE
        }
        binding.controlLayout.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        binding.headerLayout.visibility = if (isFullScreen) View.GONE else View.VISIBLE
    }

    /**
     * isStopped comes from VideoEditorActivity, so any other host activity counts as not alive.
     */
    private fun isActivityAlive(): Boolean {
        val activity = activity as? VideoEditorActivity
        return activity != null && !activity.isFinishing && !activity.isStopped
    }

    /**
     * Shows the error now, or defers it to onResume when the activity cannot host a dialog.
     */
    private fun onPlayerError() {
        if (isActivityAlive()) {
            showErrorDialog()
        } else {
            pendingDialogError = true
        }
    }

    /**
     * In full screen the player is pinned to the parent's top and bottom. Otherwise it sits
     * between the header and the control bar. The ratio is reapplied because its string changes
     * with full-screen state, and the root is asked to lay out again so the new constraints take
     * effect.
     */
    private fun updateLayoutConstraints(isFullScreen: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(view as ConstraintLayout)
        if (isFullScreen) {
            constraintSet.connect(
                binding.playerLayout.id,
                ConstraintSet.TOP,
                ConstraintLayout.LayoutParams.PARENT_ID,
                ConstraintSet.TOP,
            )
            constraintSet.connect(
                binding.playerLayout.id,
                ConstraintSet.BOTTOM,
                ConstraintLayout.LayoutParams.PARENT_ID,
                ConstraintSet.BOTTOM,
            )
        } else {
            constraintSet.connect(
                binding.playerLayout.id,
                ConstraintSet.TOP,
                binding.headerLayout.id,
                ConstraintSet.BOTTOM,
            )
            constraintSet.connect(
                binding.playerLayout.id,
                ConstraintSet.BOTTOM,
                binding.controlLayout.id,
                ConstraintSet.TOP,
            )
        }
        constraintSet.applyTo(view as ConstraintLayout)
        updatePlayerRatio()

        activity?.findViewById<View>(R.id.root_layout)?.requestLayout()
    }

    /**
     * The list is copied into a new ArrayList, so later changes to the shared text list do not
     * alter this request. The text data and the text track are refreshed after the request is
     * made.
     */
    internal fun generateTextBitmaps(videoWidth: Int, videoHeight: Int) {
        binding.textLayerLayout.requestGenerateBitmaps(
            ArrayList(globalViewModel.textSegmentList),
            videoWidth,
            videoHeight,
            TextLayerLayout.BitmapCallback({ binding.textLayerLayout.finishedGenerateBitmap() }, "onPreDraw"),
        )

        globalViewModel.setSameCurrentText()
        globalViewModel.updateTextTrack()
    }

    /**
     * Treats the value as milliseconds: 125000 gives 2 minutes and 125 - 120 = 5 seconds, shown as
     * "02:05". Minutes are not capped at 59.
     */
    @SuppressLint("DefaultLocale")
    private fun formatTime(duration: Long): String {
        return String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(duration),
            TimeUnit.MILLISECONDS.toSeconds(duration) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)),
        )
    }

    /**
     * Mirror of showSystemBars: sets HIDE_NAVIGATION, clears LOW_PROFILE, and adds IMMERSIVE and
     * IMMERSIVE_STICKY, keeping all other bits.
     */
    private fun hideSystemBars() {
        val window = requireActivity().window!!
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = ((flags or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) and
            View.SYSTEM_UI_FLAG_LOW_PROFILE.inv()) or
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Wires the text layer so that scale, size and move gestures write straight into the current
     * text segment's attributes. A focused text becomes the selected segment, and a double tap
     * opens the editor.
     */
    private fun initView() {
        binding.textLayerLayout.init(
            TextLayerLayoutViewModel(),
            this,
            globalViewModel.originTextSegment,
            object : TextLayerLayout.TextLayerCallback {
                override fun onScale(width: Int, height: Int) {
                    globalViewModel.currentTextSegment.value?.textAttribute?.apply {
                        textWidth = width
                        textHeight = height
                    }
                }

                override fun onTextSizeChanged(size: Int) {
                    globalViewModel.currentTextSegment.value?.textAttribute?.apply {
                        fontSize = size
                    } ?: return
                }

                override fun onMove(x: Float, y: Float) {
                    globalViewModel.currentTextSegment.value?.textAttribute?.let {
                        it.textX = x
                        it.textY = y
                    }
                }

                override fun onSetOriginTextSegment(textSegment: TextSegment) {
                    globalViewModel.originTextSegment = textSegment
                }

                override fun onFocused(selectedTextSegment: TextSegment) {
                    globalViewModel.run {
                        confirmBottomMenu()
                        updateSelectedSegment(selectedTextSegment)
                    }
                }

                override fun onDoubleTap() {
                    showTextEditor()
                }

                // The rendered text is saved to a file whose path is stored on the segment, then
                // the player data model is refreshed so playback shows the new image.
                override fun changeTextBitmap(bitmap: Bitmap?, currentTextSegment: TextSegment?) {
                    currentTextSegment?.textImagePath = bitmap?.let {
                        FileIOHelper.saveBitmapAsFile(bitmap)?.path
                    }
                    globalViewModel.refreshPlayerDataModel()
                }
            },
        )
        binding.totalTimeText.text = formatTime(globalViewModel.totalFrame)
        binding.playSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is passed through so the view model can tell drags from progress set in
            // updateTimeDisplay.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                previewViewModel.changePlayTimeFromProgress(progress, fromUser)
            }

            // Playback is paused during a drag, so updateTimeDisplay seeks to each new position.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                PlayerManager.getInstance().pause()
            }

            @SuppressLint("RestrictedApi")
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Re-emit the current frame so that its observers are called again.
                globalViewModel.currentFrame.setSameValue()
                // Brings the timeline scroll in line with the frame chosen by the drag.
                timelineViewModel.adjustTimelineScroll()
            }
        })
        // Done after the views exist because updateUndoRedoButtons writes to the undo and redo
        // buttons right away.
        registerHistoryListener()
        initPreviewLayout()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun onFullScreenChanged(isFullScreen: Boolean) {
        updateFullScreenControls(isFullScreen)
        updateLayoutConstraints(isFullScreen)
        applyFullScreenOrientation(isFullScreen)
    }

    /**
     * Waits for the next draw so updatePosition sees laid-out sizes. A missing full-screen value
     * counts as normal screen.
     */
    private fun refreshTextLayerLayoutPosition() {
        binding.textLayerLayout.let { textLayerLayout ->
            textLayerLayout.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        textLayerLayout.viewTreeObserver.removeOnPreDrawListener(this)
                        val isFullScreen = previewViewModel.isFullScreen.value?.let { it } ?: false
                        textLayerLayout.updatePosition(isFullScreen)
                        return true
                    }
                },
            )
        }
    }

    private fun registerHistoryListener() {
        HistoryHelper.getInstance().addListener(historyChangedListener)
        updateUndoRedoButtons()
    }

    private fun observeLiveData() {
        // Both observers skip null values, so an unset LiveData does not toggle the buttons or the
        // layout.
        previewViewModel.isPlayerStarted.observe(viewLifecycleOwner, Observer {
            it?.let(::setPlayButtonActivated)
        })

        previewViewModel.isFullScreen.observe(viewLifecycleOwner, Observer {
            it?.let(::onFullScreenChanged)
        })

        observe(previewViewModel.updateCover) {
            saveCoverSegment(it)
        }

        observe(previewViewModel.textColorEdit) {
            showTextColorEditor()
        }

        observe(previewViewModel.closeBtnClicked) {
            cancelAndFinishEdit()
        }

        observe(previewViewModel.saveBtnClicked) {
            saveAndFinishEdit()
        }

        observe(previewViewModel.cancelSaveEdit) {
            cancelEncoding()
        }

        val currentFrame = globalViewModel.currentFrame
        currentFrame.observe(viewLifecycleOwner, Observer {
            it?.let(::updateTimeDisplay)
        })

        // A new video track can change the ratio and whether any segment is left, so the player
        // ratio, the cover ratio and the controls are all refreshed.
        observe(globalViewModel.videoTrackLiveData) {
            updatePlayerRatio()
            updateCoverRatio()
            updateControlsVisibility()
        }

        // The text layer is repositioned on the next draw, after the new ratio has been laid out.
        // Returning false while encoding skips that draw, and the text position stays unchanged.
        observe(globalViewModel.ratioChanged) {
            binding.textLayerLayout.let { textLayerLayout ->
                val vto = textLayerLayout.viewTreeObserver
                vto.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            textLayerLayout.viewTreeObserver.removeOnPreDrawListener(this)
                            if (globalViewModel.isEncoding) {
                                return false
                            }

                            textLayerLayout.updatePosition(previewViewModel.isFullScreen.value!!)
                            return true
                        }
                    },
                )
            }
        }

        // Text bitmaps are made at the text layer's laid-out size, which requires waiting for the
        // pre-draw pass. Requests during encoding are dropped, because the listener is removed
        // either way.
        observe(globalViewModel.textBitmapRequested) {
            binding.textLayerLayout.let { textLayerLayout ->
                val vto = textLayerLayout.viewTreeObserver
                vto.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            textLayerLayout.viewTreeObserver.removeOnPreDrawListener(this)
                            if (globalViewModel.isEncoding) {
                                return false
                            }

                            generateTextBitmaps(textLayerLayout.width, textLayerLayout.height)
                            return true
                        }
                    },
                )
            }
        }

        // Cover images are rebuilt on the next draw unless encoding is running, in the same
        // one-shot way as the text bitmaps.
        observe(globalViewModel.coverBitmapRequest) {
            binding.coverPreview.let { coverLayout ->
                val vto = coverLayout.viewTreeObserver
                vto.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            coverLayout.viewTreeObserver.removeOnPreDrawListener(this)
                            if (globalViewModel.isEncoding) {
                                return false
                            }
                            setupCoverPreviews()
                            return true
                        }
                    },
                )
            }
        }
        // Only true, set at the end of the setupCoverPreviews chain, triggers a refresh.
        // refreshVideoTrack itself writes false, which this check ignores.
        observe(previewViewModel.updateCoverPreview) {
            if (it == true) {
                refreshVideoTrack()
            }
        }

        val currentText = globalViewModel.currentTextSegment
        observe(currentText, binding.textLayerLayout::onCurrentTextSegmentChanged)

        observe(globalViewModel.selectedSegment, binding.textLayerLayout::onSelectedSegmentChanged)

        globalViewModel.addBottomMenu.observe(viewLifecycleOwner) {
            it?.let(::setTransformMode)
        }
        observe(globalViewModel.refreshTextLayerPosition) {
            refreshTextLayerLayoutPosition()
        }

    }

    /**
     * Binds the player singleton to this fragment's player view and data model, and sets the
     * encoder's listeners. Every listener refers back to this fragment, so onDestroyView releases
     * both singletons.
     */
    private fun initPlayerManager() {
        PlayerManager.getInstance().apply {
            val ctx = requireContext()
            init(ctx, binding.playerView, globalViewModel.dataModel) {
                // The player gets a supplier, not a fixed segment, so it reads whatever segment is
                // selected when it asks.
                globalViewModel.selectedSegment.value as Segment
            }
            addListener(playerListener)
            EncoderManager.getInstance().apply {
                // Falls back to a default VideoOutputDir when no editor config supplies one.
                val outputDir = VfxVideoEditorInitializer.videoEditorConfigs?.outputDir ?: VideoOutputDir()
                initialize(requireContext(), globalViewModel.dataModel, outputDir)
                // Each progress value updates the dialog and is also forwarded to
                // VideoEncodingService as an extra.
                onProgressListener = {
                    VideoSdkLibLogger.log("Update the encoding progress: $it%")
                    progressDialog?.setProgress(it)

                    VideoEncodingService.enqueueTask(
                        requireContext(),
                        Intent("com.navercorp.android.videoeditor.action.update.encoding.progress").apply {
                            val EXTRA_ENCODING_PROGRESS = "com.navercorp.android.videoeditor.extra.encoding.progress"
                            putExtra(EXTRA_ENCODING_PROGRESS, it)
                        }
                    )
                }
                // On completion the service is told first, then the dialog is dismissed and
                // isEncoding cleared. The output path and the URI string go back to the caller as
                // a RESULT_OK intent before the activity finishes. dismissAllowingStateLoss lets
                // this run even after the state is saved.
                onCompletionListener = { originalSourcePath, mediaUri ->
                    VideoSdkLibLogger.log("Done encoding video completely: $originalSourcePath")

                    VideoEncodingService.enqueueTask(
                        requireContext(),
                        Intent("com.navercorp.android.videoeditor.action.encoding.complete"),
                    )

                    progressDialog?.dismissAllowingStateLoss()
                    progressDialog = null
                    globalViewModel.isEncoding = false

                    val data = Intent().apply {
                        val EXTRA_VIDEO_RESULT_PATH = "com.navercorp.android.videoeditor.VIDEO_RESULT_PATH"
                        putExtra(EXTRA_VIDEO_RESULT_PATH, originalSourcePath)

                        val EXTRA_VIDEO_RESULT_URI = "com.navercorp.android.videoeditor.VIDEO_RESULT_URI"
                        putExtra(EXTRA_VIDEO_RESULT_URI, mediaUri.toString())
                    }
                    activity?.setResult(Activity.RESULT_OK, data)
                    activity?.finish()
                }
                // Cancel undoes startEncoding's UI state without setting a result, so the user can
                // keep editing.
                onCancelListener = {
                    VideoSdkLibLogger.log("Canceled encoding by User")

                    VideoEncodingService.enqueueTask(
                        requireContext(),
                        Intent("com.navercorp.android.videoeditor.action.cancel.encoding"),
                    )
                    progressDialog?.dismissAllowingStateLoss()
                    progressDialog = null
                    globalViewModel.isEncoding = false
                }
            }
        }
    }

    /**
     * The preview layout pulls state through these lambdas rather than holding copies.
     * isFullScreen must hold a value before the layout calls it.
     */
    private fun initPreviewLayout() {
        binding.previewLayout.init(
            isFullScreen = {
                previewViewModel.isFullScreen.value!!
            },
            onPreviewTouched = {
                setFullScreenControlLayoutVisibility(it)
            },
            getControlLayoutHeight = {
                binding.fullScreenControlLayout.height
            },
        )
    }

    /**
     * Resets the flag so only a later true from setupCoverPreviews triggers another refresh.
     */
    private fun refreshVideoTrack() {
        globalViewModel.updateVideoTrack()
        previewViewModel.updateCoverPreview.value = false
    }

    /**
     * Stores a snapshot of the player frame and its screen position for the text editor to use,
     * and confirms the open menu before the editor is shown.
     */
    private fun showTextEditor() {
        globalViewModel.run {
            currentPlayerImage = binding.playerView.bitmap
            binding.playerView.getLocationOnScreen(currentPlayerImagePosition)

            confirmBottomMenu()
            isTextEditorVisible.value = true
        }
    }

    private fun showTextColorEditor() {
        globalViewModel.run {
            currentPlayerImage = binding.playerView.bitmap
            binding.playerView.getLocationOnScreen(currentPlayerImagePosition)

            isTextEditColorVisible.value = true
        }
    }

    /**
     * Encoding is refused when totalFrame, read as milliseconds, exceeds 300000, which is five
     * minutes. A selected text segment gets its bitmap regenerated first, and encoding starts from
     * that callback so the latest text is included.
     */
    private fun saveAndFinishEdit() {
        PlayerManager.getInstance().pause()
        VideoEditorNClicks.CODE_MAIN_COMPLETE.send()

        val totalFrame = globalViewModel.totalFrame
        // Longer than five minutes
        if (totalFrame > 300000L) {
            VideoEditorNClicks.CODE_MAIN_ENCODING_LIMIT.send()
            MessageAlertDialog.create(R.string.warning_exceed_video_size_limit, 1)
                .show(requireFragmentManager(), null)
            return
        }

        val currentSegment = globalViewModel.selectedSegment.value
        if (currentSegment is TextSegment) {
            binding.textLayerLayout.requestGenerateBitmaps(
                segments = arrayListOf(currentSegment),
                onBitmapReady = TextLayerLayout.BitmapCallback(this::startEncoding, "saveResult"),
            )
        } else {
            startEncoding()
        }
    }

    /**
     * Asks for confirmation only when there are edits. A callback value of 1 quits, and any other
     * value just logs the cancel choice and keeps editing.
     */
    private fun cancelAndFinishEdit() {
        if (globalViewModel.isModified()) {
            PlayerManager.getInstance().pause()
            VideoEditorNClicks.CODE_MAIN_CANCEL.send()

            MessageAlertDialog.create(
                R.string.cancel_edit_message,
                17,
                {
                    if (1 == it) {
                        VideoEditorNClicks.CODE_MAIN_CANCEL_QUIT.send()
                        requireActivity().finish()
                    } else {
                        VideoEditorNClicks.CODE_MAIN_CANCEL_CANCEL.send()
                    }
                },
            ).show(requireFragmentManager(), null)
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Only sends the cancel request to the service. Dialog and flag cleanup happen in
     * onCancelListener when the encoder reports the cancel.
     */
    private fun cancelEncoding() {
        VideoEncodingService.enqueueTask(
            requireContext(),
            Intent("com.navercorp.android.videoeditor.action.cancel.encoding"),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding's lifecycle owner is the fragment itself, not the view lifecycle.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_preview, container, false)
        binding.viewModel = previewViewModel
        binding.globalViewModel = globalViewModel
        binding.lifecycleOwner = this

        // Initialized here so that coverPreview.viewModel exists when onViewCreated passes it to
        // initViewModel.
        binding.coverPreview.init(
            this,
            CoverPreviewModel(),
        )
        return binding.root
    }

    /**
     * Pending text layer tasks are cancelled only when the fragment itself is destroyed, not with
     * the view.
     */
    override fun onDestroy() {
        binding.textLayerLayout.cancelTasks()
        super.onDestroy()
    }

    /**
     * Listeners are removed before the singletons are released, so no callback reaches this
     * fragment during release.
     */
    override fun onDestroyView() {
        VideoSdkLibLogger.log("onDestroyView")

        HistoryHelper.getInstance().removeListener(historyChangedListener)
        PlayerManager.getInstance().removeListener(playerListener)
        PlayerManager.getInstance().releaseAndClear()
        EncoderManager.getInstance().release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        PlayerManager.getInstance().pause()
    }

    /**
     * A deferred player error takes priority. Otherwise the screen returns through normalScreen
     * and the player is refreshed after returning from the background.
     */
    override fun onResume() {
        super.onResume()
        if (pendingDialogError) {
            showErrorDialog()
        } else {
            previewViewModel.normalScreen()
            PlayerManager.getInstance().refresh()
        }
    }

    /**
     * The view model is initialized before views, observers and the player are set up, since all
     * of them call into it. Player setup runs last so its callbacks reach observers that are
     * already registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        previewViewModel.initViewModel(
            globalViewModel,
            binding.coverPreview.viewModel,
        )

        initView()
        observeLiveData()
        initPlayerManager()
    }
}
