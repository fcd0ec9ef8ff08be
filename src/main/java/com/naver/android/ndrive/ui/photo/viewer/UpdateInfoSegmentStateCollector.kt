/*
 * Passes each emitted Int to the current fragment's info segment state. Values are dropped while
 * no fragment is current.
 */
package com.naver.android.ndrive.ui.photo.viewer

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateInfoSegmentStateCollector(private val context: PhotoViewerActivity) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        context.currentFragment?.updateInfoSegmentState(value)
    }
}
