package com.naver.android.ndrive.ui.search.result

import com.naver.android.ndrive.model.search.FilterItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * ViewModel의 relatedSummaryFilters SharedFlow 컬렉션.
 * 파생 데이터 계산 및 UI 반영.
 */
internal class RelatedFiltersCollector(
    private val activity: PhotoSearchResultActivity
) : FlowCollector<List<FilterItem>?> {
    override suspend fun emit(value: List<FilterItem>?) {
        // 파생 데이터 계산 (ViewModel에서 담당)
        val relatedSummaryFilterItems = activity.viewModel.getRelatedSummaryFilterItems(value ?: return)
        activity.requestPersonCovers(relatedSummaryFilterItems)
        // UI 업데이트
        activity.updateRelatedFilters(relatedSummaryFilterItems)
    }
}
