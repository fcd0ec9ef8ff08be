/*
 * Calls the detail fetcher's fetch with 0 between two debug logs, and suspends for as long as that
 * call runs.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailFetcher
import timber.log.Timber

internal suspend fun fetchPhotoViewerItems(fetcher: DuplicateBundleDetailFetcher) {
    Timber.d("jdoe, startPhotoViewer() called fetch START")
    fetcher.fetch(0)
    Timber.d("jdoe, startPhotoViewer() called fetch END")
}
