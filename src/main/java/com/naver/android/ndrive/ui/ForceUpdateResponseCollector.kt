/*
 * Flow collector that passes each emitted notice response, null included, together with the shared
 * Compose state to MainTabActivity.setForceUpdateResponse.
 */
package com.naver.android.ndrive.ui

import androidx.compose.runtime.MutableState
import com.naver.android.ndrive.data.model.unsnotice.NoticeDetailResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ForceUpdateResponseCollector(private val state: MutableState<NoticeDetailResponse?>) :
    FlowCollector<NoticeDetailResponse?> {
    override suspend fun emit(value: NoticeDetailResponse?) {
        MainTabActivity.setForceUpdateResponse(state, value)
    }
}
