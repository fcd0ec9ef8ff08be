package com.navercorp.nid.utils

import android.content.Context

/** The app's user agent for the SDK's requests and web views. */
object ApplicationUtil {
    @JvmStatic
    fun getUserAgent(context: Context): String = NidUserAgent.create()
}
