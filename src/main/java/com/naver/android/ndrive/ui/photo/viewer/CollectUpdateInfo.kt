package com.naver.android.ndrive.ui.photo.viewer

suspend fun PhotoViewerActivity.collectUpdateInfo() {
    // Suspends for as long as the flow keeps emitting, so the caller's coroutine stays busy here.
    return viewModel.updateInfo.collect(UpdateInfoCollector(this))
}
