package com.navercorp.nid.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.annotation.Keep
import com.navercorp.nid.core.R

/**
 * The device's connectivity as the sign-in SDK sends it ("wifi", "cell", "other" or "none") and
 * the check its screens run before a request: without a connection it offers the network settings
 * or a retry, and the retry reports the connectivity then found to the callback.
 */
@Keep
object NetworkState {

    fun interface ConnectivityCallback {
        fun onResult(isConnectivity: Boolean)
    }

    @JvmStatic
    fun getNetworkState(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return "none"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cell"
            else -> "other"
        }
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean = getNetworkState(context) != "none"

    @JvmStatic
    fun checkConnectivity(context: Context, isGoSettings: Boolean, callback: ConnectivityCallback): Boolean {
        if (isConnected(context)) {
            return true
        }
        if (context is Activity && !context.isFinishing) {
            val builder = AlertDialog.Builder(context)
                .setMessage(R.string.nid_network_not_available_dialog_message)
                .setNegativeButton(R.string.nid_network_not_available_dialog_negative) { _, _ ->
                    callback.onResult(isConnected(context))
                }
            if (isGoSettings) {
                builder.setPositiveButton(R.string.nid_network_not_available_dialog_positive) { _, _ ->
                    context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                }
            }
            builder.show()
        } else {
            callback.onResult(false)
        }
        return false
    }
}
