/*
 * Starts two sibling coroutines in the receiver scope. One waits for a usable total count and then
 * opens the viewer. The other runs the fetch that is expected to produce that count.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailSupportItemFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.startPhotoViewerJobs(
    fetcher: DuplicateBundleDetailFetcher,
    activity: DuplicateFilesActivity,
    supportFetcher: DuplicateBundleDetailSupportItemFetcher
) {
    // The function returns at once without waiting for either job, and cancelling the receiver
    // scope cancels both jobs.
    launch {
        collectPhotoViewerTotalCount(fetcher, activity, supportFetcher)
    }
    launch {
        fetchPhotoViewerItems(fetcher)
    }
}
