/*
 * Persists the SDK's tracking state in one private SharedPreferences file: install referrer data,
 * click IDs, previous OS and app versions, the ADID-collected flag, previous session JSON and the
 * first-open time. init must run before any other member, because every accessor reads the
 * lateinit preferences and initTS also reads appContext. All writes go through commitEdit.
 * setInstallReferrerInfo stores the referrer fields. When the referrer mentions a click-ID
 * parameter, it also reshapes the referrer into a parseable Uri and hands it to
 * updateClickLinkInfo, whose stored IDs getClickLinkData later returns as a map.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Patterns
import com.navercorp.ntracker.ntrackersdk.model.PreviousSessionInfo

internal object SharedPreferenceManager {
    private val TAG = SharedPreferenceManager::class.java.simpleName

    private const val NTRACKER_SHAREDPREFERENCE_NAME = "NTracker_SharedPreference"

    private const val KEY_PREVIOUS_APP_VERSION = "NTracker_Previous_App_Version"
    private const val KEY_PREVIOUS_OS_VERSION = "NTracker_Previous_OS_Version"
    private const val KEY_GFA_CLICK_ID = "NTracker_GFA_Click_ID"
    private const val KEY_SA_CLICK_ID = "NTracker_SA_Click_ID"
    private const val KEY_ADID_COLLECTED = "NTracker_ADID_Collected"
    private const val KEY_PREVIOUS_SESSION_INFO = "NTracker_Previous_Session_Info"
    private const val KEY_FIRST_OPEN_TIME = "NTracker_FirstOpenTime"

    private const val KEY_INSTALLREFERRER_URL = "NTracker_InstallReferrer_URL"
    private const val KEY_INSTALLREFERRER_CLICK_TIME = "NTracker_InstallReferrer_Click_Time"
    private const val KEY_INSTALLREFERRER_INSTALL_TIME = "NTracker_InstallReferrer_Install_Time"
    private const val KEY_INSTALLREFERRER_FETCH_TIME = "NTracker_InstallReferrer_FetchTime"

    private const val KEY_SAMPLING_INFO = "NTracker_SamplingInfo"

    private const val PARAM_KEY_GFA_CLICK_ID = "gfa_click_id"
    private const val PARAM_KEY_SA_CLICK_ID = "sa_click_id"

    private const val MODE_PRIVATE = android.content.Context.MODE_PRIVATE

    private lateinit var appContext: Context
    private lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        appContext = context
        sharedPreferences = context.getSharedPreferences(NTRACKER_SHAREDPREFERENCE_NAME, MODE_PRIVATE)
    }

    /**
     * Runs the given puts on a fresh editor and uses commit, so the write reaches disk before the
     * call returns; the boolean result of commit is ignored.
     */
    private fun SharedPreferences.commitEdit(func: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        editor.func()
        editor.commit()
    }

    fun setInstallReferrerInfo(installReferrer: InstallReferrerUtil.InstallReferrerInfo?) {
        GLog.d(TAG, "update install referrer. ($installReferrer)")
        // A null referrer still commits, but the edit is empty, so the fetch time stays unset and
        // getInstallReferrerFetched keeps returning false.
        sharedPreferences.commitEdit {
            installReferrer?.let {
                putLong(KEY_INSTALLREFERRER_FETCH_TIME, System.currentTimeMillis())
                putString(KEY_INSTALLREFERRER_URL, it.referrer)
                putLong(KEY_INSTALLREFERRER_CLICK_TIME, it.clickTimeStamp)
                putLong(KEY_INSTALLREFERRER_INSTALL_TIME, it.installTimestamp)
            }
        }
        installReferrer?.referrer?.let {
            // This is a plain substring test, so any referrer text naming either parameter
            // qualifies, even if neither parameter has a value.
            if (it.contains(PARAM_KEY_GFA_CLICK_ID) || it.contains(PARAM_KEY_SA_CLICK_ID)) {
                var installReferer = it
                // Escape colons so a bare referrer parses as a query string
                installReferer = installReferer.replace(":", "%3A")
                // A referrer that already matches as a web URL is parsed as is. Otherwise a
                // leading '?' is added, so "gfa_click_id=abc" becomes "?gfa_click_id=abc" and
                // Uri.parse exposes it as a query.
                installReferer = if (Patterns.WEB_URL.matcher(installReferer).matches()) {
                    installReferer
                } else {
                    if (!installReferer.startsWith('?')) "?$installReferer" else installReferer
                }
                updateClickLinkInfo(Uri.parse(installReferer))
            }
        }
    }

    fun getInstallReferrerInfo(): InstallReferrerUtil.InstallReferrerInfo? {
        // A missing URL reads as the empty default, so the let body still runs and returns null
        // rather than skipping.
        return sharedPreferences.getString(KEY_INSTALLREFERRER_URL, "")?.let {
            val clickTime = sharedPreferences.getLong(KEY_INSTALLREFERRER_CLICK_TIME, 0)
            val installTime = sharedPreferences.getLong(KEY_INSTALLREFERRER_INSTALL_TIME, 0)
            // Stored data counts only when all three parts are present: a non-empty URL and
            // positive click and install times.
            if (it.isNotEmpty() && clickTime > 0 && installTime > 0) {
                return InstallReferrerUtil.InstallReferrerInfo(it, clickTime, installTime)
            } else {
                return null
            }
        }
    }

    fun getInstallReferrerFetched(): Boolean {
        // Only a non-null referrer passed to setInstallReferrerInfo writes the fetch time.
        return sharedPreferences.getLong(KEY_INSTALLREFERRER_FETCH_TIME, 0) > 0
    }

    fun setEnvInfo(value: EnvirnomentInfo) {
        sharedPreferences.commitEdit {
            putString(KEY_PREVIOUS_OS_VERSION, value.osVersion)
            putString(KEY_PREVIOUS_APP_VERSION, value.appVersion)
        }
    }

    /**
     * Either field is null if setEnvInfo has never run; note the constructor takes appVersion
     * before osVersion.
     */
    fun getEnvInfo(): EnvirnomentInfo {
        val osVersion = sharedPreferences.getString(KEY_PREVIOUS_OS_VERSION, null)
        val appVersion = sharedPreferences.getString(KEY_PREVIOUS_APP_VERSION, null)
        return EnvirnomentInfo(appVersion, osVersion)
    }

    fun updateClickLinkInfo(uri: Uri) {
        // getQueryParameter throws for a non-hierarchical (opaque) Uri, so the catch logs the uri
        // and message instead of propagating.
        try {
            // Each parameter present in the uri overwrites its stored ID in its own commit. An
            // absent parameter leaves the earlier value, and an empty one stores "", which
            // getClickLinkData then ignores.
            uri.getQueryParameter(PARAM_KEY_GFA_CLICK_ID)?.run {
                GLog.d(TAG, "update $PARAM_KEY_GFA_CLICK_ID : $this")
                sharedPreferences.commitEdit {
                    putString(KEY_GFA_CLICK_ID, this@run)
                }
            }
            uri.getQueryParameter(PARAM_KEY_SA_CLICK_ID)?.run {
                GLog.d(TAG, "update $PARAM_KEY_SA_CLICK_ID : $this")
                sharedPreferences.commitEdit {
                    putString(KEY_SA_CLICK_ID, this@run)
                }
            }
        } catch (e: Exception) {
            GLog.e(TAG, uri.toString())
            e.localizedMessage?.let {
                GLog.e(TAG, it)
            }
        }
    }

    fun getClickLinkData(): Map<String, Any>? {
        val gfaClickId = sharedPreferences.getString(KEY_GFA_CLICK_ID, null)
        val saClickId = sharedPreferences.getString(KEY_SA_CLICK_ID, null)
        // Empty or missing IDs are dropped, so the map holds zero, one or both of the two
        // parameter-name keys.
        val output = listOfNotNull(
            gfaClickId?.takeIf {
                it.isNotEmpty()
            }?.let {
                PARAM_KEY_GFA_CLICK_ID to it
            },
            saClickId?.takeIf {
                it.isNotEmpty()
            }?.let {
                PARAM_KEY_SA_CLICK_ID to it
            }
        ).toMap()

        // Returns null instead of an empty map when neither ID has a non-empty value.
        return if (saClickId.isNullOrEmpty() && gfaClickId.isNullOrEmpty()) {
            null
        } else {
            return output
        }
    }

    fun setAdidCollected(collected: Boolean) {
        sharedPreferences.commitEdit {
            putBoolean(KEY_ADID_COLLECTED, collected)
        }
    }

    fun getAdidCollected(): Boolean {
        return sharedPreferences.getBoolean(KEY_ADID_COLLECTED, false)
    }

    fun setPreviousSessionInfo(info: PreviousSessionInfo?) {
        sharedPreferences.commitEdit {
            val json = info?.toJSONString()
            // With a null info, putString receives null, which SharedPreferences treats as
            // removing the key.
            putString(KEY_PREVIOUS_SESSION_INFO, json)
        }
    }

    fun getPreviousSessionInfo(): PreviousSessionInfo? {
        return sharedPreferences.getString(KEY_PREVIOUS_SESSION_INFO, null).let {
            PreviousSessionInfo.fromJSONString(it)
        }
    }

    /**
     * Lazily fixes the first-open time: the first read stores a value, and every later read
     * returns that stored value unchanged.
     */
    val initTS: Long
        get() {
            var synced = sharedPreferences.getLong(KEY_FIRST_OPEN_TIME, -1)
            if (synced < 0) {
                // Prefer a time already stored in the "ace-param-repo" preferences
                val reprTime = appContext.getSharedPreferences("ace-param-repo", MODE_PRIVATE).getLong("time", -1)
                var t = reprTime
                // A missing or non-positive "time" there falls back to the current clock time.
                if (reprTime > 0) {
                    GLog.d(TAG, "update init ts to $t (using ace time)")
                } else {
                    t = System.currentTimeMillis()
                    GLog.d(TAG, "update init ts to $t")
                }
                sharedPreferences.commitEdit {
                    putLong(KEY_FIRST_OPEN_TIME, t)
                }
                synced = t
            }
            return synced
        }

}
