package com.naver.android.ndrive.ui.folder.frags.share

import kotlinx.coroutines.flow.FlowCollector

/**
 * Refresh 이벤트 받은 경우 수행하고 상태 복귀
 */
class RefreshEventCollector(
    private val activity: ShareAlbumMoreActivity
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Every refresh event turns edit mode off; the value carries nothing.
        activity.setEditMode(false)
    }
}
