package co.vellezo.offerwall.data.source.local

import android.content.Context
import org.json.JSONObject

/**
 * The apps installed through a cost-per-install ad and not yet reported: for each package name the
 * ad id and the click key of the participation, kept in the library's own preferences until the
 * install postback is accepted.
 */
object InstallPackages {

    private const val PREFS_FILENAME = "co.vellezo.install_packages"
    private const val KEY_AD_ID = "ad_id"
    private const val KEY_CLICK_KEY = "click_key"

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    @JvmStatic
    @Synchronized
    fun insertPackageInfo(context: Context?, adId: Int, packageName: String?, clickKey: String?) {
        if (context == null || packageName.isNullOrBlank() || clickKey == null) {
            return
        }
        val info = JSONObject().put(KEY_AD_ID, adId).put(KEY_CLICK_KEY, clickKey)
        preferences(context).edit().putString(packageName, info.toString()).apply()
    }

    @JvmStatic
    @Synchronized
    fun deletePackageInfo(context: Context?, packageName: String?) {
        if (context == null || packageName == null) {
            return
        }
        preferences(context).edit().remove(packageName).apply()
    }

    @JvmStatic
    @Synchronized
    fun getClickKey(context: Context?, packageName: String?): String? {
        if (context == null || packageName == null) {
            return null
        }
        return try {
            preferences(context).getString(packageName, null)?.let {
                JSONObject(it).optString(KEY_CLICK_KEY).takeIf { key -> key.isNotEmpty() }
            }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    @Synchronized
    fun getPackages(context: Context?): Set<String>? {
        return context?.let { preferences(it).all.keys.toSet() }
    }
}
