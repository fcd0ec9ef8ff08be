/*
 * A no-argument callback that calls playMusic on the held player fragment.
 */
package com.naver.android.ndrive.ui.music.player

class CheckNetworkPlayMusic(
    private val fragment: MusicPlayerFragment,
) : () -> Unit {
    override fun invoke() = fragment.playMusic()
}
