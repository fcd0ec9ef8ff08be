/*
 * Shows a non-cancelable dialog that counts attached images against a total given at creation.
 * newInstance stores the total in the arguments. Once the content is inflated, the total is
 * applied to the progress bar and labels, and callers then push counts through setProgress. While
 * the view exists, a coroutine tied to the view lifecycle cycles a dot label every 600 ms. That
 * coroutine is cancelled before the binding is cleared.
 */
package com.navercorp.smarteditor.gallerypicker.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.dialog.SEDialogFragment
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpDialogAttachImageBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageAttachingProgressDialogFragment : SEDialogFragment() {

    companion object {
        private const val IMAGE_COUNT = "image_count"

        fun newInstance(imageCount: Int) = ImageAttachingProgressDialogFragment().apply {
            arguments = bundleOf(
                IMAGE_COUNT to imageCount,
                "remove_positive_btn" to true,
            )
        }
    }

    private var _binding: SeGpDialogAttachImageBinding? = null
    private val attachBinding: SeGpDialogAttachImageBinding
        get() = _binding!!

    private var dotLoadingJob: Job? = null

    override val negativeButtonStyle: Int
        get() = R.style.SE_GP_Dialog_ImageAttaching_Button_Negative

    @SuppressLint("SetTextI18n")
    private fun setupProgressViews() {
        // If the arguments are missing, the count falls back to zero, which shows an empty bar
        // labelled 0 and /0.
        val imageCount = arguments?.getInt(IMAGE_COUNT) ?: 0
        attachBinding.progressbar.max = imageCount
        attachBinding.progressbar.progress = 0
        attachBinding.progressedCount.text = 0.toString()
        attachBinding.totalImageCount.text = "/${imageCount}"
    }

    /**
     * Call this only between onInflateContent and onDestroyView, because outside that window
     * attachBinding throws on the null binding.
     */
    fun setProgress(progress: Int) {
        attachBinding.progressbar.progress = progress
        // The label reads the value back from the bar, which clamps to 0..max, so with max 5 a
        // call of setProgress(7) shows 5.
        attachBinding.progressedCount.text = attachBinding.progressbar.progress.toString()
    }

    private suspend fun startDotLoadingAnimation() {
        while (true) {
            delay(600)
            updateDotLoadingText()
        }
    }

    private suspend fun updateDotLoadingText() {
        withContext(SEDispatchers.Main) {
            val textLength = attachBinding.dotLoading.text.length
            // Cycles one, two, three dots and back: an empty label gives 0%3+1 = 1, and three dots
            // give 3%3+1 = 1.
            val dotCount = (textLength % 3) + 1
            attachBinding.dotLoading.text = ".".repeat(dotCount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false

        // Dismiss the dialog when it is recreated from a saved state
        if (savedInstanceState != null) dismiss()
    }

    override fun onDestroyView() {
        // Cancel the animation before clearing the binding so no update reads a null attachBinding.
        dotLoadingJob?.cancel()
        dotLoadingJob = null
        _binding = null
        super.onDestroyView()
    }

    override fun onContentInflated() {
        super.onContentInflated()
        setupProgressViews()
        // Launched in the view lifecycle scope, so the loop also stops when the view is destroyed.
        dotLoadingJob = viewLifecycleOwner.lifecycleScope.launch {
            startDotLoadingAnimation()
        }
    }

    override fun onInflateContent(layout: FrameLayout) {
        super.onInflateContent(layout)
        _binding =
            SeGpDialogAttachImageBinding.inflate(LayoutInflater.from(context), layout, true)
    }
}
