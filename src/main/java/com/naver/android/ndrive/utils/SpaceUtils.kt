/*
 * Formats byte counts into readable size strings, optionally styled with spans, and sends the user
 * to storage subscription, purchase and payment agreement pages. formatFileSize writes the signed
 * number into a shared StringBuilder and returns the unit, so the public overloads can find where
 * the number ends and the unit begins. Each page-opening method first marks settings for refresh
 * and clears the data-exceeded dialog flag. It then opens GoogleInAppBillingActivity when in-app
 * billing applies, or otherwise a SimpleBrowserActivity loaded with the same three web plugins. It
 * also reports external storage availability and whether the stored quota is exceeded or tasks are
 * blocked.
 */
package com.naver.android.ndrive.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import com.naver.android.ndrive.common.webview.plugins.CleanupPlugin
import com.naver.android.ndrive.common.webview.plugins.ExternalBrowserPlugin
import com.naver.android.ndrive.common.webview.plugins.NaverPayPlugin
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.billing.BillingUtils
import com.naver.android.ndrive.ui.billing.GoogleInAppBillingActivity
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.webview.core.ui.SimpleBrowserActivity
import com.nhn.android.ndrive.R
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.pow

object SpaceUtils {
    /**
     * Returns the number followed by its unit. For example, 1536.0 gives "1.5KB" and -2048.0 gives
     * "-2KB". A non-null pattern replaces the default DecimalFormat pattern.
     */
    fun getReadableFileSize(size: Double, pattern: String? = null): String =
        StringBuilder(16).let {
            it.append(
                formatFileSize(
                    it,
                    size,
                    pattern
                )
            )
        }.toString()

    fun getReadableFileSize(size: Double, @ColorInt resColor: Int): SpannableString {
        val readableFileSize = StringBuilder(16)
        val sizes = formatFileSize(readableFileSize, size, null)
        readableFileSize.append(sizes)
        // start is the length of the number part, including any minus sign. Only that part gets
        // the color, and the unit keeps the view's own color. For "1.5MB", start is 3.
        val start = readableFileSize.length - sizes.length
        return SpannableString(readableFileSize).also {
            it.setSpan(
                ForegroundColorSpan(resColor),
                0,
                start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Same split as the color overload, but the number is sized sizeOne pixels and the unit
     * sizeTwo pixels.
     */
    fun getReadableFileSize(size: Double, sizeOne: Int, sizeTwo: Int): SpannableString {
        val readableFileSize = StringBuilder(16)
        val sizes = formatFileSize(readableFileSize, size, null)
        readableFileSize.append(sizes)
        val start = readableFileSize.length - sizes.length
        return SpannableString(readableFileSize).also {
            it.setSpan(
                AbsoluteSizeSpan(sizeOne),
                0,
                start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.setSpan(
                AbsoluteSizeSpan(sizeTwo),
                start,
                it.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Browser intent for agreement pages: the URL goes in as a string extra, along with the class
     * names of the three plugins to load. Unlike startBrowser, it sets no title.
     */
    private fun buildBrowserIntent(context: Context, url: Uri): Intent {
        return Intent(
            context,
            SimpleBrowserActivity::class.java
        ).also {
            it.putExtra("url", url.toString())
            it.putExtra(
                "plugins", arrayOf(
                    CleanupPlugin::class.java.name,
                    NaverPayPlugin::class.java.name,
                    ExternalBrowserPlugin::class.java.name
                )
            )
        }
    }

    /**
     * Free bytes on the external storage volume, read fresh on each access. It is only meaningful
     * when externalMemoryAvailable() is true.
     */
    private val externalAvailableBytes: Long
        get() {
            val stat = StatFs(Environment.getExternalStorageDirectory().path)
            return stat.availableBytes
        }

    /**
     * Appends the magnitude, scaled by its whole power of 1024, to sb, and returns the unit for
     * the caller to append. For 5,000,000, p is 2, so the number is 5000000 / 1048576 ≈ 4.8 and
     * the unit is "MB".
     */
    private fun formatFileSize(sb: StringBuilder, size: Double, pattern: String?): String
    {
        val s = Math.abs(size)
        var p = (Math.log(s) / Math.log(1024.0)).toInt()

        val df: NumberFormat = DecimalFormat(pattern ?: "###,###.#")
        sb.append(
            if (s < 1024) {
                df.format(s)
            } else {
                df.format(s / 1024.0.pow(p.toDouble()))
            },
        )

        if (size < 0) {
            // Inserting at index 0 puts the sign before the number only because sb is empty on
            // entry, as it is for each caller here.
            sb.insert(0, "-")
        }

        // Zero is labelled "KB", so 0.0 renders as "0KB" rather than "0B".
        if (s == 0.0) {
            return "KB"
        }

        // p counts from 1 for KB, so --p turns it into the zero-based index into "KMGTPE": p = 1
        // picks 'K' and p = 6 picks 'E'.
        return if (s >= 1024) {
            "KMGTPE"[--p].toString() + "B"
        } else {
            "B"
        }
    }

    /**
     * Regular agreement page, reached only through showPaymentAgreementCheckIfOverQuota when
     * unused space is positive.
     */
    private fun showPaymentAgreement(context: Context, action: String, showBillingMessage: Boolean = false)
    {
        updateSpacePreferences(context)
        if (BillingUtils.isGoogleInAppBilling()) {
            GoogleInAppBillingActivity.start(
                context,
                DriveUrls.getPaymentAgreementUrl(context, action),
                showInfoDialog = false,
                showBillingMessage = showBillingMessage
            )
        } else {
            val url = DriveUrls.getPaymentAgreementUrl(context, action)
            context.startActivity(buildBrowserIntent(context, url))
        }
    }

    /**
     * Browser path for purchase and subscription pages. Unlike buildBrowserIntent, it also sets a
     * page title and the app name, then attaches the same plugin list.
     */
    private fun startBrowser(context: Context, url: Uri, title: String) {
        val str = url.toString()
        val intent = SimpleBrowserActivity.createIntent(context, str, title, NDriveConstants.getAppName())
        intent.putExtra("plugins", arrayOf(
            CleanupPlugin::class.java.name,
            NaverPayPlugin::class.java.name,
            ExternalBrowserPlugin::class.java.name
        ))
        context.startActivity(intent)
    }

    /**
     * Runs first in every page-opening method: it flags settings as needing an update and clears
     * shouldShowDataExceededDialog.
     */
    private fun updateSpacePreferences(context: Context) {
        SettingsPreferences.getInstance(context).setUpdateRequired(true)
        AppFirstRunPreferences.getInstance(context).shouldShowDataExceededDialog = false
    }

    /**
     * 외부 메모리(sd 카드) 사용 가능 여부를 판단한다.
     *
     * @return
     * <b>true:</b> 현재 외부메모리 사용 가능.<br>
     * <b>false:</b> 외부메모리 인식 안됨.
     */
    fun externalMemoryAvailable(): Boolean {
        return when (Environment.getExternalStorageState()) {
            Environment.MEDIA_MOUNTED -> true
            Environment.MEDIA_MOUNTED_READ_ONLY -> false
            else -> false
        }
    }

    /**
     * 사용 가능한 메모리 용량을 구한다.
     *
     * @return 메모리 용량 (byte)
     */
    val availableMemorySize: Long
        get() {
            // -1 means external storage is not mounted, read-only included. Callers must check for
            // a negative result before comparing sizes.
            return if (externalMemoryAvailable()) externalAvailableBytes else -1
        }

    /**
     * True only when the stored unusedSpace is negative. Zero counts as not exceeded, and a null
     * context or null preferences gives false.
     */
    fun isDataExceeded(context: Context?): Boolean {
        return if (context == null) {
            false
        } else SettingsPreferences.getInstance(context)?.let { settingsPreferences ->
            settingsPreferences.unusedSpace < 0
        } ?: false
    }

    /**
     * Checked in this order: a null context gives false, then the developer option forces true,
     * then the stored block flag counts only while data is still exceeded. If the flag is set but
     * space is no longer exceeded, the flag is cleared as a side effect, so later calls return
     * false.
     */
    fun isTaskBlockedSecondary(context: Context?): Boolean{
        return if (context == null){
            false
        }else if (DeveloperOptions.ALWAYS_TASK_BLOCKED_SECONDARY.isOn){
            true
        }else if (UserPreferences.getInstance(context).isTaskBlockedSecondary()){
            if(isDataExceeded(context)){
                return true
            }else{
                UserPreferences.getInstance(context).clearTaskBlocking()
                return false
            }
        } else {
            false
        }
    }

    /**
     * Opens the subscription page with the info dialog, or in the browser under the space-add
     * title.
     */
    fun showMySubscription(context: Context) {
        updateSpacePreferences(context)
        if (BillingUtils.isGoogleInAppBilling()) {
            GoogleInAppBillingActivity.start(context, DriveUrls.getMySubscriptionUrl(context), showInfoDialog = true)
        } else {
            startBrowser(
                context,
                DriveUrls.getMySubscriptionUrl(context),
                context.getString(R.string.settings_space_add_info_title)
            )
        }
    }

    /**
     * Same flow as showPaymentAgreement, but with the over-quota agreement URL.
     */
    fun showOverQuotaPaymentAgreement(context: Context, action: String, showBillingMessage: Boolean = false) {
        updateSpacePreferences(context)
        if (BillingUtils.isGoogleInAppBilling()) {
            GoogleInAppBillingActivity.start(context, DriveUrls.getOverQuotaPaymentAgreementUrl(context, action),
                    showInfoDialog = false, showBillingMessage = showBillingMessage)
        } else {
            val url = DriveUrls.getOverQuotaPaymentAgreementUrl(context, action)
            context.startActivity(buildBrowserIntent(context, url))
        }
    }

    fun showPaymentAgreementCheckIfOverQuota(
        context: Context,
        action: String,
        showBillingMessage: Boolean = false,
    ) {
        // MyBox 0 Byte 의 경우 공간추가 안내로 연결
        val unusedSpace: Long = SettingsPreferences.getInstance(context).unusedSpace
        // The boundary differs from isDataExceeded: negative space and exactly zero both take the
        // over-quota page here.
        if (unusedSpace <= 0) {
            showOverQuotaPaymentAgreement(context, action, showBillingMessage)
        } else {
            showPaymentAgreement(context, action, showBillingMessage)
        }
    }

    /**
     * In-app billing shows the purchase page with the info dialog; the browser path goes through
     * startBrowser with the space-add title.
     */
    fun showPaymentPurchase(context: Context, showBillingMessage: Boolean = false) {
        updateSpacePreferences(context)
        if (BillingUtils.isGoogleInAppBilling()) {
            GoogleInAppBillingActivity.start(context, DriveUrls.getBuyStorageUrl(context), showInfoDialog = true,
                    showBillingMessage = showBillingMessage)
        } else {
            val url = DriveUrls.getBuyStorageUrl(context)
            val title = context.getString(R.string.settings_space_add_info_title)
            startBrowser(context, url, title)
        }
    }

    /**
     * Previous-agreement page, opened without the info dialog and without passing a billing
     * message flag.
     */
    fun showPreviousPaymentAgreement(context: Context, action: String) {
        updateSpacePreferences(context)
        if (BillingUtils.isGoogleInAppBilling()) {
            GoogleInAppBillingActivity.start(context, DriveUrls.getPreviousPaymentAgreementUrl(context, action),
                    showInfoDialog = false)
        } else {
            val url = DriveUrls.getPreviousPaymentAgreementUrl(context, action)
            context.startActivity(buildBrowserIntent(context, url))
        }
    }

    /**
     * Paid users go straight to the purchase page and action is ignored. Everyone else gets an
     * agreement page chosen by remaining space.
     */
    fun showPurchaseOrAgreement(
        context: Context,
        action: String,
        showBillingMessage: Boolean = false,
    ) {
        val userProduct = UserPreferences.getProduct(context)
        if (userProduct.isPaidUser) {
            showPaymentPurchase(context, showBillingMessage)
        } else {
            showPaymentAgreementCheckIfOverQuota(context, action, showBillingMessage)
        }
    }

    fun showVaultPaymentAgreement(context: Context, action: String) {
        updateSpacePreferences(context)
        if (BillingUtils.isGoogleInAppBilling()) {
            GoogleInAppBillingActivity.start(context, DriveUrls.getVaultPaymentAgreementUrl(context, action),
                    showInfoDialog = false)
        } else {
            val url = DriveUrls.getVaultPaymentAgreementUrl(context, action)
            context.startActivity(buildBrowserIntent(context, url))
        }
    }

    /**
     * The browser path uses buildBrowserIntent, so unlike showPaymentPurchase the page has no
     * title.
     */
    fun showVaultPaymentPurchase(context: Context) {
        updateSpacePreferences(context)
        if (BillingUtils.isGoogleInAppBilling()) {
            GoogleInAppBillingActivity.start(context, DriveUrls.getBuyStorageUrlForVault(context), showInfoDialog = true)
        } else {
            val url = DriveUrls.getBuyStorageUrlForVault(context)
            context.startActivity(buildBrowserIntent(context, url))
        }
    }

    /**
     * Vault counterpart of showPurchaseOrAgreement, but with no quota check: non-paid users always
     * get the vault agreement.
     */
    fun showVaultPurchaseOrAgreement(context: Context, action: String) {
        val userProduct = UserPreferences.getProduct(context)
        if (userProduct.isPaidUser) {
            showVaultPaymentPurchase(context)
        } else {
            showVaultPaymentAgreement(context, action)
        }
    }
}
