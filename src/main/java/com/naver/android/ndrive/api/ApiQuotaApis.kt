/*
 * Declares the Retrofit endpoints for storage quota, plus a GET for the quota status of one
 * resource. Two methods hit the same /service/quota/get route: getQuota returns a Call that must
 * be executed or enqueued, and requestQuota is a suspend function that throws on a non-2xx reply.
 * All of them share the companion's single client.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.model.quota.GetQuotaResponse
import com.naver.android.ndrive.model.quota.StateQuotaResponse
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiQuotaApis {

    @FormUrlEncoded
    @POST("/service/quota/get")
    fun getQuota(
        @Field("option") option: String? = null
    ): Call<GetQuotaResponse>

    /**
     * Retrofit drops null fields from the form, so calling this with no arguments sends the same
     * empty form as getQuota(); passing a resourceKey adds the one field getQuota cannot send.
     */
    @FormUrlEncoded
    @POST("/service/quota/get")
    suspend fun requestQuota(
        @Field("resourceKey") resourceKey: String? = null,
        @Field("option") option: String? = null
    ): GetQuotaResponse

    @GET("/service/quota/status")
    suspend fun requestQuotaStats(
        @Query("resourceKey") resourceKey: String
    ): StateQuotaResponse

    companion object {
        val client: ApiQuotaApis = ApiRetrofitModule.retrofitUS().create(ApiQuotaApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }
}
