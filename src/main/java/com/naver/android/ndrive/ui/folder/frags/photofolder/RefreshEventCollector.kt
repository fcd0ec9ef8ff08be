/*
 * Collects refresh events and resets the photo folder fragment to normal mode for each emitted
 * Unit.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import kotlinx.coroutines.flow.FlowCollector

class RefreshEventCollector(
        private val fragment: PhotoFolderFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.resetToNormalMode()
    }
}
