/*
 * Turns a tapped transfer entry into the action that opens it, reporting every outcome through
 * shared flows rather than return values. Server-side entries are fetched through the regular file
 * API or the vault repository, merged with the entity's path and share data, then routed by upload
 * status and extension to decryption, a photo/video viewer or a generic opener. Local downloaded
 * files are routed by extension to the music player, the download photo viewer or a generic
 * opener. Before viewer events are emitted, a single-item fetcher is registered in the
 * ItemFetchManager singleton, and getFetcher reads fetchers back from it.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.content.Context
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.transfer.DownloadItemFetcher
import com.naver.android.ndrive.data.fetcher.transfer.UploadItemFetcher
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.repository.ApiVaultRepository
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.music.player.MusicData
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.ResourceKeyUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.StringExtensions.prependIfMissing
import com.naver.android.ndrive.utils.lang3.StringUtilsEx
import com.nhn.android.ndrive.R

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import org.apache.commons.io.FilenameUtils

class TransferMainViewModel : ViewModel() {

    /**
     * Used only by the vault branches of opening a file and resolving a resource key.
     */
    private val apiVaultRepository = ApiVaultRepository()

    /**
     * These flows are created with no replay and no buffer, so emit suspends until current
     * collectors receive the value, and a value emitted while nothing is collecting is dropped.
     */
    val showToast = MutableSharedFlow<Int>()

    /**
     * First is an error code and second a message; Pair(null, null) is what every branch emits
     * when SpaceUtils.isTaskBlockedSecondary blocks the task.
     */
    val showErrorDialog = MutableSharedFlow<Pair<Int?, String?>>()

    /**
     * The Boolean is true only when the file was fetched through the vault repository.
     */
    val openFile = MutableSharedFlow<Pair<PropStat, Boolean>>()

    val startDecryptActivity = MutableSharedFlow<Pair<PropStat, String?>>() // PropStat, folderResourceKey

    val startUploadPhotoViewerActivity = MutableSharedFlow<Pair<PropStat, String?>>() // PropStat, folderResourceKey

    val openDeviceMediaFile = MutableSharedFlow<DeviceMediaData>()

    val startMusicPlayerActivity = MutableSharedFlow<Unit>()

    val startDownloadPhotoViewerActivity = MutableSharedFlow<Unit>()

    var fileItemToOpen: PropStat? = null
    var updateEncryptErrorToRetry: ((fullPath: String) -> Unit)? = null
    var showOverwriteDialogOrRetry: (() -> Unit)? = null
    var retryTransfer: Triple<TransferEntity, ((Boolean) -> Unit), (() -> Unit)>? = null

    /**
     * Looks the fetcher up in the ItemFetchManager singleton by key and type, the same pair
     * updateUploadItemFetcher registers under.
     */
    fun getFetcher(resourceKey: String?, itemType: ItemFetchManager.ItemType): BaseItemFetcher<*>? {
        return ItemFetchManager.getInstance().getFetcher(resourceKey, itemType)
    }

    /**
     * Only dispatches; the outcome arrives later on one of the flows, because both branches run in
     * viewModelScope and return immediately.
     */
    fun getFileAndOpen(context: Context, item: TransferEntity, resourceKey: String, useVaultApi: Boolean = false) {
        if(useVaultApi){
            launchGetVaultFileAndOpen(context, item, resourceKey)
        } else {
            launchGetFileAndOpen(context, item, resourceKey)
        }
    }

    private fun launchGetFileAndOpen(context: Context, item: TransferEntity, resourceKey: String) {
        viewModelScope.launch {
            // Shared and URL-shared items request the PHOTO resource option and all others request
            // FAST; the chosen value is passed straight to getFileProperty.
            val option = if (item.isUrlShared() || item.isShared()) {
                DriveConstants.ResourceOption.PHOTO.value
            } else {
                DriveConstants.ResourceOption.FAST.value
            }
            // safeApiCall runs the request on the IO dispatcher and wraps the outcome in
            // ResultWrapper, so the when below sees success and each failure kind instead of an
            // exception.
            val result = safeApiCall(
                dispatcher = Dispatchers.IO,
                serverType = ErrorDialogHelper.ServerType.API_SERVER
            ) {
                ApiFileApis.client.getFileProperty(
                    resourceKey,
                    option
                )
            }
            when (result) {
                is ResultWrapper.Success -> {
                    // The fetched PropStat is mutated in place with the entity's path and share
                    // fields before any routing, so href below reflects the entity, not the server
                    // response.
                    val propStat = ModelConverter.toPropStat(result.result.result)
                    val fileItem = fillPropStatFromEntity(item, propStat)
                    // The status check comes before the extension check, so an encrypted image
                    // goes to decryption rather than the photo viewer.
                    when (fileItem.fileUploadStatus) {
                        // encrypted file
                        "2" -> {
                            startDecryptActivity.emit(Pair(fileItem, item.folderResourceKey))
                            return@launch
                        }
                        // encryption or decryption in progress
                        "3" -> {
                            showToast.emit(R.string.toast_message_encrypting_decrypting)
                            return@launch
                        }
                        else -> {}
                    }
                    // Holds only the extension despite its name, for example "jpg" for
                    // "/photos/a.jpg"; both checks below take that extension.
                    val fileName = FilenameUtils.getExtension(fileItem.href)
                    // Shared files open even when the task is blocked; the user's own files open
                    // only when it is not, and otherwise a dialog with no code or message is
                    // emitted.
                    if (fileItem.isShared(context) || !SpaceUtils.isTaskBlockedSecondary(context)) {
                        if (FileTypeUtils.isNPhotoSupportedImage(fileName) || FileType.from(fileName) == FileType.VIDEO) {
                            startUploadPhotoViewerActivity.emit(Pair(fileItem, item.folderResourceKey))
                            return@launch
                        }

                        openFile.emit(Pair(fileItem, false))
                    } else {
                        showErrorDialog.emit(Pair(null, null))
                    }
                }
                is ResultWrapper.ApiError -> {
                    // The three failure branches build the dialog the same way, so code and
                    // message come entirely from ErrorDialogMessage for each failure kind.
                    val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, result)
                    showErrorDialog.emit(Pair(errorDialogMessage.errorCode, errorDialogMessage.errorMessage))
                }
                is ResultWrapper.HttpError -> {
                    val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, result)
                    showErrorDialog.emit(Pair(errorDialogMessage.errorCode, errorDialogMessage.errorMessage))
                }
                else -> {
                    val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, result)
                    showErrorDialog.emit(Pair(errorDialogMessage.errorCode, errorDialogMessage.errorMessage))
                }
            }
        }
    }

    private fun launchGetVaultFileAndOpen(context: Context, item: TransferEntity, resourceKey: String) {
        viewModelScope.launch {
            // Unlike the regular path, the block check runs before any request and makes no
            // exception for shared files.
            if (SpaceUtils.isTaskBlockedSecondary(context)) {
                showErrorDialog.emit(Pair(null, null))
                return@launch
            }

            when (val result = apiVaultRepository.getFile(resourceKey)) {
                is ResultWrapper.Success -> {
                    val propStat = ModelConverter.toPropStat(result.result.result)
                    val fileItem = fillPropStatFromEntity(item, propStat)
                    // Vault files skip the upload-status check, so routing depends on the
                    // extension alone.
                    when {
                        FileTypeUtils.isNPhotoSupportedImage(FilenameUtils.getExtension(fileItem.href)) || FileType.from(FilenameUtils.getExtension(fileItem.href)) == FileType.VIDEO -> {
                            startUploadPhotoViewerActivity.emit(Pair(fileItem, item.folderResourceKey))
                        }
                        else -> {
                            openFile.emit(Pair(fileItem, true))
                        }
                    }
                }
                else -> {
                    val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, result)
                    // some server error codes are shown with their own dialogs
                    when (errorDialogMessage.errorCode) {
                        // Two server codes are remapped: 3101 becomes dialog code 11 with no
                        // message, and 4101 keeps its code but replaces the server text with the
                        // fixed string "vault auth".
                        3101 ->
                            showErrorDialog.emit(Pair(11, null))
                        4101 ->
                            showErrorDialog.emit(Pair(errorDialogMessage.errorCode, "vault auth"))
                        else ->
                            showErrorDialog.emit(Pair(errorDialogMessage.errorCode, errorDialogMessage.errorMessage))
                    }
                }
            }
        }
    }

    /**
     * onSuccess runs only when the request succeeds and returns a non-null key; a null key
     * produces neither a callback nor an event.
     */
    fun requestResourceKey(context: Context, item: TransferEntity, useVaultApi: Boolean, onSuccess: (resourceKey: String) -> Unit) {
        if (useVaultApi) {
            launchVaultResourceKeyRequest(context, item, onSuccess)
        } else {
            launchResourceKeyRequest(item, onSuccess)
        }
    }

    private fun launchResourceKeyRequest(item: TransferEntity, onSuccess: (resourceKey: String) -> Unit) {
        viewModelScope.launch {
            // Paths without a leading slash get one, so "docs/a.txt" is sent as "/docs/a.txt".
            val folderPath = StringUtilsEx.prependIfMissing(item.fullPath, "/")
            val result = safeApiCall(
                dispatcher = Dispatchers.IO,
                serverType = ErrorDialogHelper.ServerType.API_SERVER
            ) {
                ApiFileApis.client.getResourceKeyByPathSuspend(
                    folderPath!!,
                    item.shareNo,
                    item.ownerId,
                    false
                )
            }
            when (result) {
                is ResultWrapper.Success -> {
                    // A successful response with no key falls through here without any dialog.
                    result.result.getResourceKey()?.let {
                        onSuccess(it)
                    }
                }
                is ResultWrapper.ApiError -> {
                    val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, result)
                    showErrorDialog.emit(Pair(errorDialogMessage.errorCode, errorDialogMessage.errorMessage))
                }
                is ResultWrapper.HttpError -> {
                    val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, result)
                    showErrorDialog.emit(Pair(errorDialogMessage.errorCode, errorDialogMessage.errorMessage))
                }
                else -> {
                    val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, result)
                    showErrorDialog.emit(Pair(errorDialogMessage.errorCode, errorDialogMessage.errorMessage))
                }
            }
        }
    }

    private fun launchVaultResourceKeyRequest(context: Context, item: TransferEntity, onSuccess: (resourceKey: String) -> Unit) {
        viewModelScope.launch {
            if (SpaceUtils.isTaskBlockedSecondary(context)) {
                showErrorDialog.emit(Pair(null, null))
                return@launch
            }

            // Strips the vault root and re-adds the leading slash: "/.vault/docs/a.txt" becomes
            // "docs/a.txt" and then "/docs/a.txt"; a null fullPath becomes an empty string.
            val folderPath = item.fullPath
                ?.removePrefix("/.vault/")
                ?.prependIfMissing("/")
                .orEmpty()
            when (val result = apiVaultRepository.getResourceKeyByPath(folderPath)) {
                is ResultWrapper.Success -> {
                    result.result.getResourceKey()?.let {
                        onSuccess(it)
                    }
                }
                is ResultWrapper.ApiError -> {
                    val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, result)
                    showErrorDialog.emit(Pair(errorDialogMessage.errorCode, errorDialogMessage.errorMessage))
                }
                is ResultWrapper.HttpError -> {
                    val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, result)
                    showErrorDialog.emit(Pair(errorDialogMessage.errorCode, errorDialogMessage.errorMessage))
                }
                else -> {
                    val errorDialogMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, result)
                    showErrorDialog.emit(Pair(errorDialogMessage.errorCode, errorDialogMessage.errorMessage))
                }
            }
        }
    }

    // copies path, share and owner info of the transfer item into the fetched file
    private fun fillPropStatFromEntity(item: TransferEntity, propStat: PropStat): PropStat {
        // URL-shared items get their share key, the full path as href, and a subPath cut at the
        // first '/' found from index 2.
        if (item.isUrlShared()) {
            val fullPath = item.fullPath.orEmpty()
            // For "/share/dir/f.txt" the search from index 2 finds '/' at 6, so subPath becomes
            // "/dir/f.txt"; with no later slash the whole path is kept.
            val index = fullPath.indexOf('/', 2)
            propStat.urlSharedKey = item.shareKey.orEmpty()
            propStat.href = item.fullPath
            propStat.subPath = if (index >= 0) fullPath.substring(index, fullPath.length) else fullPath
            // Missing share and owner numbers default to zero rather than staying null.
            propStat.shareNo = item.shareNo ?: 0L
            propStat.sharedFolderName = item.folder
            propStat.ownerId = item.ownerId
            propStat.ownerIdc = item.ownerIdcNum ?: 0
            propStat.ownerIdx = item.ownerIdx ?: 0L
        } else {
            // Only shared == 1 uses subPath as href and copies owner data; any other value, null
            // included, just sets href to fullPath.
            when (item.shared) {
                1 -> {
                    propStat.href = item.subPath
                    propStat.subPath = item.subPath
                    propStat.shareNo = item.shareNo ?: 0L
                    propStat.sharedFolderName = item.folder
                    propStat.ownerId = item.ownerId
                    propStat.ownerIdc = item.ownerIdcNum ?: 0
                    propStat.ownerIdx = item.ownerIdx ?: 0L
                }
                else -> {
                    propStat.href = item.fullPath
                }
            }
        }

        return propStat
    }

    /**
     * Builds a new TransferRepository for each call; the update runs in viewModelScope, so it is
     * cancelled if the ViewModel is cleared first, and nothing signals completion.
     */
    fun updateFilePath(context: Context, id: Long, newFullPath: String, newFileName: String, subPath: String) {
        viewModelScope.launch {
            val transferRepository = TransferRepository(context)
            transferRepository.updateFilePaths(id, newFullPath, newFileName, subPath)
        }
    }

    /**
     * Wraps the local file in a one-item PHONE fetcher so the download photo viewer has something
     * to show.
     */
    private fun addDownloadFetcher(item: TransferEntity) {
        val deviceMediaData = DeviceMediaData().apply {
            data = item.data
            fileSize = item.size ?: 0L
            fileType = item.fileType
            // The entity dates are divided by 1000, so 5000 becomes 5, a conversion from
            // milliseconds to seconds.
            addedDate = (item.dateAdded ?: 0L) / 1000
            modifiedDate = (item.dateModified ?: 0L) / 1000
        }
        // Item and start position are both 0, so the viewer opens on this single file; the fetcher
        // is registered under the PHONE type with no resource key.
        DownloadItemFetcher().apply {
            type = ItemFetchManager.ItemType.PHONE
            photoPosition = 0
            addFetchedItem(0, deviceMediaData)
        }.also {
            ItemFetchManager.getInstance().addFetcher(ItemFetchManager.ItemType.PHONE, it)
        }
    }

    /**
     * Registers a one-item fetcher keyed by the folder resource key and TRANSFER_UPLOAD, which
     * getFetcher returns for the same arguments.
     */
    fun updateUploadItemFetcher(propStat: PropStat, folderResourceKey: String?, isVault: Boolean) {
        UploadItemFetcher().apply {
            resourceKey = folderResourceKey
            type = ItemFetchManager.ItemType.TRANSFER_UPLOAD
            photoPosition = 0
            this.isVault = isVault
            addFetchedItem(0, propStat)
        }.also {
            ItemFetchManager.getInstance().addFetcher(folderResourceKey, ItemFetchManager.ItemType.TRANSFER_UPLOAD, it)
        }
    }

    /**
     * Replaces the whole play queue with this one file; if the file is missing the queue is left
     * untouched, yet openDeviceMediaFile still emits startMusicPlayerActivity.
     */
    private fun playMusicItem(item: TransferEntity) {
        val file = File(item.data.orEmpty())
        if (file.exists()) {
            val uri = Uri.fromFile(file)
            // The queue is cleared first so that playPosition 0 points at the file just added.
            MusicPlayItemManager.apply {
                clear()
                MusicData().apply {
                    musicUri = uri.toString()
                    href = item.data
                    size = item.size ?: 0L
                }.also {
                    addItem(it)
                }
                playPosition = 0
            }
        }
    }

    fun openDeviceMediaFile(item: TransferEntity) {
        viewModelScope.launch {
            // The extension is taken from the local data path, not fullPath, and audio is tested
            // before images and video.
            val fileName = FilenameUtils.getExtension(item.data)
            when {
                FileType.from(fileName).isAudio() -> {
                    playMusicItem(item)
                    startMusicPlayerActivity.emit(Unit)
                }
                FileTypeUtils.isNPhotoSupportedImage(fileName) || FileType.from(fileName) == FileType.VIDEO -> {
                    // The fetcher is registered before the event is emitted so it is already
                    // present when the viewer starts.
                    addDownloadFetcher(item)
                    startDownloadPhotoViewerActivity.emit(Unit)
                }
                else -> {
                    // The fallback carries only the local path and size, without type or dates.
                    openDeviceMediaFile.emit(
                        DeviceMediaData().apply {
                            data = item.data
                            fileSize = item.size ?: 0L
                        }
                    )
                }
            }
        }
    }

    /**
     * Resolves the key of the folder that contains the item, not of the item itself.
     */
    fun requestFolderResourceKey(item: TransferEntity, onSuccess: (resourceKey: String) -> Unit) {
        viewModelScope.launch {
            val folderResourceKey = item.folderResourceKey
            // When both the folder key and share key are present, shareNo is derived from the
            // folder key and written back onto the entity, so the caller's object changes.
            if (!folderResourceKey.isNullOrEmpty() && !item.shareKey.isNullOrEmpty()) {
                item.shareNo = ResourceKeyUtils.getShareNo(folderResourceKey)
            }
            // getFullPath keeps the trailing slash, so "/a/b/c.txt" gives "/a/b/", and a relative
            // path gets a leading slash.
            val folderPath = FilenameUtils.getFullPath(item.fullPath).prependIfMissing("/")
            // shared == 0 marks the user's own file: share number 0 and the current user's id; any
            // other value uses the entity's share number and owner.
            val shareNo = if (item.shared == 0) 0L else item.shareNo
            val ownerId = if (item.shared == 0) UserPreferences.getInstance(NaverNDriveApplication.context).userId else item.ownerId
            val result = safeApiCall(
                dispatcher = Dispatchers.IO,
                serverType = ErrorDialogHelper.ServerType.API_SERVER
            ) {
                ApiFileApis.client.getResourceKeyByPathSuspend(
                    folderPath,
                    shareNo,
                    ownerId
                )
            }
            when (result) {
                is ResultWrapper.Success -> {
                    // Unlike requestResourceKey, a success without a key is reported, as dialog
                    // code 3101 with no message.
                    val resourceKey = result.result.getResourceKey()
                    if (resourceKey == null) {
                        showErrorDialog.emit(Pair(3101, null))
                    } else {
                        onSuccess(resourceKey)
                    }
                }
                is ResultWrapper.ApiError -> {
                    // Here codes and messages are taken straight from the result instead of going
                    // through ErrorDialogMessage.
                    showErrorDialog.emit(Pair(result.code, result.result.message))
                }
                is ResultWrapper.HttpError -> {
                    showErrorDialog.emit(Pair(result.code, result.message))
                }
                is ResultWrapper.NetworkError -> {
                    // Network failures carry no server code, so the fixed code -100 is emitted
                    // with no message.
                    showErrorDialog.emit(Pair(-100, null))
                }
            }
        }
    }
}
