/*
 * Reacts to a newly installed package by looking up a stored click key for it and, if one exists,
 * sending that key through PostbackApi. onReceive hands the package name from an
 * ACTION_PACKAGE_ADDED intent to a single background thread, which calls checkInstallPackage,
 * which in turn calls complete. On success the stored package info is deleted and a local
 * "postback_complete" broadcast is sent. On a 4xx HTTP error the info is also deleted and the
 * server's error message is logged, while any other failure leaves the stored info untouched.
 */
package co.vellezo.offerwall.receivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.api.PostbackApi
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.utils.VellezoLogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import retrofit2.HttpException

class InstallReceiver : BroadcastReceiver() {

    companion object {
        /**
         * The subscription returned by subscribe is not kept, so the request cannot be disposed
         * from here.
         */
        @SuppressLint("CheckResult")
        private fun complete(context: Context, clickKey: String, packageName: String) {
            PostbackApi.postback(clickKey).subscribe({
                InstallPackages.deletePackageInfo(context, packageName)
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("postback_complete"))
            }, {
                if (it is HttpException) {
                    // Integer division keeps only the hundreds digit, so codes 400 through 499
                    // give 4; 5xx codes and non-HTTP errors fall through without deleting
                    // anything.
                    if(it.code() / 100 == 4) {
                        val response = it.response()
                        val gson : Gson = GsonBuilder().create()
                        try {
                            InstallPackages.deletePackageInfo(context, packageName)
                            // If the error body is missing, fromJson gets null and returns null,
                            // so nothing is logged.
                            gson.fromJson(response?.errorBody()?.string(), VellezoError::class.java)?.let { VellezoLogger.i(it.message) }
                        } catch (e: IOException) {
                        } catch (e: JsonParseException) { }
                    }
                }
            }, {

            })
        }

        fun checkInstallPackage(context: Context?, packageName: String?) {
            if(context == null || packageName == null) return
            // A package with no stored click key is ignored, so installs of unrelated apps post
            // nothing.
            InstallPackages.getClickKey(context, packageName)?.let {
                complete(context, it, packageName)
            }
        }
    }

    /**
     * Each receiver instance owns its own single-thread executor, so checks queued on one instance
     * run one at a time in arrival order.
     */
    private val mWorker: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent == null) return
        when(intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                mWorker.execute {
                    // For a package: data URI the scheme-specific part is the package name; if the
                    // data is null, checkInstallPackage returns at once.
                    checkInstallPackage(context,intent.data?.schemeSpecificPart)
                }
            }
        }
    }
}
