/*
 * Suspends while collecting the view model's collectionData, handing each emitted value to a
 * CollectionAnimateCollector for this fragment.
 */
package com.naver.android.ndrive.ui.photo.slideshow

internal class SlideshowCollectionDataCollector(
    private val fragment: SlideshowFragment,
) {
    suspend fun collectData() {
        val collectionData = fragment.viewModel.collectionData
        collectionData.collect(
            collector = CollectionAnimateCollector(fragment)
        )
    }
}
