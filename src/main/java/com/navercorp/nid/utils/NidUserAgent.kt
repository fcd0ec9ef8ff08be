/*
 * Builds two user-agent strings. create() joins the Android release, the model, the app package
 * with its version and uid details, and the login SDK version, passing most segments through
 * refine(). If the package lookup fails, it reports the error and returns only the Android and
 * model segments. createForNLog() builds a separate parenthesised format from Build fields and the
 * app version.
 */
package com.navercorp.nid.utils

import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.core.ext.refine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.nelo.NidNelo
import kotlin.jvm.JvmStatic

@Keep
internal class NidUserAgent {
    @Keep
    companion object Factory {
        const val TAG = "NidUserAgent"

        @JvmStatic
        fun create(): String {
            val context = NidAppContext.ctx
            val lineAndroid = "Android/${AppUtil.release}"
            val lineModel = "Model/${AppUtil.model}"
            return try {
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES or PackageManager.GET_META_DATA or PackageManager.GET_GIDS
                )
                val appId = packageInfo.applicationInfo?.loadDescription(context.packageManager)
                // The segment has the shape "pkg/1.2 1000; (12,uid:10123,appId:desc)". The appId
                // part appears only when the description is non-null, and a missing
                // applicationInfo prints uid:null. This segment is not passed through refine().
                val lineApplicationName = "${context.packageName}/${packageInfo.versionName} 1000; (" +
                    packageInfo.versionCode +
                    ",uid:" +
                    packageInfo.applicationInfo?.uid +
                    (if (appId == null) "" else ",appId:$appId") +
                    ")"
                val loginModVersion = "LoginMod/${NaverLoginSdk.version}"

                "${lineAndroid.refine()} ${lineModel.refine()} $lineApplicationName ${loginModVersion.refine()}"
            } catch (e: PackageManager.NameNotFoundException) {
                NidNelo.error("NidUserAgent::create()", e)
                "${lineAndroid.refine()} ${lineModel.refine()}"
            }
        }

        fun createForNLog(): String {
            val androidVersion = Build.VERSION.RELEASE
            val vendor = Build.MANUFACTURER
            val model = Build.MODEL
            // Any failure here, not only a missing package, gives the version "unknown".
            val appVersion = try {
                NidAppContext.ctx.packageManager
                    .getPackageInfo(NidAppContext.ctx.packageName, 0)
                    .versionName
            } catch (t: Throwable) {
                "unknown"
            }
            val packageType = "nid_sdk"

            return "nApps (Android $androidVersion; $vendor $model; $packageType; $appVersion)"
        }
    }
}
