/*
 * Collects the view model's video data flow into a SlideshowVideoCollector bound to this fragment.
 */
package com.naver.android.ndrive.ui.photo.slideshow

suspend fun collectVideoData(fragment: SlideshowFragment) {
    fragment.viewModel.videoData.collect(SlideshowVideoCollector(fragment))

}
