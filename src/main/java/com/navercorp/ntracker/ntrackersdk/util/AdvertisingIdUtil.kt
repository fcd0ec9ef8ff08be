/*
 * Reads the advertising ID and the limit-ad-tracking flag by binding to the Google Play services
 * identifier service and calling it through raw Binder transactions. getAdvertisingInfo checks for
 * the Play Store package, binds, waits on AdvertisingConnection for the IBinder, wraps it in
 * AdvertisingInterface for the two calls and unbinds in a finally block. It blocks while waiting,
 * so it refuses to run on the main thread, and it returns null on any failure.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import java.util.concurrent.LinkedBlockingQueue

object AdvertisingIdUtil {
    private val logTag = AdvertisingIdUtil::class.java!!.getSimpleName()

    private val GOOGLE_GMS_PACKAGE = "com.google.android.gms"
    private val GOOGLE_GMS_INTENT = "com.google.android.gms.ads.identifier.service.START"
    private val GOOGLE_GMS_AD_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    private val GOOGLE_PLAY_PACKAGE = "com.android.vending"

    class AdvertisingInfo(val id: String, val limitAdTrackingEnabled: Boolean)

    fun getAdvertisingInfo(context: Context?): AdvertisingInfo? {
        if (context == null) return null

        /**
         * getBinder blocks on a queue filled by onServiceConnected, which is delivered on the main
         * thread; waiting there would never return, so check throws IllegalStateException instead.
         */
        check(Looper.myLooper() != Looper.getMainLooper()) { "Cannot be called from the main thread" }

        // check : com.android.vending package
        try {
            // Only presence matters; a missing package throws and the method returns null.
            context.packageManager.getPackageInfo(GOOGLE_PLAY_PACKAGE, 0)
        } catch (x: Exception) {
            GLog.e(logTag, GOOGLE_PLAY_PACKAGE + " is not exist. " + x.message)
            return null
        }

        // get AdvertisingId
        val connection = AdvertisingConnection()
        val intent = Intent(GOOGLE_GMS_INTENT)
        intent.setPackage(GOOGLE_GMS_PACKAGE)
        try {
            // bindService returning false skips the block and falls through to null.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    val adInterface = AdvertisingInterface(connection.getBinder())
                    // An all-zero ID is returned as an empty string; getId runs as two separate
                    // transactions here.
                    val id = if ("00000000-0000-0000-0000-000000000000" == adInterface.getId()) "" else adInterface.getId()
                    return AdvertisingInfo(id, adInterface.isLimitAdTrackingEnabled())
                } finally {
                    context.unbindService(connection)
                }
            }
        } catch (ex: Exception) {
            // fail
        }

        /**
         * Reached when binding fails or any call throws, including RemoteException from the
         * service.
         */
        return null
    }

    private class AdvertisingConnection : ServiceConnection {
        /**
         * Limits getBinder to a single call, since the queue holds at most one binder and a second
         * take would wait forever.
         */
        internal var retrieved = false
        private val queue = LinkedBlockingQueue<IBinder>(1)

        fun getBinder(): IBinder {
            if (retrieved) throw IllegalStateException()
            retrieved = true
            return queue.take()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // put on the one-slot queue hands the binder to the thread blocked in getBinder.
                queue.put(service)
            } catch (localInterruptedException: InterruptedException) {
                // no-op
            }

        }

        override fun onServiceDisconnected(name: ComponentName) {
            // no-op
        }
    }

    private class AdvertisingInterface(private val binder: IBinder) : IInterface {
        override fun asBinder(): IBinder {
            return binder
        }

        @Throws(RemoteException::class)
        fun getId(): String {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            val id: String?
            try {
                data.writeInterfaceToken(GOOGLE_GMS_AD_INTERFACE)
                // Sends transaction 1 with the interface token; readException rethrows any
                // exception the remote side wrote into the reply.
                binder.transact(1, data, reply, 0)
                reply.readException()
                id = reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }
            // String templating turns a null reply into the text null rather than a Kotlin null.
            return "$id"
        }

        @Throws(RemoteException::class)
        fun isLimitAdTrackingEnabled(): Boolean {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            val limitAdTracking: Boolean
            try {
                data.writeInterfaceToken(GOOGLE_GMS_AD_INTERFACE)
                data.writeInt(1)
                binder.transact(2, data, reply, 0)
                reply.readException()
                // Any nonzero int in the reply counts as true.
                limitAdTracking = reply.readInt() != 0
            } finally {
                reply.recycle()
                data.recycle()
            }
            return limitAdTracking
        }
    }

}
