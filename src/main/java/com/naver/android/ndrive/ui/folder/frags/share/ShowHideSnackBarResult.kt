/*
 * Finishes a hide action. It clears both progress indicators, leaves edit mode, reloads the list,
 * and then shows a snackbar using the pair's first value and its id count.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.dialog.MessageProgress

suspend fun ShareAlbumMoreActivity.showHideSnackBarResult(result: Pair<Int, List<Long>>) {
    hideProgress()
    MessageProgress.hide()
    setEditMode(false)
    shareAlbumListAdapter.refresh()
    HiddenSnackBarUtil.showHide(binding.root, result.first, result.second.size)
}
