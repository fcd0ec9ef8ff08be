package com.naver.android.ndrive.sync.data.repository

import com.naver.android.ndrive.sync.data.model.SyncDiffCursorRoomModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of diff cursor models to their cursor values.
 */
internal class DiffCursorFlowMap(
    private val flow: Flow<SyncDiffCursorRoomModel?>
) : Flow<String?> {

    /**
     * Every upstream model is passed through the mapping collector, so emissions keep their order
     * and a null model arrives downstream as a null cursor.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        return flow.collect(DiffCursorFlowCollector(collector))
    }
}
