/*
 * Suspends until Android grants a cellular network with internet capability, then returns that
 * network's SocketFactory, or null when the request is lost or unavailable.
 * NetworkAvailabilityCallback resumes the coroutine, and NetworkRequestCanceller unregisters the
 * callback if the caller is cancelled first.
 */
package com.navercorp.nid.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.navercorp.nid.NidAppContext
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.net.SocketFactory

/**
 * 네트워크 사용 가능 여부를 체크하는 함수
 */
internal suspend fun requestNetworkSocketFactory(): SocketFactory? {
    return suspendCancellableCoroutine { continuation ->
        val connectivityManager = (NidAppContext.ctx.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
        val networkRequest: NetworkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val networkCallback = NetworkAvailabilityCallback(continuation, connectivityManager)
        connectivityManager.requestNetwork(networkRequest, networkCallback)
        // Because this handler is registered right after requestNetwork, cancelling the caller
        // also releases the pending request.
        continuation.invokeOnCancellation(NetworkRequestCanceller(connectivityManager, networkCallback))
    }
}
