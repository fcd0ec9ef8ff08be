/*
 * Works out where an incoming Intent should lead: a filter-type folder, a child folder or file, or
 * a shared link. It reads the Intent's extras and, when needed, fetches the item from the file API
 * or the vault repository. The has* checks decide which go* method applies. Each go* method
 * reports its outcome by setting one of the LiveData fields instead of returning it. Vault lookups
 * run as coroutines on viewModelScope, while other lookups enqueue Retrofit calls, but both routes
 * finish in the same callback handling.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.FileItem
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.repository.ApiVaultRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.folder.frags.model.FolderShareInfo
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import retrofit2.Callback
import timber.log.Timber

class NextFolderViewModel(application: Application) : AndroidViewModel(application) {

    private val apiVaultRepository = ApiVaultRepository()

    /**
     * Set by goNextFilterTypeFolder when the scheme_host maps to a filter type;
     * onFailNextFilterFolder is set instead when it does not.
     */
    val goToNextFilterFolder = MutableLiveData<FolderInfo>()
    val onFailNextFilterFolder = MutableLiveData<Unit>()

    val goToNextFile = MutableLiveData<PropStat>()
    val goToNextChildFolder = MutableLiveData<FolderInfo>()
    /**
     * Holds the error code and message from whichever lookup failed in goNextFolder.
     */
    val onFailNextChildFolder = MutableLiveData<Pair<Int, String?>>()

    val goToNextLink = MutableLiveData<PropStat>()

    fun hasItemTypeFolder(intent: Intent?): Boolean {
        return intent?.extras?.containsKey("item_type") == true
    }

    /**
     * Either key is enough here; goNextFolder uses the resource key when it is non-empty and falls
     * back to the path otherwise.
     */
    fun hasNextChildFolder(intent: Intent?): Boolean {
        return intent?.extras?.run {
            containsKey("path") || containsKey("extraResourceKey")
        } == true
    }

    fun hasNextFilterTypeFolder(intent: Intent?): Boolean {
        return intent?.extras?.containsKey("scheme_host") == true
    }

    /**
     * Requires both keys, the same pair goNextLink checks before it makes any request.
     */
    fun hasNextLinks(intent: Intent?): Boolean {
        return intent?.extras?.run {
            containsKey("extraShareKey") && containsKey("extraResourceKey")
        } == true
    }

    fun goNextFilterTypeFolder(intent: Intent?) {
        intent?.extras?.run {
            // A missing scheme_host becomes an empty string, and any null from getFilterType sets
            // the failure LiveData.
            val schemeHost = getString("scheme_host", "")
            FolderCollectType.getFilterType(schemeHost)?.let {
                goToNextFilterFolder.value = it.folderInfo
            } ?: run {
                onFailNextFilterFolder.value = Unit
            }
        }
    }

    /**
     * Chooses the vault repository or the REST client, and both report through the same
     * DriveApiCallback.
     */
    fun getFile(resourceKey: String, isVault: Boolean, callback: DriveApiCallback<GetFileResponse>) {
        if (isVault) {
            getVaultFile(resourceKey, callback)
        } else {
            getFile(resourceKey, callback)
        }
    }

    /**
     * The two-argument call in the non-vault branch resolves to this overload, with the
     * DriveApiCallback passed as the Retrofit Callback.
     */
    fun getFile(resourceKey: String, callback: Callback<GetFileResponse>) {
        ApiFileApis.client.getFile(resourceKey).enqueue(callback)
    }

    private fun getFileByPath(path: String?, shareNo: Long?, shareUid: String?, callback: DriveApiCallback<GetFileResponse>) {
        // Resolves the path to a resource key first, then fetches the file; a null path is sent as
        // an empty string.
        ApiFileApis.client.getResourceKeyByPath(path.orEmpty(), shareNo, shareUid, true).enqueue(object : DriveApiCallback<GetResourceKeyByPathResponse>() {
            override fun onResponse(response: GetResourceKeyByPathResponse) {
                // If the response has no resource key, neither onResponse nor onFailure of the
                // caller's callback runs.
                response.getResourceKey()?.let {
                    getFile(it, callback)
                }
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onFailure(code, message)
            }
        })
    }

    /**
     * The vault branch ignores shareNo and shareUid, because vault lookup is by path only.
     */
    private fun getFileByPathOrVault(
        path: String?,
        shareNo: Long?,
        shareUid:
        String?, isVault: Boolean,
        callback: DriveApiCallback<GetFileResponse>
    ) {
        if (isVault) {
            getVaultFileByPath(path, callback)
        } else {
            getFileByPath(path, shareNo, shareUid, callback)
        }
    }

    /**
     * 첫번째 segment(슬래시 뒤, 또 다음 슬래시 앞)를 제거합니다.
     *
     * stripFirstPathSegment("/path/to/file.txt") → "/to/file.txt"
     * stripFirstPathSegment("/.vault/test/folder") → "/test/folder"
     * stripFirstPathSegment("/rootPath") → "/rootPath"
     *
     */
    private fun stripFirstPathSegment(path: String): String {
        // The search starts at index 2, which skips the leading slash. For example, "/a/b" finds
        // the slash at 2 and yields "/b", while "/" or "" yield -1 and come back unchanged.
        val secondSlash = path.indexOf('/', 2)
        return if (secondSlash < 0) path else path.substring(secondSlash)
    }

    private fun toFolderInfo(rootPath: String, type: ItemFetchManager.ItemType, sharedFile: FileItem, pStat: PropStat): FolderInfo {
        // The trailing slash is removed before taking the last name, so "/docs/photos/" gives
        // "photos" rather than an empty name.
        val name = FilenameUtils.getName(FilenameUtils.getName(StringUtils.removeEnd(pStat.href, "/")))
        var path: String? = pStat.href
        val firstSegment: String
        // 공유 폴더는 경로의 첫 segment를 따로 떼어 내고 나머지를 표시 경로로 사용
        if (type == ItemFetchManager.ItemType.SHARED_FOLDER) {
            // For href "/shareA/sub/dir/", firstSegment becomes "shareA" and path becomes
            // "/sub/dir/".
            firstSegment = StringUtils.substringBefore(StringUtils.removeStart(path, "/"), "/")
            path = stripFirstPathSegment(pStat.href)
        } else {
            firstSegment = ""
        }
        // Null fields from the file item or PropStat fall back to empty strings, so FolderInfo
        // never receives null text.
        return FolderInfo(
            startRootPath = rootPath,
            resourceKey = sharedFile.resourceKey ?: "",
            type = type,
            folderPath = path ?: "",
            titleName = name ?: "",
            folderShareInfo = FolderShareInfo(
                pStat.ownerId ?: "",
                pStat.ownership ?: "",
                firstSegment,
                0L,
                0L,
                pStat.ownerName ?: "",
                pStat.shareNo,
                pStat.sharedInfo ?: ""
            )
        )
    }

    /**
     * Mutates the PropStat in place, so this must run before it is posted to goToNextFile.
     */
    private fun applyOwnership(pStat: PropStat) {
        if (pStat.isMe(getApplication())) {
            pStat.ownership = "W"
            pStat.blockedDownload = true
        }
    }

    private fun getVaultFileByPath(path: String?, callback: DriveApiCallback<GetFileResponse>) {
        viewModelScope.launch {
            // Any non-success result goes through ErrorDialogMessage, so vault errors arrive as
            // the same code and message pair that REST failures produce.
            when (val apiResult = apiVaultRepository.getResourceKeyByPath(path.orEmpty())) {
                is ResultWrapper.Success -> {
                    apiResult.result.getResourceKey()?.let {
                        getVaultFile(it, callback)
                    }
                }

                else -> {
                    val errorMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, apiResult)
                    callback.onFailure(errorMessage.errorCode, errorMessage.errorMessage)
                }
            }
        }
    }

    /**
     * Runs in viewModelScope, so a pending lookup is cancelled when the ViewModel is cleared and
     * the callback then never fires.
     */
    fun getVaultFile(resourceKey: String, callback: DriveApiCallback<GetFileResponse>) {
        viewModelScope.launch {
            when (val apiResult = apiVaultRepository.getFile(resourceKey)) {
                is ResultWrapper.Success -> {
                    callback.onResponse(apiResult.result)
                }

                else -> {
                    val errorMessage = ErrorDialogMessage.newInstance(ErrorDialogHelper.ServerType.API_SERVER, apiResult)
                    callback.onFailure(errorMessage.errorCode, errorMessage.errorMessage)
                }
            }
        }
    }

    fun goNextFolder(intent: Intent?, type: ItemFetchManager.ItemType) {
        intent?.extras?.run {
            // Missing extras default to root "/", path "/", empty owner and share number 0.
            val rootPath: String = this.getString("extraRootPathKey", "/")
            val resourceKey: String = getString("extraResourceKey", "")
            val path: String = getString("path", "/")
            val shareUid: String = getString("owner_id", "")
            val shareNo: Long = getLong("share_no", 0L)
            // VAULT_FOLDER always selects the vault; otherwise only a path starting with
            // "/.vault/" does, so the default "/" uses the REST client.
            val isVault = if (type == ItemFetchManager.ItemType.VAULT_FOLDER) true else path.startsWith("/.vault/")
            // A non-empty resource key takes priority over the path, so the path extra is ignored
            // whenever both are present.
            if (resourceKey.isNotEmpty()) {
                getFile(
                    resourceKey = resourceKey,
                    isVault = isVault,
                    callback = object : DriveApiCallback<GetFileResponse>() {
                        override fun onResponse(response: GetFileResponse) {
                            val pStat = ModelConverter.toPropStat(response.result)
                            if (pStat.isFolder()) {
                                // The new folder's fetch history is cleared before the value is
                                // posted, so observers start from a fresh listing.
                                goToNextChildFolder.value = toFolderInfo(rootPath, type, response.result, pStat).apply {
                                    getFetcher().clearFetchHistory()
                                }
                            } else {
                                // Anything that is not a folder is treated as a file and gets the
                                // current user's ownership adjustments first.
                                applyOwnership(pStat)
                                goToNextFile.value = pStat
                            }
                        }

                        override fun onFailure(code: Int, message: String?) {
                            Timber.Forest.d("NextFolderViewModel getFile code=%s, message=%s", code, message)
                            onFailNextChildFolder.value = Pair(code, message)
                        }
                    }
                )
            } else {
                // With no resource key, the path is resolved first; the success and failure
                // handling matches the resource-key branch above.
                getFileByPathOrVault(
                    path,
                    shareNo,
                    shareUid,
                    isVault,
                    object : DriveApiCallback<GetFileResponse>() {
                        override fun onResponse(response: GetFileResponse) {
                            val pStat = ModelConverter.toPropStat(response.result)
                            if (pStat.isFolder()) {
                                goToNextChildFolder.value = toFolderInfo(rootPath, type, response.result, pStat).apply {
                                    getFetcher().clearFetchHistory()
                                }
                            } else {
                                applyOwnership(pStat)
                                goToNextFile.value = pStat
                            }
                        }

                        override fun onFailure(code: Int, message: String?) {
                            Timber.Forest.d("NextFolderViewModel getFile code=%s, message=%s", code, message)
                            onFailNextChildFolder.value = Pair(code, message)
                        }
                    }
                )
            }
        }
    }

    fun goNextLink(intent: Intent?) {
        intent?.extras?.run {
            val shareKey: String = getString("extraShareKey", "")
            val resourceKey: String = getString("extraResourceKey", "")
            // This return leaves goNextLink itself, because run is inline, so no request is sent
            // without both keys.
            if (shareKey.isNullOrEmpty() || resourceKey.isNullOrEmpty()) {
                return
            }

            // Fetches with the PHOTO resource option instead of going through the plain getFile
            // overload.
            ApiFileApis.client.getFile(resourceKey, DriveConstants.ResourceOption.PHOTO.value)
                .enqueue(object : DriveApiCallback<GetFileResponse>() {
                    override fun onResponse(response: GetFileResponse) {
                        ModelConverter.toPropStat(response.result).apply {
                            this.urlSharedKey = shareKey
                            // Marks whether the linked root item is a file, alongside the share
                            // key, before the PropStat is posted.
                            this.linkRootFile = this.isFile()
                            goToNextLink.value = this
                        }
                    }

                    // Failures here update no LiveData, so observers of goToNextLink receive
                    // nothing.
                    override fun onFailure(statusCode: Int, statusMessage: String?) {
                    }
                })
        }
    }
}
