/*
 * A collector that logs each emitted value and then opens the photo viewer with the support
 * fetcher. The value only goes to the log and is never passed to the viewer.
 * collectPhotoViewerTotalCount limits it to a single emission with take(1).
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailSupportItemFetcher
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// --- Photo Viewer --------------------------------------------------------------------------------

internal class PhotoViewerStarter(
    private val activity: DuplicateFilesActivity,
    private val fetcher: DuplicateBundleDetailSupportItemFetcher
) : FlowCollector<Int> {
    /**
     * Every emit starts a new viewer activity, so collecting it without a limit would open the
     * viewer once per value.
     */
    override suspend fun emit(value: Int) {
        Timber.d("jdoe, startPhotoViewer() collect total count : $value")
        PhotoViewerActivity.startActivity(
            activity,
            fetcher,
        )
    }
}
