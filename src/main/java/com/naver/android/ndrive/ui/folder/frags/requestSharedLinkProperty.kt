/*
 * Suspending LinkSharedViewModel extension that returns a link key's shared-link properties with
 * no local processing.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.share.SharedLinkPropertyResponse

internal suspend fun LinkSharedViewModel.requestSharedLinkProperty(
    linkKey: String,
): SharedLinkPropertyResponse {
    return apiLinkApis.getSharedLinkProperty(
        linkKey,
    )
}
