/*
 * Passes a throwable to the optional login callback only if it is an Exception; anything else is
 * ignored.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal fun exceptionNotifier2(throwable: Throwable, callback: NaverLoginConnectionCallBack?) {
    if (throwable is Exception) {
        callback?.onExceptionOccured(throwable)
    }
}
