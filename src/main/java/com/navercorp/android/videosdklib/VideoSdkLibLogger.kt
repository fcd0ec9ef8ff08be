/*
 * Gives static log and error entry points whose forms without a tag forward to the tag overloads
 * with "VideoSdkLib"; those overloads have empty bodies, so nothing is output.
 */
package com.navercorp.android.videosdklib

object VideoSdkLibLogger {
    private const val VIDEO_SDK_LOG_TAG = "VideoSdkLib"

    @JvmStatic
    fun log(message: String) {
        log(VIDEO_SDK_LOG_TAG, message)
    }

    @JvmStatic
    fun log(
        tag: String,
        message: String,
    ) {
        // Logging is disabled.
    }

    @JvmStatic
    fun error(
        message: String,
        throwable: Throwable? = null,
    ) {
        error(VIDEO_SDK_LOG_TAG, message, throwable)
    }

    @JvmStatic
    fun error(
        tag: String = VIDEO_SDK_LOG_TAG,
        message: String,
        throwable: Throwable? = null,
    ) {
        // Logging is disabled.
    }
}
