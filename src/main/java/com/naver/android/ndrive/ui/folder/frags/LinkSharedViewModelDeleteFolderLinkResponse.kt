/*
 * Requests folder link deletion through apiLinkApis, sending a null owner id as empty.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.SimpleResponse

internal suspend fun LinkSharedViewModel.deleteFolderLinkResponse(linkOwnerId: String?): SimpleResponse = apiLinkApis.deleteFolderLink(linkOwnerId ?: "")
