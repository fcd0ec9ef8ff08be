/*
 * Forwards every lock-check flow value to a VaultLockCollector built around the activity.
 */
package com.naver.android.ndrive.ui.photo.viewer

suspend fun collectLockCheckFlow(context: PhotoViewerActivity) {
    context.screenLockViewModel.lockCheckFlow.collect(VaultLockCollector(context))
}
