/*
 * Sends the given UpdateShareRequest through the view model's shareClient.updateShare and returns
 * the resulting SimpleResponse unchanged.
 */
package com.naver.android.ndrive.ui.folder.share

import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.share.UpdateShareRequest

@Suppress("ktlint:standard:function-naming")
internal suspend fun FolderSharedInfoViewModel.removeLeftUserResultWrapper(request: UpdateShareRequest): SimpleResponse {
    return shareClient.updateShare(request)
}
