/*
 * Suspends while the shared API client fetches properties for a path.
 */
package com.naver.android.ndrive.ui.pick

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.model.file.GetFileResponse

internal suspend inline fun getFileResponse(path: String): GetFileResponse = ApiFileApis.getClient().getFileProperty(path)
