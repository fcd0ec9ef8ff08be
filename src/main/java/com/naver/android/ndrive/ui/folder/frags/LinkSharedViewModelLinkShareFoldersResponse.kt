/*
 * Loads the first page of shared link folders from apiLinkApis: offset 0, at most 10 entries,
 * ordered by the SharedAccessDesc sort type and filtered by the value of the given resource
 * option.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.model.share.LinkListResponse

internal suspend fun LinkSharedViewModel.getLinkShareFoldersResponse(resourceOption: DriveConstants.ResourceOption): LinkListResponse = apiLinkApis.getSharedLinkAccessFolders(offset = 0, limit = 10, sort = FetchConstants.SortType.SharedAccessDesc.sort, order = FetchConstants.SortType.SharedAccessDesc.order, resourceOption = resourceOption.value)
