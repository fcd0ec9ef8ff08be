/*
 * Wraps the fragment's playMusic call as a no-argument function.
 */
package com.naver.android.ndrive.ui.music.player

internal class PlayMusicAction(
    private val receiver: MusicPlayerFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.playMusic()
    }
}
