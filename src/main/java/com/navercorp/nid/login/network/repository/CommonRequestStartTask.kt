/*
 * Signals request start to the callback; a null receiver does nothing.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack

internal suspend fun CommonConnectionCallBack?.commonRequestStartTask() {
    this?.onRequestStart()
}
