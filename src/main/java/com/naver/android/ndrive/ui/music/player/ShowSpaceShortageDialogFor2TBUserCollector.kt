/*
 * Shows the fragment's 2TB-user space-shortage dialog once for every Unit emitted to this
 * collector.
 */
package com.naver.android.ndrive.ui.music.player

import kotlinx.coroutines.flow.FlowCollector

internal class ShowSpaceShortageDialogFor2TBUserCollector(
    private val fragment: MusicPlayerFragment,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.showSpaceShortageDialogFor2TBUser()
    }
}
