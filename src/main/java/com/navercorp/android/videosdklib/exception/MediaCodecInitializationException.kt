/*
 * Raised when setting up a media codec fails, with an optional cause.
 */
package com.navercorp.android.videosdklib.exception

class MediaCodecInitializationException(
    message: String,
    cause: Throwable? = null
) : VideoEditorException(message, cause) {
}
