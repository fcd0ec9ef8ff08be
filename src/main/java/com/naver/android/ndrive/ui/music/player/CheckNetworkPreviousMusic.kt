/*
 * A no-argument callback that calls previousMusic on the held player fragment.
 */
package com.naver.android.ndrive.ui.music.player

class CheckNetworkPreviousMusic(
    private val fragment: MusicPlayerFragment,
) : () -> Unit {
    override fun invoke() = fragment.previousMusic()
}
