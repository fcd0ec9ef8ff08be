/*
 * Starts the collection animation when collection data arrives for the slide on screen. Each
 * emission is checked against the photo at the flipper's displayed child. The animation view is
 * shown and given the URI list only for a MyPhoto with albums whose album id matches.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.core.view.isVisible

import com.naver.android.ndrive.data.model.photo.MyPhoto

import kotlinx.coroutines.flow.FlowCollector

class CollectionAnimateCollector(
    private val fragment: SlideshowFragment
) :
    FlowCollector<SlideshowFragmentViewModel.CollectionData> {
    override suspend fun emit(it: SlideshowFragmentViewModel.CollectionData) {
        fragment.viewModel.getPhotoItem(fragment.binding.adapterViewFlipper.displayedChild).let { item ->
            if (item is MyPhoto && item.hasAlbums()) {
                // The non-empty check also guards the division below against a zero list size.
                if (it.albumIdx == item.albumId && it.uriList.isNotEmpty()) {
                    // For example, a 3000 ms interval over 4 URIs gives 750 ms per image, with the
                    // remainder truncated. A null interval falls back to 2000 ms.
                    with(fragment.binding.collectionAnimate) {
                        isVisible = true
                        // Spread the slide interval evenly over the collection images
                        setInterval(
                            (fragment.slideshowViewModel.interval.value ?: 2000L) / it.uriList.size)
                        setImageUriList(it.uriList)
                    }
                }
            }
        }
    }
}
