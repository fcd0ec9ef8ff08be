package com.naver.android.ndrive.ui.changeablelist.filemenu

import com.naver.android.ndrive.data.model.PropStat

/**
 * Emits the stat's own resource key into the fragment's shared flow.
 */
internal suspend fun FileMenuBottomSheetDialogFragment.emitStatResourceKey(stat: PropStat) {
    resourceKey.emit(stat.resourceKey)
}
