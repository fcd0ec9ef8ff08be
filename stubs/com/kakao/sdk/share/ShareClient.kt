// Stand-in for the Kakao SDK's ShareClient and its SharingResult (com.kakao.sdk.share), which no
// registry here serves. Sharing needs the Kakao app and its service, so shareDefault always calls
// back with an error saying sharing is not available. Holds only what the project calls.
package com.kakao.sdk.share

import android.content.Context
import android.content.Intent
import com.kakao.sdk.template.model.FeedTemplate

class ShareClient private constructor() {

    fun shareDefault(
        context: Context,
        template: FeedTemplate,
        callback: (sharingResult: SharingResult?, error: Throwable?) -> Unit,
    ) {
        callback(null, IllegalStateException("Kakao sharing is not available in this build"))
    }

    companion object {
        private val instance = ShareClient()

        @JvmStatic
        fun getInstance(): ShareClient = instance
    }
}

/**
 * What a successful share hands back: the intent to start and the messages about the template. The
 * stand-in never succeeds, so it makes none; the project only reads one.
 */
interface SharingResult {
    val intent: Intent
    val warningMsg: Map<String, String>
    val argumentMsg: Map<String, String>
}
