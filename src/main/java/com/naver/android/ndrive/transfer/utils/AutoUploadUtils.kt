package com.naver.android.ndrive.transfer.utils

import android.content.Context
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.NetworkStateUtils
import com.naver.android.ndrive.utils.SettingsUtils
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import java.io.File

/**
 * The rules of the auto upload: when the network lets it run, which device files it takes, and
 * how many of its waiting files are still on the device.
 */
object AutoUploadUtils {

    private const val EXTENSION_DCF = "dcf" // Melon Transfer Mark

    /** 2 GiB; files of this size or larger are not uploaded. */
    private const val MAX_AUTO_UPLOAD_SIZE = 2147483648L

    /**
     * Whether the auto upload is on and may use the network now: any connection when mobile data
     * is allowed, else Wi-Fi alone (an active mobile connection blocks it).
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val settings = SettingsPreferences.getInstance(context)
        if (!settings.autoUpload) {
            return false
        }
        if (settings.autoUploadOnMobile) {
            return NetworkStateUtils.isNetworkAvailable(context)
        }
        return NetworkStateUtils.isWifiConnected(context) && !NetworkStateUtils.isMobileConnected(context)
    }

    /**
     * Whether the device file goes into the auto upload: not empty and under 2 GiB, not one of the
     * app's own downloads or temporary files, no .dcf file, and not in a folder (bucket) that the
     * settings exclude.
     */
    @JvmStatic
    fun isUploadableFile(context: Context, size: Long, path: String?, bucketId: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        if (size <= 0 || size >= MAX_AUTO_UPLOAD_SIZE) {
            Timber.d("[$path] file size is zero/over 2GB")
            return false
        }
        if (hasFileStorageBasePath(path)) {
            Timber.d("[$path] ndrive download file")
            return false
        }
        if (path.contains(NFileUtils.getExternalCacheDir(context).absolutePath)) {
            Timber.d("[$path] ndrive temporary file")
            return false
        }
        if (EXTENSION_DCF.equals(FilenameUtils.getExtension(path), ignoreCase = true)) {
            Timber.d("[$path] melon dcf file")
            return false
        }
        val excludedBuckets = SettingsUtils.getBucketIdListFromString(SettingsPreferences.getInstance(context).excludeAutoUploadFolders)
        if (bucketId != null && excludedBuckets.any { it.toString() == bucketId }) {
            Timber.d("[$bucketId] is excluded folder")
            return false
        }
        return true
    }

    /** Whether the path lies in one of the folders the app downloads into. */
    @JvmStatic
    fun hasFileStorageBasePath(path: String): Boolean {
        return path.contains(NDriveConstants.getFileStorageRootPath())
            || path.contains(NDriveConstants.getOldFileStorageBasePath())
    }

    /** How many of the waiting items still have their file on the device. */
    @JvmStatic
    fun checkFileExistCount(items: List<TransferEntity>?): Int {
        return items.orEmpty().count { item -> item.data?.let { File(it).exists() } == true }
    }
}
