/*
 * Starts video playback on the slideshow's video view when video data arrives. The emitted file
 * index is compared with the index the view model gives for the flipper's displayed child. Data
 * for a slide that is no longer on screen is therefore dropped.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import android.net.Uri

import kotlinx.coroutines.flow.FlowCollector

class SlideshowVideoCollector(
    private val fragment: SlideshowFragment
) :
    FlowCollector<SlideshowFragmentViewModel.VideoData?> {

    override suspend fun emit(it: SlideshowFragmentViewModel.VideoData?) {
        // A null emission carries no video and is ignored.
        if (it == null) {
            return
        }
        val fileIdx = with(fragment.binding.adapterViewFlipper) {
            fragment.viewModel.getFileIdx(displayedChild)
        }
        // Only play the video if it still belongs to the currently displayed slide
        if (it.fileIdx == fileIdx) {
            // Sets the source from the resource key, the parsed URL and the play type, then
            // attaches the fragment's player listener and turns the volume on.
            with(fragment.binding.video) {
                setVideoUri(it.resourceKey, Uri.parse(it.url), it.playType)
                setEventListener(fragment.playerEventListener)
                setVolumeOn()
            }
        }
    }

}
