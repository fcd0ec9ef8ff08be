/*
 * Waits for the first total count of zero or more from the detail fetcher, then opens the photo
 * viewer once through PhotoViewerStarter.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailSupportItemFetcher
import kotlinx.coroutines.flow.take

/**
 * Suspends until a passing count arrives or the count flow ends; take(1) stops collection after
 * the first value, so a later count change cannot open the viewer again.
 */
internal suspend fun collectPhotoViewerTotalCount(
    fetcher: DuplicateBundleDetailFetcher,
    activity: DuplicateFilesActivity,
    supportFetcher: DuplicateBundleDetailSupportItemFetcher
) {
    // only non-negative counts pass the filter
    FilteredCountFlow(fetcher.totalCount)
        .take(1)
        .collect(PhotoViewerStarter(activity, supportFetcher))
}
