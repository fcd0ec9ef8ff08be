/*
 * Wraps a DuplicateBundleDetailFetcher in SupportItemFetcher with an optional scope, and exposes
 * the inner fetcher's bundleInfo, read on each access, so holders of the wrapper can reach the
 * bundle's details.
 */
package com.naver.android.ndrive.data.fetcher.cleanup

import com.naver.android.ndrive.data.fetcher.SupportItemFetcher
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileBundleInfo
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileInfo

import kotlinx.coroutines.CoroutineScope

class DuplicateBundleDetailSupportItemFetcher(
    private val innerFetcher: DuplicateBundleDetailFetcher,
    scope: CoroutineScope?
) : SupportItemFetcher<DuplicateFileInfo>(innerFetcher, scope) {

    val bundleInfo: DuplicateFileBundleInfo
        get() = innerFetcher.bundleInfo
}
