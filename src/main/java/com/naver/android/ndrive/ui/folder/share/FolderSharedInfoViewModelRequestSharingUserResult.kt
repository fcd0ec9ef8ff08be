/*
 * Suspending ViewModel shortcut that returns the result of shareClient.getShare for the given
 * folder id.
 */
package com.naver.android.ndrive.ui.folder.share

internal suspend fun FolderSharedInfoViewModel.getShareResult(folderId: Long) = shareClient.getShare(folderId)
