/*
 * A no-argument callback that calls nextMusic on the held player fragment.
 */
package com.naver.android.ndrive.ui.music.player

class CheckNetworkNextMusic(
    private val fragment: MusicPlayerFragment,
) : () -> Unit {
    override fun invoke() = fragment.nextMusic()
}
