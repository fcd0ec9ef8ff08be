/*
 * Builds an ACTION_VIEW intent that asks an external MyBox app to pick files, and turns the
 * activity result back into file records. createIntent joins a fixed base query with per-call
 * limits, an extension filter and the current user id, then puts one of two URL schemes in front.
 * Subclasses supply only the file type code and the scheme choice. parseResult deserializes a JSON
 * string extra with the shared Gson instance.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.contract.ActivityResultContract

import com.navercorp.android.smarteditor.commons.SEDefaultGson
import com.navercorp.android.smarteditor.commons.configs.SEAccountInfoHolder
import com.navercorp.android.smarteditor.commons.configs.SENaverAccountInfo
import com.navercorp.android.smarteditor.commons.model.SEExtension
import com.navercorp.android.smarteditor.network.model.ncloud.NCloudFileResult
import com.navercorp.android.smarteditor.network.model.ncloud.NCloudFileResultContainer

abstract class MyBoxBaseResultContract : ActivityResultContract<MyBoxBaseResultContract.Param, MyBoxBaseResultContract.Result>() {

    /**
     * Non-positive limits mean no limit: counts and sizes are sent as -1 unless they are greater
     * than zero, and an empty extension set leaves out the extension filter.
     */
    data class Param(
        val attachableCount: Int,
        val maxFileSize: Long = -1,
        val maxTotalFileSize: Long = -1,
        val supportedExtension: Set<SEExtension> = emptySet()
    )

    override fun createIntent(context: Context, input: Param): Intent {
        /**
         * PARAM_BASE must come first because it carries the leading "?"; every later piece starts
         * with "&", and the pieces are joined with no separator.
         */
        val params = listOf(
            PARAM_BASE,
            "&permissionfiletype=$fileType",
            extensionQuery(input.supportedExtension),
            "&maxtotalfilessize=${validSize(input.maxTotalFileSize)}",
            "&maxfilescount=${validCount(input.attachableCount)}",
            "&maxfilesize=${validSize(input.maxFileSize)}",
            "&userid=${SEAccountInfoHolder.INSTANCE.accountInfo.userId}",
            "&copyright=Y"
        ).joinToString("")

        val scheme = when {
            tryMyBoxScheme -> SCHEME_MYBOX_DOWNLOAD
            else -> SCHEME_NDRIVE_DOWNLOAD
        }
        val urlString = "$scheme$params"
        val url = Uri.parse(urlString)
        return Intent(Intent.ACTION_VIEW, url)
    }

    abstract val fileType: Int
    abstract val tryMyBoxScheme : Boolean

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        // A cancelled or failed pick, or a missing intent, gives isOk false with null myBoxUris
        // rather than an empty list.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return Result(isOk = false, myBoxUris = null)
        }

        val fileInfos = intent.getStringExtra(FILE_INFOS)
        val deserialized =
            SEDefaultGson.fromJson(fileInfos, NCloudFileResultContainer::class.java)

        return Result(true, deserialized.files)
    }

    /**
     * Zero and negative values become -1: attachableCount 0 sends maxfilescount=-1, while 3 sends
     * 3.
     */
    private fun validCount(count: Int) = if (count > 0) count else -1
    private fun validSize(size: Long) = if (size > 0) size else -1L

    private fun extensionQuery(supportedExtension: Set<SEExtension>) =
        when {
            // For the extensions jpg and png this gives &permissionfileext=jpg,png.
            supportedExtension.isNotEmpty() -> supportedExtension.joinToString(",", prefix = "&permissionfileext=") { it.extension }
            else -> ""
        }

    data class Result(val isOk: Boolean, val myBoxUris: List<NCloudFileResult>?)

    companion object {
        /**
         * This is evaluated once, when the companion is initialized, so the service type reflects
         * the account info at that moment. The userid, by contrast, is read again on every
         * createIntent call.
         */
        private val PARAM_BASE =
            "?version=16&servicetype=${(SEAccountInfoHolder.INSTANCE.accountInfo as? SENaverAccountInfo)?.myboxServiceType}&authtype=1"

        private const val FILE_INFOS = "fileInfos"
        private const val DOWNLOAD = "dnfile"

        private const val SCHEME_MYBOX_DOWNLOAD = "navermybox://${DOWNLOAD}"
        private const val SCHEME_NDRIVE_DOWNLOAD = "comnhnndrive://${DOWNLOAD}"

        /**
         * This is true only when the current account info is a SENaverAccountInfo, the same type
         * whose service type PARAM_BASE reads.
         */
        fun isMyBoxLaunchable(): Boolean = SEAccountInfoHolder.INSTANCE.accountInfo is SENaverAccountInfo

        const val PACKAGE_ID = "com.nhn.android.ndrive"

    }
}
