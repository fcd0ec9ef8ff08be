/*
 * Tells the callback, if there is one, that a request is starting for the given client id.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

suspend fun onRequestStartCoroutine(
    callBack: NaverLoginConnectionCallBack?,
    client_API_ID: String,
) {
    callBack?.onRequestStart(null, client_API_ID)
}
