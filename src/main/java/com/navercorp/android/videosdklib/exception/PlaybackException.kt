/*
 * Raised when playback fails, with an optional underlying cause.
 */
package com.navercorp.android.videosdklib.exception

class PlaybackException(
    message: String,
    cause: Throwable? = null
) : VideoEditorException(message, cause) {
}
