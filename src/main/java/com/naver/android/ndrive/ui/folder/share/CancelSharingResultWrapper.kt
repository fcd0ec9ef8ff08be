/*
 * Suspends on the view model's shareClient.cancelShare for shareNo and returns its SimpleResponse
 * unchanged.
 */
package com.naver.android.ndrive.ui.folder.share

import com.naver.android.ndrive.model.SimpleResponse

@Suppress("ktlint:standard:function-naming")
internal suspend fun FolderSharedInfoViewModel.cancelSharingResultWrapper(shareNo: Long): SimpleResponse {
    return shareClient.cancelShare(shareNo)
}
