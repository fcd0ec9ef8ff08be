/*
 * Bridges Media3 player callbacks to the slideshow fragment: the playing state goes into the
 * viewer view model, errors are logged, and ready or ended states drive the fragment's video
 * methods.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import timber.log.Timber

class SlideshowPlayerEventListener(
    private val fragment: SlideshowFragment,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        fragment.viewerViewModel.isVideoPlaying.value = isPlaying
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        Timber.tag("Viewer").d(error, "Viewer VideoPlay onPlayerError.")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        // READY forwards playWhenReady to onVideoPrepared and ENDED stops playback; idle and
        // buffering states are ignored.
        when (playbackState) {
            Player.STATE_READY -> {
                fragment.onVideoPrepared(playWhenReady)
            }
            Player.STATE_ENDED -> {
                fragment.stopVideoPlayback()
            }
            else -> {}
        }
    }
}
