/*
 * Reacts to each non-negative total item count from the fetcher by resizing the adapter and
 * switching between the empty view and the enabled edit and more menus, then refreshes the trash
 * summary.
 */
package com.naver.android.ndrive.ui.trash

import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import kotlinx.coroutines.flow.filter
import kotlin.math.max

internal suspend fun observeTotalCount(activity: TrashActivity) {
    activity.trashViewModel.fetcher.totalCount.filter { it >= 0 }
        .collect {
            activity.adapter.count = max(0, it)
            activity.adapter.notifyDataSetChanged()

            // An empty trash also decrements the processing count, returns to normal list mode and
            // stops the refresh spinner.
            if (it == 0) {
                activity.trashViewModel.decreaseProcessingCount()
                activity.showEmptyView()
                activity.setListMode(ListMode.NORMAL)
                activity.binding.swipeRefreshLayout.isRefreshing = false
            } else {
                activity.hideEmptyView()
                val actionbarController = activity.actionbarController
                actionbarController.enableMenuButton(ActionbarMenuType.EDIT, true)
                actionbarController.enableMenuButton(ActionbarMenuType.MORE, true)
            }

            // A missing trash space value is passed to the summary as -1.
            val spaceInfo = activity.trashViewModel.trashSpace.value ?: -1L
            activity.showTrashSummary(it, spaceInfo)
        }
}
