/*
 * Wraps a failure raised while querying the device's media codecs.
 */
package com.navercorp.android.videosdklib.exception

class DecoderQueryException(
    cause: Throwable
) : VideoEditorException("Failed to query underlying media codecs", cause) {
}
