/*
 * Fetches file properties for a link id from the ApiFileApis client rather than from the view
 * model's apiLinkApis.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.model.file.GetFileResponse

internal suspend fun LinkSharedViewModel.getFileResponse(linkId: String): GetFileResponse =
    ApiFileApis.getClient().getFileProperty(
        linkId)
