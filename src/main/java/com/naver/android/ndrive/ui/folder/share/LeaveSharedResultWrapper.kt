/*
 * Suspends on shareClient.leaveShared for resourceKey and returns the resulting SimpleResponse as
 * is.
 */
package com.naver.android.ndrive.ui.folder.share

import com.naver.android.ndrive.model.SimpleResponse

@Suppress("ktlint:standard:function-naming")
internal suspend fun FolderSharedInfoViewModel.leaveSharedResultWrapper(resourceKey: String): SimpleResponse {
    return shareClient.leaveShared(resourceKey)
}
