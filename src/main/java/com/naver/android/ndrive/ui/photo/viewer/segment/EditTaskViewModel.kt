/*
 * Prepares images for an external editor and uploads the edited result back to the drive.
 * createSnowIntent builds an ACTION_VIEW deep link that carries the content URI and its extension.
 * copyUriToTempFolder copies a content URI into a private temp folder under a chosen or generated
 * name. doUpload first marks cached image URLs as modified when overwriting. It then resolves the
 * destination folder through an API call and hands the file to ManualUploadManager. On a failed
 * lookup the file goes to the root folder instead.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.constants.DriveURLs
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.prefs.GlideCachePreferences
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.transfer.model.TransferShareInfo
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerUtil
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class EditTaskViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val SNOW_PACKAGE_NAME: String = "com.campmobile.snow"
        const val SNOW_APP_ID: String = "navermybox"
        const val SNOW_INSTALL_ONE_LINK_REAL = "https://snow.onelink.me/4056789859/o0oqkhq9"
        const val SNOW_INSTALL_ONE_LINK_BETA =
            "https://snow-beta.onelink.me/Vjtk/ojure2xf"
        const val SNOW_TEMP_SUB_FOLDER = "snow_edited_temp_img"
        const val SNOW_NEW_FILE_NAME_PREFIX = "snow_edited_"
    }

    /**
     * Set by doUpload before any upload starts and left set until clearOverWrite is called, so
     * callers can read which mode the last upload used.
     */
    var isOverwrite: Boolean = false
    fun clearOverWrite() {
        isOverwrite = false
    }

    val showErrorToast: MutableLiveData<ErrorToastMessage> = MutableLiveData()
    /**
     * Returns the text after the last dot, so "photo.jpg" gives "jpg". A path with no dot makes
     * substringAfterLast return "", and takeIf turns that into null.
     */
    fun getFileExtension(path: String?): String? {
        return path?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }
    }

    private fun buildSnowUri(uri: Uri): String {
        val fileExtension: String? = getFileExtension(uri.toString())
        // The extension comes from the URI string itself, not from a resolved MIME type.
        return "snowme://editImage?fromAppId=$SNOW_APP_ID&contentUri=${uri}&sourceMediaType=$fileExtension"
    }

    fun createSnowIntent(encodedContentUri: Uri): Intent {
        val uri = Uri.parse(buildSnowUri(encodedContentUri))
        return Intent(Intent.ACTION_VIEW).apply {
            data = uri
            // Lets the receiving app read the content URI without holding its own storage
            // permission.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
    }

    /**
     * Returns null in three cases: fileName is null, the resolver yields no stream, or the copy
     * throws. Every exception is logged and swallowed rather than rethrown.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun copyUriToTempFolder(
        context: Context,
        uri: Uri,
        fileName: String?,
        yearMonthly: Boolean = false,
    ): File? {
        fileName ?: return null
        // File and resolver I/O runs on the IO dispatcher, so this is safe to call from the
        // main-thread coroutine scope.
        return withContext(Dispatchers.IO) {
            val tempDir = File(context.filesDir, SNOW_TEMP_SUB_FOLDER)
            if (!tempDir.exists()) {
                tempDir.mkdirs()
            }
            // When yearMonthly is false, the base name is kept and the extension is taken from the
            // URI, so "IMG_1.png" with a URI ending ".jpg" becomes "IMG_1.jpg".
            val newFileName = if (yearMonthly) makeAutoFileName(uri) else "${stripExtension(fileName)}.${
                getFileExtension(
                    uri.toString(),
                )
            }"
            // The same name in the temp folder is reused, and FileOutputStream truncates any
            // earlier copy.
            val file = File(tempDir, newFileName)
            return@withContext try {
                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    FileOutputStream(file).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                } ?: return@withContext null
                file
            } catch (e: Exception) {
                Timber.w("copyUriToTempFolder fail :$e")
                return@withContext null
            }
        }
    }

    /**
     * The current millis keep names distinct between calls, giving for example
     * "snow_edited_<millis>.jpg".
     */
    fun makeAutoFileName(uri: Uri): String = "$SNOW_NEW_FILE_NAME_PREFIX${System.currentTimeMillis()}.${
        getFileExtension(
            uri.toString(),
        )
    }"


    internal fun stripExtension(fileName: String): String {
        // Drops both the parent directories and the last extension, so "dir/a.b.jpg" becomes
        // "a.b".
        return File(fileName).nameWithoutExtension
    }

    fun containsSpecialCharacter(input: String): Boolean {
        // Matches any character outside ASCII letters and digits. Spaces, underscores, dots and
        // non-ASCII letters all return true, so "abc_1" counts as containing one.
        val pattern = Regex("[^a-zA-Z0-9]")
        return pattern.containsMatchIn(input)
    }

    fun renameDownloadedFile(downloadedFile: File, newName: String): File? {
        // The new name stays in the same directory. A failed rename returns null and leaves the
        // original file in place.
        val newFile = File(downloadedFile.parent, newName)
        return if (downloadedFile.renameTo(newFile)) newFile else null
    }

    fun getInstallOneLink(): String {
        return SNOW_INSTALL_ONE_LINK_REAL
    }

    fun doUpload(
        item: PropStat,
        path: String,
        fetcher: BaseItemFetcher<*>,
        shareName: String?,
        overwrite: Boolean,
        onComplete: () -> Unit,
    ) {
        // Recorded synchronously, so the flag is already set when the coroutine and the upload
        // callbacks run.
        this.isOverwrite = overwrite
        viewModelScope.launch {
            if (overwrite) {
                // Mark the local file and the remote photo/download URLs as modified in the Glide cache
                withContext(Dispatchers.IO) {
                    GlideCachePreferences.getInstance(NaverNDriveApplication.context)
                        .setModifyGlideCache(Uri.fromFile(File(path)).toString())
                    GlideCachePreferences.getInstance(NaverNDriveApplication.context).setModifyGlideCache(
                        PhotoViewerUtil.getPhotoUrl(
                            NaverNDriveApplication.context,
                            item,
                            PhotoViewerUtil.ViewerType.NORMAL,
                        ),
                    )
                    GlideCachePreferences.getInstance(NaverNDriveApplication.context).setModifyGlideCache(
                        DriveURLs.getDownloadUrl(
                            ModelConverter.toPropStat(
                                item,
                            ),
                        ).toString(),
                    )
                }
            }
            // Only the path is filled in; ManualUploadManager receives this single-item list in
            // every branch.
            val data = DeviceMediaData()
            data.data = path
            // Uses the fetcher's share details only when the item is link-shared and the fetcher
            // is a PropStat fetcher holding a non-empty resource key. Any other case resolves the
            // parent folder by path below.
            if (item.isLinkShared && fetcher is PropStatBaseItemFetcher && fetcher.resourceKey.isNullOrEmpty().not()) {
                ApiFileApis.client.getFile(resourceKey = item.resourceKey)
                    .enqueue(object : DriveApiCallback<GetFileResponse>() {
                        // The response body is not read; a successful call only unlocks the upload
                        // with the fetcher's resource key.
                        override fun onResponse(response: GetFileResponse) {
                            // Keeps the parent folder with a trailing slash, so "/a/b/c.jpg" gives
                            // "/a/b/".
                            val uploadPath = item.href.substringBeforeLast("/") + "/"
                            ManualUploadManager.start(
                                this@EditTaskViewModel.getApplication(),
                                arrayListOf(
                                    data,
                                ),
                                uploadPath,
                                fetcher.resourceKey,
                                options = TransferShareInfo(
                                    uploadPath,
                                    fetcher.shareNo,
                                    fetcher.ownerId,
                                    fetcher.ownerIdx,
                                    fetcher.ownerIdc,
                                    fetcher.shareName,
                                    item.urlSharedKey,
                                ),
                                overwrite = overwrite,
                            ) {
                                onComplete()
                            }
                        }

                        // Falls back to uploading into the root folder
                        override fun onFailure(code: Int, message: String?) {
                            ManualUploadManager.start(
                                this@EditTaskViewModel.getApplication(),
                                arrayListOf(
                                    data,
                                ),
                                "/",
                                "root",
                                null,
                            ) {
                                onComplete()
                            }
                        }
                    })
            } else {
                // Looks up the resource key of the folder holding the item, by stripping the item
                // name from its href.
                ApiFileApis.client.getResourceKeyByPath(
                    item.href.removeSuffix(item.name),
                    item.shareNo,
                    item.ownerId,
                    false,
                ).enqueue(object : DriveApiCallback<GetResourceKeyByPathResponse>() {
                    override fun onResponse(response: GetResourceKeyByPathResponse) {
                        val resourceKey = response.result?.resourceKey
                        // When the lookup returns no key, the file is uploaded into the root
                        // folder.
                        if (resourceKey != null) {
                            // A null subPath gives "/"; otherwise, for example, subPath "x/c.jpg"
                            // with name "c.jpg" gives "/x/".
                            val optionPath = "/" + item.subPath?.removeSuffix(item.name).orEmpty()
                            ManualUploadManager.start(
                                this@EditTaskViewModel.getApplication(),
                                arrayListOf(
                                    data,
                                ),
                                item.href.removeSuffix(item.name),
                                resourceKey,
                                options = TransferShareInfo(
                                    optionPath,
                                    item.shareNo,
                                    item.ownerId,
                                    item.ownerIdx,
                                    item.ownerIdc,
                                    shareName,
                                ),
                                overwrite = overwrite,
                            ) {
                                onComplete()
                            }
                        } else {
                            uploadToRoot()
                        }
                    }

                    // Falls back to uploading into the root folder
                    override fun onFailure(code: Int, message: String?) {
                        uploadToRoot()
                    }

                    // Shared by the null-key and failure paths. It passes "/" with the "root" key
                    // and no share options, and the overwrite flag is not forwarded here.
                    private fun uploadToRoot() {
                        ManualUploadManager.start(
                            this@EditTaskViewModel.getApplication(),
                            arrayListOf(
                                data,
                            ),
                            "/",
                            "root",
                            null,
                        ) {
                            onComplete()
                        }
                    }
                })
            }
        }
    }
}
