/*
 * Forwards a throwable to the confident-ID callback's exception hook, and does nothing when the
 * callback is null.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.callback.NidCheckConfidentIdCallback

fun exceptionNotifier(callback: NidCheckConfidentIdCallback?, exception: Throwable) {
    callback?.onExceptionOccurred(exception)
}
