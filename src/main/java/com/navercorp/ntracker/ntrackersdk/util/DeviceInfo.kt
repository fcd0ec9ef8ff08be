/*
 * Collects device, app and SIM facts once, at construction, into read-only properties. Kotlin runs
 * property initializers in declaration order, so previousEnvInfo, whose resolver reads
 * appVersionName and platformVersion, must stay below both. Most query helpers catch exceptions
 * and fall back to a placeholder such as "-", "" or "0".
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.math.max

class DeviceInfo(private val appContext: Context) {

    val model: String = Build.MODEL
    val platformVersion: String = Build.VERSION.RELEASE
    val platformBuildID: String = Build.ID
    val language: String = Locale.getDefault().language
    val androidId: String = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
    val packageName: String = appContext.packageName
    val initTS: Long = SharedPreferenceManager.initTS

    val appVersionName: String = queryAppVersionName(appContext)
    val appVersionCode: String = queryAppVersionCode(appContext)
    val mccMnc: String = queryMccMnc(appContext)
    val displayResolution: String = queryDisplayResolution(appContext)
    val displayDensity: String = queryDisplayDensity(appContext)
    val screenSizeType: String = queryScreenSizeType(appContext)
    /**
     * Building this also passes the current app and OS versions to
     * SharedPreferenceManager.setEnvInfo.
     */
    val previousEnvInfo: EnvirnomentInfo = resolvePreviousEnvInfo(appContext)
    val storageSize: Long = computeStorageSize() // bytes
    val bootTime: Long = computeBootTime() // ms
    val locale: String = "${Locale.getDefault().language}_${Locale.getDefault().country}"

    private fun resolvePreviousEnvInfo(context: Context): EnvirnomentInfo {
        val preEnvInfo: EnvirnomentInfo = SharedPreferenceManager.getEnvInfo()
        // Each field keeps the stored value only if it differs from the current one, otherwise
        // null. A stored 1.2 against a current 1.3 gives appVersion 1.2.
        val preAppVersion = if (preEnvInfo.appVersion != appVersionName) preEnvInfo.appVersion else null
        val preOsVersion = if (preEnvInfo.osVersion != platformVersion) preEnvInfo.osVersion else null

        // The current pair is handed to setEnvInfo only after the stored pair was read, so the
        // comparison above uses the earlier value.
        SharedPreferenceManager.setEnvInfo(EnvirnomentInfo(appVersionName, platformVersion))
        return EnvirnomentInfo(preAppVersion, preOsVersion)
    }

    private fun queryAppVersionCode(context: Context): String {
        var appVersionCode = "-"
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 128)
            // longVersionCode combines versionCode with versionCodeMajor. Any failure leaves "-".
            appVersionCode = packageInfo.longVersionCode.toString()
        } catch (e: Exception) {
        }
        return appVersionCode
    }

    private fun queryAppVersionName(context: Context): String {
        var versionName = "-"
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 128)
            // A null versionName keeps the "-" default.
            versionName = packageInfo.versionName ?: versionName
        } catch (e: Exception) {
        }
        return versionName
    }

    private fun computeBootTime(): Long {
        // Wall-clock now minus time since boot gives the boot instant in epoch milliseconds,
        // raised to the fixed floor if it is lower.
        return max(System.currentTimeMillis() - SystemClock.elapsedRealtime(), 2222222222L)
    }

    private fun computeStorageSize(): Long {
        val statFs = StatFs(Environment.getDataDirectory().absolutePath)
        // Total size of the data partition, block count times block size, not free space. It is
        // also raised to the fixed floor.
        return max(statFs.blockCountLong * statFs.blockSizeLong, 2222222222L)
    }

    private fun queryDisplayDensity(context: Context?): String {
        // Returns the density scale as text, for example "2.625", or "0" when the context is null.
        return context?.resources?.displayMetrics?.density?.toString() ?: "0"
    }

    private fun queryDisplayResolution(context: Context): String {
        val displayMetrics = context.resources.displayMetrics
        return "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
    }

    @SuppressLint("MissingPermission")
    private fun queryMccMnc(context: Context): String {
        var mccMnc = ""
        try {
            // Per-subscription codes need READ_PHONE_STATE. Without it, or when no subscription
            // yields text, the SIM operator string is used instead.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val activeSubscriptionInfoList: List<SubscriptionInfo> =
                    (context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).activeSubscriptionInfoList.orEmpty()
                // Each active subscription contributes mcc_mnc, comma-joined, so two SIMs give
                // something like "310_260,310_410".
                mccMnc = activeSubscriptionInfoList.joinToString(",") { subscriptionInfo ->
                    "${subscriptionInfo.mccString}_${subscriptionInfo.mncString}"
                }
                if (mccMnc.isNotEmpty()) {
                    return mccMnc;
                }
            }
            val simOperator =
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
            if (simOperator != null && simOperator.isNotEmpty()) {
                // The first three digits are the MCC and the rest the MNC, so "31026" becomes
                // "310_26".
                val mcc = simOperator.substring(0, 3)
                val mnc = simOperator.substring(3)
                mccMnc = "${mcc}_$mnc"
            }
        } catch (e: Exception) {
        }
        return mccMnc
    }

    private fun queryScreenSizeType(context: Context?): String {
        // Keeps only the size bits of screenLayout and returns their number as text. A null
        // context gives "0".
        return ((context?.resources?.configuration?.screenLayout ?: 0) and Configuration.SCREENLAYOUT_SIZE_MASK).toString()
    }

}
