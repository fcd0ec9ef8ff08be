/*
 * Wraps the drive server calls that a transfer worker makes: path to resource key, key to resource
 * number, a check before upload, ranged download, a file update call and multipart upload. The
 * key, number and update lookups run Retrofit's execute on the calling thread. requestCheckUpload
 * and requestUpload go through safeApiCall on Dispatchers.IO and return a ResultWrapper instead of
 * throwing. Vault items take separate vault endpoints for the lookups. Upload options are read
 * from SettingsPreferences and the network state at the time of each call.
 */
package com.naver.android.ndrive.transfer.worker

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.FileApis
import com.naver.android.ndrive.api.FileDownloadApis
import com.naver.android.ndrive.api.MapiUploadApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.model.file.CheckUploadResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.file.UploadFileResponse
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.model.ProgressRequestBody
import com.naver.android.ndrive.transfer.utils.TransferItemResizer
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.NetworkStateUtils
import kotlinx.coroutines.Dispatchers
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.apache.commons.io.FilenameUtils
import retrofit2.Response
import timber.log.Timber
import java.io.File
import java.io.IOException

@StabilityInferred(parameters = 0)
class TransferWorkerRepository(
    val context: Context,
) {
    /**
     * Never throws: an unsuccessful response, an empty body or any exception all end in null, and
     * exceptions are only logged, so callers see either a key or null.
     */
    fun getResourceKey(item: TransferEntity): String? {
        @Suppress("TooGenericExceptionCaught")
        try {
            val resourceKeyByPath =
                getResourceKeyByPath(
                    item,
                    item.fullPath ?: "",
                    item.shareNo ?: 0,
                    item.ownerId ?: "",
                )
            return if (resourceKeyByPath.isSuccessful) {
                val body = resourceKeyByPath.body() ?: return null
                body.result?.resourceKey
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.tag("Transfer").w(e, "getResourceKey Exception item=%s", item.toString())
        }

        return null
    }

    /**
     * Blocking, and may throw IOException. The vault branch sends only the path and ignores
     * shareNo and ownerId.
     */
    @Throws(IOException::class)
    fun getResourceKeyByPath(
        item: TransferEntity,
        href: String,
        shareNo: Long,
        ownerId: String,
    ): Response<GetResourceKeyByPathResponse> {
        return if (item.isVault()) {
            ApiFileApis.getClient()
                .getVaultResourceKeyByPath(href)
                .execute()
        } else {
            ApiFileApis.getClient()
                .getResourceKeyByPath(href, shareNo, ownerId, false)
                .execute()
        }
    }

    /**
     * Exceptions from execute are not caught here and reach the caller. Null means an unsuccessful
     * response or an empty body. The non-vault lookup asks for the FAST resource option.
     */
    fun getResourceNo(
        item: TransferEntity,
        resourceKey: String,
    ): Long? {
        val response =
            if (item.isVault()) {
                ApiFileApis.getClient()
                    .getVaultFile(resourceKey)
                    .execute()
            } else {
                ApiFileApis.getClient()
                    .getFile(resourceKey, DriveConstants.ResourceOption.FAST.value, null)
                    .execute()
            }

        if (response.isSuccessful) {
            val fileResponse = response.body() ?: return null
            return fileResponse.result.resourceNo
        }
        return null
    }

    /**
     * Compares local size and modification time against the server before uploading. writeMode is
     * the worker's upload type ("overwrite", "createfolder" or "none"); with "createfolder",
     * subPath names the folder to make under the parent, which the answer's toParentKey gives.
     */
    suspend fun requestCheckUpload(
        item: TransferEntity,
        file: File,
        writeMode: String,
        subPath: String? = null,
    ): ResultWrapper<CheckUploadResponse> {
        // Size and last-modified time are read from the local file when the call runs. The item's
        // file name is trimmed, and the destination is the item's folder key.
        return safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.CMS) {
            FileApis
                .getClient()
                .checkUploadApi(
                    toParentKey = item.folderResourceKey ?: "",
                    resourceSize = file.length(),
                    resourceName = item.fileName?.trim() ?: "",
                    writeMode = writeMode,
                    useAutoCorrectFilename = false,
                    lastModified = DateTimeUtils.toDriveString(file.lastModified()),
                    subPath = subPath,
                )
        }
    }

    suspend fun requestDownload(
        item: TransferEntity,
        file: File,
    ): ResponseBody {
        // Resumes from the bytes already on disk. A 1,000-byte partial file gives "bytes=1000-",
        // so the server sends from offset 1000 onward; with no file there is no Range header and
        // the whole file is downloaded.
        val range = if (file.exists()) "bytes=%s-".format(file.length()) else null
        // The mobile-data setting and the current Wi-Fi state go with the request. A null body
        // becomes an IOException, so callers never receive null.
        return FileDownloadApis
            .getClient()
            .downloadFileApi(
                range = range,
                resourceKey = item.resourceKey ?: "",
                resourceType = item.versionResourceType,
                thumbType = null,
                allowMobileData = SettingsPreferences.getInstance(context).useMobileNetwork,
                isWifiConnected = NetworkStateUtils.isWifiConnected(context),
            ) ?: throw IOException("No download body for ${item.resourceKey}")
    }

    /**
     * Blocking. An IOException is only logged, and the response is not inspected, so the caller
     * gets no signal either way.
     */
    fun requestUpdateFile(resourceKey: String) {
        try {
            ApiFileApis.getClient().updateFile(resourceKey, true).execute()
        } catch (e: IOException) {
            Timber.w(e)
        }
    }

    suspend fun requestUpload(
        item: TransferEntity,
        file: File,
        offset: Long,
        body: ProgressRequestBody,
    ): ResultWrapper<UploadFileResponse> {
        // The progress-reporting body becomes the "fileData" multipart part, labelled with the
        // item's file name.
        val part = MultipartBody.Part.createFormData("fileData", item.fileName, body)
        return safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.CMS) {
            MapiUploadApis
                .getClient()
                .uploadFileApi(
                    when {
                        // With offset 500 and a 2,000-byte file this gives "500-1999/2000": the
                        // remaining byte range and the total size. An offset of 0 sends null.
                        offset > 0 -> {
                            // 이어쓰기인 경우
                            "%s-%s/%s".format(offset, file.length() - 1, file.length())
                        }
                        else -> {
                            null
                        }
                    },
                    item.folderResourceKey ?: "",
                    item.fileName?.trim() ?: "",
                    when {
                        // The overwrite flag takes priority over resuming. An overwrite item with
                        // offset > 0 still sends "overwrite"; otherwise a resumed upload sends
                        // "append" and a fresh one sends "none".
                        item.overwrite == 1 -> "overwrite"
                        offset > 0 -> "append"
                        else -> "none"
                    },
                    offset > 0,
                    true,
                    false,
                    if (FileTypeUtils.isDriveSupportedVideo(FilenameUtils.getExtension(item.data))) {
                        // Only supported video extensions get a Boolean here; other files send
                        // null. Value 204 sets this flag and 203 sets the "resize" extra below, so
                        // for video at most one of the two is true.
                        SettingsPreferences.getInstance(context).videoUploadSize == 204
                    } else {
                        null
                    },
                    DateTimeUtils.toDriveString(file.lastModified()),
                    part,
                    hashMapOf<String, Any>().apply {
                        // The auto-upload target is read for every upload but only used in the
                        // auto-upload branch.
                        val autoUploadTarget = SettingsPreferences.getInstance(context).autoUploadTarget
                        // Auto-upload items report the auto-upload switch and its own mobile-data
                        // allowance. Every other mode reports the general mobile-network setting
                        // as "allow3g4g" instead.
                        if (item.mode == TransferEntity.TransferMode.AUTO_UPLOAD.ordinal) {
                            put("autoupload", SettingsPreferences.getInstance(context).autoUpload)
                            put("allow3g4g", SettingsPreferences.getInstance(context).autoUploadOnMobile)
                            put(
                                "filetype",
                                when (autoUploadTarget) {
                                    // Target values 101, 102 and 103 map to 1, 2 and 0, and any
                                    // other value gives -1.
                                    101 -> 1
                                    102 -> 2
                                    103 -> 0
                                    else -> -1
                                },
                            )
                        } else {
                            put("allow3g4g", SettingsPreferences.getInstance(context).useMobileNetwork)
                        }
                        // The Wi-Fi state is sent for every mode, whichever branch ran above.
                        put("iswifi", NetworkStateUtils.isWifiConnected(context))
                        put(
                            "resize",
                            if (FileTypeUtils.isDriveSupportedVideo(FilenameUtils.getExtension(item.data))) {
                                SettingsPreferences.getInstance(context).videoUploadSize == 203
                            } else {
                                // Non-video files leave the resize decision to
                                // TransferItemResizer.
                                TransferItemResizer.shouldResizeImage(context, item)
                            },
                        )
                    },
                )
        }
    }
}
