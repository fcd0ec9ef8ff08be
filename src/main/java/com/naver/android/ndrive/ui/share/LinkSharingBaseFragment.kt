/*
 * Serves as the shared base for link-sharing fragments: it starts the password, expiry-date and
 * access-count screens through three result launchers. Each returned value is passed to an
 * abstract update method that the subclass implements. It also formats expiry and access-count
 * values for display, hiding them for free-plan users, and gates actions on the user's plan. It
 * can copy a link to the clipboard and build a share message. Subclasses supply the analytics
 * screen and category names.
 */
package com.naver.android.ndrive.ui.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.nhn.android.ndrive.R
import timber.log.Timber

abstract class LinkSharingBaseFragment : NDriveBaseFragment() {

    abstract val ndsScreen: String
    abstract val ndsCategory: String

    /**
     * Resolved lazily, so the activity is only needed once a clipboard operation runs, not when
     * the fragment is constructed.
     */
    private val clipboard: ClipboardManager by lazy {
        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    /**
     * Registered as property initializers, which meets the Activity Result API rule that launchers
     * are registered before the fragment is created.
     */
    val passwordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPasswordResult(it)
        }

    val expireDateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onExpireDateResult(it)
        }
    val accessCountLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAccessCountResult(it)
        }

    abstract fun updatePassword(password: String)

    abstract fun updateExpireDate(expireDate: Int)

    abstract fun updateAccessCount(count: Int)

    /**
     * Cancelled results and results without data are dropped without an update; a missing count
     * extra becomes -1, which the display helpers show as not set.
     */
    private fun onAccessCountResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val count = result.data?.getIntExtra("extra_current_value", -1) ?: -1
            updateAccessCount(count)
        }
    }

    private fun onExpireDateResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val expireDate =
                result.data?.getIntExtra("extra_current_value", -1) ?: -1
            updateExpireDate(expireDate)
        }
    }

    /**
     * A missing password extra becomes an empty string, and the update is still called.
     */
    private fun onPasswordResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val password = result.data?.getStringExtra("extra_current_value") ?: ""
            updatePassword(password)
        }
    }

    /**
     * Always reports RESULT_CANCELED; the optional remark is only logged as a warning under the
     * LinkShare tag, and both calls do nothing when activity is null.
     */
    fun setResultAndFinish(activity: FragmentActivity?, remark: String? = null) {
        remark?.let { Timber.tag("LinkShare").w(it) }
        activity?.setResult(Activity.RESULT_CANCELED)
        activity?.finish()
    }

    /**
     * Runs the action only for paid users and returns silently for free users.
     */
    fun blockFreeUser(doAction: () -> Unit) {
        if (isFreeUser()) return
        doAction.invoke()
    }

    fun isFreeUser() = UserPreferences.getProduct(requireContext()).isFreeUser

    fun isPaidUser() = !isFreeUser()

    /**
     * Free users always see "not set" whatever the value; for other users, null or -1 also mean
     * not set.
     */
    fun setExpireDateText(expireDate: Int?): String {
        return if (isFreeUser()) {
            getString(R.string.notset)
        } else {
            if (expireDate == null || expireDate == -1) {
                getString(R.string.notset)
            } else {
                getString(R.string.url_exprie_date, expireDate)
            }
        }
    }

    fun setAccessCountText(accessCount: Int?): String {
        return if (isFreeUser()) {
            getString(R.string.notset)
        } else {
            if (accessCount == null || accessCount == -1) {
                getString(R.string.notset)
            } else {
                // Paid users see the bare number here, unlike the access-count screen, which uses
                // a formatted string.
                accessCount.toString()
            }
        }
    }

    /**
     * Zero and negative values count as unlimited here, while hasRemainingAccessCountValue treats
     * 0 as a real value: 0 gives true there and -1 gives false.
     */
    fun isExpireDaysLimited(limitExpireDays: Int?): Boolean {
        return limitExpireDays != null && limitExpireDays > 0
    }

    fun hasRemainingAccessCountValue(accessCount: Int?): Boolean {
        return accessCount != null && accessCount > -1
    }

    fun setClipBoard(url: String) {
        // Skips the write when the first item of the current clip already holds the same text, so
        // repeated copies leave the clipboard untouched.
        if (clipboard.hasPrimaryClip()) {
            val clip = clipboard.primaryClip
            val clipUri = clip?.getItemAt(0)?.text
            if (clipUri == url) {
                return
            }
        }
        val clipData = ClipData.newPlainText(getString(com.naver.mei.sdk.R.string.app_name), url)
        clipboard.setPrimaryClip(clipData)
    }

    fun getSendToAppMessage(
        @StringRes activeBodyLinkResId: Int,
        userName: String,
        urlString: String
    ): String {
        // Fills the share template with the app name, the user name, the text behind
        // activeBodyLinkResId and the URL, in that order.
        return getString(
            R.string.url_share_message,
            getString(com.naver.mei.sdk.R.string.app_name),
            userName,
            getString(activeBodyLinkResId),
            urlString
        )
    }
}
