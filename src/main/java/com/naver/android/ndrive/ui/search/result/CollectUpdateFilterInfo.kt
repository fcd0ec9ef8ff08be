package com.naver.android.ndrive.ui.search.result

/**
 * updateFilterInfo 이벤트를 수집하고 필터 정보를 업데이트한다.
 *
 * @param activity PhotoSearchResultActivity 인스턴스
 */
internal suspend fun collectUpdateFilterInfo(activity: PhotoSearchResultActivity) {
    // Suspends until the collecting coroutine is cancelled.
    activity.viewModel.updateFilterInfo.collect(FilterInfoVisibilityCollector(activity))
}
