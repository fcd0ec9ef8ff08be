/*
 * A no-argument callback that calls playStart on the held player fragment.
 */
package com.naver.android.ndrive.ui.music.player

class AutoStartMusicPlayStart(
    private val fragment: MusicPlayerFragment,
) : () -> Unit {
    override fun invoke() = fragment.playStart()
}
