package com.naver.android.ndrive.ui.search.result

/**
 * relatedSummaryFilters SharedFlow를 수집한다.
 *
 * 연관 검색의 summary 정보를 받아 파생 데이터 계산 및 UI 반영.
 *
 * @param activity PhotoSearchResultActivity 인스턴스
 */
internal suspend fun collectRelatedSummaryFilters(activity: PhotoSearchResultActivity) {
    // Suspends for as long as the SharedFlow is collected; a SharedFlow never completes on its
    // own.
    activity.viewModel.relatedSummaryFilters.collect(RelatedFiltersCollector(activity))
}
