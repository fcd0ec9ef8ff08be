/*
 * Drives a camera screen that takes frames from a CameraX preview and adds them to the
 * activity-scoped bitmap list that the GIF editor shares. Once camera permission is granted, it
 * gets the process camera provider and binds a preview to the view lifecycle for the lens held in
 * the fragment's view model. Observed lens, flash and ratio values rebind the camera, switch the
 * torch or resize the preview. Each capture copies the preview bitmap, flashes a white overlay and
 * appends a reduced-quality copy, and a long press repeats this until release or the limit.
 * Reaching the limit opens the editor automatically.
 */
package com.navercorp.smarteditor.gifeditor.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.logging.SELog
import com.navercorp.android.smarteditor.commons.permission.SEPermissionHelper
import com.navercorp.smarteditor.gifeditor.R
import com.navercorp.smarteditor.gifeditor.SEGifEditorActivity
import com.navercorp.smarteditor.gifeditor.SEGifEditorViewModel
import com.navercorp.smarteditor.gifeditor.camera.options.CameraOptions
import com.navercorp.smarteditor.gifeditor.camera.utils.ProgressDrawable
import com.navercorp.smarteditor.gifeditor.databinding.SeGifFragmentCameraBinding
import com.navercorp.smarteditor.gifeditor.utils.reduceQuality
import com.navercorp.smarteditor.gifeditor.utils.sendNClick
import com.navercorp.smarteditor.logging.nlog.sendScreenViewLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraFragment : Fragment() {

    companion object {
        private const val SCREEN_NAME = "gif_editor_camera"

        /**
         * The next button is enabled once the shared list holds at least this many frames.
         */
        private const val MIN_IMAGE_COUNT = 2
        private const val MAX_IMAGE_COUNT = 10
        /**
         * No frame is added once the shared list reaches this size, and the frame that reaches it
         * triggers navigation to the editor.
         */
        private const val IMAGE_COUNT_LIMIT = 10
    }

    /**
     * Set only between onCreateView and onDestroyView, and the binding getter throws outside that
     * window.
     */
    private var _binding: SeGifFragmentCameraBinding? = null
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Set by a long press on the shutter and cleared on finger-up, and the capture loop checks it
     * before each repeat.
     */
    private var isLongPressing = false
    /**
     * Holds the result of the latest bind, so it stays null until a bind succeeds and torch calls
     * do nothing before then.
     */
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null

    private val viewModel: CameraViewModel by viewModels()

    /**
     * Scoped to the activity, so the captured bitmaps outlive this fragment and the editor screen
     * reads the same list.
     */
    private val globalViewModel: SEGifEditorViewModel by activityViewModels()

    private val binding get() = _binding!!

    private var lensFacing = CameraSelector.LENS_FACING_BACK

    private val capturedCount: Int
        get() = globalViewModel.bitmapImages.size

    private fun canTakeMore(): Boolean {
        return capturedCount < IMAGE_COUNT_LIMIT
    }

    /**
     * Sizes the preview to the largest box of the ratio's width-to-height proportion that fits the
     * container. For example, a ratio value of 0.75 in a 1080x1920 container gives a height of
     * 1080 / 0.75 = 1440, which is at most 1920, so the preview becomes 1080x1440; otherwise the
     * height fills the container and the width is scaled.
     */
    private fun fitPreview(
        containerWidth: Int,
        containerHeight: Int,
        ratioType: CameraOptions.RatioType
    ) {
        val standardRatio = 1 / ratioType.ratio
        val newSize = if (containerWidth * standardRatio <= containerHeight) {
            Size(containerWidth, (containerWidth * standardRatio).toInt())
        } else {
            Size((containerHeight * ratioType.ratio).toInt(), containerHeight)
        }

        binding.cameraPreview.run {
            // The cast assumes the preview's parent is a ConstraintLayout.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = newSize.width
                height = newSize.height
            }
        }
    }

    /**
     * Returns false so the click and long-click listeners still get the events. Finger-up clears
     * the pressed look and the long-press flag, which ends the repeat loop in captureFrame.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val shutterTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            binding.shutter.isSelected = false
            isLongPressing = false
        }
        false
    }

    private fun setTorch(enabled: Boolean) {
        camera?.cameraControl?.enableTorch(enabled)
    }

    /**
     * Each frame adds 10 to the progress, so three frames show 30.
     */
    private fun updateProgress(animate: Boolean) {
        if (animate) {
            binding.imageCount.setProgress(10 * capturedCount, true)
        } else {
            binding.imageCount.setProgress(10 * capturedCount)
        }
    }

    /**
     * The flash is turned off before the rebind, so the torch does not carry over to the new lens.
     */
    private fun onLensChanged(type: CameraOptions.LensType) {
        lensFacing = type.code
        viewModel.turnFlash(false)
        bindCamera()
    }

    /**
     * The ratio can be changed only while no frame has been taken, so all frames share one aspect.
     */
    private fun updateRatioControllable() {
        viewModel.cameraOptions.isRatioControllable = globalViewModel.bitmapImages.isEmpty()
    }

    /**
     * Returns early until startCamera has stored the provider, so lens events that arrive earlier
     * do not bind. unbindAll releases the previous lens before the new one is bound.
     */
    private fun bindCamera() {
        val cameraProvider = cameraProvider ?: return

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        val preview = Preview.Builder().build()
        try {
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(
                viewLifecycleOwner, cameraSelector, preview
            )

            // Puts the stored torch state back on the newly bound camera.
            refreshCameraState()
            preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
        } catch (e: Exception) {
            showErrorDialog(com.navercorp.android.smarteditor.commons.R.string.gp_alert_message_gifmaker_camera_unavailable)
            SELog.e("CameraFragment", e, true)
        }
    }

    /**
     * Runs on the main dispatcher and does nothing unless the preview is streaming and can give a
     * bitmap. A white overlay shows for 100 ms, then the frame is added, then the overlay clears
     * for another 100 ms.
     */
    private fun captureFrame(isLongPressing: Boolean): Job =
        viewLifecycleOwner.lifecycleScope.launch(SEDispatchers.Main.immediate) {
            if (binding.cameraPreview.previewStreamState.value != PreviewView.StreamState.STREAMING) {
                return@launch
            }

            val originImage = binding.cameraPreview.bitmap ?: return@launch

            binding.blinkView.background = ColorDrawable(Color.WHITE)

            delay(100L)

            addCapturedImage(reduceQuality(originImage))

            binding.blinkView.background = null

            delay(100L)

            // The parameter says this run came from a long press, and the field says the finger is
            // still down. A repeat starts a new coroutine only when both are true and there is
            // room left.
            if (isLongPressing && this@CameraFragment.isLongPressing && canTakeMore()) {
                captureFrame(true)
            }
        }

    /**
     * Checks the limit again because frames can be added during the 100 ms delays after the
     * shutter's own check.
     */
    private fun addCapturedImage(image: Bitmap) {
        if (!canTakeMore()) return
        globalViewModel.bitmapImages.add(image)
        updateProgress(true)
        // With a minimum of 2, the second frame enables next.
        viewModel.canPressNextBtn.set(capturedCount >= MIN_IMAGE_COUNT)
        updateRatioControllable()

        // The tenth frame opens the editor without a press of next.
        if (!canTakeMore()) {
            navigateToGifEditor()
        }
    }

    private fun navigateToGifEditor() {
        globalViewModel.sendChangeDestinationEvent(CameraFragmentDirections.actionCameraFragmentToGifEditorFragment())
    }

    /**
     * The listener runs on the main thread and reads the lens from the view model, and it throws
     * if no lens value has been set yet.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            lensFacing = viewModel.lensType.value?.code
                ?: throw IllegalStateException("No lens type available")

            bindCamera()
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun showErrorDialog(@StringRes messageResId: Int) {
        (activity as SEGifEditorActivity).showErrorDialog(messageResId)
    }

    /**
     * Used after each bind and on resume to put back the torch state and the ratio lock.
     */
    private fun refreshCameraState() {
        setTorch(viewModel.flashIsOn.value ?: false)
        updateRatioControllable()
    }

    /**
     * After a configuration change, the preview is refit on the container's next layout. The
     * listener removes itself so it runs only once per change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.cameraContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                fitPreview(v.width, v.height, viewModel.cameraOptions.ratioType)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SeGifFragmentCameraBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * The executor is shut down before the binding is cleared.
     */
    override fun onDestroyView() {
        cameraExecutor.shutdown()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Progress and the next button's state are rebuilt from the shared list without animation.
     */
    override fun onResume() {
        super.onResume()
        sendScreenViewLog(SCREEN_NAME)

        val capturedCount = capturedCount
        updateProgress(false)
        viewModel.canPressNextBtn.set(capturedCount >= MIN_IMAGE_COUNT)
        refreshCameraState()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If permission is denied the activity finishes; if it is granted the camera starts.
        SEPermissionHelper.runWithPermission(
            Manifest.permission.CAMERA,
            this@CameraFragment.viewLifecycleOwner.lifecycle,
            onDenied = { _: Set<String> ->
                requireActivity().finish()
            }
        ) {
            startCamera()
        }

        // COMPATIBLE mode backs the preview with a TextureView.
        binding.cameraPreview.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

        binding.nextBtn.setOnClickListener {
            sendNClick("gca.gifeditor")
            navigateToGifEditor()
        }

        binding.closeBtn.setOnClickListener {
            sendNClick("gca.close")
            activity?.finish()
        }

        binding.shutter.setOnClickListener {
            if (canTakeMore())
                captureFrame(false)
        }

        // Returns true to use up the event, so a click does not also fire when the finger is
        // released.
        binding.shutter.setOnLongClickListener {
            if (canTakeMore()) {
                isLongPressing = true
                captureFrame(true)
            }
            true
        }

        binding.shutter.setOnTouchListener(shutterTouchListener)

        cameraExecutor = Executors.newSingleThreadExecutor()

        viewModel.flashIsOn.observe(viewLifecycleOwner) { enabled ->
            setTorch(enabled)
        }

        // Until the container has a settled layout, fitting waits for its next layout pass;
        // otherwise the current size is used right away.
        viewModel.ratioType.observe(viewLifecycleOwner) {
            val cameraContainer = binding.cameraContainer
            if (!cameraContainer.isLaidOut || cameraContainer.isLayoutRequested) {
                binding.cameraContainer.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        fitPreview(v.width, v.height, it)
                    }
                })
            } else {
                fitPreview(cameraContainer.width, cameraContainer.height, it)
            }
        }

        // LiveData also sends the current value when observation starts, and bindCamera ignores it
        // until the provider exists.
        viewModel.lensType.observe(viewLifecycleOwner) {
            onLensChanged(it)
        }

        // The image-count bar draws its progress with these two colours.
        val progressColor = ContextCompat.getColor(requireContext(), R.color.se_gif_camera_image_count_progress)
        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.se_gif_camera_image_count_background)
        val progressDrawable = ProgressDrawable(progressColor, backgroundColor)
        binding.imageCount.progressDrawable = progressDrawable
    }

}
