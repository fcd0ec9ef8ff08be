/*
 * Gathers app and device details from a Context and the package manager into mutable fields, and
 * starts a background thread that looks up the advertising id and limit-ad-tracking flag. That
 * thread writes googleAdId, isLat and initGoogleAdId on this instance, so those fields may still
 * hold defaults when the constructor returns. toHash and toHashSmall then turn the fields into
 * string maps, one keyed by brace tokens and one by plain keys.
 */
package co.vellezo.offerwall

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import co.vellezo.offerwall.utils.VellezoLogger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.lang.ref.WeakReference

/**
 * A null context skips population entirely, leaving every field at its default.
 */
class VellezoParameters(context: Context?, appId: String?, packageName: String?) {

  var appId: String? = null
  var uid: String? = null
  var osVersion: String? = null
  var deviceCpuType: String? = null
  var deviceModel: String? = null
  var deviceBrand: String? = null
  var deviceBuild: String? = null
  var appName: String? = null
  var packageName: String? = null
  var versionCode: Int = 0
  var versionName: String? = null
  var installDate: Long = 0
  var installerPackageName: String? = null
  var screenWidth: Int = 0
  var screenHeight: Int = 0
  var screenDensity: String? = null
  /**
   * Stays an empty string until the background lookup succeeds.
   */
  var googleAdId: String? = ""
  var isLat: Int = 0
  var gender: Gender = Gender.UNKNOWN
  var birthYear: Int = 1800
  /**
   * Set in the lookup's finally block, so true means finished, not that an id was found.
   */
  var initGoogleAdId = false

  init {
    context?.let {
      populateParams(context, appId, packageName)
    }
  }

  fun setGoogleAdId(googleAdId: String, isLat: Boolean) {
    this.googleAdId = googleAdId
    this.isLat = if (isLat) 1 else 0
  }

  fun populateParams(context: Context, appId: String?,
      packageName: String?) {
    // Blank or null ids only log, and every field keeps its default.
    if (appId == null || appId.isBlank() || packageName == null
        || packageName.isBlank()) {
      VellezoLogger.e("Invalid parameters")
      return
    }

    try {
      this.appId = appId.trim()
      this.packageName = packageName.trim()

      // Runs concurrently with the package lookups below; this method does not wait for it.
      Thread(GetAdvertisingId(context)).start()

      val packageManager = context.packageManager

      // Null when the package is not installed.
      this.appName = try {
        val app = packageManager.getApplicationInfo(packageName.trim(), 0)
        packageManager.getApplicationLabel(app).toString()
      } catch (e: PackageManager.NameNotFoundException) {
        null
      }

      try {
        val pi = packageManager.getPackageInfo(packageName.trim(), 0)
        this.versionCode = pi.versionCode
        this.versionName = pi.versionName
        // firstInstallTime is in milliseconds; integer division keeps whole seconds, e.g. 5,500
        // becomes 5.
        this.installDate = pi.firstInstallTime / 1000
      } catch (e: PackageManager.NameNotFoundException) {
        // versionName and installDate keep their earlier values here.
        this.versionCode = 0
      }

      this.installerPackageName = packageManager.getInstallerPackageName(packageName.trim())

      this.deviceModel = Build.MODEL
      this.deviceBrand = Build.MANUFACTURER
      this.deviceBuild = Build.DISPLAY
      this.deviceCpuType = System.getProperty("os.arch")

      this.osVersion = Build.VERSION.RELEASE
    } catch (e: Exception) {
      VellezoLogger.e("VelleZo params initalization failed")
      e.printStackTrace()
    }

  }

  /**
   * gender and birthYear appear in neither map, and null fields become empty strings.
   */
  fun toHash(): HashMap<String, String> {
    return hashMapOf(
        "{SDK_VER}" to Vellezo.sdkVersion,
        "{UID}" to (uid ?: ""),
        "{APP_ID}" to (appId ?: ""),
        "{DEVICE_MODEL}" to (deviceModel ?: ""),
        "{DEVICE_BRAND}" to (deviceBrand ?: ""),
        "{OS_VER}" to (osVersion ?: ""),
        "{GOOGLE_AD_ID}" to (googleAdId ?: ""),
        "{ADVERTISING_ID}" to (googleAdId ?: ""),
        "{IS_LAT}" to isLat.toString(),
        "{KEY}" to "KEY"
    )
  }

  /**
   * appId goes out under three keys, and tester mode becomes "1" or "0".
   */
  fun toHashSmall(): HashMap<String, String> {
    return hashMapOf(
        "sdk_ver" to Vellezo.sdkVersion,
        "uid" to (uid ?: ""),
        "app_id" to (appId ?: ""),
        "pub_app_key" to (appId ?: ""),
        "pub_app_token" to (appId ?: ""),
        "device_model" to (deviceModel ?: ""),
        "device_brand" to (deviceBrand ?: ""),
        "os_ver" to (osVersion ?: ""),
        "google_ad_id" to (googleAdId ?: ""),
        "is_lat" to isLat.toString(),
        "enable_testing" to if (VellezoInternal.isTester) "1" else "0",
        "key" to "KEY"
    )
  }

  inner class GetAdvertisingId(context: Context) : Runnable {
    private lateinit var googleAdId: String
    private var isLatEnabled = false
    /**
     * Held weakly so this runnable does not keep the context alive while it runs.
     */
    private val weakContext = WeakReference<Context>(context)

    override fun run() {
      try {
        val advertisingIdClassName = "com.google.android.gms.ads.identifier.AdvertisingIdClient"
        val clazz = Class.forName(advertisingIdClassName)
        val getAdvertisingIdInfo = clazz.getDeclaredMethod("getAdvertisingIdInfo", Context::class.java)

        // getAdvertisingIdInfo is static, so reflection ignores the first argument to invoke.
        val info = getAdvertisingIdInfo.invoke(arrayOf(Context::class.java), weakContext.get())

        val getIdMethod = AdvertisingIdClient.Info::class.java.getDeclaredMethod("getId")
        // A null id fails this cast and ends in the catch block.
        this.googleAdId = getIdMethod.invoke(info) as String

        val isLimitAdTrackingEnabledMethod = AdvertisingIdClient.Info::class.java.getDeclaredMethod("isLimitAdTrackingEnabled")
        isLatEnabled = isLimitAdTrackingEnabledMethod.invoke(info) as Boolean

        Log.i("VelleZo", "@@@@ googleAdId=$googleAdId, isLatEnabled=$isLatEnabled")

        // Only a full success reaches this line, so both values are written together.
        this@VellezoParameters.setGoogleAdId(googleAdId, isLatEnabled)
      } catch (e: Exception) {
        VellezoLogger.e(e.message)
        // On failure googleAdId stays empty and isLat stays 0.
        Log.i("VelleZo", "@@@@ googleAdId not found. e=$e")
      } finally {
        this@VellezoParameters.initGoogleAdId = true
      }
    }
  }
}
