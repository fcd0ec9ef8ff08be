package com.naver.android.ndrive.api

import com.naver.android.ndrive.model.addon.LegacyInfoResponse
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Add-on 관련 API
 *
 */
interface ApiAddOnApis {
    /**
     * Sent as a form-encoded body, so resourceKey travels as a field, not a query parameter.
     */
    @FormUrlEncoded
    @POST("/service/addon/file/getLegacyInfo")
    fun getLegacyInfo(
        @Field("resourceKey") resourceKey: String
    ): Call<LegacyInfoResponse>

    companion object {
        // Built once when the companion is first touched and shared by every caller.
        val client: ApiAddOnApis = ApiRetrofitModule.retrofitUS().create(ApiAddOnApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }
}
