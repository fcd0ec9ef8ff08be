package com.naver.android.ndrive.ui.moment.gif.list

import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

/**
 * ShareBottomSheetDialogFragment 의 refreshEvent 가 발생하면 ListMode 를 NORMAL 로 바꾸기 위해 refreshEvent 를 Collect.
 */
context(SavedGifListFragment)
internal suspend fun ShareBottomSheetDialogFragment.doShare() {
    // collect never returns on its own, so this call suspends until the calling coroutine is
    // cancelled.
    refreshEvent.collect {
        changeListMode.value = ListMode.NORMAL
    }
}
