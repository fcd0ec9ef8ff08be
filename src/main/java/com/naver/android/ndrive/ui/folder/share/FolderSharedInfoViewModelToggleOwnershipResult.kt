/*
 * Suspending ViewModel shortcut that passes an UpdateShareRequest to shareClient.updateShare and
 * returns its result.
 */
package com.naver.android.ndrive.ui.folder.share

import com.naver.android.ndrive.model.share.UpdateShareRequest

internal suspend fun FolderSharedInfoViewModel.updateShareResult(request: UpdateShareRequest) = shareClient.updateShare(request)
