/*
 * Reads the OS release, device model and the host app's package and version name, turning missing
 * values into an empty string.
 */
package com.navercorp.nid.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.LoginDefine

/** The running app and device as the sign-in SDK reports them. */
@Keep
object AppUtil {

    /**
     * The JvmName makes this getter release() on the JVM, which leaves the name getRelease free
     * for the function below; otherwise the two would clash.
     */
    @get:JvmName("release")
    val release: String
        get() = Build.VERSION.RELEASE ?: ""

    @get:JvmName("model")
    val model: String
        get() = Build.MODEL ?: ""

    @JvmStatic
    fun getRelease(): String = release

    @JvmStatic
    fun getModel(): String = model

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    /** The package name of the app the SDK runs in. */
    @JvmStatic
    fun getApplicationName(context: Context): String = context.packageName

    @JvmStatic
    fun getApplicationVersion(): String {
        val context = NidAppContext.ctx
        // A missing package and a null versionName both give an empty string.
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * isNaverSearchApp runs this same check with the SDK's context.
     */
    @JvmStatic
    @JvmOverloads
    fun isNaverApp(context: Context = NidAppContext.ctx): Boolean =
        LoginDefine.PACKAGE_NAME_NAVERAPP == context.packageName

    @JvmStatic
    fun isNaverSearchApp(): Boolean = isNaverApp(NidAppContext.ctx)
}
