/*
 * Runs the GIF frame editor screen. Once the fragment is started it gets an EditorViewModel from
 * the activity-scoped SEGifEditorViewModel, fills a strip with equal-width frame thumbnails, and
 * lets the user drag either handle, or the area between them, to choose a frame range. Drags
 * change handle margins; on release the margins snap to whole frames, are stored as the first and
 * last selected indices, and the looping preview is rebuilt. The finish button encodes the final
 * frames, shows progress and, at 100, returns the file path as the activity result. Back presses
 * and onPause both cancel a running encoding.
 */
package com.navercorp.smarteditor.gifeditor.editor

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.extfunc.getScreenWidth
import com.navercorp.smarteditor.gifeditor.GifEditorResultContract
import com.navercorp.smarteditor.gifeditor.R
import com.navercorp.smarteditor.gifeditor.SEGifEditorViewModel
import com.navercorp.smarteditor.gifeditor.databinding.SeGifFragmentEditorBinding
import com.navercorp.smarteditor.gifeditor.editor.model.utils.fillBackground
import com.navercorp.smarteditor.gifeditor.editor.utils.GifCreatorProgress
import com.navercorp.smarteditor.gifeditor.editor.utils.GifEncoder
import com.navercorp.smarteditor.gifeditor.editor.utils.PreviewAnimationDrawable
import com.navercorp.smarteditor.gifeditor.utils.sendNClick
import com.navercorp.smarteditor.logging.nlog.sendScreenViewLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 프레임을 편집하는 Fragment
 */
@SuppressLint("ClickableViewAccessibility")
class EditorFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null binding getter throws
     * outside that window.
     */
    private var _binding: SeGifFragmentEditorBinding? = null

    private val globalViewModel: SEGifEditorViewModel by activityViewModels()
    /**
     * Read from the shared model on every access and may be null, so callers use safe calls or
     * return early.
     */
    private val editorViewModel: EditorViewModel? get() = globalViewModel.editorViewModel

    private val binding: SeGifFragmentEditorBinding get() = _binding!!
    /**
     * Lazy, so the encoder is built on the first finish click using the shared model's rules.
     */
    private val gifEncoder by lazy { GifEncoder(globalViewModel.rules) }

    /**
     * Pixel width of one thumbnail, computed in setUpFrameStream; every clamp and snap in
     * SelectionDragListener is measured in multiples of it.
     */
    private var frameWidth: Int = 0
    private val args: EditorFragmentArgs by navArgs()

    /**
     * Kept so that back presses and onPause can cancel the encoding.
     */
    var gifCreationJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle; the system back key and the back button both reach
        // this callback.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            val gifCreating = editorViewModel?.isCreatingGif()?.value ?: false
            // While encoding, back only cancels it and keeps the user on the editor.
            if (gifCreating) {
                cancelGifCreation()
                return@addCallback
            }
            globalViewModel.bitmapImages.clear()
            globalViewModel.editorViewModelConsumed()
            // popBackStack returns false when the editor is the only destination, in which case
            // the whole activity is closed.
            if (!findNavController().popBackStack())
                activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SeGifFragmentEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops encoding when the screen leaves the foreground and resets the flag and progress
        // bar.
        cancelGifCreation()
    }

    override fun onResume() {
        super.onResume()
        sendScreenViewLog(SCREEN_NAME)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backBtn.setOnClickListener {
            sendNClick("ged.back")
            (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }

        initEditor()
    }

    /**
     * Clears the job, the creating flag and the progress bar together so a later finish click
     * starts from zero.
     */
    private fun cancelGifCreation() {
        gifCreationJob?.cancel()
        gifCreationJob = null
        editorViewModel?.isCreatingGif()?.value = false
        binding.loadingLayout.progressBar.progress = 0
    }

    private fun initEditor() {
        viewLifecycleOwner.lifecycleScope.launch {
            // withStarted takes a non-suspending block, so a new coroutine is launched inside it
            // to call the suspending requestEditorViewModel.
            lifecycle.withStarted {
                viewLifecycleOwner.lifecycleScope.launch {
                    val editorViewModel = globalViewModel.requestEditorViewModel()
                    // With no frames there is nothing to edit; the back path clears shared state
                    // and leaves.
                    if (editorViewModel.frameStream.frameCount == 0) {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        return@launch
                    }

                    binding.viewModel = editorViewModel
                    binding.lifecycleOwner = viewLifecycleOwner
                    // Flushes bindings now so bound views reflect the model before the frame strip
                    // is measured and filled.
                    binding.executePendingBindings()

                    setUpFrameStream(editorViewModel)

                    binding.finishBtn.setOnClickListener {
                        sendNClick("ged.done")
                        // Set before launching so a back press during encoding takes the cancel
                        // path.
                        editorViewModel.isCreatingGif().value = true
                        // Frame delay is the freeze duration divided by the speed numeral, e.g.
                        // 100 / 2.0 gives 50.
                        gifCreationJob = viewLifecycleOwner.lifecycleScope.launch {
                            val context = context ?: return@launch
                            gifEncoder.createGifFrom(
                                context,
                                editorViewModel.getFinalFrames(),
                                (args.frameFreezeDuration / editorViewModel.getSpeed().value.numeral).toInt(),
                                1
                            ).collectLatest { encodingStatus: GifCreatorProgress ->
                                binding.loadingLayout.progressBar.progress = encodingStatus.progress

                                // Progress 100 is treated as completion; the path carried with it
                                // becomes the result.
                                if (encodingStatus.progress == 100) {
                                    activity?.setResult(
                                        Activity.RESULT_OK,
                                        GifEditorResultContract.makeResult(encodingStatus.path)
                                    )
                                    activity?.finish()
                                }
                            }
                        }
                    }

                    // Each option change replays the option overlay transition and rebuilds the
                    // preview.
                    editorViewModel.optionChanged.observe(viewLifecycleOwner) { option ->
                        binding.optionPreviewLayout.setOption(option)

                        val optionPreview = binding.optionPreviewLayout.optionPreview
                        // Setting the transition again puts it back at start, so every change
                        // animates to end anew.
                        optionPreview.setTransition(R.id.start, R.id.end)
                        optionPreview.transitionToEnd()
                        updatePreview()
                    }
                }
            }
        }
    }

    /**
     * Largest end margin that keeps the end handle at least EDGE_FRAME_MULTIPLIER frames right of
     * the start handle, e.g. width 1000, start right 100, frame 50, handle 20 gives 780.
     */
    private val maxEndMargin: Int
        get() = binding.frameStreamController.width - (
                binding.selectionHandlerStart.right
                        + frameWidth * EDGE_FRAME_MULTIPLIER
                        + binding.selectionHandlerEnd.width)

    /**
     * Mirror of maxEndMargin for the start handle; both read laid-out left and right, which
     * reflect the last layout pass, not margins just set.
     */
    private val maxStartMargin: Int
        get() = binding.selectionHandlerEnd.left - binding.selectionHandlerStart.width -
                frameWidth * EDGE_FRAME_MULTIPLIER

    /**
     * Builds a fresh drawable each call; a ratio is passed only when frames differ in size.
     */
    internal fun updatePreview() {
        val editorViewModel = editorViewModel ?: return
        val animationDrawable = PreviewAnimationDrawable()
        editorViewModel.frameStream.getPreviewFrames(
            ratio = if (editorViewModel.frameStream.isFramesSameSized) null else editorViewModel.getRatio(),
            loop = editorViewModel.getLoop()
        ).forEach {
            val image = BitmapDrawable(
                resources, it.image.fillBackground(
                    "#ff0000", it.image.width, it.image.height
                )
            )
            // Every frame is added with the unscaled freeze duration; the speed-adjusted value is
            // assigned to duration after start.
            animationDrawable.addFrame(image, args.frameFreezeDuration)
        }
        binding.previewAnimation.setImageDrawable(animationDrawable)
        animationDrawable.start()

        animationDrawable.duration =
            (args.frameFreezeDuration / editorViewModel.getSpeed().value.numeral).toInt()
    }

    /**
     * Splits the available width evenly among selection frames with integer division, e.g. 1080
     * screen minus 40 of margins over 12 frames gives 86 px each.
     */
    internal fun setUpFrameStream(editorViewModel: EditorViewModel) {
        val frameStream = editorViewModel.frameStream

        val totalMarginWidth =
            binding.frameStreamPreview.marginStart + binding.frameStreamPreview.marginEnd +
                    binding.frameStreamController.marginStart + binding.frameStreamController.marginEnd
        val sizeForFrameController = getScreenWidth() - totalMarginWidth
        frameWidth = sizeForFrameController / frameStream.selectionFrameCount

        // Main.immediate runs the block at once when already on the main thread instead of posting
        // it.
        viewLifecycleOwner.lifecycleScope.launch(SEDispatchers.Main.immediate) {
            frameStream.selectionFrames.forEach {
                val imageView = ImageView(context)
                imageView.layoutParams =
                    LinearLayout.LayoutParams(frameWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setImageBitmap(it)
                binding.frameStreamPreview.addView(imageView)
            }
            // The remainder of the integer division, 1040 - 86 * 12 = 8 in the example, is split
            // as 4 px padding per side to center the frames.
            val selectRange =
                sizeForFrameController - frameWidth * frameStream.selectionFrameCount
            val selectionMargin = selectRange / 2
            binding.frameStreamController.setPadding(
                selectionMargin, 0,
                selectionMargin, 0
            )
            // Frame controls are shown only after the thumbnails are in place.
            editorViewModel.showFrameControls.set(true)
        }
        // Each view gets its own listener, so lastTouchX is never shared between views.
        binding.selectionHandlerStart.setOnTouchListener(SelectionDragListener())
        binding.selectionHandlerEnd.setOnTouchListener(SelectionDragListener())
        binding.selectedArea.setOnTouchListener(SelectionDragListener())

        updatePreview()
    }

    inner class SelectionDragListener : View.OnTouchListener {
        /**
         * Screen x of the last handled event; rawX is used so deltas stay correct while the
         * touched view itself moves.
         */
        private var lastTouchX: Int = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = event.rawX.toInt()
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    moveHandle(v, (event.rawX - lastTouchX))
                    lastTouchX = event.rawX.toInt()
                    true
                }

                // Applies the final delta, then snaps to whole frames and refreshes the preview.
                MotionEvent.ACTION_UP -> {
                    sendNClick("ged.selecttime")
                    moveHandle(v, (event.rawX - lastTouchX))
                    updateSelectedFrames()
                    updatePreview()
                    true
                }

                else -> {
                    // Other actions, including cancel, are not consumed and leave handles
                    // unsnapped.
                    false
                }
            }
        }

        private fun moveHandle(targetView: View, delta: Float) {
            when (targetView.id) {
                binding.selectionHandlerStart.id -> {
                    moveStartHandle(targetView, delta)
                    updateSelectedArea()
                }

                binding.selectionHandlerEnd.id -> {
                    moveEndHandle(targetView, delta)
                    updateSelectedArea()
                }

                // Dragging the selected area moves both handles by the same delta, each clamped on
                // its own.
                binding.selectedArea.id -> {
                    moveStartHandle(binding.selectionHandlerStart, delta)
                    moveEndHandle(binding.selectionHandlerEnd, delta)
                    updateSelectedArea()
                }
            }
        }

        private fun updateSelectedArea() {
            val updateView = binding.selectedArea
            val layoutParams = updateView.layoutParams as FrameLayout.LayoutParams
            // The selected area always spans between the two handles' margins.
            layoutParams.marginStart = binding.selectionHandlerStart.marginStart
            layoutParams.marginEnd = binding.selectionHandlerEnd.marginEnd
            updateView.layoutParams = layoutParams

            updateNotSelectedAreas()
        }

        private fun moveStartHandle(targetView: View, delta: Float) {
            val layoutParams = targetView.layoutParams as FrameLayout.LayoutParams
            layoutParams.marginStart =
                (layoutParams.marginStart + delta).toInt().coerceAtLeast(0)
                    .coerceAtMost(maxStartMargin)
            targetView.layoutParams = layoutParams
        }

        private fun moveEndHandle(targetView: View, delta: Float) {
            val layoutParams = targetView.layoutParams as FrameLayout.LayoutParams
            layoutParams.marginEnd =
                (layoutParams.marginEnd - delta).toInt().coerceAtLeast(0)
                    .coerceAtMost(maxEndMargin)
            targetView.layoutParams = layoutParams
        }

        private fun updateSelectedFrames() {
            val editorViewModel = editorViewModel ?: return
            // Rounds each margin to the nearest frame, e.g. frame 86 and margin 130: 130 / 86 = 1
            // and remainder 44 is at least 43, so index 2.
            val half = frameWidth / 2

            val startIndex = binding.selectionHandlerStart.marginStart / frameWidth +
                    if (binding.selectionHandlerStart.marginStart % frameWidth >= half) 1 else 0
            setStartHandleFrame(startIndex)
            editorViewModel.frameStream.firstSelectedFrameIndex = startIndex

            // Counts frames from the right end.
            val lastIndex = binding.selectionHandlerEnd.marginEnd / frameWidth +
                    if (binding.selectionHandlerEnd.marginEnd % frameWidth >= half) 1 else 0
            setEndHandleFrame(lastIndex)
            // Converts from the right-end count, e.g. 12 frames and lastIndex 2 give last selected
            // index 9.
            editorViewModel.frameStream.lastSelectedFrameIndex =
                editorViewModel.frameStream.selectionFrameCount - 1 - lastIndex

            updateSelectedArea()
        }

        private fun setStartHandleFrame(index: Int) {
            val layoutParams =
                binding.selectionHandlerStart.layoutParams as FrameLayout.LayoutParams
            // Snaps the handle exactly to the frame boundary.
            layoutParams.marginStart = frameWidth * index
            binding.selectionHandlerStart.layoutParams = layoutParams
        }

        private fun setEndHandleFrame(index: Int) {
            val layoutParams =
                binding.selectionHandlerEnd.layoutParams as FrameLayout.LayoutParams
            layoutParams.marginEnd = frameWidth * index
            binding.selectionHandlerEnd.layoutParams = layoutParams
        }

        /**
         * Dimmed areas cover from each outer edge through its handle.
         */
        private fun updateNotSelectedAreas() {
            (binding.notSelectedAreaLeft.layoutParams as FrameLayout.LayoutParams).also {
                it.width = binding.selectionHandlerStart.marginStart + binding.selectionHandlerStart.width
                binding.notSelectedAreaLeft.layoutParams = it
            }

            (binding.notSelectedAreaRight.layoutParams as FrameLayout.LayoutParams).also {
                it.width = binding.selectionHandlerEnd.marginEnd + binding.selectionHandlerEnd.width
                binding.notSelectedAreaRight.layoutParams = it
            }
        }
    }

    companion object {
        private const val SCREEN_NAME = "gif_editor_main"
        /**
         * Minimum gap, in frames, kept between the two handles.
         */
        private const val EDGE_FRAME_MULTIPLIER = 2
    }
}
