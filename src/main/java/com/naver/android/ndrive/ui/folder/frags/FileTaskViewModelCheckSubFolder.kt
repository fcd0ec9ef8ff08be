/*
 * Suspends on the share API client to fetch the sub-folder share check for a path.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.model.share.CheckSubFolderShareResponse

internal suspend fun requestCheckSubFolderResult(path: String): CheckSubFolderShareResponse = ApiShareApis.client.checkSubFolderShare(path)
