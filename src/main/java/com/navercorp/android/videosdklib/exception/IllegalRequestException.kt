/*
 * Rejected request whose message also reports an optional wrapped editor exception.
 */
package com.navercorp.android.videosdklib.exception

class IllegalRequestException(
    message: String,
    var causeException: VideoEditorException? = null
) : VideoEditorException(message, causeException) {

    override val message: String?
        get() {
            // A null cause or cause message adds nothing; otherwise a cause message "bad" appends
            // "\n >> Caused by.. bad".
            val cause = causeException?.message.let { if (it == null) "" else "\n >> Caused by.. $it" }
            return super.message + cause
        }
}
