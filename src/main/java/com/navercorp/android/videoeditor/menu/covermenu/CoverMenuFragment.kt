/*
 * Runs the cover menu screen. It reads a cover type from the fragment arguments and builds a
 * CoverMenuViewModel over the shared editor view model. It then observes three sources. A
 * background-clip request pauses playback and opens the gallery picker. Media returned through
 * addCoverClip is sent to the view model, either directly or after GIF or image transcoding. Cover
 * changes update the text button and push a fresh preview to PreviewViewModel. Setup runs in
 * onActivityCreated, after onCreateView has inflated the binding, and onDestroy cancels the job,
 * which stops any image transcoding still running.
 */
package com.navercorp.android.videoeditor.menu.covermenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.FragmentCovermenuBinding
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.player.PlayerManager
import com.navercorp.android.videoeditor.preview.PreviewViewModel
import com.navercorp.android.videoeditor.utils.getGlobalViewModel
import com.navercorp.android.videoeditor.utils.observe
import com.navercorp.android.videosdklib.tools.MediaFormatHelper
import com.navercorp.android.videosdklib.transcoder.GifToVideoMaker
import com.navercorp.android.videosdklib.transcoder.ImageTranscoder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoverMenuFragment: Fragment(), CoroutineScope {

    /**
     * Parent of every coroutine started through launch in this fragment, so cancelling it stops
     * them all.
     */
    private val job = Job()

    /**
     * Main plus the job means launch blocks start on the main thread and end when the job is
     * cancelled.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private lateinit var binding: FragmentCovermenuBinding
    private lateinit var previewViewModel: PreviewViewModel
    private lateinit var globalViewModel: VideoEditorViewModel
    private lateinit var viewModel: CoverMenuViewModel

    private fun setupObservers() {
        // A missing arguments bundle or missing key both give cover type 0.
        val coverType = arguments?.getInt("BOTTOM_MENU.KEY_COVER_TYPE") ?: 0
        globalViewModel = this.getGlobalViewModel()
        viewModel = CoverMenuViewModel(globalViewModel, coverType)
        // Needs binding to be already inflated, so this must not run before onCreateView.
        binding.viewModel = viewModel
        previewViewModel = requireActivity().run {
            ViewModelProvider(this).get(PreviewViewModel::class.java)
        }

        observe(viewModel.selectBgClip) {
            PlayerManager.getInstance().pause()
            openGalleryPicker()
        }

        // Tied to the view lifecycle, so updates stop when the view is destroyed; null covers are
        // ignored.
        viewModel.cover.observe(viewLifecycleOwner) { cover ->
            cover?.let { info ->
                updateButtonState(info)
                refreshCoverPreview()
            }
        }

        // The picked media comes back here as a path and MIME type pair.
        this.observe(globalViewModel.addCoverClip, this::updateCoverClip)
    }

    private fun openGalleryPicker() {
        globalViewModel.launchGalleryPicker.value = 1002
    }

    private fun updateButtonState(info: CoverInfo) {
        if (info.style == CoverStyleType.COVER_NONE) {
            // dim the text button icon while no cover style is set
            binding.btnText.compoundDrawables[1].alpha = 76
            // Disabling as well as dimming keeps the text button from being used without a style.
            binding.btnText.isEnabled = false
        } else {
            binding.btnText.compoundDrawables[1].alpha = 255
            binding.btnText.isEnabled = true
        }
    }

    /**
     * first is the file path and second its MIME type; null does nothing. For example, ("a.png",
     * "image/png") with no transcoding needed is added with a 5000 ms duration.
     */
    fun updateCoverClip(result: Pair<String, String>?) {
        result?.let {
            if (MediaFormatHelper.needTranscoding(it.first, it.second)) {
                updateCoverClipAfterTranscoding(it)
            } else {
                val time = if (it.second.startsWith("video/")) {
                    MediaFormatHelper.getVideoDuration(it.first)
                } else {
                    5000L // fixed duration for non-video media
                }
                viewModel.updateCoverClip(it.first, it.second, time)
                viewModel.updateCoverClipBg(previewViewModel)
            }
        }
    }

    private fun updateCoverClipAfterTranscoding(result: Pair<String, String>) {
        // GIFs go through the callback-based GifToVideoMaker instead of the coroutine path below.
        if (result.second == "image/gif") {
            globalViewModel.setLoadingDialog(true) // on
            val filePath = arrayListOf(result.first)

            GifToVideoMaker.getVideoFromGif(requireContext(), filePath) { results ->
                context?.run {
                    results.forEach {
                        // Animated GIFs become an mp4 with its measured duration. Still GIFs keep
                        // the original path and type. Failed results are skipped.
                        if (it.success && it.animated) {
                            viewModel.updateCoverClip(it.outputPath, "video/mp4",
                                    MediaFormatHelper.getVideoDuration(it.outputPath))
                            viewModel.updateCoverClipBg(previewViewModel)
                        } else if (it.success && !it.animated) {
                            viewModel.updateCoverClip(result.first, result.second)
                            viewModel.updateCoverClipBg(previewViewModel)
                        }
                    }
                }
                globalViewModel.setLoadingDialog(false) // off
            }
        } else {
            // The fragment's own scope runs on Dispatchers.Main and is cancelled when the
            // fragment is destroyed.
            launch {
                globalViewModel.setLoadingDialog(true) // on
                try {
                    // Transcoding runs on the IO dispatcher, and the results come back on the main
                    // thread for the view model calls.
                    val results = withContext(Dispatchers.IO) {
                        ImageTranscoder.doTranscode(arrayListOf(result.first))
                    }

                    // Only the first result is used; an empty list leaves the cover clip
                    // unchanged.
                    results.firstOrNull()?.let {
                        viewModel.updateCoverClip(it.outputPath, result.second)
                        viewModel.updateCoverClipBg(previewViewModel)
                    }
                } finally {
                    // Running this in finally hides the dialog even if transcoding throws or the
                    // coroutine is cancelled.
                    globalViewModel.setLoadingDialog(false) // off
                }
            }
        }
    }

    private fun refreshCoverPreview() {
        // tempCoverInfo must be rebuilt first, or the preview would get the previous cover.
        viewModel.updateTempCoverInfo(requireContext())
        previewViewModel.updateCoverPreview(viewModel.tempCoverInfo, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupObservers()
    }

    override fun onDestroy() {
        // Cancelling here stops pending transcode coroutines before they touch a destroyed
        // fragment.
        job.cancel()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_covermenu, container, false)
        return binding.root
    }
}
