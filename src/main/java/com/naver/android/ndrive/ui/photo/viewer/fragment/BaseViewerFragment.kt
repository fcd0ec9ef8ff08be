/*
 * Base fragment for one page of the photo viewer, with a factory that picks the concrete page type
 * from the argument bundle. onCreate copies the arguments into a per-fragment ViewerViewModel and
 * lets the subclass set up its fetcher. onCreateView inflates the layout and links activity-scoped
 * view models (window insets, overlay visibility, pull-to-dismiss) to the overlay padding and
 * gradients. onStart shows the loading spinner and calls draw for a new URL or a new view;
 * onLoadFinished hides the spinner. The fetcher callback is installed only while the page is both
 * resumed and visible to the user.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.core.databinding.PhotoViewerFragmentBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.prefs.GlideCachePreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.photo.viewer.FetcherViewModel
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerViewModel
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissViewModel
import com.naver.android.ndrive.ui.photo.viewer.ViewerClickViewModel
import com.naver.android.ndrive.ui.photo.viewer.ViewerViewModel
import com.naver.android.ndrive.ui.viewer.DocumentViewerFragment
import kotlin.math.min
import org.apache.commons.io.FilenameUtils
import timber.log.Timber

/**
 * 포토 뷰어 화면 영역
 */

abstract class BaseViewerFragment : NDriveBaseFragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws; isBindingInitialized lets callers
     * check first.
     */
    lateinit var binding: PhotoViewerFragmentBinding
    /**
     * Activity-scoped models are shared by every viewer page, while viewModel below belongs to
     * this fragment alone.
     */
    val photoViewModel: PhotoViewerViewModel by activityViewModels()
    val pullToDismissViewModel: PullToDismissViewModel by activityViewModels()
    val clickViewModel: ViewerClickViewModel by activityViewModels()
    val viewModel: ViewerViewModel by viewModels()
    val fetcherViewModel: FetcherViewModel by activityViewModels()
    /**
     * Read from settings once, on first access, and kept for this instance's lifetime.
     */
    val scaleType: Int by lazy { loadScaleType() }

    // PullToDismiss 드래그를 위한 변수
    private var minScale = true
    /**
     * Both flags start true and reach pullToDismissViewModel only when the page becomes visible
     * while resumed.
     */
    private var onYEdge = true

    // Whether the current view has been drawn; cleared whenever a new view is inflated.
    private var viewDrawn = false

    /**
     * Branch order decides ties, and an album_id of -1 means no album. For example, album_id 5
     * with is_slide gives CollectionAnimateViewerFragment. Album_id 5 with is_video true gives
     * CollectionViewerFragment, because the album check comes before the video check.
     */
    companion object Factory {
        /**
         * get instance method
         */
        fun build(args: Bundle) = with(
            if (args.getLong("album_id", -1L) != -1L &&
                args.getBoolean("is_slide")
            ) {
                CollectionAnimateViewerFragment()
            } else if (args.getLong("album_id", -1L) != -1L) {
                CollectionViewerFragment()
            } else if (args.containsKey("similar_album_id")) {
                SimilarViewerFragment()
            } else if (PhotoConstants.MediaType.isAnimated(args.getString("media_type"))) {
                AnimatedViewerFragment()
            } else if (args.getBoolean("is_video", false)) {
                VideoViewerFragment()
            } else if (
                FileType.from(FilenameUtils.getExtension(args.getString("file_name"))) == FileType.DOCUMENT
            ) {
                // Chosen by the extension of the file_name argument.
                DocumentViewerFragment()
            } else {
                ImageViewerFragment()
            }
        ) {
            // Attaching the bundle here is what makes it available to initData in onCreate.
            arguments = args
            this
        }

        /**
         * 윈도우 인셋을 오버레이영역 패딩으로 적용시키기 위함
         */
        private fun BaseViewerFragment.setOverlayPadding(rect: Rect?) {
            // A null inset leaves the current padding as it is.
            rect?.let { binding.overlay.setPadding(it.left, it.top, it.right, it.bottom) }
        }

        /**
         * 오버레이 표시 여부에 맞춰 그라데이션을 표시함
         */
        private fun BaseViewerFragment.updateGradientVisibility(isVisible: Boolean) {
            binding.topGradient.isVisible = isVisible
            binding.bottomGradient.isVisible = isVisible
        }

        /**
         * 아래로 당기는 중에는 그라데이션을 숨김
         */
        private fun BaseViewerFragment.updateInvertedGradientVisibility(isVisible: Boolean) {
            // This and updateGradientVisibility both set the same two views, so whichever LiveData
            // emits last decides whether the gradients show.
            binding.topGradient.isVisible = !isVisible
            binding.bottomGradient.isVisible = !isVisible
        }

        private fun BaseViewerFragment.loadScaleType(): Int {
            return SettingsPreferences.getInstance(context).photoViewerScaleType
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run first so that the subclass's initFetcher sees the view model fields
        // already filled.
        initData()
        initFetcher()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PhotoViewerFragmentBinding.inflate(inflater, container, false)
        // Cleared so that onStart draws into the freshly inflated view even when the URL matches
        // prevPhotoUrl.
        viewDrawn = false

        // Firebase Remote Config returns false for a missing key, so view state saving stays off
        // unless the flag is set.
        binding.photoView.isSaveEnabled = FirebaseRemoteConfig.getInstance().getBoolean("savePhotoViewState")

        // Tied to viewLifecycleOwner, so the observers stop when the view is destroyed and are
        // registered again on the next inflate.
        photoViewModel.windowInset
            .observe(viewLifecycleOwner) { setOverlayPadding(it) }

        photoViewModel.overlayVisible
            .observe(viewLifecycleOwner) { updateGradientVisibility(it) }

        pullToDismissViewModel.isDownwardProcessing
            .observe(viewLifecycleOwner) { updateInvertedGradientVisibility(it) }

        // Called after binding is assigned and the observers are attached, so subclasses can use
        // both.
        initViews()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // In a pager, only the page visible to the user installs its callback here; pages shown
        // later get it through setUserVisibleHint.
        if (userVisibleHint) {
            initFetcherCallback()
        }
    }

    override fun onStart() {
        super.onStart()

        val photoUrl = viewModel.photoUrl
        if (photoUrl.isNullOrEmpty()) {
            Timber.d("Photo URL & File path is null.")
            return
        }

        // A new URL or a newly inflated view is drawn once and recorded; returning to the same URL
        // (for example after onStop) only resets zoom and position instead of reloading.
        if (photoUrl != viewModel.prevPhotoUrl || !viewDrawn) {
            showLoading()

            viewModel.prevPhotoUrl = photoUrl
            viewDrawn = true
            draw()
        } else {
            binding.photoView.resetScaleAndCenter()
        }
    }

    /**
     * Passes each non-empty URL, the photo and five thumbnail sizes, to
     * GlideCachePreferences.setModifyGlideCache; null or empty URLs are skipped.
     */
    open fun removeImageCache() {
        if (viewModel.photoUrl?.isNotEmpty() == true) {
            GlideCachePreferences.getInstance(context).setModifyGlideCache(viewModel.photoUrl)
        }

        if (viewModel.thumbnailFF48?.isNotEmpty() == true) {
            GlideCachePreferences.getInstance(context).setModifyGlideCache(viewModel.thumbnailFF48)
        }

        if (viewModel.thumbnailS1?.isNotEmpty() == true) {
            GlideCachePreferences.getInstance(context).setModifyGlideCache(viewModel.thumbnailS1)
        }

        if (viewModel.thumbnail200?.isNotEmpty() == true) {
            GlideCachePreferences.getInstance(context).setModifyGlideCache(viewModel.thumbnail200)
        }

        if (viewModel.thumbnail400?.isNotEmpty() == true) {
            GlideCachePreferences.getInstance(context).setModifyGlideCache(viewModel.thumbnail400)
        }

        if (viewModel.thumbnail600?.isNotEmpty() == true) {
            GlideCachePreferences.getInstance(context).setModifyGlideCache(viewModel.thumbnail600)
        }
    }

    /**
     * With no arguments the view model is left untouched. Missing keys fall back to -1 for
     * album_id, true for is_support_preview_video, and false, 0 or null for the rest.
     */
    fun initData() {
        arguments?.let {
            viewModel.apply {
                photoUrl = it.getString("photo_url")
                audioFile = it.getBoolean("is_audio", false)
                localFile = it.getBoolean("is_local_file", false)
                hasLiveMotion = it.getBoolean("has_live_motion", false)

                thumbnailFF48 = it.getString("thumbnail_ff48")
                thumbnailS1 = it.getString("thumbnail_s1")
                thumbnail200 = it.getString("thumbnail_200")
                thumbnail400 = it.getString("thumbnail_400")
                thumbnail600 = it.getString("thumbnail_600")
                thumbnailLiveMotion = it.getString("thumbnail_live_motion")

                albumId = it.getLong("album_id", -1)
                similarAlbumId = it.getString("similar_album_id")

                resourceKey = it.getString("resource_key")
                fileIdx = it.getLong("file_idx")
                fileName = it.getString("file_name")
                fileSize = it.getString("file_size")

                viewWidth = it.getInt("view_width")
                viewHeight = it.getInt("view_height")

                isShared = it.getBoolean("is_shared")
                // Any parcelable that is not a PropStat becomes null.
                propItem = it.getParcelable<Parcelable>("item") as? PropStat

                isSupportPreviewVideo = it.getBoolean("is_support_preview_video", true)
            }
        }
    }

    fun isBindingInitialized(): Boolean = this::binding.isInitialized

    /**
     * Both sizes are replaced when either stored one is zero or negative. For example, 1080×0
     * gives min 0, so both are overwritten; 1080×1920 is kept.
     */
    fun resetViewSizeIfNeed(width: Int, height: Int) {
        if (min(viewModel.viewWidth, viewModel.viewHeight) <= 0) {
            viewModel.apply {
                viewWidth = width
                viewHeight = height
            }
        }
    }

    fun isMinScale(): Boolean = minScale

    fun isOnYEdge(): Boolean = onYEdge

    /**
     * These setters only store the flag; the pull-to-dismiss model receives it the next time
     * setUserVisibleHint runs while resumed.
     */
    fun setMinScale(minScale: Boolean) {
        this.minScale = minScale
    }

    fun setOnYEdge(onYEdge: Boolean) {
        this.onYEdge = onYEdge
    }

    /**
     * No-op by default; subclasses that show an info segment override it.
     */
    open fun updateInfoSegmentState(state: Int) {}
    abstract fun initViews()
    abstract fun initFetcher()
    abstract fun initFetcherCallback()

    abstract fun rotateImage()
    abstract fun draw()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Pages that became visible before resuming are handled in onResume instead.
        if (isResumed && isVisibleToUser) { // resume 상태라면 fragment pager 에서 보여지는 시점에 초기화 한다.
            initFetcherCallback()

            pullToDismissViewModel.setGestureDetectEnable(PullToDismissViewModel.SCALE, minScale)
            pullToDismissViewModel.setGestureDetectEnable(PullToDismissViewModel.Y_EDGE, onYEdge)
        }
    }

    protected fun showLoading() {
        binding.loading.isVisible = true
    }

    protected fun hideLoading() {
        binding.loading.isVisible = false
    }

    /**
     * Public hook that hides the spinner shown by onStart once drawing completes.
     */
    fun onLoadFinished() {
        hideLoading()
    }

    protected fun setKeepScreenOn(keepScreenOn: Boolean) {
        // Does nothing when the fragment has no activity or window; the flag applies to the whole
        // activity window.
        activity?.window?.run {
            if (keepScreenOn) {
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
