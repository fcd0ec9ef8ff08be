/*
 * Forwards a throwable to the optional callback only when it is an Exception; any other Throwable
 * is ignored.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack

internal fun commonExceptionNotifier(
    throwable: Throwable,
    callback: CommonConnectionCallBack?,
) {
    if (throwable is Exception) {
        callback?.onExceptionOccured(throwable)
    }
}
