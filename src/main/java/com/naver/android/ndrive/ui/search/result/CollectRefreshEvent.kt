package com.naver.android.ndrive.ui.search.result

import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

/**
 * ShareBottomSheetDialogFragment의 refreshEvent를 수집한다.
 *
 * 이벤트가 발생하면 편집 모드를 해제한다.
 *
 * @param fragment ShareBottomSheetDialogFragment 인스턴스
 * @param activity PhotoSearchResultActivity 인스턴스
 */
internal suspend fun collectRefreshEvent(
    fragment: ShareBottomSheetDialogFragment,
    activity: PhotoSearchResultActivity
) {
    // Suspends for as long as the refreshEvent flow stays active, so callers should launch this in
    // a scope tied to the fragment's lifetime.
    fragment.refreshEvent.collect(EditModeResetCollector(activity))
}
