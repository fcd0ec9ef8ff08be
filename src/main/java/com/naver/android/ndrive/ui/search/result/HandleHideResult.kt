package com.naver.android.ndrive.ui.search.result

import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.dialog.MessageProgress

/**
 * 숨김 작업 성공 처리.
 *
 * @param activity PhotoSearchResultActivity 인스턴스
 * @param pair   개수와 숨김 처리된 id 목록의 쌍
 */
internal fun handleHideResult(activity: PhotoSearchResultActivity, pair: Pair<Int, List<Long>>) {
    activity.hideProgress()
    MessageProgress.hide()
    // Checked items are cleared before edit mode is switched off, so no stale selection outlives
    // the editing session.
    activity.viewModel.fetcher.clearCheckedItems()
    activity.viewModel.editMode.value = false
    // The first value is used directly as a count, while the second contributes only its size, not
    // the ids themselves.
    val importantCount = pair.first
    val policedCount = pair.second.size
    HiddenSnackBarUtil.showHide(activity.binding.root, importantCount, policedCount)
    activity.refreshPhotoList()
}
