/*
 * Shows one album photo at a time in a zoomable image view, with a horizontal snapping strip of
 * the album's items underneath, and lets the user make the current item the album cover. draw()
 * starts a fetch whose result reaches onListFetched, which fills the adapter, finds the cover and
 * calls selectPosition. Strip clicks and snaps also route through selectPosition, which loads the
 * image with Glide and publishes the title, favorite and live-motion state. The adapter's
 * currentPos and coverPos are shared state read by nearly every handler, mainly to decide whether
 * the makeRepresentative button is shown. Cover changes come back through onCoverIdRefreshed and
 * are forwarded to clickViewModel.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.bumptech.glide.request.transition.Transition
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.utils.extensions.attachSnapHelperWithListener
import com.naver.android.ndrive.common.support.utils.extensions.hideWithAnimation
import com.naver.android.ndrive.common.support.utils.extensions.showWithAnimation
import com.naver.android.ndrive.common.support.utils.extensions.toggle
import com.naver.android.ndrive.constants.DriveURLs
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.prefs.GlideCachePreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerUtil
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSource
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView
import com.naver.android.ndrive.utils.PhotoUrls
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.toPx

internal class CollectionViewerFragment : LiveMotionViewerFragment() {

    private val collectionViewModel by viewModels<CollectionViewerViewModel>()
    private val collectionAdapter = CollectionViewAdapter(this)
    /**
     * Lazy because the fragment has no context while its fields are initialised; the same instance
     * is reused in onConfigurationChanged.
     */
    private val layoutManager by lazy { PaddingLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }
    private val smoothScroller by lazy {
        object : LinearSmoothScroller(context) {
            /**
             * The result is milliseconds per pixel, so tripling it makes strip scrolls to a
             * clicked item three times slower than the default.
             */
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return super.calculateSpeedPerPixel(displayMetrics) * 3f
            }
        }
    }
    /**
     * Extra bottom-gradient height on top of the bottom window inset, converted once from 140 to
     * pixels.
     */
    private val gradientHeight = toPx(140)

    /**
     * With one item or none the overlay is left alone, so the GONE set in onListFetched is not
     * undone by later overlay or pull-to-dismiss changes.
     */
    private fun setOverlayVisibility(visibility: Int) {
        if (collectionAdapter.itemCount > 1) {
            binding.collectionOverlay.visibility = visibility
        }
    }

    /**
     * Each of these three helpers hands an (album id, item) pair to clickViewModel; only the cover
     * one takes the album id as an argument.
     */
    private fun updateCover(albumId: Long, albumItem: AlbumItem) {
        clickViewModel.updateCover.value = albumId to albumItem
    }

    private fun updateFavorite(albumItem: AlbumItem) {
        clickViewModel.updateFavorite.value = viewModel.albumId to albumItem
    }

    private fun updateTitle(albumItem: AlbumItem) {
        clickViewModel.updateTitle.value = viewModel.albumId to albumItem
    }

    /**
     * Out-of-range positions are ignored, for example during a snap that lands while the list is
     * shorter. currentPos is set first because the button check and every later step read the
     * current item from it.
     */
    private fun selectPosition(position: Int) {
        if (collectionAdapter.list.size <= position) {
            return
        }

        collectionAdapter.currentPos = position

        if (collectionAdapter.coverPos == position) {
            binding.makeRepresentative.hideWithAnimation()
        } else {
            binding.makeRepresentative.showWithAnimation()
        }

        val albumItem: AlbumItem = collectionAdapter.list[position] as AlbumItem
        updateTitle(albumItem)
        updateFavorite(albumItem)
        applyLiveMotionState(albumItem.hasLiveMotion())
        loadImage(albumItem)
        // Records the position per album id in photoViewModel, after the image request has
        // started.
        photoViewModel.setCurrentPosition(viewModel.albumId, position)
    }

    /**
     * The URI depends on scaleType, and the Glide signature is derived from the URI string.
     * SIZE_ORIGINAL stops Glide from downscaling to the view size; the subsampling view handles
     * the large bitmap itself.
     */
    private fun loadImage(albumItem: AlbumItem) {
        val imageUri: Uri? = buildImageUri(albumItem, scaleType)
        Glide.with(this)
            .asBitmap()
            .apply {
                if (SettingsUtils.isHardwareBitmapEnabled(scaleType)) {
                    set(Downsampler.ALLOW_HARDWARE_CONFIG, true)
                }
            }
            .load(imageUri)
            .signature(NdriveSignature(context, imageUri.toString()))
            .override(SIZE_ORIGINAL)
            .into(object : CustomViewTarget<SubsamplingScaleImageView, Bitmap>(binding.photoView) {
                // A failed load still ends the loading state, so progress does not stay on screen;
                // the view keeps whatever it showed before.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFinished()
                }

                // A cleared request hands the bitmap back to Glide, so the view lets go of it: a
                // source with no resource leaves the view empty until the next photo is set.
                override fun onResourceCleared(placeholder: Drawable?) {
                    view.setImage(ImageSource.resource(0))
                }
                // Loading is marked finished before the bitmap is set. The view size is then reset
                // from the bitmap's own width and height.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onLoadFinished()
                    view.setImage(ImageSource.bitmap(resource))
                    resetViewSizeIfNeed(resource.width, resource.height)
                }
            })
    }

    /**
     * Fit-screen mode uses the 1280 resized thumbnail URL, and any other scale type uses the full
     * download URL. A detached fragment (null context) gets null.
     */
    private fun buildImageUri(albumItem: AlbumItem, scaleType: Int): Uri? {
        context?.let {
            return if (scaleType == SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_SCREEN) {
                val propStat: PropStat = ModelConverter.toPropStat(albumItem)
                ThumbnailUrl.buildPhotoUrl(propStat, ThumbnailType.TYPE_RESIZE_1280)
            } else {
                DriveURLs.getDownloadUrl(ModelConverter.toPropStat(albumItem))
            }
        }
        return null
    }

    private fun setupCollection() {
        val adapter = collectionAdapter

        // A click on another item only starts a smooth scroll, and the snap listener then selects
        // it. A click on the already-current item makes it the cover, unless it already is.
        adapter.clicked.observe(viewLifecycleOwner) { position: Int? ->
            if (position != adapter.currentPos) {
                smoothScroller.targetPosition = position!!
                binding.collection.layoutManager?.startSmoothScroll(smoothScroller)
            } else {
                if (position != adapter.coverPos) {
                    makeRepresentative2()
                }
            }
        }

        val collection = binding.collection
        // Asks the parent not to intercept touch events, so horizontal drags stay with the strip.
        collection.parent.requestDisallowInterceptTouchEvent(true)
        collection.layoutManager = layoutManager
        collection.adapter = adapter

        val helper = LinearSnapHelper()
        // -1 means no view is snapped. The full rebind is posted so it runs after the current
        // scroll callback instead of inside it.
        collection.attachSnapHelperWithListener(helper, viewLifecycleOwner) { position ->
            if (position == -1) {
                return@attachSnapHelperWithListener
            }

            selectPosition(position)
            collection.post { adapter.notifyDataSetChanged() }
        }
    }

    private fun setupPhotoViewListener() {
        // Only scale changes matter here. The value reported is true while the photo is below its
        // double-tap zoom scale, and it feeds the onScale collector in initViews.
        binding.photoView.setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
            override fun onCenterChanged(newCenter: PointF?, origin: Int) {}

            override fun onScaleChanged(newScale: Float, origin: Int) {
                photoViewModel.updateScale(newScale < binding.photoView.doubleTapZoomScale)
            }
        })
    }

    /**
     * The photo view gets the inset directly and the video wrapper as padding. The gradient grows
     * by the bottom inset, e.g. a 48 px bottom inset gives 48 + toPx(140).
     */
    private fun applyWindowInset(rect: Rect) {
        binding.photoView.setWindowInset(rect)
        binding.videoViewWrapper.setPadding(rect.left, rect.top, rect.right, rect.bottom)
        binding.bottomGradient.updateLayoutParams {
            height = rect.bottom + gradientHeight
        }
    }

    private fun onDownwardProcessingChanged(downward: Boolean) {
        // A null overlay flag counts as visible, so only an explicit false hides the overlay here.
        val isOverlayVisible = photoViewModel.overlayVisible.value != false
        // The overlay is hidden while a pull-to-dismiss drag is moving downward, or when the
        // overlay flag is off.
        setOverlayVisibility(if (downward || !isOverlayVisible) INVISIBLE else VISIBLE)
    }

    private fun onOverlayVisibleChanged(visible: Boolean) {
        setOverlayVisibility(if (visible) VISIBLE else INVISIBLE)
    }

    private fun onCloseOriginalPopupChanged(show: Boolean) {
        // The button's visibility depends only on whether the current item is the cover; the flag
        // value passed in is not read.
        val isRepresentative = collectionAdapter.coverPos == collectionAdapter.currentPos
        binding.makeRepresentative.visibility = if (isRepresentative) GONE else VISIBLE
    }

    /**
     * The first checks read the overlay's visibility before the toggle. If it is visible (about to
     * hide), the button goes; if it is hidden and the current item is not the cover, the button
     * comes back.
     */
    private fun onPhotoViewClick(adapter: CollectionViewAdapter, view: View) {
        val overlay = binding.collectionOverlay
        when {
            overlay.visibility == VISIBLE -> {
                binding.makeRepresentative.visibility = GONE
            }

            adapter.coverPos != adapter.currentPos -> {
                binding.makeRepresentative.visibility = VISIBLE
            }
        }
        photoViewModel.overlayVisible.toggle()

        // 오버레이 보이거나 플레이 버튼 중에 확대하면, 확대된 상태에서 대표 설정으로 지정되면 안됨.
        if (overlay.visibility == VISIBLE && binding.photoView.scale >= binding.photoView.doubleTapZoomScale) {
            binding.makeRepresentative.visibility = GONE
        }

        // getOrNull plus a safe cast avoids a crash when the tap arrives before the list has
        // loaded.
        val currentItem = adapter.list.getOrNull(adapter.currentPos) as? AlbumItem
        // On a live-motion item the same tap also starts live-motion playback.
        if (currentItem?.hasLiveMotion() == true) {
            onLiveMotionClick()
        }
    }

    private fun onMakeRepresentativeClick(view: View) {
        makeRepresentative2()
    }

    private fun onListFetched(result: CollectionViewerViewModel.FetchResult) {
        with(collectionAdapter) {
            // An empty result is ignored, so the previous list and positions stay.
            if (result.list.isEmpty()) {
                return
            }

            list = result.list

            // The cover is matched by fileIdx against coverIdx. When no item matches, the view
            // model is asked for a fresh cover id, which arrives in onCoverIdRefreshed, and
            // coverPos keeps its old value meanwhile.
            val coverPosition = result.list.indexOfFirst {
                it.fileIdx == result.coverIdx
            }
            if (coverPosition == -1) {
                collectionViewModel.refreshCoverId(viewModel.albumId)
            } else {
                coverPos = coverPosition
            }

            // On the first load, preloading starts before the strip jumps to the cover and selects
            // it.
            if (result.initial) {
                preloadImages(result.list, coverPos)

                binding.collection.scrollToPosition(coverPos)
                selectPosition(coverPos)
            } else {
                // On later loads a list that shrank past the current item moves to the last one.
                // For example, currentPos 5 with 3 items selects position 2.
                if (currentPos >= result.list.size) {
                    binding.collection.scrollToPosition(result.list.size - 1)
                    selectPosition(result.list.size - 1)
                } else {
                    selectPosition(currentPos)
                }
            }

            notifyDataSetChanged()

            // With at most one item there is nothing to browse, so the strip overlay is removed
            // for good (see setOverlayVisibility).
            if (itemCount <= 1) {
                binding.collectionOverlay.visibility = GONE
            }
            onLoadFinished()
        }
    }

    private fun onCoverIdRefreshed(fileIdx: Long?) {
        with(collectionAdapter) {
            val preCoverPos = coverPos
            // When fileIdx is not in the list, indexOfFirst gives -1, and the refresh is skipped
            // so the previous cover position stays.
            val coverPos: Int = list.indexOfFirst {
                it.fileIdx == fileIdx
            }
            if (coverPos == -1) {
                return
            }
            this.coverPos = coverPos
            // Both the old and the new cover rows are rebound with a Unit payload, so each can
            // redraw its cover mark without a full rebind.
            notifyItemChanged(preCoverPos, Unit)
            notifyItemChanged(this.coverPos, Unit)

            // The button is shown only if it was hidden, and hidden only if it was shown. Either
            // way updateCover runs exactly once for the new cover.
            if ((this.coverPos != currentPos) && (binding.makeRepresentative.visibility != VISIBLE)) {
                binding.makeRepresentative.showWithAnimation()
                updateCover(viewModel.albumId, list[this.coverPos] as AlbumItem)
                return
            } else if (this.coverPos == currentPos && (binding.makeRepresentative.visibility == VISIBLE)) {
                binding.makeRepresentative.hideWithAnimation()
            }
            updateCover(viewModel.albumId, list[this.coverPos] as AlbumItem)
        }
    }

    override fun initFetcher() {
        collectionViewModel.initFetcher(viewModel.albumId)
    }

    override fun initFetcherCallback() {
        collectionViewModel.initFetcherCallback()
    }

    /**
     * The parent views are set up first. The strip and adapter are attached before the list
     * observer is registered, so a fetched list always finds the adapter in place.
     */
    override fun initViews() {
        super.initViews()

        photoViewModel.windowInset.observe(viewLifecycleOwner) { rect ->
            applyWindowInset(rect)
        }

        pullToDismissViewModel.isDownwardProcessing.observe(viewLifecycleOwner) { downward ->
            onDownwardProcessingChanged(downward)
        }
        photoViewModel.overlayVisible.observe(viewLifecycleOwner) { visible ->
            onOverlayVisibleChanged(visible)
        }
        photoViewModel.closeOriginalPopupByUser.observe(viewLifecycleOwner) { show ->
            onCloseOriginalPopupChanged(show)
        }

        // scale is true below the double-tap zoom scale. If the user closed the original popup,
        // the button only tracks the cover check. Otherwise it is hidden when the user zooms in
        // and shown again when zoomed back out, and left alone on the cover item.
        launchRepeatOnLifecycle {
            photoViewModel.onScale.collect { scale ->
                if (true == photoViewModel.closeOriginalPopupByUser.value) {
                    binding.makeRepresentative.visibility =
                        if (collectionAdapter.coverPos == collectionAdapter.currentPos) GONE else VISIBLE
                } else {
                    val isVisible = binding.makeRepresentative.visibility == VISIBLE
                    when {
                        collectionAdapter.coverPos == collectionAdapter.currentPos -> {}
                        isVisible && !scale -> {
                            binding.makeRepresentative.visibility = GONE
                        }

                        !isVisible && scale -> {
                            binding.makeRepresentative.visibility = VISIBLE
                        }
                    }
                }
            }
        }

        setupCollection()
        setupVideoView(false)
        binding.photoView.apply {
            val adapter = collectionAdapter
            visibility = VISIBLE
            // Fit-width mode uses the custom minimum scale type, and all other modes use
            // center-inside. Orientation follows the image's EXIF data.
            if (SettingsPreferences.getInstance(context).photoViewerScaleType == SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_WIDTH) {
                setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
            } else {
                setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
            }
            setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
            tag = null
            setOnClickListener { view ->
                onPhotoViewClick(adapter, view)
            }
        }
        binding.makeRepresentative.setOnClickListener { view ->
            onMakeRepresentativeClick(view)
        }

        collectionViewModel.list.observe(viewLifecycleOwner) { result ->
            onListFetched(result)
        }
        collectionViewModel.refreshCoverId.observe(viewLifecycleOwner) { fileIdx ->
            onCoverIdRefreshed(fileIdx)
        }
        // progressCount works as a counter of running requests: any positive value shows the
        // delayed progress, and zero or below hides it.
        collectionViewModel.progressCount.observe(viewLifecycleOwner) { count ->
            if (count > 0) {
                showProgressDelayed(true)
            } else {
                hideProgress()
            }
        }
        collectionViewModel.requestApiError.observe(viewLifecycleOwner) { baseNPhotoResult ->
            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, baseNPhotoResult)
        }
        collectionViewModel.requestFailError.observe(viewLifecycleOwner) { resId ->
            showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resId!!)
        }
        setupPhotoViewListener()
    }

    /**
     * A new screen width changes the layout manager's half-width, so it is recomputed and the
     * strip is scrolled back to the current item.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        layoutManager.updateHalfWidth()
        layoutManager.scrollToPosition(collectionAdapter.currentPos)
    }

    /**
     * Publishes the album id so the cover image cache for this album is dropped elsewhere.
     */
    private fun removeCoverCache() {
        clickViewModel.removeCoverCache.value = viewModel.albumId
    }

    /**
     * Marks every URL form of the current item as modified in GlideCachePreferences: the three
     * viewer URLs, the href, each thumbnail size, the scheme-600 URL built from fileIdx and
     * nocache, the 1280 resize and the download URL. It then reloads the image and rebinds the
     * item, and clears the cover cache too if the item is the cover.
     */
    override fun removeImageCache() {
        with(collectionAdapter) {
            with(getCurrentItem()) {
                context?.let {
                    GlideCachePreferences.getInstance(it).run {
                        setModifyGlideCache(PhotoViewerUtil.getPhotoUrl(it, this@with, PhotoViewerUtil.ViewerType.NORMAL))
                        setModifyGlideCache(PhotoViewerUtil.getPhotoUrl(it, this@with, PhotoViewerUtil.ViewerType.VAULT))
                        setModifyGlideCache(PhotoViewerUtil.getPhotoUrl(it, this@with, PhotoViewerUtil.ViewerType.SLIDESHOW))
                    }
                }

                val propStat = ModelConverter.toPropStat(this)
                context?.let {
                    GlideCachePreferences.getInstance(it).run {
                        setModifyGlideCache(href)
                        setModifyGlideCache(ThumbnailUrl.buildPhotoUrl(propStat!!, ThumbnailType.TYPE_FF48).toString())
                        setModifyGlideCache(ThumbnailUrl.buildPhotoUrl(propStat, ThumbnailType.TYPE_S1).toString())
                        setModifyGlideCache(ThumbnailUrl.buildPhotoUrl(propStat, ThumbnailType.TYPE_CROP_200).toString())
                        setModifyGlideCache(ThumbnailUrl.buildPhotoUrl(propStat, ThumbnailType.TYPE_CROP_400).toString())
                        setModifyGlideCache(ThumbnailUrl.buildPhotoUrl(propStat, ThumbnailType.TYPE_CROP_600).toString())
                        setModifyGlideCache(
                            ThumbnailUrl.buildPhotoUrl(
                                fileIdx,
                                "",
                                nocache,
                                ThumbnailType.TYPE_SCHEME_600
                            ).toString()
                        )
                        setModifyGlideCache(ThumbnailUrl.buildPhotoUrl(propStat, ThumbnailType.TYPE_RESIZE_1280).toString())
                        setModifyGlideCache(DriveURLs.getDownloadUrl(propStat).toString())
                    }
                }

                loadImage(this)
                notifyItemChanged(currentPos, Unit)
                if (currentPos == coverPos) {
                    removeCoverCache()
                }
            }
        }
    }

    private fun makeRepresentative2() {
        // Logs the event before asking the view model to set the current item as the album's
        // cover.
        Nds.event("Viewer", "photo_sim", "setmain")
        val selectedAlbumItem = collectionAdapter.getCurrentItem()
        collectionViewModel.makeRepresentative(viewModel.albumId, selectedAlbumItem)
    }

    /**
     * The live-motion video is addressed by the current item's fileIdx; items without live motion
     * fall back to the parent's URI.
     */
    override fun getLiveMotionUri(): Uri? {
        val albumItem: AlbumItem = collectionAdapter.list[collectionAdapter.currentPos] as AlbumItem
        return if (albumItem.hasLiveMotion()) {
            PhotoUrls.getLiveMotionVideoFile(albumItem.getFileIdx(), ThumbnailType.TYPE_LIVE_MOTION)
        } else {
            super.getLiveMotionUri()
        }
    }

    private fun preloadImages(list: List<AlbumItem>, coverPos: Int) {
        // The scale type comes from preferences here, not from the fragment's scaleType used by
        // loadImage.
        val scaleType = SettingsPreferences.getInstance(activity).photoViewerScaleType
        (list.subList(0, coverPos + 1).reversed() + list.subList(coverPos + 1, list.size)).forEach { albumItem ->
            val imageUri = buildImageUri(albumItem, scaleType)
            Glide.with(this)
                .asBitmap()
                .load(imageUri)
                .signature(NdriveSignature(context, imageUri.toString()))
                .override(SIZE_ORIGINAL)
                .preload()
        }
    }

    /**
     * Starts the fetch with true; the result arrives through the list observer registered in
     * initViews.
     */
    override fun draw() {
        collectionViewModel.fetchList(true)
    }

    /**
     * Rotation is a no-op in this viewer.
     */
    override fun rotateImage() {}
}
