/*
 * Shows the fragment's space-shortage dialog once for every Unit emitted to this collector.
 */
package com.naver.android.ndrive.ui.music.player

import kotlinx.coroutines.flow.FlowCollector

internal class ShowSpaceShortageDialogCollector(
    private val fragment: MusicPlayerFragment,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.showSpaceShortageDialog()
    }
}
