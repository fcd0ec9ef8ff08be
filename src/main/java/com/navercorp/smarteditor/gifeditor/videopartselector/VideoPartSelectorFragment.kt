/*
 * Lets the user pick a window of at most three seconds from a video, loops it in a TextureView,
 * builds a strip of thumbnails, then captures frames into the activity-wide view model and asks it
 * to navigate to the editor. onResume calls preparePlayer, which reads the duration once and
 * prepares a muted MediaPlayer asynchronously. For longer videos, onPlayerPrepared's first seek
 * starts a chain: seek completion arms isPreviewPending, the next rendered surface frame becomes a
 * thumbnail, and the player seeks to the next position until FRAME_COUNT thumbnails exist and the
 * drag handle is installed. Dragging sets selectionStart, and startPlayback reposts
 * restartMediaTask every clampedDuration ms to loop the selection. Videos shorter than
 * MAX_SELECTION_DURATION_MS skip the thumbnails and convert straight away.
 */
package com.navercorp.smarteditor.gifeditor.videopartselector

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navOptions

import com.navercorp.android.smarteditor.commons.R as CommonsR
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.extfunc.toast
import com.navercorp.android.smarteditor.commons.logging.SELog
import com.navercorp.smarteditor.gifeditor.R
import com.navercorp.smarteditor.gifeditor.SEGifEditorActivity
import com.navercorp.smarteditor.gifeditor.SEGifEditorViewModel
import com.navercorp.smarteditor.gifeditor.databinding.SeGifFragmentVideoPartSelectorBinding
import com.navercorp.smarteditor.gifeditor.utils.reduceQuality
import com.navercorp.smarteditor.logging.nlog.sendScreenViewLog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ClickableViewAccessibility")
class VideoPartSelectorFragment : Fragment() {
    private val viewModel: VideoPartSelectorViewModel by viewModels()

    // 글로벌 viewModel
    private val globalViewModel: SEGifEditorViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that span
     * throws through the !! operator.
     */
    private var _binding: SeGifFragmentVideoPartSelectorBinding? = null
    private val binding get() = _binding!!

    /**
     * Non-null once the duration has been read, so later preparePlayer calls skip the metadata
     * step; it is released and cleared in onDestroyView, so a new view reads it again.
     */
    private var mediaRetriever: MediaMetadataRetriever? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Start of the selection in milliseconds, derived from the drag handle's margin; stopPlayer
     * resets it to 0.
     */
    private var selectionStart = 0
    /**
     * Duration in milliseconds from metadata; it stays 0 if the key is missing, and the
     * minimum-length check then rejects the video.
     */
    private var videoDuration = 0
    private var isPlayerPrepared = false
    /**
     * Set by onSeekComplete and cleared by the next surface update, so exactly one rendered frame
     * is taken per seek.
     */
    private var isPreviewPending = false
    private var bitmapConversionJob: Job? = null

    /**
     * The loop and capture length, e.g. a 10000 ms video gives 3000 and a 2000 ms video gives
     * 2000.
     */
    private val clampedDuration get() = videoDuration.coerceAtMost(MAX_SELECTION_DURATION_MS)

    /**
     * Any exception thrown inside the conversion coroutine ends in the unavailable-video error
     * dialog rather than a crash.
     */
    private val conversionExceptionHandler by lazy {
        CoroutineExceptionHandler { _, _ ->
            showErrorDialog(CommonsR.string.gp_popup_message_gif_maker_unavailable_video)
        }
    }

    /**
     * Touch handler for the selection handle; totalWidth is the thumbnail strip's width in pixels
     * and changerWidth is the handle's width.
     */
    inner class SelectionChangerDragListener(
        private val changerWidth: Int,
        private val totalWidth: Int
    ) : View.OnTouchListener {

        var prevX = 0

        init {
            // Sizing the dimmed areas on construction makes them match the handle as soon as
            // updateSelectionChanger installs it.
            updateNotSelectedAreas()
        }

        /**
         * Returning true for DOWN keeps the MOVE and UP events of the same gesture coming to this
         * listener.
         */
        override fun onTouch(view: View, event: MotionEvent): Boolean = when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                // prevX holds the raw screen x truncated to an Int, so each step's sub-pixel
                // remainder is dropped.
                prevX = event.rawX.toInt()
                true
            }

            MotionEvent.ACTION_UP -> {
                // UP applies only the distance moved since the last MOVE; prevX is reset on the
                // next DOWN.
                moveChanger(view, event.rawX - prevX)
                true
            }

            MotionEvent.ACTION_MOVE -> {
                moveChanger(view, event.rawX - prevX)
                prevX = event.rawX.toInt()
                true
            }

            else -> false
        }

        /**
         * Shifts the handle by deltaX, clamped so it stays inside the strip. For example, with
         * totalWidth 1000, changerWidth 300 and a margin of 600, a delta of 200 gives 800, which
         * is clamped to 700.
         */
        private fun moveChanger(view: View, deltaX: Float) {
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.marginStart = (params.marginStart + deltaX).toInt()
                .coerceAtLeast(0)
                .coerceAtMost(totalWidth - changerWidth)

            view.layoutParams = params
            updateNotSelectedAreas()
            // Maps the margin proportionally onto the video, e.g. a margin of 700 of 1000 px on a
            // 10000 ms video gives 7000 ms.
            selectionStart =
                ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart
                    ?.div(totalWidth.toFloat())
                    ?.times(videoDuration)
                    ?.toInt() ?: 0)
            // Replays from the new start and restarts the loop timer on every drag step.
            startPlayback()
        }

        /**
         * Dims the strip outside the handle. With a strip of 1000, a handle of 300 and a margin of
         * 200, the left area is 200 px wide and the right area is 500 px wide.
         */
        private fun updateNotSelectedAreas() {
            binding.notSelectedAreaLeft.layoutParams =
                (binding.notSelectedAreaLeft.layoutParams as FrameLayout.LayoutParams).apply {
                    width = (binding.selectionChanger.layoutParams as? ViewGroup.MarginLayoutParams)
                        ?.marginStart ?: 0
                }

            binding.notSelectedAreaRight.layoutParams =
                (binding.notSelectedAreaRight.layoutParams as FrameLayout.LayoutParams).apply {
                    width = binding.selectionControlFrames.width - changerWidth -
                            ((binding.selectionChanger.layoutParams as? ViewGroup.MarginLayoutParams)
                                ?.marginStart ?: 0)
                }
        }
    }

    /**
     * Posted on the fragment's view; because startPlayback reposts it, the selection replays every
     * clampedDuration ms until removeRestartCallbacks runs.
     */
    private val restartMediaTask = Runnable(::restartPlayback)

    private val mediaPlayerPreparedListener =
        MediaPlayer.OnPreparedListener { onPlayerPrepared(it) }

    private val mediaPlayerOnSeekCompletedListener =
        MediaPlayer.OnSeekCompleteListener { onSeekComplete(it) }

    private val mediaPlayerOnErrorListener =
        MediaPlayer.OnErrorListener { mp, what, extra -> onPlayerError(mp, what, extra) }

    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // Covers a surface that appears after the player exists; onPlayerPrepared covers a
            // surface that is already available.
            mediaPlayer?.setSurface(Surface(surface))
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // Returning false leaves the texture to the app, so it is released explicitly here
            // after the player is torn down.
            stopPlayer()
            surface.release()
            return false
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            /* Unused */
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            if (isPreviewPending) {
                isPreviewPending = false

                // A null bitmap is still passed on, so the progress and completion checks run even
                // when no thumbnail is added.
                binding.preview.bitmap?.let(::reduceQuality).let(::addPreviewFrame)

                // While thumbnails are missing, the player seeks to the next position and the
                // cycle repeats through onSeekComplete; once all are present, looping playback
                // starts and the handle is built.
                if (isPreviewIncomplete()) {
                    seekToSelectionStart()
                } else {
                    startPlayback()
                    binding.preview.alpha = 1.0f
                    updateSelectionChanger()
                }
            }
        }
    }

    /**
     * Enabled only while isGeneratingBitmaps is true, as collected in onViewCreated, so back
     * during conversion cancels it and drops the captured bitmaps instead of leaving the screen;
     * for short videos it also finishes the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (viewModel.isShortVideo.get()) {
                activity?.finish()
            }
            stopConversion()
            globalViewModel.bitmapImages.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SeGifFragmentVideoPartSelectorBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        // The player is stopped before the binding is cleared, and the retriever is released so
        // the next view rereads the metadata.
        stopPlayer()
        mediaRetriever?.release()
        mediaRetriever = null
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen cancels any running capture and resets its progress.
        stopConversion()
    }

    override fun onResume() {
        super.onResume()
        sendScreenViewLog(SCREEN_NAME)

        // Captured bitmaps are dropped on every resume, so each conversion starts from an empty
        // list.
        globalViewModel.bitmapImages.clear()
        viewModel.isGeneratingBitmaps.value = false
        // A prepared player that is not mid-thumbnail only needs its loop restarted. stopPlayer
        // clears isPlayerPrepared, so after the view is destroyed a new player is built.
        if (isPlayerPrepared && !isPreviewPending) {
            startPlayback()
        } else {
            preparePlayer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            nextBtn.setOnClickListener(::onNextClicked)
            backBtn.setOnClickListener(::onBackClicked)
            preview.surfaceTextureListener = surfaceTextureListener
        }

        // Collected only while STARTED, so the back callback tracks the conversion state only
        // while the view is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isGeneratingBitmaps
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { onBackPressedCallback.isEnabled = it }
        }
    }

    /**
     * 다음 버튼 클릭 시 이미지 변환 작업을 시작합니다.
     */
    private fun onNextClicked(view: View) {
        startConversion()
    }

    /**
     * 뒤로가기 버튼 클릭 시 처리
     */
    private fun onBackClicked(view: View) {
        requireActivity().finish()
    }

    /**
     * MediaPlayer를 초기화하고 동영상을 설정합니다.
     */
    private fun preparePlayer() {
        // 기존 mediaRetriever가 없으면 새로 생성
        if (mediaRetriever == null) {
            val retriever = MediaMetadataRetriever()
            try {
                // An unreadable source shows the error dialog and leaves the fragment without a
                // player.
                retriever.setDataSource(globalViewModel.videoPath)
            } catch (e: Exception) {
                retriever.release()
                showErrorDialog(CommonsR.string.gp_popup_message_gif_maker_unavailable_video)
                SELog.e("VideoPartSelectorFragment", e, true)
                return
            }

            retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )?.let { videoDuration = it.toInt() }

            // Videos under 500 ms are rejected with a toast, and the activity closes.
            if (videoDuration < MIN_VIDEO_DURATION_MS) {
                retriever.release()
                toast(CommonsR.string.gp_popup_message_gif_maker_unavailable_video)
                activity?.finish()
                return
            }

            mediaRetriever = retriever
            // A short video is shorter than the selection window, so the whole clip is the
            // selection.
            viewModel.isShortVideo.set(videoDuration < MAX_SELECTION_DURATION_MS)
        }

        mediaPlayer?.release()
        mediaPlayer = MediaPlayer().apply {
            setDataSource(globalViewModel.videoPath)
            isLooping = false
            setVolume(0f, 0f)
            setOnPreparedListener(mediaPlayerPreparedListener)

            // Only long videos need thumbnails, and seek completion drives that chain, so short
            // videos never set isPreviewPending.
            if(!viewModel.isShortVideo.get())
                setOnSeekCompleteListener(mediaPlayerOnSeekCompletedListener)

            setOnErrorListener(mediaPlayerOnErrorListener)
            prepareAsync()
        }
    }

    /**
     * MediaPlayer 준비 완료 시 호출되며, 화면 크기에 맞춰 비디오 크기를 조정하고 재생을 시작합니다.
     */
    private fun onPlayerPrepared(mediaPlayer: MediaPlayer) {
        // Ignores a prepared callback that arrives after stopPlayer has cleared the player.
        val player = this.mediaPlayer ?: return

        val videoWidth = player.videoWidth
        val videoHeight = player.videoHeight
        val containerWidth = binding.previewContainer.width.toFloat()
        val containerHeight = binding.previewContainer.height.toFloat()

        val layoutParams = binding.preview.layoutParams
        // Scales to fit the container, using the longer side when both dimensions fit or both
        // overflow. With a 1000x800 container, a 1920x1080 video gets 1000/1920 and becomes
        // 1000x563, while a 400x600 video gets 800/600 and becomes 533x800.
        val ratio = when {
            // 비디오가 컨테이너보다 작을 경우
            videoWidth <= containerWidth && videoHeight <= containerHeight -> {
                if (videoWidth > videoHeight) {
                    containerWidth / videoWidth
                } else {
                    containerHeight / videoHeight
                }
            }
            // 비디오가 컨테이너보다 클 경우
            videoWidth > containerWidth && videoHeight > containerHeight -> {
                if (videoWidth > videoHeight) {
                    containerWidth / videoWidth
                } else {
                    containerHeight / videoHeight
                }
            }
            // 비디오의 너비만 컨테이너보다 클 경우
            videoWidth > containerWidth -> {
                containerWidth / videoWidth
            }
            // 비디오의 높이만 컨테이너보다 클 경우
            videoHeight > containerHeight -> {
                containerHeight / videoHeight
            }
            // 비디오 크기가 컨테이너보다 작을 경우
            else -> {
                1f // 원본 크기 유지
            }
        }
        // Adding 0.5 before truncating rounds to the nearest pixel.
        layoutParams.width = (videoWidth * ratio + 0.5f).toInt()
        layoutParams.height = (videoHeight * ratio + 0.5f).toInt()
        binding.preview.layoutParams = layoutParams

        if (binding.preview.isAvailable) {
            player.setSurface(Surface(binding.preview.surfaceTexture))
        }
        // Seeks to selectionStart and plays without scheduling the loop; for long videos the
        // completion of this seek starts thumbnail generation.
        startPlayback(run = false)

        if(viewModel.isShortVideo.get()){
            binding.preview.alpha = 1.0f
            // Short videos skip thumbnails and the handle, and conversion begins at once.
            startConversion()
        }

        isPlayerPrepared = true
    }

    /**
     * seekTo()로 재지정한 시점이 실제 반영된 직후 호출됩니다.
     * 프리뷰가 불완전할 경우 다음 프레임을 생성하기 위해 대기합니다.
     */
    private fun onSeekComplete(mediaPlayer: MediaPlayer) {
        // This only arms the capture; the frame is taken in onSurfaceTextureUpdated once the
        // seeked frame has been rendered.
        if (isPreviewIncomplete()) {
            isPreviewPending = true
        }
    }

    /**
     * MediaPlayer 재생 중 오류가 발생했을 때 사용자에게 오류 다이얼로그를 표시합니다.
     */
    private fun onPlayerError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        showErrorDialog(CommonsR.string.gp_popup_message_gif_maker_unavailable_video)
        isPlayerPrepared = false
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener.
        return true
    }

    /**
     * 선택 구간의 처음부터 재생을 시작합니다.
     * run이 true이면 선택 구간 길이가 지난 뒤 다시 처음부터 재생합니다.
     */
    private fun startPlayback(run: Boolean = true) {
        // Clearing first keeps at most one restart queued, however often playback is restarted.
        removeRestartCallbacks()

        mediaPlayer?.apply {
            seekTo(selectionStart)
            start()
        }

        if (run) {
            // Without a view, nothing is posted and the loop stops.
            view?.postDelayed(restartMediaTask, clampedDuration.toLong())
        }
    }

    /**
     * 선택된 구간의 처음부터 다시 재생합니다.
     */
    private fun restartPlayback() {
        startPlayback()
    }

    /**
     * 재생 중지
     */
    private fun stopPlayer() {
        removeRestartCallbacks()

        // Resets the selection so a rebuilt player starts from the beginning of the video.
        selectionStart = 0
        mediaPlayer?.let {
            it.stop()
            it.release()
        }
        mediaPlayer = null
        isPlayerPrepared = false
    }

    /**
     * setOnSeekCompleteListener 등록 후 호출
     * 다음 프레임을 생성하기 위해, 다음 프레임 위치로 seekTo() 요청
     */
    private fun seekToSelectionStart() {
        // Seeks to the position of the next thumbnail. On a 10000 ms video with 3 thumbnails, the
        // position is 1000 * 3 = 3000 ms; the integer division drops the remainder.
        val nextPosition = (videoDuration / FRAME_COUNT) * binding.selectionControlFrames.childCount
        mediaPlayer?.seekTo(nextPosition)
    }

    private fun isPreviewIncomplete() =
        binding.selectionControlFrames.childCount < FRAME_COUNT

    /**
     * Sizes the handle to the share of the video that clampedDuration covers, e.g. 3000 * 1000 /
     * 10000 = 300 px, but no narrower than the minimum-width dimension.
     */
    private fun updateSelectionChanger() {
        val controlWidth = binding.selectionControlFrames.width

        val selectionChangerMinWidth = requireContext().resources.getDimensionPixelSize(
            R.dimen.se_gif_vps_frame_selector_changer_min_width
        )

        val selectionChangerWidth =
            (clampedDuration * controlWidth / videoDuration).coerceAtLeast(selectionChangerMinWidth)

        with(binding) {
            with(selectionChanger) {
                layoutParams = FrameLayout.LayoutParams(
                    selectionChangerWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // A new listener is created on each call, and its init immediately sizes the
                // dimmed areas.
                setOnTouchListener(
                    SelectionChangerDragListener(
                        selectionChangerWidth,
                        controlWidth
                    )
                )
            }
        }
    }

    /**
     * Appends a thumbnail one tenth of the strip's width. A null bitmap adds no child, so the
     * count is unchanged and the following seek targets the same position again.
     */
    private fun addPreviewFrame(bitmap: Bitmap?) {
        if (!viewModel.isGeneratingPreviews.get())
            viewModel.isGeneratingPreviews.set(true)

        if (bitmap != null) {
            val imageWidth = binding.selectionControlFrames.width / FRAME_COUNT

            ImageView(context).apply {
                setImageBitmap(bitmap)
                layoutParams =
                    LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
                binding.selectionControlFrames.addView(this)
            }
        }

        val nowFrameCount = binding.selectionControlFrames.childCount
        // The progress is the thumbnail count times FRAME_COUNT, e.g. 4 thumbnails give 40.
        binding.previewLoadingLayout.progressBar.progress = nowFrameCount * FRAME_COUNT

        // At FRAME_COUNT thumbnails, the previews are marked done and the progress bar is reset.
        if (nowFrameCount == FRAME_COUNT) {
            viewModel.isGeneratingPreviews.set(false)

            binding.previewLoadingLayout.progressBar.progress = 0
            resizePreviewFrames()
        }
    }

    /**
     * 프리뷰 프레임 수가 FRAME_COUNT와 다를 경우, 프레임들이 전체 너비를 나눠 갖도록 너비를 조정합니다.
     */
    private fun resizePreviewFrames() {
        // Splits the strip's width evenly, e.g. 1000 px over 8 frames gives 125 px each.
        val frameCount = binding.selectionControlFrames.childCount
        if (frameCount != 0 && frameCount != FRAME_COUNT) {
            val frameWidth = binding.selectionControlFrames.width / frameCount
            binding.selectionControlFrames.children.forEach {
                it.updateLayoutParams { width = frameWidth }
            }
        }
    }

    private fun removeRestartCallbacks() {
        view?.removeCallbacks(restartMediaTask)
    }

    private fun showErrorDialog(@StringRes stringResId: Int) {
        (activity as SEGifEditorActivity).showErrorDialog(stringResId)
    }

    /**
     * 이미지 변환 프로세스를 시작합니다.
     */
    private fun startConversion() {
        // Setting the flag first enables the back callback; cancelling any earlier job keeps only
        // one capture running.
        viewModel.isGeneratingBitmaps.value = true
        bitmapConversionJob?.cancel()
        // Tied to the view's lifecycle scope, so destroying the view cancels the capture.
        bitmapConversionJob = viewLifecycleOwner.lifecycleScope.launch(conversionExceptionHandler) {
            // 0.5초 대기 후 선택 구간 처음부터 재생하며 변환
            delay(500)
            // Plays from selectionStart without the loop, so the captured frames come from the
            // selection.
            startPlayback(false)
            convertSelectionToBitmaps()
        }
    }

    /**
     * 변환 작업을 중지합니다. (화면 사용자가 화면에서 벗어나거나 백버튼을 누르는 경우)
     */
    private fun stopConversion() {
        viewModel.isGeneratingBitmaps.value = false
        binding.loadingLayout.progressBar.progress = 0
        bitmapConversionJob?.cancel()
        bitmapConversionJob = null
    }

    /**
     * 선택된 영상 부분을 비트맵으로 변환합니다.
     */
    private suspend fun convertSelectionToBitmaps() = withContext(SEDispatchers.IO) {
        // Time between captures, e.g. 3000 / 30 = 100 ms, or 66 ms for a 2000 ms video.
        val interval = clampedDuration / CONVERSION_FRAME_COUNT

        repeat(CONVERSION_FRAME_COUNT) { index ->
            binding.preview.bitmap?.let(::reduceQuality)?.let {
                globalViewModel.addImage(it)
                binding.loadingLayout.progressBar.progress = (index + 1) * 3
                delay(interval.toLong())
            }
        }

        viewModel.isGeneratingBitmaps.value = false
        // The interval is passed on as the editor's argument.
        navigateToEditor(interval)
    }

    /**
     * 변환된 비트맵과 함께 에디터 화면으로 이동합니다.
     */
    private fun navigateToEditor(interval: Int) {

        val action =
            VideoPartSelectorFragmentDirections.actionVideoPartSelectorFragmentToGifEditorFragment(
                interval
            )
        globalViewModel.sendChangeDestinationEvent(action, navOptions {
            // For short videos this screen is popped too, so back from the editor skips it;
            // otherwise it stays on the back stack.
            popUpTo(R.id.videoPartSelectorFragment) {
                inclusive = viewModel.isShortVideo.get()
            }
        })
    }

    companion object {
        private const val SCREEN_NAME = "gif_editor_video"

        /**
         * Number of thumbnails in the selection strip.
         */
        private const val FRAME_COUNT = 10
        /**
         * Number of frames captured for the editor.
         */
        private const val CONVERSION_FRAME_COUNT = 30

        /**
         * 선택 가능한 최대 동영상 재생 길이 (밀리세컨드)
         */
        private const val MAX_SELECTION_DURATION_MS = 3000

        /**
         * 허용되는 최소 동영상 길이 (밀리세컨드)
         */
        private const val MIN_VIDEO_DURATION_MS = 500
    }
}
