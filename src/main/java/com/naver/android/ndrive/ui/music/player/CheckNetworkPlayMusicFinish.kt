/*
 * A no-argument callback that calls finish on the held player fragment.
 */
package com.naver.android.ndrive.ui.music.player

class CheckNetworkPlayMusicFinish(
    private val fragment: MusicPlayerFragment,
) : () -> Unit {
    override fun invoke() = fragment.finish()
}
