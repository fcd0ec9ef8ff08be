package com.navercorp.android.videosdklib.exception

/**
 * Video Editor lib에서 발생하는 Exception의 부모 클래스
 */
open class VideoEditorException(message: String, cause: Throwable? = null) : Exception(message, cause) {
}
