/*
 * Builds mobile document-viewer URLs and loads the metadata of the document being viewed into the
 * observable fileItem. requestDetails is the entry point. For the default resource type it fetches
 * from the regular file API, or from the vault repository inside a coroutine when isVault is set.
 * Any other version type fills fileItem locally without a network call. Every fetch writes a
 * FileItem on success and null on failure, so observers must handle null, and updateFile reloads
 * details through requestDetails only after a successful server update.
 */
package com.naver.android.ndrive.ui.viewer

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.file.FileItem
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.UpdateFileResponse
import com.naver.android.ndrive.repository.ApiVaultRepository
import com.naver.android.ndrive.utils.DriveUrls
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity.VersionResourceType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Document Viewer를 위한 ViewModel.
 *
 * 문서 파일의 상세 정보를 조회합니다.
 * 일반 문서와 Vault 문서를 구분하여 각각 적절한 API를 호출합니다.
 */
@HiltViewModel
class DocumentViewerViewModel @Inject constructor() : ViewModel() {
    /**
     * Writes come from the API callback, the viewModelScope coroutine or setLocalFileItem; no
     * request is cancelled, so when calls overlap the last write wins.
     */
    val fileItem = MutableLiveData<FileItem>()

    private val apiVaultRepository = ApiVaultRepository()

    /**
     * appendQueryParameter percent-encodes resourceKey, so keys with reserved characters stay one
     * query value.
     */
    fun getViewerUrl(resourceKey: String, isVault: Boolean): String {
        val path = if (isVault) "m/vault/document/viewer" else "m/document/viewer"

        return Uri.parse("https://m.viewer.example").buildUpon()
            .path(path)
            .appendQueryParameter("type", "app")
            .appendQueryParameter("resourceKey", resourceKey)
            .build()
            .toString()
    }

    @Suppress("unused")
    fun currentFileItem(): FileItem? {
        return fileItem.value
    }

    /**
     * Used for versioned documents. The download URL is nested as a single encoded query value, so
     * its own '?' and '&' do not split the outer query.
     */
    fun getViewerUrl(resourceKey: String): String {
        val downloadUrl =
            DriveUrls.getDownloadUrl(
                resourceKey,
                VersionResourceType.version,
            ).toString()

        return Uri.parse("https://m.viewer.example").buildUpon()
            .path("/m/versioned/document/viewer")
            .appendQueryParameter("type", "app")
            .appendQueryParameter("resourceKey", resourceKey)
            .appendQueryParameter("downloadUrl", downloadUrl)
            .build()
            .toString()
    }

    private fun requestFile(resourceKey: String) {
        ApiFileApis.getClient().getFile(resourceKey)
            .enqueue(
                object : DriveApiCallback<GetFileResponse>() {
                    override fun onResponse(response: GetFileResponse) {
                        fileItem.value = response.result
                    }

                    override fun onFailure(
                        code: Int,
                        message: String?,
                    ) {
                        fileItem.value = null
                    }
                },
            )
    }

    /**
     * viewModelScope cancels this coroutine when the ViewModel is cleared, so nothing is written
     * after that. Any result other than ResultWrapper.Success sets fileItem to null.
     * result.result.result unwraps the Success payload and then the item inside the response.
     */
    private fun requestVaultFile(resourceKey: String) {
        viewModelScope.launch {
            val result = apiVaultRepository.getFile(resourceKey)
            if (result is ResultWrapper.Success) {
                fileItem.value = result.result.result
            } else {
                fileItem.value = null
            }
        }
    }

    /**
     * Fills a FileItem from the caller's name and size alone and tags it
     * VersionResourceType.version, so the item appears synchronously with no request.
     */
    private fun setLocalFileItem(
        resourceKey: String,
        name: String,
        size: Long,
    ) {
        fileItem.value =
            FileItem(
                name, 0L, resourceKey, "file", size, null, null, null, null, 0L, 0L, 0L, null, false, null,
                null, true, false, null, false, null, true, false, false, 0L, 0L, 0L, null, null, null, null,
                false, false, 0L, 0L, null, null, null, null, null, null, null, VersionResourceType.version,
            )
    }

    @Suppress("SameParameterValue")
    fun requestDetails(
        resourceKey: String,
        isVault: Boolean,
        versionResourceType: VersionResourceType = VersionResourceType.resource,
        name: String = "",
        size: Long = 0L,
    ) {
        // Example: requestDetails(key, true) with the default type goes to requestVaultFile.
        // Passing VersionResourceType.version ignores isVault and uses name and size, which
        // default to an empty name and 0 bytes.
        if (versionResourceType == VersionResourceType.resource) {
            if (isVault) {
                requestVaultFile(resourceKey)
            } else {
                requestFile(resourceKey)
            }
        } else {
            setLocalFileItem(resourceKey, name, size)
        }
    }

    /**
     * 문서 파일 정보를 업데이트합니다.
     *
     * NOTE: 업데이트 성공 시 문서 파일 상세 정보를 다시 조회합니다.
     */
    fun updateFile(
        resourceKey: String,
        isVault: Boolean,
    ) {
        ApiFileApis.getClient().updateFile(resourceKey, isVault)
            .enqueue(
                object : DriveApiCallback<UpdateFileResponse>() {
                    override fun onResponse(response: UpdateFileResponse) {
                        requestDetails(resourceKey, false)
                    }

                    // A failed update leaves fileItem as it was; only a successful update triggers
                    // the reload.
                    override fun onFailure(
                        code: Int,
                        message: String?,
                    ) = Unit
                },
            )
    }
}
