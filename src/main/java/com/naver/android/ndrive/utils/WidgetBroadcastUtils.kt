/*
 * Connects the photo widget to the system: explicit broadcasts aimed at PhotoWidgetProvider,
 * runtime receivers, and click PendingIntents. registerEvents registers a PhotoWidgetProvider
 * instance for user-present and configuration-change broadcasts, plus a network callback that
 * sends "actionOnNetwork" to the provider. registerPendingIntent attaches a broadcast click to one
 * view of one widget.
 */
package com.naver.android.ndrive.utils

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.widget.RemoteViews
import com.naver.android.ndrive.ui.widget.PhotoWidgetProvider

object WidgetBroadcastUtils {
    fun sendBroadcast(context: Context, action: String) {
        val intent = Intent(context, PhotoWidgetProvider::class.java)
        intent.action = action
        context.sendBroadcast(intent)
    }

    /**
     * Carries the widget id in EXTRA_APPWIDGET_ID so the provider can act on a single widget.
     */
    fun sendBroadcast(context: Context, action: String, appWidgetId: Int) {
        val intent = Intent(context, PhotoWidgetProvider::class.java)
        intent.action = action
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        context.sendBroadcast(intent)
    }

    private fun registerScreenReceivers(context: Context) {
        val intentFilter = IntentFilter(Intent.ACTION_USER_PRESENT)
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        // Registered on the application context with a new PhotoWidgetProvider instance on each
        // call.
        context.applicationContext?.registerReceiverCompat(
            PhotoWidgetProvider(),
            intentFilter,
        )
    }

    private fun registerNetworkCallback(context: Context) {
        NetworkStateUtils.registerMobileAndWifiNetworkCallback(
            context,
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // Each onAvailable sends "actionOnNetwork" through the context captured at
                    // registration.
                    sendBroadcast(context, "actionOnNetwork")
                }
            },
        )
    }

    fun registerEvents(context: Context) {
        registerScreenReceivers(context)
        registerNetworkCallback(context)
    }

    fun registerPendingIntent(
        context: Context,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        action: String,
        viewId: Int,
    ) {
        val onClickIntent = Intent(context, PhotoWidgetProvider::class.java).apply {
            this.action = action
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        // The request code 11111 + appWidgetId keeps widgets apart. Different actions on one
        // widget still yield separate PendingIntents because the intent actions differ.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing one.
        remoteViews.setOnClickPendingIntent(
            viewId,
            PendingIntent.getBroadcast(
                context,
                11111 + appWidgetId,
                onClickIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            ),
        )
    }
}
