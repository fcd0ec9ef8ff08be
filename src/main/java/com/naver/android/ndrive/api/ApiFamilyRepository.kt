/*
 * Wraps ApiFamilyApis, built from retrofitUSA(), and returns unexecuted Retrofit Calls for family
 * storage info, leaving the family, inviting users by email or phone, and reading invitation info.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.family.FamilyInviteResponse
import com.naver.android.ndrive.data.model.family.FamilyStorageInfoResponse
import com.naver.android.ndrive.model.family.LeaveFamilyResponse
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.Call

class ApiFamilyRepository {
    /**
     * Declared var, so callers can swap the api after construction.
     */
    var api: ApiFamilyApis = ApiRetrofitModule.retrofitUSA().create(ApiFamilyApis::class.java)

    fun getFamilyStorageInfo(): Call<FamilyStorageInfoResponse> = api.getFamilyStorageInfo()

    fun leaveFamily(): Call<LeaveFamilyResponse> = api.leaveFamily()

    fun requestAddUser(emailList: List<String>, phoneNoList: List<String>): Call<FamilyInviteResponse> {
        return api.requestAddUser(emailList, phoneNoList)
    }

    /**
     * Each read creates a fresh Call. A Retrofit Call can run only once, so reading the property
     * again gives a call that can be executed anew.
     */
    val invitationInfo: Call<FamilyInviteResponse>
        get() = api.getInvitationInfo()
}
