/*
 * Signals an OpenGL error, carrying only a message.
 */
package com.navercorp.android.videosdklib.exception

class GlException(message: String): VideoEditorException(message)
