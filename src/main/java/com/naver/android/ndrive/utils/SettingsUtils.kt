/*
 * Holds app-wide settings helpers. They decide whether a transfer or playback may use mobile data,
 * and show a confirmation dialog when it may not. They report settings to the server through
 * asynchronous ApiConfigApis calls whose results are only logged. They also classify local media
 * folders by path. All of them read and write the SettingsPreferences singleton. The consent
 * dialogs save the new flag before reporting it, so setTransferStatus and
 * requestSetAutoUploadStatus send the updated value.
 */
package com.naver.android.ndrive.utils

import android.content.ContentResolver
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.ndrive.api.ApiConfigApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.nhn.android.ndrive.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * The suppression covers deprecated platform members used below, such as
 * Environment.getExternalStoragePublicDirectory and MediaStore.Images.Media.DATA.
 */
@Suppress("DEPRECATION")
object SettingsUtils {

    // Kotlin callers pass the allowed action alone as a trailing lambda, which this overload binds.
    @JvmStatic
    fun showDeviceNetworkStatusDialog(activity: FragmentActivity, isPlay: Boolean, allowedCallback: (() -> Unit)?) =
        showDeviceNetworkStatusDialog(activity, isPlay, allowedCallback, null)

    /**
     * Neither callback runs when Wi-Fi is connected, when mobile data is already allowed, or when
     * no mobile connection exists (that case shows the unstable-connection dialog instead).
     * Callbacks fire only from the consent dialog's buttons, so callers must not rely on
     * allowedCallback to start work unconditionally.
     */
    @JvmStatic
    fun showDeviceNetworkStatusDialog(activity: FragmentActivity, isPlay: Boolean, allowedCallback: (() -> Unit)?, deniedCallback: (() -> Unit)?) {
        if (NetworkStateUtils.isWifiConnected(activity)) {
            return
        }
        val allowMobile = SettingsPreferences.getInstance(activity).useMobileNetwork
        val isNetworkAvailable = NetworkStateUtils.isMobileConnected(activity)
        if (!isNetworkAvailable) {
            DialogHelper.showDialog(activity, DialogType.UnstableConnection)
            return
        }
        if (!allowMobile) {
            showAllowMobileNetworkDialog(activity, isPlay, allowedCallback, deniedCallback)
        }
    }

    /**
     * The dialog is not cancelable, so exactly one of the two callbacks runs once the user presses
     * a button; isPlay only switches the message text.
     */
    private fun showAllowMobileNetworkDialog(activity: FragmentActivity, isPlay: Boolean, allowedCallback: (() -> Unit)? = null, deniedCallback: (() -> Unit)? = null) {
        MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.dialog_title_allow_mobile_network)
                .setMessage(if (isPlay) {
                    R.string.dialog_message_allow_play_mobile_network
                } else {
                    R.string.dialog_message_allow_transfer_mobile_network
                })
                .setPositiveButton(R.string.dialog_button_ok) { dialog, _ ->
                    SettingsPreferences.getInstance(activity).useMobileNetwork = true
                    // The preference is already saved when allowedCallback runs, so
                    // isNetworkAvailable inside the callback sees mobile data as allowed.
                    allowedCallback?.invoke()
                    SettingsUtils.setTransferStatus(activity)
                }
                .setNegativeButton(R.string.dialog_button_cancel) { dialog, _ ->
                    deniedCallback?.invoke()
                }
                .setCancelable(false)
                .show()
    }

    @JvmStatic
    fun requestSetAutoPlayVideoStatus(context: Context?) {
        val autoPlayVideo = SettingsPreferences.getInstance(context).autoPlayVideo
        // Maps the stored int to the server code: 802 gives "A", 801 gives "W", and any other
        // value, including an unset default, gives "N".
        val playMovie = when {
            autoPlayVideo == 802 -> {
                "A"
            }
            autoPlayVideo == 801 -> {
                "W"
            }
            else -> {
                "N"
            }
        }

        // The request is fire-and-forget; neither branch retries or changes local state, so a
        // failure leaves the server out of sync with the device until the next call.
        ApiConfigApis.getClient().setMovieAutoPlay(playMovie).enqueue(object : DriveApiCallback<SimpleResponse>() {
            public override fun onResponse(response: SimpleResponse) {
                Timber.d("setMovieAutoPlay onResponse response=%s", response)
                // This line logs the raw preference int, not the letter that was sent.
                Timber.tag("UserCS").i("setMovieAutoPlay onResponse playMovie=%s", autoPlayVideo)
            }

            public override fun onFailure(errorCode: Int, message: String?) {
                Timber.w("setMovieAutoPlay onFailure code=%s, message=%s", errorCode, message)
                Timber.tag("UserCS").i("setMovieAutoPlay onFailure playMovie=%s, code=%s, message=%s", autoPlayVideo, errorCode, message)
            }
        })
    }

    /**
     * Writes one support log line summarising every auto-upload preference, including the
     * manual/automatic type that requestSetAutoUploadStatus does not send.
     */
    fun printAutoUploadPrefInNelo(context: Context?) {
        val prefs = SettingsPreferences.getInstance(context)
        val autoUpload = prefs.autoUpload
        val allow3g4g = prefs.autoUploadOnMobile
        val uploadFileType = SettingsUtils.getUploadFileType(context)
        val uploadStartType = SettingsUtils.getUploadStartType(context)
        val uploadType = SettingsUtils.getUploadType(context)
        val caller = TraceUtils.getCaller(1)
        Timber.tag("UserCS").i("AutoUpload=%s / allow3g4g=%s / uploadFileType=%s / uploadStartType=%s / uploadType=%s\nCaller : %s", autoUpload, allow3g4g, uploadFileType, uploadStartType, uploadType, caller)
    }

    /**
     * The enabled flag is sent as a Boolean, while mobile permission is sent as 1 or 0.
     */
    fun requestSetAutoUploadStatus(context: Context?) {
        val prefs = SettingsPreferences.getInstance(context)
        val enable = prefs.autoUpload
        val allow3g4g = if (prefs.autoUploadOnMobile) 1 else 0
        val uploadFileType = SettingsUtils.getUploadFileType(context)
        val uploadStartType = SettingsUtils.getUploadStartType(context)
        ApiConfigApis.getClient()
                .enableAutoUpload(enable, allow3g4g, uploadFileType, uploadStartType)
                .enqueue(object : DriveApiCallback<SimpleResponse>() {

                    // Both callbacks re-read preferences when they run, so if a setting changes
                    // while the request is in flight, the log shows the new value rather than the
                    // one sent.
                    override fun onResponse(response: SimpleResponse) {
                        Timber.d("enableAutoUpload onResponse response=%s", response)
                        Timber.tag("UserCS").i("enableAutoUpload onResponse enable=%s, allow3g4g=%s, uploadFileType=%s, uploadFileType=%s", prefs.autoUpload, prefs.autoUploadOnMobile, getUploadFileType(context), getUploadStartType(context))
                    }

                    override fun onFailure(errorCode: Int, message: String?) {
                        Timber.w("enableAutoUpload onFailure code=%s, message=%s", errorCode, message)
                        Timber.tag("UserCS").i("enableAutoUpload onFailure enable=%s, allow3g4g=%s, uploadFileType=%s, uploadFileType=%s, code=%s, message=%s", prefs.autoUpload, prefs.autoUploadOnMobile, getUploadFileType(context), getUploadStartType(context), errorCode, message)
                    }
                })
    }

    /**
     * Reports both mobile-data flags as 1/0. Both values and the caller are captured before
     * enqueueing, and the log lines convert them back to true/false so they show exactly what was
     * sent.
     */
    fun setTransferStatus(context: Context?) {
        val prefs = SettingsPreferences.getInstance(context)
        val upDownload3g4g = if (prefs.useMobileNetwork) 1 else 0
        val autoUpload3g4g = if (prefs.autoUploadOnMobile) 1 else 0
        val caller = TraceUtils.getCaller(1)
        ApiConfigApis.getClient()
                .recordTransferStatus(upDownload3g4g, autoUpload3g4g)
                .enqueue(object : DriveApiCallback<SimpleResponse>() {
                    override fun onResponse(response: SimpleResponse) {
                        Timber.d("recordTransferStatus onResponse response=%s", response)
                        Timber.tag("UserCS").i("recordTransferStatus onResponse upDownload3g4g=%s, autoUpload3g4g=%s, caller=%s", upDownload3g4g != 0, autoUpload3g4g != 0, caller)
                    }

                    override fun onFailure(errorCode: Int, message: String?) {
                        Timber.w("recordTransferStatus onFailure code=%s, message=%s", errorCode, message)
                        Timber.tag("UserCS").i("recordTransferStatus onFailure upDownload3g4g=%s, autoUpload3g4g=%s, caller=%s, code=%s, message=%s", upDownload3g4g != 0, autoUpload3g4g != 0, caller, errorCode, message)
                    }
                })
    }

    /**
     * A viewType of 502 reads the fit-width remote flag; every other value falls back to the
     * fit-screen flag.
     */
    fun isHardwareBitmapEnabled(viewType: Int): Boolean {
        return if (viewType == 502) {
            FirebaseRemoteConfig.getInstance().getBoolean("enableHardwareBitmapFitWidth")
        } else {
            FirebaseRemoteConfig.getInstance().getBoolean("enableHardwareBitmapFitScreen")
        }
    }

    /**
     * Follows the same order of checks as showDeviceNetworkStatusDialog, but keys on the
     * auto-upload mobile flag, and there is no denied callback.
     */
    fun showDeviceNetworkStatusDialogForAutoUpload(activity: FragmentActivity, allowedCallback: (() -> Unit)? = null) {
        if (NetworkStateUtils.isWifiConnected(activity)) {
            return
        }
        val allowAutoUploadOnMobile = SettingsPreferences.getInstance(activity).autoUploadOnMobile
        val isNetworkAvailable = NetworkStateUtils.isMobileConnected(activity)
        if (!isNetworkAvailable) {
            DialogHelper.showDialog(activity, DialogType.UnstableConnection)
            return
        }
        if (!allowAutoUploadOnMobile) {
            showAllowMobileNetworkDialogForAutoUpload(activity, allowedCallback)
        }
    }

    /**
     * Unlike the transfer dialog, this one is cancelable. Cancelling or pressing the negative
     * button leaves the preference unchanged and runs nothing.
     */
    private fun showAllowMobileNetworkDialogForAutoUpload(activity: FragmentActivity, allowedCallback: (() -> Unit)? = null) {
        MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.dialog_title_allow_mobile_network)
                .setMessage(R.string.dialog_message_allow_transfer_mobile_network)
                .setPositiveButton(R.string.dialog_button_ok) { dialog, _ ->
                    SettingsPreferences.getInstance(activity).autoUploadOnMobile = true
                    allowedCallback?.invoke()
                    // These run after the flag is saved, so the transfer status, the auto-upload
                    // status and the log all carry autoUploadOnMobile = true.
                    setTransferStatus(activity)
                    requestSetAutoUploadStatus(activity)
                    printAutoUploadPrefInNelo(activity)
                }
                .setNegativeButton(R.string.dialog_button_cancel) { dialog, _ ->

                }
                .show()
    }

    // Returns the file path of one image in the given bucket, or null if none is found.
    fun getImageBucketNameFromId(contentResolver: ContentResolver, bucketId: Long): String? {
        // The selection is built by interpolating the numeric bucket id, so only that bucket's
        // images are matched; a null cursor or an empty result both lead to null.
        val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("limit", "1").build(),
                arrayOf(
                        MediaStore.Images.Media.BUCKET_ID,
                        "MAX(${MediaStore.Images.Media.DATE_TAKEN})",
                        MediaStore.Images.Media.DATA),
                "${MediaStore.Images.Media.BUCKET_ID} = $bucketId",
                null,
                null
        )
        cursor?.use {
            if (it.moveToNext()) {
                // Column index 2 is DATA in the projection above, i.e. the file path.
                return it.getString(2)
            }
        }
        return null
    }

    @JvmStatic
    fun isScreenShotFolder(contentResolver: ContentResolver, bucketId: Long): Boolean {
        // When the bucket has no image, the path is null and the check below returns false.
        return isScreenShotFolder(getImageBucketNameFromId(contentResolver, bucketId))
    }

    @JvmStatic
    fun isScreenShotFolder(path: String?): Boolean {
        return isPathInMediaFolder(path, "Screenshots")
    }

    @JvmStatic
    fun isVideoCapturesFolder(path: String): Boolean {
        return isPathInMediaFolder(path, "Videocaptures")
    }

    @JvmStatic
    fun isQuickShareFolder(path: String?): Boolean {
        // StringUtils.join concatenates with no separator, giving the Downloads directory path
        // followed by "/Quick Share". A null path never matches.
        val quickShareFolderPath = StringUtils.join(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "${File.separator}Quick Share")
        return StringUtils.startsWithIgnoreCase(path, quickShareFolderPath)
    }

    /**
     * The check matches a path that starts, ignoring case, with either Pictures/<folderName> or
     * DCIM/<folderName>. Because it is a prefix test, "DCIM/Screenshots/a.png" matches, and so
     * does any sibling folder whose name begins with folderName.
     */
    private fun isPathInMediaFolder(path: String?, folderName: String): Boolean {
        if (StringUtils.isEmpty(path)) {
            return false
        }
        val picturesFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (picturesFolderPath != null && StringUtils.startsWithIgnoreCase(path, StringUtils.join(picturesFolderPath, "${File.separator}$folderName"))) {
            return true
        }
        val dcimFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        if (dcimFolderPath != null && StringUtils.startsWithIgnoreCase(path, StringUtils.join(dcimFolderPath, "${File.separator}$folderName"))) {
            return true
        }
        return false
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        // When mobile data is disallowed, only Wi-Fi counts as available, even if a mobile
        // connection exists.
        return if (SettingsPreferences.getInstance(context).useMobileNetwork) {
            NetworkStateUtils.isNetworkAvailable(context)
        } else {
            NetworkStateUtils.isWifiConnected(context)
        }
    }

    private fun getUploadFileType(context: Context?): String {
        // 101 maps to "photo", 102 to "movie", and any other stored value to "all".
        return when (SettingsPreferences.getInstance(context).autoUploadTarget) {
            101 -> "photo"
            102 -> "movie"
            else -> "all"
        }
    }

    private fun getUploadType(context: Context?): String {
        return when (SettingsPreferences.getInstance(context).autoUploadType) {
            // Only 902 maps to "manual"; every other value, including a default, is reported as
            // "automatic".
            902 -> "manual"
            else -> "automatic"
        }
    }

    private fun getUploadStartType(context: Context?): String {
        val prefs = SettingsPreferences.getInstance(context)
        val autoUploadStartDateType = prefs.autoUploadStartDateType
        val autoUploadStartDate = prefs.autoUploadStartDate
        // The stored start value is treated as epoch milliseconds and formatted in the default
        // time zone as eight digits (year, month, day). It is computed even for type 302, where it
        // is not used.
        val formattedDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(autoUploadStartDate))
        // 302 gives "all", 303 gives "time_" plus the date, and any other type gives "now_" plus
        // the date.
        return when (autoUploadStartDateType) {
            302 -> "all"
            303 -> "time_$formattedDate"
            else -> "now_$formattedDate"
        }
    }

    @JvmStatic
    fun getBucketIdListFromString(bucketIds: String?): List<Long> {
        if (bucketIds == null) {
            return emptyList()
        }
        return bucketIds.split(',')
                .map { word -> word.trim() }
                .mapNotNull { word -> runCatching { word.toLong() }.getOrNull() }
    }
}
