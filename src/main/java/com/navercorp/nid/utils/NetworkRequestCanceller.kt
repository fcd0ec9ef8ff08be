/*
 * Cancellation handler that unregisters the network callback when the waiting coroutine ends,
 * except when the cause is an IllegalArgumentException.
 */
package com.navercorp.nid.utils

import android.net.ConnectivityManager

internal class NetworkRequestCanceller(
    private val connectivityManager: ConnectivityManager,
    private val networkCallback: NetworkAvailabilityCallback
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause !is IllegalArgumentException) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }
}
