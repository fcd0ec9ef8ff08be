/*
 * Tracks whether the device has a default network and exposes it as a StateFlow of Boolean. A
 * default-network callback is registered when the ViewModel is created and unregistered in
 * onCleared. The callback writes true on onAvailable and false on onLost.
 */
package com.naver.android.ndrive.connect

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Network 연결상태 조회
 */
class ConnectivityViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Starts as false, so collectors see "offline" until the first onAvailable arrives.
     */
    private val _networkStatus = MutableStateFlow(false)
    val networkStatus: StateFlow<Boolean> = _networkStatus.asStateFlow()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            _networkStatus.value = true
        }

        override fun onLost(network: Network) {
            _networkStatus.value = false
        }
    }

    init {
        // Registering in init ties the callback's lifetime to the ViewModel, which is why
        // onCleared must remove it.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the same callback instance registered in init.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

}
