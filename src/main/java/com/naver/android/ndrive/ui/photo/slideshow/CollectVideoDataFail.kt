/*
 * Collects the view model's video failure flow and starts the fragment's progress bar on each
 * emission.
 */
package com.naver.android.ndrive.ui.photo.slideshow

suspend fun collectVideoDataFail(fragment: SlideshowFragment) {
    fragment.viewModel.videoDataFail.collect(ProgressCollector(fragment))
}
