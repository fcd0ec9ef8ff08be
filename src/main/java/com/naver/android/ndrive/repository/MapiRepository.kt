/*
 * Sends duplicate-bundle deletions and trash-emptying requests through a MapiApis client built
 * from MapiRetrofitModule.retrofitUSA(). Both calls run inside safeApiCall on the provider's io
 * dispatcher, each tagged with its own error server type.
 */
package com.naver.android.ndrive.repository

import com.naver.android.ndrive.api.MapiApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.DispatcherProvider
import com.naver.android.ndrive.data.model.BaseCloudApiResult
import com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view.DuplicateFilesViewModel
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.rennedex.mybox.base.network.di.MapiRetrofitModule

class MapiRepository(private val dispatcherProvider: DispatcherProvider) {
    /**
     * Built once, when the repository is constructed, and public so callers can use the same
     * client.
     */
    val api: MapiApis = MapiRetrofitModule.retrofitUSA().create(MapiApis::class.java)

    /**
     * Maps the delete data to positional arguments. The fixed "true" is always sent, and the last
     * argument is "livephoto" only when isLiveData is set, otherwise null.
     */
    suspend fun deleteDuplicateBundle(data: DuplicateFilesViewModel.DuplicateBundleDeleteData): ResultWrapper<BaseCloudApiResult> = safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.CLOUD_API) {
        api.deleteDuplicated(
            data.resourceKeyList,
            data.resourceExtension,
            data.resourceSize,
            data.modifyDate,
            data.deleteType.value,
            data.countForApi,
            "true",
            if (data.isLiveData) "livephoto" else null,
        )
    }

    /**
     * detail defaults to null and is passed on unchanged. This call is tagged API_SERVER, not
     * CLOUD_API.
     */
    suspend fun emptyTrash(type: String, detail: String? = null) = safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER) {
        api.emptyTrash(type, detail)
    }
}
