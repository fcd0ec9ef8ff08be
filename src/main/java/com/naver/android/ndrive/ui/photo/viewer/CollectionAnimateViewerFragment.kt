/*
 * Shows an album's photos as a rolling animation instead of a single image. initFetcher binds the
 * fragment-scoped CollectionViewModel to the album id, draw requests the list with initial = true,
 * and the observer set in initViews turns each emitted list into at most ten URIs, splits the
 * slideshow interval across them and hands both to the animate view. Preloading runs only for the
 * initial emission.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.net.Uri
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.naver.android.base.BaseActivity
import com.naver.android.core.download.DownloadUrlProvider
import com.naver.android.core.preference.SettingsPreferences
import com.bumptech.glide.Glide
import com.naver.android.ndrive.api.ImageSignature
import com.naver.android.ndrive.data.model.toPropStat
import com.naver.android.ndrive.data.model.photo.PhotoEntry
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ImageUrlBuilder
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowViewModel

/**
 * 여러 개의 이미지 Uri를 AnimateImageView에 설정하여 애니메이션으로 보여준다.
 */
class CollectionAnimateViewerFragment : BaseViewerFragment() {

    /**
     * Activity-scoped, so the interval is read from the slideshow state held by the host activity.
     */
    private val slideshowViewModel: SlideshowViewModel by activityViewModels()
    private val collectionViewModel: CollectionViewModel by viewModels()

    override fun rotateImage() {
        // 회전을 지원하지 않음.
    }

    // 이미지로 바로 link할 수 있는 이미지 url을 생성
    private fun buildImageUri(item: PhotoEntry, scaleType: Int): Uri? {
        return context?.let {
            // A scale type of 501 selects a resized 1280 thumbnail URL; any other value uses the
            // file's download URL. Returns null when the fragment has no context.
            if (scaleType == 501) {
                ImageUrlBuilder.buildPhotoUrl(it, item.toPropStat(), ThumbnailType.TYPE_RESIZE_1280)
            } else {
                DownloadUrlProvider.getMyNDriveDownloadUrl(activity, item.href)
            }
        }
    }

    // 첫 번째 이미지를 제외한 나머지를 preload
    private fun preloadImages(uriList: List<Uri>) {
        // The first URI is skipped; the rest are loaded into Glide's cache under an ImageSignature
        // built from the URI string, so later loads with the same signature can reuse them.
        uriList.drop(1).forEach {
            Glide.with(this)
                .load(it)
                .signature(ImageSignature(context, it.toString()))
                .preload()
        }
    }

    override fun initViews() {
        binding.collectionOverlay.visibility = View.GONE
        binding.collectionAnimateView.visibility = View.VISIBLE

        collectionViewModel.list.observe(viewLifecycleOwner) { collectionList ->
            if (collectionList.list.isEmpty()) {
                // 리스트가 비어있으면 아무것도 보여주지 않음.
                return@observe
            }
            val scaleType = SettingsPreferences.getInstance(activity).getPhotoViewerScaleType()
            // Null URIs are dropped before the cap, so twelve entries with one null still give ten
            // URIs.
            val imageUriList = collectionList.list.mapNotNull {
                buildImageUri(it, scaleType)
            }.take(10)
            if (collectionList.initial) {
                preloadImages(imageUriList)
            }

            val interval = slideshowViewModel.interval.value ?: 2000L
            // Example: a 2000 ms interval over 4 URIs rotates every 500 ms, so one full cycle
            // lasts about one slideshow interval.
            val rollingIntervalMillis = interval / imageUriList.size
            binding.collectionAnimateView.run {
                setInterval(rollingIntervalMillis)
                setImageUriList(imageUriList)
            }

            onLoadFinished()
        }
    }

    override fun initFetcher() {
        collectionViewModel.initFetcher(viewModel.albumId)
    }

    override fun draw() {
        collectionViewModel.fetchList(activity as BaseActivity, initial = true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
