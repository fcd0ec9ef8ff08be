/*
 * Fetches duplicate-file data from the cloud API. The first call returns a paged list of duplicate
 * groups, and the second returns the files within one group. Each request runs on the IO
 * dispatcher through safeApiCall, which passes CLOUD_API as the server type and returns a
 * ResultWrapper instead of throwing.
 */
package com.naver.android.ndrive.repository

import com.naver.android.ndrive.api.ApiDuplicateApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.common.support.utils.DispatcherProvider
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileGroupsResponse
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.rennedex.mybox.base.network.di.ApiRetrofitModule

/**
 * The dispatcher provider defaults to the shared instance; passing a different one changes where
 * the requests run.
 */
class ApiDuplicateRepository(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcher.INSTANCE,
) {
    
    /**
     * The API is created once per repository from the retrofitUSA client.
     */
    val api : ApiDuplicateApis = ApiRetrofitModule.retrofitUSA().create(ApiDuplicateApis::class.java)

    /**
     * The page, size, sortType and sortOrder values are forwarded to the API unchanged.
     */
    suspend fun getDuplicateBundleList (
        userKey: String,
        deviceKey: String,
        page: Int,
        size: Int,
        sortType: Int,
        sortOrder: Int
    ): ResultWrapper<DuplicateFileGroupsResponse> = safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.CLOUD_API) {
        api.getDuplicateBundleList(userKey, deviceKey, page, size, sortType, sortOrder)
    }

    /**
     * The group is identified by pathType, groupUuid and fileSize; a null serverFileHash is passed
     * to the API as null.
     */
    suspend fun getDuplicateFileList (
        pathType: String,
        groupUuid: Long,
        fileSize: Long,
        serverFileHash: String?,
        page: Int,
        size: Int,
    ): ResultWrapper<DuplicateFileResponse> = safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.CLOUD_API) {
        api.getDuplicateFileList(pathType, groupUuid, fileSize, serverFileHash, page, size)
    }


}
