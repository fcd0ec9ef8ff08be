package com.naver.android.ndrive.ui.trash

internal suspend fun observeFetchComplete(activity: TrashActivity) {
    activity.trashViewModel.fetcher.fetchComplete.collect {
        // Each completed fetch releases one unit of the processing count taken for it.
        activity.trashViewModel.decreaseProcessingCount()

        activity.adapter.list = activity.trashViewModel.fetcher.items.toMutableList()
        // The emitted range supplies the start and, through count(), the item count of the adapter refresh.
        activity.adapter.notifyItemRangeChanged(it.first, it.count())
        activity.binding.swipeRefreshLayout.isRefreshing = false
    }
}
