package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType

import kotlinx.coroutines.flow.FlowCollector

/** Shows or hides the NEW red dot on the share menu of the action bar. */
internal class FlashbackDetailShareRedDotCollector(private val activity: FlashbackDetailActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True shows the dot, false hides it; each emitted value is applied as it arrives.
        activity.actionbarController.showNewRedDot(ActionbarMenuType.SHARE, value)
    }
}
