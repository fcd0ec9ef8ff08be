/*
 * Suspending ViewModel shortcut that returns the result of shareClient.listSharedUser for key,
 * unchanged.
 */
package com.naver.android.ndrive.ui.folder.share

internal suspend fun FolderSharedInfoViewModel.listSharedUserResult(key: String) = shareClient.listSharedUser(key)
