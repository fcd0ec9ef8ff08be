/*
 * Forwards each emitted diff cursor model's cursor string to a wrapped collector, emitting null
 * when the model itself is null.
 */
package com.naver.android.ndrive.sync.data.repository

import com.naver.android.ndrive.sync.data.model.SyncDiffCursorRoomModel
import kotlinx.coroutines.flow.FlowCollector

internal class DiffCursorFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<SyncDiffCursorRoomModel?> {

    override suspend fun emit(value: SyncDiffCursorRoomModel?) {
        return collector.emit(value?.cursor)
    }
}
