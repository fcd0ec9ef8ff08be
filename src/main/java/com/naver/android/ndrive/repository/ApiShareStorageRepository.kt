/*
 * Wraps each shared-storage endpoint of ApiShareStorageApis in a suspend function that passes the
 * Retrofit call to safeApiCall, so callers get a ResultWrapper rather than a raw response. Every
 * call runs on the provider's io dispatcher and is tagged with the MAPI server type from
 * ErrorDialogHelper. Apart from the api instance the repository holds no state, so its methods can
 * be called in any order.
 */
package com.naver.android.ndrive.repository

import com.naver.android.ndrive.api.ApiShareStorageApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.common.support.utils.DispatcherProvider
import com.naver.android.ndrive.data.model.BaseMAPIResponse
import com.naver.android.ndrive.data.model.family.FamilyInviteResponse
import com.naver.android.ndrive.data.model.family.FamilyStorageInfoResponse
import com.naver.android.ndrive.model.family.LeaveFamilyResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.rennedex.mybox.base.network.di.ApiRetrofitModule

class ApiShareStorageRepository(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcher.INSTANCE,
) {
    /**
     * Built from the retrofitUA client when the repository is created. Because it is a public var,
     * it can be replaced later, and each method's lambda reads whichever instance is current when
     * the call runs.
     */
    var api : ApiShareStorageApis = ApiRetrofitModule
        .retrofitUA().create(ApiShareStorageApis::class.java)

    suspend fun getFamilyStorageInfo(): ResultWrapper<FamilyStorageInfoResponse> =
        safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.MAPI){ api.getFamilyStorageInfo() } // 공유 저장소 정보

    suspend fun getInvitationInfo(): ResultWrapper<FamilyInviteResponse> =
        safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.MAPI){ api.getInvitationInfo() } // 공유 저장소 초대

    /**
     * sourcePath goes to the API unchanged, null included.
     */
    suspend fun kickoutMember(sourcePath: String?): ResultWrapper<BaseMAPIResponse> =
        safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.MAPI){ api.kickoutMember(sourcePath) }

    suspend fun leaveFamily() : ResultWrapper<LeaveFamilyResponse> =
        safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.MAPI) { api.leaveFamily() } // 공유 저장소 멤버/탈퇴


    suspend fun requestAddUser(
        canModify: List<String>,
        canView: List<String>
    ): ResultWrapper<FamilyInviteResponse> =
        safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.MAPI) { api.requestAddUser(canModify,canView) } // 맴버 공유저장소 초대 요청
}
