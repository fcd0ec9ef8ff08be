/*
 * Creates folders on the server through FileApis.makeFolderSuspend and reports results to
 * observers through LiveData. makeFolder sends a single request through requestMakeFolder. When
 * the caller gave no name, the default string is used and a duplicate-name error triggers another
 * request with a numbered suffix. makeFolderHierarchyRecursive instead creates each level of a
 * path one at a time through requestMakeFolderWithCallback, starting the next level only from the
 * previous level's callback. The isDefaultName flag set by makeFolder is what
 * shouldRetryWithNewName reads to decide on a retry.
 */
package com.naver.android.ndrive.ui.pick

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.FileApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.model.file.MakeFolderResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

class MakeFolderViewModel : ViewModel() {

    /**
     * Set to true when a request starts and back to false when a request ends without a retry.
     */
    val showProgress = MutableLiveData<Boolean>()
    /**
     * Holds the created folder's resourceKey and the name actually sent, including any " (n)"
     * suffix.
     */
    val onSuccess = MutableLiveData<Pair<String, String>>()
    val onRecursiveCompleted = MutableLiveData<Pair<String, String>>() //생성된마지막폴더리소스key, folderPath
    // triple<code, resourceKey, folderName>
    val onError = MutableLiveData<Triple<Int, String?, String>>()
    /**
     * True only when makeFolder fell back to the default string, which is the only case in which
     * numbered retries happen.
     */
    private var isDefaultName = false

    /**
     * 중복된 이름이 있는 경우 숫자를 붙인다
     * @param folderName
     * @param index
     * @return new folder name
     */
    private fun buildFolderName(folderName: String, index: Int): String {
        // A trailing slash is removed before the suffix is added, so "New/" with index 2 becomes
        // "New (2)". With index 0 the result is "New".
        val name = StringUtils.removeEnd(folderName, "/")
        return if (index > 0) {
            "$name ($index)"
        } else name
    }

    fun makeFolder(resourceKey: String, folderName: String?) {
        // A null or empty name falls through to the default-name branch below.
        if (!folderName.isNullOrEmpty()) {
            isDefaultName = false
            requestMakeFolder(resourceKey, folderName, 0)
            return
        }
        isDefaultName = true
        val defaultName = NaverNDriveApplication.getContext().resources.getString(R.string.folder_new_folder)
        requestMakeFolder(resourceKey, defaultName, 0)
    }

    fun makeFolderHierarchyRecursive(resourceKey: String, fullPath: String) {
        // Empty segments are dropped, so "/a//b/" becomes [a, b]. A path with no names gives an
        // empty list, the first step returns at once, and nothing is posted.
        val nameList = fullPath.split("/").filter { it.isNotEmpty() }
        createFolderStep(resourceKey, nameList, 0, "", fullPath)
    }

    private fun createFolderStep(resourceKey: String, nameList: List<String>, index: Int, parentPath: String, fullPath: String) {
        // Base Case: 모든 단계 수행 완료 시
        if (index >= nameList.size) return

        // The name grows with each level: "a", then "a/b". Every request is sent to the same
        // starting resourceKey.
        val currentPath = if (parentPath.isEmpty()) {
            nameList[index]
        } else {
            "$parentPath/${nameList[index]}"
        }

        // The next level starts only inside this callback, so levels are created strictly in
        // order. Only the last level's resourceKey is reported, together with the original
        // fullPath.
        requestMakeFolderWithCallback(resourceKey, currentPath) { resKey ->
            if (index == nameList.size - 1) {
                this.onRecursiveCompleted.value = Pair(resKey, fullPath)
            } else {
                createFolderStep(resourceKey, nameList, index + 1, currentPath, fullPath)
            }
        }
    }

    /**
     * Unlike requestMakeFolder, this never retries with a new name, and here folderName is the
     * accumulated path.
     */
    private fun requestMakeFolderWithCallback(folderId: String, folderName: String, callback: (String) -> Unit) {
        showProgress.value = true
        viewModelScope.launch {
            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.CMS) {
                FileApis.client.makeFolderSuspend(
                    resourceKey = folderId,
                    resourceName = folderName,
                    useAutoCorrectFilename = false
                )
            }
            when (response) {
                is ResultWrapper.Success -> {
                    //clear cached item list when new item is created.
                    ItemFetchManager.getInstance().clearFetcherHistory(folderId)
                    // If the result or its resourceKey is null, the callback does not run and the
                    // chain stops there.
                    response.result.result?.let {
                        if (it.resourceKey != null) {
                            callback(it.resourceKey)
                            showProgress.value = false
                        }
                    }
                }

                is ResultWrapper.ApiError -> {

                    when (response.result.codeInt) {
                        // Code 1008 is handled like success: the chain continues with the
                        // resourceKey the server returned.
                        1008 -> {
                            response.result.result?.let {
                                if (it.resourceKey != null) {
                                    callback(it.resourceKey)
                                    showProgress.value = false
                                }
                            }
                        }
                        else -> {
                            showProgress.value = false
                            onError.value = Triple(response.result.codeInt, response.result.result?.resourceKey, folderName)
                        }
                    }
                }

                is ResultWrapper.HttpError,
                is ResultWrapper.NetworkError -> {
                    // HTTP errors are reported with the same -100 code as network errors, while
                    // requestMakeFolder passes the HTTP status instead.
                    showProgress.value = false
                    // network error
                    onError.value = Triple(-100, null, folderName)
                }
            }
        }
    }

    private fun makeFolderWithName(folderId: String, folderName: String?, index: Int) {
        // An empty name is replaced by the default string, the same as a null name.
        val defaultName = folderName?.takeIf { it.isNotEmpty() }
            ?: NaverNDriveApplication.getContext().resources.getString(R.string.folder_new_folder)
        requestMakeFolder(folderId, defaultName, index)
    }

    private fun shouldRetryWithNewName(code: Int, folderId: String, folderName: String, index: Int): Boolean {
        if (!isDefaultName) return false
        // A retry happens only for default names with codes 8 or 1008. The base name is passed on
        // with index + 1, so suffixes never stack: "New (1)" is followed by "New (2)".
        if (code != 8 && code != 1008) return false

        makeFolderWithName(folderId, folderName, index + 1)
        return true
    }

    private fun requestMakeFolder(folderId: String, folderName: String, index: Int) {
        showProgress.value = true
        viewModelScope.launch {
            // The suffix comes from index, so the request for index 0 sends the plain base name.
            val newFolderName = buildFolderName(folderName, index)
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.CMS) {
                FileApis.client.makeFolderSuspend(
                    resourceKey = folderId,
                    resourceName = newFolderName,
                    useAutoCorrectFilename = false
                )
            }

            when (result) {
                is ResultWrapper.Success -> {
                    showProgress.value = false
                    //clear cached item list when new item is created.
                    ItemFetchManager.getInstance().clearFetcherHistory(folderId)

                    result.result.result?.let {
                        if (it.resourceKey != null) {
                            onSuccess.value = Pair(it.resourceKey, newFolderName)
                        }
                    }
                }

                is ResultWrapper.ApiError -> {
                    // 기본 이름이 중복되면 숫자를 붙여 다시 요청
                    val isRetryRequested =
                        shouldRetryWithNewName(result.result.codeInt, folderId, folderName, index)

                    // When a retry was started, progress stays shown and no error is posted,
                    // because the new request takes over.
                    if (!isRetryRequested) {
                        showProgress.value = false
                        // The error carries the base name without the numbered suffix.
                        onError.value = Triple(
                            result.result.codeInt,
                            result.result.result?.resourceKey,
                            folderName
                        )
                    }
                }

                is ResultWrapper.HttpError -> {
                    showProgress.value = false
                    // Here the first value is the HTTP status code, not a server result code.
                    onError.value = Triple(result.code, null, folderName)
                }

                is ResultWrapper.NetworkError -> {
                    showProgress.value = false
                    // network error
                    onError.value = Triple(-100, null, folderName)
                }
            }
        }
    }
}
