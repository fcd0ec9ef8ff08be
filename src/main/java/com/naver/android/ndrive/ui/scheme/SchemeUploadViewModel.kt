/*
 * Holds the state behind an upload started from a scheme link: the files to upload, the
 * destination folder and optional share details. initData(params) must run first, since it sets
 * the lateinit schemeParams that host reads, and it parses the file list in one of two formats and
 * picks the starting folder path. Whenever the location or share details change, refreshFolderInfo
 * recomputes the folder icon and display name and publishes them through LiveData.
 * getResourceKeyFrom then looks up the server resource key for folderPath and runs the caller's
 * action only when that lookup succeeds.
 */
package com.naver.android.ndrive.ui.scheme

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.model.scheme.UploadSchemeFileInfo
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.scheme.model.UploadSchemeParams
import com.naver.android.ndrive.utils.ResourceUtils
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils
import org.json.JSONObject
import timber.log.Timber

class SchemeUploadViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Assigned only by initData(params); reading host before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var schemeParams: UploadSchemeParams

    var itemType: ItemType = ItemType.MY_ONLY_FOLDER
    var parentResourceKey: String = "root"
    /**
     * Overwritten by getResourceKeyFrom after a successful lookup, falling back to "root" when the
     * response carries no key.
     */
    var folderResourceKey: String = "root"
    var folderPath = "/"
    var subPath = StringUtils.EMPTY
    var ownerId = StringUtils.EMPTY
    var shareName = StringUtils.EMPTY
    var shareKey: String = StringUtils.EMPTY
    /**
     * Zero means no share, because isShared tests shareNo > 0.
     */
    var shareNo: Long = 0
    var ownerIdx: Long = 0
    var ownerIdc = 0

    val folderIcon = MutableLiveData<Int?>()
    val folderName = MutableLiveData<String?>()
    val fileList = MutableLiveData<List<UploadSchemeFileInfo>>()
    val showProgress = MutableLiveData<Boolean>()

    fun initData(params: UploadSchemeParams) {
        schemeParams = params
        // An authType of "1", compared ignoring case, selects the JSON list format; any other
        // value, null included, selects the single pipe-separated entry.
        fileList.value =
            if ("1".equals(schemeParams.authType, true)) parseFileInfos() else parseFiles()
        // serviceType이 있으면 destination을 쓰고, destination이 없으면 '네이버 서비스' 폴더로 표시한다.
        if (!TextUtils.isEmpty(schemeParams.serviceType)) {
            // destination takes priority; when it is blank the localized service folder name is
            // used as the path itself, and folderResourceKey keeps its current value.
            if (!TextUtils.isEmpty(schemeParams.destination)) {
                folderPath = schemeParams.destination ?: "/"
            } else {
                folderPath = getApplication<Application>().getString(R.string.folder_name_naver_service)
            }
        } else {
            // Without a serviceType the destination is ignored and the upload targets the root.
            folderResourceKey = "root"
            folderPath = "/"
        }

        //목적지 폴더 view 갱신합니다.
        refreshFolderInfo()
    }

    fun resolveFolderName(): String {
        // Strips one trailing slash and takes the last segment, so "/a/b/" gives "b" while "/"
        // gives an empty name, which is replaced by shareName or the localized root name.
        var folderName = FilenameUtils.getName(StringUtils.removeEnd(folderPath, "/"))
        if (TextUtils.isEmpty(folderName)) {
            folderName = if (TextUtils.isEmpty(shareName)) {
                getApplication<Application>().getString(R.string.root_folder)
            } else {
                shareName
            }
        } else if (folderPath == "/.vault/") {
            folderName = getApplication<Application>().getString(R.string.locked_folder_menu)
        }
        return folderName
    }

    /**
     * Replaces the destination chosen elsewhere without touching schemeParams or the parsed file
     * list.
     */
    fun initData(itemType: ItemType, parentResourceKey: String, folderResourceKey: String, folderPath: String) {
        this.itemType = itemType
        this.parentResourceKey = parentResourceKey
        this.folderResourceKey = folderResourceKey
        this.folderPath = folderPath
        refreshFolderInfo()
    }

    private fun parseFileInfos(): List<UploadSchemeFileInfo> {
        val fileInfos = ArrayList<UploadSchemeFileInfo>()
        if (schemeParams.fileInfos.isNullOrEmpty()) {
            return fileInfos
        }

        try {
            // Expects {"files":[{"fileUri", "fileSize", optional "fileName", optional
            // "originalUri"}]}; an entry without fileUri or fileSize throws.
            val fileObj = JSONObject(schemeParams.fileInfos!!)
            val jsonFiles = fileObj.getJSONArray("files")
            for (i in 0 until jsonFiles.length()) {
                val fileInfo = jsonFiles.getJSONObject(i)
                val fileUri = fileInfo.getString("fileUri")
                val fileSize = fileInfo.getLong("fileSize")
                val fileName = if (fileInfo.has("fileName")) {
                    fileInfo.getString("fileName")
                } else {
                    FilenameUtils.getName(fileUri).substringBefore("?")
                }
                var originUri: String? = null
                if (fileInfo.has("originalUri")) {
                    originUri = fileInfo.getString("originalUri")
                }
                val uploadSchemeFileInfo = UploadSchemeFileInfo()
                uploadSchemeFileInfo.fileUri = fileUri
                uploadSchemeFileInfo.fileSize = fileSize
                uploadSchemeFileInfo.fileName = fileName
                uploadSchemeFileInfo.originalUri = originUri
                fileInfos.add(uploadSchemeFileInfo)
            }
        } catch (e: Exception) {
            // On a parse error the entries read so far are kept and the rest are dropped, so a
            // partial list can be returned.
            Timber.w(e, e.toString())
        }
        return fileInfos
    }

    private fun parseFiles(): List<UploadSchemeFileInfo> {
        val fileInfos = ArrayList<UploadSchemeFileInfo>()
        if (TextUtils.isEmpty(schemeParams.files)) {
            return fileInfos
        }
        val list: List<String> = schemeParams.files!!.split("|")
        // Only the first uri|size pair is used; with fewer than two parts the result is empty.
        if (list.size < 2) return fileInfos

        // files 형식: fileUri|fileSize
        val fileUri = list[0]
        // A size that is not a number becomes 0.
        val fileSize: Long = NumberUtils.toLong(list[1], 0L)
        // The derived name is URL-decoded, e.g. "my%20file.txt?x=1" gives "my file.txt".
        val fileName = URLDecoder.decode(FilenameUtils.getName(fileUri).substringBefore("?"))
        val fileInfo = UploadSchemeFileInfo()
        fileInfo.fileUri = list[0]
        fileInfo.fileName = fileName
        fileInfo.fileSize = fileSize
        fileInfos.add(fileInfo)
        return fileInfos
    }

    private fun refreshFolderInfo() {
        // The icon depends on both itemType and folderPath, so each method that changes either
        // calls this.
        folderIcon.value = ResourceUtils.getFolderIconResourceId(itemType, folderPath)
        folderName.value = resolveFolderName()
    }

    fun getResourceKeyFrom(onSuccessAction: () -> Unit) {
        showProgress.value = true
        // Launched on viewModelScope so the LiveData writes stay on the main thread while the
        // request itself runs on Dispatchers.IO.
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiFileApis.client.getResourceKeyByPathSuspend(folderPath, null, null)
            }
            val result1 = result
            when (result1) {
                is ResultWrapper.Success<*> -> {
                    showProgress.value = false
                    val response = result1.result as GetResourceKeyByPathResponse
                    folderResourceKey = response.result?.resourceKey ?: "root"
                    onSuccessAction.invoke()
                }
                else -> {
                    // On any failure only the spinner is cleared and onSuccessAction is not
                    // called.
                    showProgress.value = false
                }
            }
        }
    }

    val isShared: Boolean
        get() = shareNo > 0

    val host: String?
        get() = schemeParams.host

    fun setShareInfo(
        subPath: String,
        shareNo: Long,
        ownerId: String,
        ownerIdx: Long,
        ownerIdc: Int,
        shareName: String
    ) {
        this.subPath = subPath
        this.shareNo = shareNo
        this.ownerId = ownerId
        this.ownerIdx = ownerIdx
        this.ownerIdc = ownerIdc
        this.shareName = shareName
        // Refreshing here lets shareName become the display name when folderPath resolves to no
        // name.
        refreshFolderInfo()
    }

}
