/*
 * Routes each onScale value to the overlay's origin popup view.
 */
package com.naver.android.ndrive.ui.photo.viewer

suspend fun PhotoViewerActivity.collectOnScale() {
    viewModel.onScale.collect(OnScaleCollector(this))
}
