/*
 * LinkSharedViewModel extension that registers link access by sending one request body built from
 * its arguments.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.share.FolderLinkRegisterRequest

internal suspend fun LinkSharedViewModel.requestRegisterLinkAccess(
    linkKey: String,
    folderKey: String,
    linkAccessHash: String,
    linkType: String,
): SimpleResponse {
    // Only one slash is trimmed at each end of the hash: "/ab/" becomes "ab", while "//ab" becomes
    // "/ab".
    return apiLinkApis.registerLinkAccess(
        linkKey,
        FolderLinkRegisterRequest(
            folderKey,
            linkAccessHash.removeSuffix("/").removePrefix("/"),
            linkType,
        ),
    )
}
