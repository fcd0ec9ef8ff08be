package com.navercorp.nid.webkit

/**
 * Answers a request to go forward in the web view's history: false when there was no page to go
 * forward to.
 */
interface WebForwardResultCallback {
    fun onReceiveValue(isSuccess: Boolean)
}
