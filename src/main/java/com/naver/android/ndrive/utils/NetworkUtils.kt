package com.naver.android.ndrive.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.nhn.android.ndrive.R

/**
 * The device's connection state (any network, Wi-Fi, mobile data), network callbacks, and the
 * dialog that tells the user why a transfer waits for the network.
 */
object NetworkUtils {

    private fun capabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val network = manager.activeNetwork ?: return null
        return manager.getNetworkCapabilities(network)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean =
        capabilities(context)?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } == true

    @JvmStatic
    fun isMobileConnected(context: Context?): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    /** Registers the callback for changes of the Wi-Fi and the mobile data network. */
    @JvmStatic
    fun registerMobileAndWifiNetworkCallback(context: Context, callback: ConnectivityManager.NetworkCallback) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        manager.registerNetworkCallback(request, callback)
    }

    @JvmStatic
    fun unregisterNetworkCallback(context: Context, callback: ConnectivityManager.NetworkCallback) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        try {
            manager.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            // was not registered
        }
    }

    /**
     * With no network the dialog says so; on mobile data it asks whether to use it. The positive
     * button runs onPositive (the caller's retry), the negative one onNegative.
     */
    @JvmStatic
    @JvmOverloads
    fun showDeviceNetworkStatusDialog(
        activity: Activity,
        cancelable: Boolean,
        onPositive: DialogInterface.OnClickListener,
        onNegative: DialogInterface.OnClickListener? = null,
    ) {
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity).setCancelable(cancelable)
        if (isNetworkAvailable(activity)) {
            builder.setTitle(R.string.dialog_title_allow_mobile_network)
                .setMessage(R.string.dialog_message_allow_transfer_mobile_network)
        } else {
            builder.setMessage(R.string.dialog_message_no_network_connection)
        }
        builder.setPositiveButton(R.string.dialog_button_ok, onPositive)
            .setNegativeButton(R.string.dialog_button_cancel, onNegative)
            .show()
    }
}
