/*
 * Turns a flow of transfer lists into a flow of their sizes by wrapping each downstream collector
 * in an UploadingCountCollector.
 */
package com.naver.android.ndrive.transfer

import com.naver.android.ndrive.database.model.TransferEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UploadingCountFlow(
    private val flow: Flow<List<TransferEntity>>,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call collects the source flow anew, producing one count per list in order.
        flow.collect(UploadingCountCollector(collector))
    }
}
