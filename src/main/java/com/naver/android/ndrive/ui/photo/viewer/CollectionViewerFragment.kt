/*
 * Shows one collection's photos as a horizontal strip of thumbnails under a large zoomable image,
 * and lets the user move through them and choose the collection's cover. The collection view
 * model's list fills the adapter and sets the cover position, then showPosition updates the cover
 * button, the activity's title and favorites state, and the live-motion views, and loads the full
 * image. Snapping or tapping in the strip leads back to showPosition. Choosing a cover goes
 * through the view model, and the refreshCoverId observer moves the cover mark. Calls into the
 * activity happen only while its current album id equals this fragment's album id.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.naver.android.base.BaseActivity
import com.naver.android.common.analytics.AnalyticsAction
import com.naver.android.common.analytics.AnalyticsScreen
import com.naver.android.common.analytics.AnalyticsTarget
import com.naver.android.common.analytics.AnalyticsTracker
import com.naver.android.common.download.DownloadUrlProvider
import com.naver.android.common.preferences.GlideCacheManager
import com.naver.android.common.preferences.SettingsPreferences
import com.naver.android.common.presentation.ui.view.extensions.attachSnapHelperWithListener
import com.naver.android.common.presentation.ui.view.extensions.hideWithAnimation
import com.naver.android.common.presentation.ui.view.extensions.showWithAnimation
import com.naver.android.common.presentation.ui.view.extensions.toggle
import com.naver.android.common.utils.DateConverter
import com.naver.android.common.utils.getLiveMotionVideoFile
import com.naver.android.ndrive.api.ImageSignature
import com.naver.android.ndrive.data.model.ApiError
import com.naver.android.ndrive.data.model.PropStatConverter
import com.naver.android.ndrive.data.model.photo.PhotoEntry
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ImageUrlBuilder
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSourceFactory
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView

class CollectionViewerFragment : BaseViewerFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the collection list and cover state last
     * only as long as the fragment.
     */
    private val collectionViewModel: CollectionListHolder by viewModels()

    /**
     * Lazy so the context exists when it is built; onConfigurationChanged asks it to recompute its
     * half width.
     */
    private val paddingLayoutManager: PaddingLinearLayoutManager by lazy {
        PaddingLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    // scrolls the target item to the centre of the list
    private val smoothScroller by lazy {
        object : LinearSmoothScroller(context) {
            /**
             * Returns the distance that puts the view's centre on the box's centre. Example: box
             * 0..1000 and view 100..300 give 500 - 200 = 300, so the view moves until its centre
             * is at 500.
             */
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
    }

    /**
     * Holds the list plus currentPos (the item shown large) and coverPos (the collection's cover);
     * most logic here compares these two positions.
     */
    internal val adapter = CollectionAdapter(this)

    /**
     * This helper and the three below it do nothing unless the host is a PhotoViewerActivity
     * showing this fragment's album. A fragment that is not in view therefore cannot change the
     * shared title, favorites or cover.
     */
    private fun removeCoverCacheIfCurrent() {
        (activity as? PhotoViewerActivity)?.apply {
            if (this.currentAlbumId == this@CollectionViewerFragment.viewModel.albumId) this.removeCoverCache()
        }
    }

    private fun updateCoverIfCurrent(albumId: Long, item: PhotoEntry) {
        (activity as? PhotoViewerActivity)?.apply {
            if (this.currentAlbumId == this@CollectionViewerFragment.viewModel.albumId) this.updateCollectionCover(albumId, item)
        }
    }

    private fun checkFavoritesIfCurrent(item: PhotoEntry) {
        (activity as? PhotoViewerActivity)?.apply {
            if (this.currentAlbumId == this@CollectionViewerFragment.viewModel.albumId) this.checkFavoritesStatus(item)
        }
    }

    private fun updateTitleIfCurrent(item: PhotoEntry) {
        (activity as? PhotoViewerActivity)?.apply {
            if (this.currentAlbumId == this@CollectionViewerFragment.viewModel.albumId) {
                val shortAddress = item.extra?.shortAddress
                val address: String
                val time: String

                // With a short address, the first title slot shows the address and the second
                // shows date and time. Without one, the date goes in the first slot and the time
                // in the second.
                if (!shortAddress.isNullOrBlank()) {
                    address = shortAddress
                    time = DateConverter.getSimpleFormatDateTime(this@CollectionViewerFragment.context, item.exifDate)
                } else {
                    address = DateConverter.getSimpleFormatDate(this@CollectionViewerFragment.context, item.exifDate)
                    time = DateConverter.getFormatTime(this@CollectionViewerFragment.context, item.exifDate)
                }
                this.updateTitleView(address, time)
            }
        }
    }

    /**
     * The position must index adapter.list, or the list access below throws. currentPos is set
     * first because the click handlers and the cover checks read it. The "make representative"
     * button is shown only when the position is not the cover, and it is animated only when its
     * visibility actually changes.
     */
    internal fun showPosition(position: Int) {
        adapter.currentPos = position
        if (adapter.coverPos != position) {
            if (binding.makeRepresentative.visibility == View.GONE) binding.makeRepresentative.showWithAnimation()
        } else {
            if (binding.makeRepresentative.visibility == View.VISIBLE) binding.makeRepresentative.hideWithAnimation()
        }
        adapter.list[position].apply {
            updateTitleIfCurrent(this)
            checkFavoritesIfCurrent(this)
            updateLiveMotionViews(hasLiveMotion())
            loadImage(this)
        }
        // Records the position per album in the shared photo view model.
        photoViewModel.setCurrentPosition(viewModel.albumId, position)
    }

    /**
     * Puts the bitmap into photoView. Both failure and success call onLoadFinished, so the loading
     * state always ends. onResourceCleared is empty, so a cleared request leaves the last image on
     * screen.
     */
    private fun loadImage(item: PhotoEntry) {
        val settings = SettingsPreferences.getInstance(activity)
        val uri = buildImageUri(item, settings.photoViewerScaleType)
        Glide.with(this).asBitmap().load(uri)
            .signature(ImageSignature(context, uri.toString()))
            .into(object : CustomViewTarget<SubsamplingScaleImageView, Bitmap>(binding.photoView) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFinished()
                }

                override fun onResourceCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onLoadFinished()
                    view.setImage(ImageSourceFactory.bitmap(resource))
                    // Resizes the view to the decoded bitmap's width and height, which can differ
                    // between the resized and original sources.
                    resetViewSizeIfNeed(resource.width, resource.height)
                }
            })
    }

    /**
     * Returns null when the fragment has no context. A scale-type setting of 501 picks the resized
     * 1280 thumbnail URL; any other value picks the download URL of the original file.
     */
    private fun buildImageUri(item: PhotoEntry, scaleType: Int): Uri? =
        context?.let { context ->
            if (scaleType == 501) {
                ImageUrlBuilder.buildPhotoUrl(context, PropStatConverter.toPropStat(item), ThumbnailType.TYPE_RESIZE_1280)
            } else {
                DownloadUrlProvider.getMyNDriveDownloadUrl(activity, item.href)
            }
        }

    private fun setupCollection() {
        // Tapping a thumbnail other than the current one scrolls it to the centre, and the snap
        // then shows it. Tapping the current thumbnail makes it the cover unless it already is.
        // Tapping the current cover does nothing.
        adapter.clicked.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(pos: Int) {
                if (pos != adapter.currentPos) {
                    smoothScroller.targetPosition = pos
                    binding.collection.layoutManager?.startSmoothScroll(smoothScroller)
                } else if (pos != adapter.coverPos) {
                    setRepresentativeItem()
                }
            }
        })
        binding.collection.apply {
            parent.requestDisallowInterceptTouchEvent(true)
            layoutManager = paddingLayoutManager
            adapter = this@CollectionViewerFragment.adapter
            // The snap helper reports the snapped position, so swiping and smooth scrolling both
            // end in showPosition.
            attachSnapHelperWithListener(
                LinearSnapHelper(),
                viewLifecycleOwner
            ) { position ->
                showPosition(position)
            }
        }
    }

    /**
     * Logs the analytics event and then asks for the current item to become the cover. The cover
     * mark on screen moves only when refreshCoverId emits.
     */
    private fun setRepresentativeItem() {
        AnalyticsTracker.event(AnalyticsScreen.VIEWER, AnalyticsTarget.PHOTO_SIM, AnalyticsAction.SET_MAIN)
        val item = adapter.currentItem
        collectionViewModel.makeRepresentative(viewModel.albumId, item)
    }

    // preload order: the selected item, the items before it going backwards, then the items after it
    private fun preloadImages(imageList: List<PhotoEntry>, selectedPos: Int) {
        val settings = SettingsPreferences.getInstance(activity)
        val scaleType = settings.photoViewerScaleType
        val prevList = imageList.subList(0, selectedPos + 1).reversed()
        val nextList = imageList.subList(selectedPos + 1, imageList.size)
        val result = prevList + nextList

        result.forEach {
            val uri = buildImageUri(it, scaleType)
            Glide.with(this).asBitmap().load(uri).signature(ImageSignature(context, uri.toString())).preload()
        }
    }

    override fun initFetcher() {
        collectionViewModel.initFetcher(viewModel.albumId)
    }

    override fun draw() {
        // Casts the activity to BaseActivity, which throws if the host is of another type.
        collectionViewModel.fetchList(activity as BaseActivity, true)
    }

    override fun initViews() {
        // Insets go to the zoom view and pad the video wrapper, so both stay clear of system bars.
        photoViewModel.windowInset.observe(viewLifecycleOwner, Observer<Rect> { inset ->
            inset?.let {
                binding.photoView.setWindowInset(it)
                binding.videoViewWrapper.setPadding(it.left, it.top, it.right, it.bottom)
            }
        })

        pullToDismissViewModel.isDownwardProcessing().observe(
            viewLifecycleOwner,
            Observer<Boolean> { isDownwardProcessing ->
                if (isDownwardProcessing != null) {
                    // While a downward pull-to-dismiss is in progress the strip is hidden.
                    // Otherwise it is visible unless overlayVisible is explicitly false; a null
                    // value counts as visible.
                    binding.collectionOverlay.visibility =
                        if (!isDownwardProcessing && photoViewModel.overlayVisible.value != false) View.VISIBLE else View.INVISIBLE
                }
            })

        photoViewModel.overlayVisible.observe(
            viewLifecycleOwner,
            Observer<Boolean> { visible ->
                binding.collectionOverlay.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            })

        setupCollection()
        initLiveMotionViews(false)
        binding.photoView.apply {
            visibility = View.VISIBLE
            val scaleType = SettingsPreferences.getInstance(
                context
            ).photoViewerScaleType
            // The scale-type setting 502 selects minimum scale type 3, and every other value
            // selects 1.
            if (scaleType == 502) {
                this.setMinimumScaleType(3)
            } else {
                this.setMinimumScaleType(1)
            }
            this.setOrientation(-1)
            tag = null
            // The button is hidden when the overlay is about to hide, and restored only if the
            // current item is not the cover; then the overlay toggles. For a live-motion item the
            // tap also goes to onClickLiveMotion.
            setOnClickListener {
                if (binding.collectionOverlay.visibility == View.VISIBLE) binding.makeRepresentative.visibility =
                    View.GONE
                else if (adapter.coverPos != adapter.currentPos) binding.makeRepresentative.visibility = View.VISIBLE
                photoViewModel.overlayVisible.toggle()

                if (adapter.list[adapter.currentPos].hasLiveMotion()) onClickLiveMotion()
            }
        }

        binding.makeRepresentative.setOnClickListener {
            setRepresentativeItem()
        }

        collectionViewModel.list.observe(viewLifecycleOwner, Observer {
            // An empty list is ignored, so the adapter keeps its previous items.
            if (it.list.isEmpty()) return@Observer
            adapter.list = it.list

            val coverPos = it.list.indexOfFirst { item ->
                item.fileIdx == it.coverIdx
            }
            // When the cover id matches no item, a cover refresh is requested and coverPos keeps
            // its old value until refreshCoverId arrives.
            if (coverPos == -1) collectionViewModel.refreshCoverId(viewModel.albumId) else adapter.coverPos = coverPos

            // The first load preloads around the cover, then jumps to it and shows it. Later loads
            // keep the current item and clamp it to the last index when the list shrank; for
            // example, currentPos 7 with 5 items shows item 4.
            if (it.initial) {
                preloadImages(it.list, adapter.coverPos)
                binding.collection.scrollToPosition(adapter.coverPos)
                showPosition(adapter.coverPos)
            } else {
                if (adapter.currentPos >= it.list.size) {
                    binding.collection.scrollToPosition(it.list.size - 1)
                    showPosition(it.list.size - 1)
                } else
                    showPosition(adapter.currentPos)
            }

            // Runs after showPosition, so the rows redraw with the new current and cover
            // positions.
            adapter.notifyDataSetChanged()
            onLoadFinished()
        })

        collectionViewModel.refreshCoverId.observe(viewLifecycleOwner, Observer<Long?> {
            val prevPos = adapter.coverPos
            var idx = adapter.list.indexOfFirst { item ->
                item.fileIdx == it
            }
            // idx is -1 when the refreshed cover id is not in the list. In that case the refresh
            // is skipped so the previous cover position stays.
            if (idx == -1) return@Observer
            adapter.coverPos = idx
            // Both the old and the new cover rows are redrawn, so the mark leaves one and appears
            // on the other.
            adapter.notifyItemChanged(prevPos)
            adapter.notifyItemChanged(adapter.coverPos)

            // Both branches push the new cover to the activity. The button appears only when it
            // was hidden and the cover is not the current item, and hides only when it was visible
            // and the cover is the current item.
            if (adapter.coverPos != adapter.currentPos && binding.makeRepresentative.visibility == View.GONE) {
                binding.makeRepresentative.showWithAnimation()
                updateCoverIfCurrent(viewModel.albumId, adapter.list[adapter.coverPos])
            } else {
                if (adapter.coverPos == adapter.currentPos && binding.makeRepresentative.visibility == View.VISIBLE) binding.makeRepresentative.hideWithAnimation()
                updateCoverIfCurrent(viewModel.albumId, adapter.list[adapter.coverPos])
            }
        })

        collectionViewModel.progressCount.observe(viewLifecycleOwner, Observer<Int> {
            // The progress count is a counter: progress shows while it is above zero and hides at
            // zero or below.
            if (it > 0) showProgress(true) else hideProgress()
        })

        collectionViewModel.requestApiError.observe(viewLifecycleOwner, Observer<ApiError> {
            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, it)
        })

        collectionViewModel.requestFailError.observe(viewLifecycleOwner, Observer<Int> {
            showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it)
        })
    }

    override fun rotateImage() {
    }

    /**
     * Recomputes the half width for the new screen size, then scrolls back to the current item so
     * it stays in place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        paddingLayoutManager.updateHalfWidth()
        paddingLayoutManager.scrollToPosition(adapter.currentPos)
    }

    /**
     * Passes every URL variant of the current item to setModifyGlideCache: original href,
     * thumbnails, the resized image and the download URL. It then reloads the large image and
     * redraws its row. When the item is the cover, the activity's cover cache is removed too.
     */
    override fun removeImageCache() {
        val item = adapter.currentItem
        val propStat = PropStatConverter.toPropStat(item)

        context?.let {
            GlideCacheManager.getInstance(it).apply {
                setModifyGlideCache(item.href)
                setModifyGlideCache(
                    ImageUrlBuilder.buildPhotoUrl(it, propStat, ThumbnailType.TYPE_FF48).toString()
                )
                setModifyGlideCache(
                    ImageUrlBuilder.buildPhotoUrl(it, propStat, ThumbnailType.TYPE_S1).toString()
                )
                setModifyGlideCache(
                    ImageUrlBuilder.buildPhotoUrl(it, propStat, ThumbnailType.TYPE_CROP_200).toString()
                )
                setModifyGlideCache(
                    ImageUrlBuilder.buildPhotoUrl(it, propStat, ThumbnailType.TYPE_CROP_400).toString()
                )
                setModifyGlideCache(
                    ImageUrlBuilder.buildPhotoUrl(it, propStat, ThumbnailType.TYPE_CROP_600).toString()
                )
                setModifyGlideCache(
                    ImageUrlBuilder.buildPhotoUrl(
                        item.fileIdx,
                        "",
                        item.nocache,
                        ThumbnailType.TYPE_SCHEME_600
                    ).toString()
                )
                setModifyGlideCache(
                    ImageUrlBuilder.buildPhotoUrl(it, propStat, ThumbnailType.TYPE_RESIZE_1280).toString()
                )
                setModifyGlideCache(
                    DownloadUrlProvider.getMyNDriveDownloadUrl(it, item.href).toString()
                )
            }
        }

        loadImage(item)
        adapter.apply {
            notifyItemChanged(adapter.currentPos)
        }
        if (adapter.currentPos == adapter.coverPos)
            removeCoverCacheIfCurrent()
    }

    /**
     * Uses the current item's live-motion video when it has one, otherwise the base fragment's
     * result.
     */
    override fun getLiveMotionUri(): Uri? {
        val item = adapter.list[adapter.currentPos]
        return if (item.hasLiveMotion()) {
            getLiveMotionVideoFile(item.fileIdx, ThumbnailType.TYPE_LIVE_MOTION)
        } else {
            super.getLiveMotionUri()
        }
    }
}
