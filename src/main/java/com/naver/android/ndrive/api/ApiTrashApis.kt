/*
 * Declares the Retrofit endpoints for the trash: reading it, listing its contents and updating its
 * cycle. get and list are suspend twins of getWaste and listWaste on the same routes. The suspend
 * versions throw on a non-2xx reply, while the Call versions wait for execute or enqueue.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.model.waste.GetWasteResponse
import com.naver.android.ndrive.model.waste.ListWasteResponse
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiTrashApis {

    @POST("/service/waste/get")
    suspend fun get(): GetWasteResponse

    @POST("/service/waste/get")
    fun getWaste(): Call<GetWasteResponse>

    @FormUrlEncoded
    @POST("/service/waste/list")
    suspend fun list(
        @Field("sort") sort: String? = DriveConstants.Sort.NAME.value,
        @Field("order") order: String? = DriveConstants.Order.ASCENDING.value,
        @Field("startNum") offset: Int = 0,
        @Field("pagingRow") limit: Int = 100
    ): ListWasteResponse

    @FormUrlEncoded
    @POST("/service/waste/list")
    fun listWaste(
            @Field("sort") sort: String? = DriveConstants.Sort.NAME.value,
            @Field("order") order: String? = DriveConstants.Order.ASCENDING.value,
            @Field("startNum") offset: Int = 0,
            @Field("pagingRow") limit: Int = 100
    ): Call<ListWasteResponse>

    /**
     * The Kotlin parameter days is sent under the form field cycle.
     */
    @FormUrlEncoded
    @POST("/service/waste/update")
    fun updateWaste(
            @Field("cycle") days: Int
    ): Call<GetWasteResponse>

    companion object {
        @JvmStatic
        val client: ApiTrashApis = ApiRetrofitModule.retrofitUS().create(ApiTrashApis::class.java)
    }
}
