package com.naver.android.ndrive.ui.moment.gif.list

import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

/**
 * ShareBottomSheetDialogFragment 의 refreshEvent 가 발생하면 ListMode 를 NORMAL 로 바꾸기 위해 refreshEvent 를 Collect.
 */
internal suspend fun ShareBottomSheetDialogFragment.doShare(fragment: SavedGifListFragment) {
    // collect never returns on its own, so this call suspends until the calling coroutine is
    // cancelled.
    refreshEvent.collect {
        fragment.changeListMode.value = ListMode.NORMAL
    }
}
