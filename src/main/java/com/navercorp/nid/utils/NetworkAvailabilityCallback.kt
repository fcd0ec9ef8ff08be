/*
 * Bridges a ConnectivityManager network request to a suspended coroutine. The first callback to
 * fire resumes the continuation: with the network's SocketFactory when a network becomes
 * available, or with null when it is lost or unavailable. Each callback then unregisters itself,
 * so no further callbacks arrive.
 */
package com.navercorp.nid.utils

import android.net.ConnectivityManager
import android.net.Network
import com.navercorp.nid.log.NidLog
import kotlinx.coroutines.CancellableContinuation
import javax.net.SocketFactory
import kotlin.coroutines.resume

/**
 * 네트워크 사용 가능 여부를 체크하는 callback
 */
internal class NetworkAvailabilityCallback(
    private val continuation: CancellableContinuation<SocketFactory?>,
    private val connectivityManager: ConnectivityManager
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        NidLog.d("NidNetworkUtil", "called onAvailable()")
        NidLog.d("NidNetworkUtil", "onAvailable() | network : $network")

        // The isActive check stops a later callback, or one that fires after cancellation, from
        // resuming the continuation a second time, which would throw.
        if (continuation.isActive) {
            continuation.resume(network.socketFactory)
        }
        connectivityManager.unregisterNetworkCallback(this)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        connectivityManager.unregisterNetworkCallback(this)

        NidLog.d("NidNetworkUtil", "called onLost()")
        NidLog.d("NidNetworkUtil", "onLost() | network : $network")

        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        connectivityManager.unregisterNetworkCallback(this)
        NidLog.d("NidNetworkUtil", "called onUnavailable()")

        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
