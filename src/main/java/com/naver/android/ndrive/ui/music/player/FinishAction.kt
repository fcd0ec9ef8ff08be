/*
 * Wraps the fragment's finish call as a no-argument function.
 */
package com.naver.android.ndrive.ui.music.player

internal class FinishAction(
    private val receiver: MusicPlayerFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.finish()
    }
}
