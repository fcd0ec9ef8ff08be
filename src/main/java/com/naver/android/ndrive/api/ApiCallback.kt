package com.naver.android.ndrive.api

/**
 * The callback the older API calls take: onSuccess with the body, onFail with a code and
 * message. It is CloudCallback under the name those callers use.
 */
abstract class ApiCallback<T> : CloudCallback<T>()
