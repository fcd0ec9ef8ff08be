/*
 * Sends a link deletion request through apiLinkApis and returns its SimpleResponse.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.SimpleResponse

internal suspend fun LinkSharedViewModel.deleteLinkResponse(linkId: String): SimpleResponse = apiLinkApis.deleteLink(linkId)
