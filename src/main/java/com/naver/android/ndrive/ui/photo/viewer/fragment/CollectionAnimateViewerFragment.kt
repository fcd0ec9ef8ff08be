/*
 * Plays an album as a fast flip-through of up to ten of its photos inside a slideshow. draw ends
 * the base loading state at once and asks collectionViewModel to fetch the list. initViews
 * observes that list and turns items into image URIs based on the viewer scale setting. It
 * preloads later frames on the initial result, then passes the URIs and a per-frame interval to
 * collectionAnimateView. The fetcher hooks forward the album id and callback setup to the
 * collection view model, and rotation is not supported.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.net.Uri
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.constants.DriveURLs
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivityViewModel

class CollectionAnimateViewerFragment : BaseViewerFragment() {
    /**
     * Scoped to the hosting activity, so the slideshow interval set there can be read here.
     */
    private val slideActivityViewModel: SlideshowActivityViewModel by activityViewModels()
    private val collectionViewModel: CollectionAnimateViewerViewModel by viewModels()

    override fun initFetcher() {
        collectionViewModel.initFetcher(viewModel.albumId)
    }

    override fun initFetcherCallback() {
        collectionViewModel.initFetcherCallback()
    }

    override fun initViews() {
        binding.collectionOverlay.isVisible = false
        binding.collectionAnimateView.run {
            isVisible = true
            setHideDefaultImage(true)
        }
        collectionViewModel.list.observe(viewLifecycleOwner) {
            // Empty results are ignored, which leaves any frames already shown in place.
            if (it.list.isNotEmpty()) {
                val scaleType = SettingsPreferences.getInstance(activity).photoViewerScaleType
                // Items that yield no URI are dropped before the ten-item cap, so only usable
                // frames count toward it.
                val uriList = it.list.mapNotNull { resolveItemUri(it, scaleType) }.take(MAX_PHOTO_COUNT).apply {
                    if (it.initial) {
                        preloadImages(this)
                    }
                }

                binding.collectionAnimateView.run {
                    // The whole slideshow interval, 2000 ms by default, is split across the
                    // frames: 2000 ms with 4 URIs gives 500 ms per frame, so one pass fills one
                    // slide.
                    val duration = slideActivityViewModel.interval.value ?: 2000L
                    setInterval(duration / uriList.size)
                    setImageUriList(uriList)
                }
            }
        }
    }

    override fun rotateImage() {
        // do nothing
    }

    override fun draw() {
        // Loading is marked finished right away, and frames appear only when the list observer in
        // initViews receives data.
        onLoadFinished()
        collectionViewModel.fetchList(true)
    }

    /**
     * Returns null when the fragment has no context.
     */
    private fun resolveItemUri(item: AlbumItem, scaleType: Int): Uri? {
        context?.run {
            // 501: 리사이즈 썸네일, 그 외: 원본 다운로드 URL
            return when (scaleType) {
                SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_SCREEN -> {
                    val stat = ModelConverter.toPropStat(item)
                    ThumbnailUrl.buildPhotoUrl(stat, ThumbnailType.TYPE_RESIZE_1280)
                }
                else -> {
                    DriveURLs.getDownloadUrl(ModelConverter.toPropStat(item))
                }
            }
        }
        return null
    }

    /**
     * Each URI is preloaded at original size with a URL-based signature, so later frames can be
     * served from Glide's cache.
     */
    private fun preloadImages(uriList: List<Uri>) {
        // 첫 번째 이미지를 제외하고 그 다음 이미지부터 미리 캐싱한다.
        uriList.drop(1).forEach { uri ->
            Glide.with(this@CollectionAnimateViewerFragment)
                .load(uri)
                .signature(NdriveSignature(context, uri.toString()))
                .override(Target.SIZE_ORIGINAL)
                .preload()
        }
    }

    companion object {
        // 하나의 슬라이드쇼에서 보여줄 수 있는 최대 이미지 개수
        private const val MAX_PHOTO_COUNT = 10
    }
}
