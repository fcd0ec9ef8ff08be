/*
 * Fetches a link's folder link properties from apiLinkApis by its link id.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.share.FolderLinkPropertyResponse

internal suspend fun LinkSharedViewModel.getLinkPropertyResponse(linkId: String): FolderLinkPropertyResponse = apiLinkApis.getLinkProperty(linkId)
