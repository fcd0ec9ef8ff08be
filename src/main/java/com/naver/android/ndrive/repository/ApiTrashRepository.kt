/*
 * Exposes the trash endpoints of ApiTrashApis as suspend functions that send each Retrofit call
 * through safeApiCall on the io dispatcher, tagged with the API_SERVER server type.
 */
package com.naver.android.ndrive.repository

import com.naver.android.ndrive.api.ApiTrashApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.common.support.utils.DispatcherProvider
import com.naver.android.ndrive.model.waste.GetWasteResponse
import com.naver.android.ndrive.model.waste.ListWasteResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.rennedex.mybox.base.network.di.ApiRetrofitModule

class ApiTrashRepository(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcher.INSTANCE,
){

    /**
     * Unlike the shared-storage repository, this one uses the retrofitUS client.
     */
    var api : ApiTrashApis = ApiRetrofitModule
        .retrofitUS().create(ApiTrashApis::class.java)

    suspend fun getInfo(): ResultWrapper<GetWasteResponse> =
        safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER){ api.get() }

    /**
     * With the defaults it requests the first 100 entries (offset 0), so the next page would use
     * offset 100.
     */
    suspend fun getList(
        sortField: String?,
        sortOrder: String?,
        offset: Int = 0,
        limit: Int = 100
    ) : ResultWrapper<ListWasteResponse> =
        safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.API_SERVER){ api.list(sortField, sortOrder, offset, limit) }
}
