/*
 * Turns off edit mode on the flashback detail screen each time a share refresh event arrives.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import kotlinx.coroutines.flow.FlowCollector

internal class ShareRefreshCollector(private val activity: FlashbackDetailActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        activity.flashbackViewModel.changeEdit.value = false
    }
}
