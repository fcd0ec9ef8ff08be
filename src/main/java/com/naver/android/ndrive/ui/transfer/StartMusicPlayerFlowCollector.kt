/*
 * Launches the music player from TransferMainActivity on every emission; the Unit value itself is
 * unused.
 */
package com.naver.android.ndrive.ui.transfer

import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity

import kotlinx.coroutines.flow.FlowCollector

internal class StartMusicPlayerFlowCollector(
    private val activity: TransferMainActivity,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        MusicPlayerActivity.startActivity(activity)
    }
}
