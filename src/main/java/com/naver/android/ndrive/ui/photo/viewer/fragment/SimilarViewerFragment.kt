/*
 * Shows one group of similar photos as a large zoomable photo with a horizontal, snapping
 * thumbnail strip that chooses which photo is shown. Fetch results from similarViewModel.list flow
 * through onFetchResult into the adapter, and then into showPhotoAt, which loads the chosen item
 * through Glide into binding.photoView. showPhotoAt keeps similarViewModel.photoPosition and
 * similarAdapter.currentPos in step, and the thumbnail, overlay and live-motion handlers read
 * currentPos. A snap of the strip switches the photo. A tap on the centred thumbnail toggles its
 * check mark.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.utils.extensions.attachSnapHelperWithListener
import com.naver.android.ndrive.common.support.utils.extensions.toggle
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSource
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.PhotoUrls
import com.naver.android.ndrive.utils.ResourceKeyUtils
import com.naver.android.ndrive.login.LoginManager
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.toPx
import kotlinx.coroutines.launch
import timber.log.Timber

class SimilarViewerFragment : LiveMotionViewerFragment() {

    private val similarViewModel by viewModels<SimilarViewerViewModel>()
    /**
     * Holds the list, the checked items and currentPos, which is the index of the photo currently
     * shown.
     */
    internal val similarAdapter = SimilarViewAdapter(fragment = this)
    /**
     * Lazy because createPaddingLayoutManager reads fragment.context, which is only available once
     * the fragment is attached. It is first used in setupCollection.
     */
    private val paddingLayoutManager by lazy { createPaddingLayoutManager(fragment = this) }
    private val smoothScroller by lazy { createSmoothScroller(fragment = this) }
    /**
     * Base height of the bottom gradient. onWindowInsetChanged adds the bottom inset to it.
     */
    private val bottomGradientExtraHeight = toPx(140)

    /**
     * Requests the bitmap at SIZE_ORIGINAL so the subsampling view gets full resolution. The
     * NdriveSignature is built from the URI string, which keys Glide's cache by that string.
     */
    private fun loadPhoto(item: CleanupPhotoItem) {
        val imageUri = resolvePhotoUri(item, SettingsPreferences.getInstance(activity).photoViewerScaleType)

        val builder = Glide.with(this).asBitmap()
        if (SettingsUtils.isHardwareBitmapEnabled(scaleType)) {
            builder.set(Downsampler.ALLOW_HARDWARE_CONFIG, true)
        }
        builder
            .load(imageUri)
            .signature(NdriveSignature(context, imageUri.toString()))
            .override(Target.SIZE_ORIGINAL)
            .into(object : CustomViewTarget<SubsamplingScaleImageView, Bitmap>(binding.photoView) {
                // A failure only ends the loading state, and nothing is set on the view.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFinished()
                }

                // A cleared request hands the bitmap back to Glide, so the view lets go of it: a
                // source with no resource leaves the view empty until the next photo is set.
                override fun onResourceCleared(placeholder: Drawable?) {
                    view.setImage(ImageSource.resource(0))
                }

                // Ends the loading state, shows the bitmap and passes its pixel size to
                // resetViewSizeIfNeed.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onLoadFinished()
                    view.setImage(ImageSource.bitmap(resource))
                    resetViewSizeIfNeed(width = resource.width, height = resource.height)
                }
            })
    }

    /**
     * Returns null when the fragment has no context.
     */
    private fun resolvePhotoUri(item: CleanupPhotoItem, scaleType: Int): Uri? {
        return context?.run {
            val animatedGif = item.mediaType.isAnimatedGif()
            val animatedWebp = item.mediaType.isAnimatedWebp()
            val livePhoto = item.mediaType.isLivePhoto()
            // Resized image for videos, live photos and still images under scale type 501; original file otherwise
            if ((scaleType == SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_SCREEN && !animatedGif && !animatedWebp) || item.serverFileType.isVideo() || livePhoto) {
                ThumbnailUrl.build(item, ThumbnailType.TYPE_RESIZE_1280)
            } else {
                // When the item carries no resourceKey, one is built from the login id, the item's
                // resourceNo, "F" and 0.
                DriveUrls.getDownloadUrl(item.resourceKey ?: ResourceKeyUtils.getResourceKey(this, LoginManager.getInstance().loginId, item.resourceNo, "F", 0))
            }
        }
    }

    /**
     * No-op override, because the photo is drawn by loadPhoto, which is called from showPhotoAt.
     */
    override fun draw() {
    }

    /**
     * Thumbnail clicks go to onThumbnailSelected, and snap changes go to onSnapPositionChanged.
     */
    private fun setupCollection() {
        similarAdapter.clicked.observe(viewLifecycleOwner) { onThumbnailSelected(it) }
        with(binding.collection) {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                bottomMargin += toPx(10)
            }
            parent.requestDisallowInterceptTouchEvent(true)
            layoutManager = paddingLayoutManager
            adapter = similarAdapter
            LinearSnapHelper().also { helper ->
                attachSnapHelperWithListener(helper, viewLifecycleOwner) {
                    onSnapPositionChanged(view = this, it)
                }
            }
        }
    }

    /**
     * Tapping the centred thumbnail toggles its checked state and refreshes the info and the
     * strip. Tapping any other thumbnail only smooth-scrolls the strip toward it and does not
     * switch the photo here. A null position throws at the !! in either branch.
     */
    private fun onThumbnailSelected(position: Int?) {
        val currentPos = similarAdapter.currentPos
        if (position == currentPos) {
            // check the similar item
            similarViewModel.toggleChecked(position!!)
            photoViewModel.updateInfo()
            similarAdapter.notifyDataSetChanged()
        } else {
            smoothScroller.targetPosition = position!!
            binding.collection.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Uses the current item's own live-motion video when it has one, and otherwise defers to the
     * superclass.
     */
    override fun getLiveMotionUri(): Uri? {
        val item = similarAdapter.list[similarAdapter.currentPos]
        return if (item.hasLiveMotion()) {
            PhotoUrls.getLiveMotionVideoFile(item.resourceNo, ThumbnailType.TYPE_LIVE_MOTION, item.authToken)
        } else {
            super.getLiveMotionUri()
        }
    }

    override fun initFetcher() {
        similarViewModel.initFetcher()
    }

    /**
     * setupCollection runs before the list observer is registered. An observer that attaches while
     * a value is already held can be called at once, and onFetchResult needs the adapter and
     * layout manager in place by then.
     */
    override fun initViews() {
        super.initViews()

        binding.collectionText.alpha = 0f

        photoViewModel.windowInset.observe(viewLifecycleOwner) { onWindowInsetChanged(it) }
        pullToDismissViewModel.isDownwardProcessing.observe(viewLifecycleOwner) { onDownwardProcessingChanged(it) }
        photoViewModel.overlayVisible.observe(viewLifecycleOwner) { onOverlayVisibilityChanged(it) }

        setupCollection()
        setupVideoView(hasLiveMotion = false)
        with(binding.photoView) {
            visibility = View.VISIBLE
            val scaleType = SettingsPreferences.getInstance(context).photoViewerScaleType
            // Fit-width uses the custom minimum scale, and every other scale type falls back to
            // centre-inside.
            if (scaleType == SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_WIDTH) {
                setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
            } else {
                setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
            }
            setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
            tag = null
            setOnClickListener { onPhotoClicked(it) }
        }

        similarViewModel.list.observe(viewLifecycleOwner) { onFetchResult(it) }

        // Collected in the view lifecycle's scope. Each emission redraws the strip so that its
        // check marks follow changes made through clickViewModel.
        viewLifecycleOwner.lifecycleScope.launch {
            clickViewModel.updateCheckedItem.collect {
                similarAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun removeImageCache() {
    }

    override fun rotateImage() {
    }

    /**
     * After a configuration change, updateHalfWidth is called on the layout manager, and the strip
     * then scrolls back to currentPos so the same thumbnail stays in place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        paddingLayoutManager.updateHalfWidth()
        paddingLayoutManager.scrollToPosition(similarAdapter.currentPos)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onSnapPositionChanged(view: RecyclerView, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        showPhotoAt(position)
        view.post { similarAdapter.notifyDataSetChanged() }
    }

    /**
     * For example, a bottom inset of 48 px makes the gradient height bottomGradientExtraHeight +
     * 48.
     */
    private fun onWindowInsetChanged(rect: Rect) {
        binding.photoView.setWindowInset(rect)
        binding.videoViewWrapper.setPadding(rect.left, rect.top, rect.right, rect.bottom)
        binding.bottomGradient.updateLayoutParams<ViewGroup.LayoutParams> {
            height = bottomGradientExtraHeight + rect.bottom
        }
    }

    /**
     * Shows the strip's overlay only while no downward drag is in progress and overlayVisible is
     * not false, so a null value counts as visible.
     */
    private fun onDownwardProcessingChanged(isProcessing: Boolean) {
        binding.collectionOverlay.visibility = if (!isProcessing &&
            photoViewModel.overlayVisible.value != false
        ) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Ignores the downward-drag state, so the most recent of the two handlers decides the
     * visibility.
     */
    private fun onOverlayVisibilityChanged(isVisible: Boolean) {
        binding.collectionOverlay.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Every tap toggles the overlay. getOrNull means an empty list or an out-of-range currentPos
     * simply skips the live-motion step.
     */
    private fun onPhotoClicked(v: View) {
        photoViewModel.overlayVisible.toggle()

        val item = similarAdapter.list.getOrNull(similarAdapter.currentPos)
        if (item == null || !item.hasLiveMotion()) return
        onLiveMotionClick()
    }

    /**
     * An empty result is dropped, so the previous list stays on screen. The first result jumps to
     * the saved photoPosition and preloads from there. Later results keep currentPos, clamped to
     * the last item if the list shrank. For example, with currentPos 5 and a new list of size 4,
     * the strip scrolls to 3 and photo 3 is shown.
     */
    private fun onFetchResult(result: SimilarViewerViewModel.FetchResult) {
        if (result.list.isEmpty()) return
        similarAdapter.list = result.list
        similarAdapter.checkedList = result.checkedItems
        val nextPos = if (result.initial) {
            val position = similarViewModel.photoPosition
            preloadImages2(result.list, position)
            binding.collection.scrollToPosition(position)
            position
        } else {
            if (similarAdapter.currentPos >= result.list.size) {
                binding.collection.scrollToPosition(result.list.size - 1)
                result.list.size - 1
            } else {
                similarAdapter.currentPos
            }
        }
        showPhotoAt(nextPos)
        similarAdapter.notifyDataSetChanged()
        onLoadFinished()
    }

    private fun createPaddingLayoutManager(fragment: SimilarViewerFragment): PaddingLinearLayoutManager {
        return PaddingLinearLayoutManager(fragment.context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Walks outward from selectedPos. For a list of 5 items with selectedPos 2, the order is 2, 1,
     * 0, 3, 4. selectedPos must lie within 0 until list.size, or subList throws. Each request uses
     * the same URL, signature and SIZE_ORIGINAL as loadPhoto.
     */
    private fun preloadImages2(list: List<CleanupPhotoItem>, selectedPos: Int) {
        val scaleType = SettingsPreferences.getInstance(activity).photoViewerScaleType

        Timber.d("minsu, preloadImages() called with: selectedPos = $selectedPos, fetcher.selected = ${similarViewModel.fetcher.photoPosition}")

        // Preload outward from the selected item: backwards first, then forwards
        (list.subList(0, selectedPos + 1).reversed() + list.subList(selectedPos + 1, list.size))
            .forEach {
                val imageUrl = resolvePhotoUri(it, scaleType)
                Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .signature(NdriveSignature(context, imageUrl.toString()))
                    .override(Target.SIZE_ORIGINAL)
                    .preload()
            }
    }

    private fun createSmoothScroller(fragment: SimilarViewerFragment) = SimilarSmoothScroller(context = fragment.context)

    /**
     * The position must index the current list, or the lookup throws. The live-motion state is
     * applied before the load starts. The position is reported to photoViewModel only when
     * similarAlbumId is not null.
     */
    private fun showPhotoAt(position: Int) {
        similarViewModel.photoPosition = position
        similarAdapter.currentPos = position
        val item = similarAdapter.list[position]
        applyLiveMotionState(item.hasLiveMotion())
        loadPhoto(item)
        val albumId = viewModel.similarAlbumId ?: return
        photoViewModel.setCurrentPosition(albumId, position)
    }
}
