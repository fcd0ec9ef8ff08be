package com.naver.android.ndrive.ui.search.result

import kotlinx.coroutines.flow.FlowCollector

/**
 * updateFilterInfo 이벤트 수신 후 필터 정보 업데이트 수행.
 */
internal class FilterInfoVisibilityCollector(
    private val activity: PhotoSearchResultActivity
) : FlowCollector<Unit> {
    /**
     * The Unit value is ignored; each emission simply recomputes the filter info visibility.
     */
    override suspend fun emit(value: Unit) {
        activity.updateFilterInfoVisibility()
    }
}
