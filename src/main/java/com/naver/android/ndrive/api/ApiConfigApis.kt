/*
 * Declares Retrofit endpoints for settings, device registration, push flags, share auto-accept,
 * auto-categorizing and recent-file settings, with one shared client in the companion. The older
 * endpoints return Call objects that the caller must enqueue or execute. The suspend endpoints
 * return the parsed body directly and must be called from a coroutine. Form endpoints send
 * form-urlencoded fields, while the share-push, categorize and recent endpoints use query
 * parameters or request bodies serialized by the Retrofit converter.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.setting.AutoCategoryOptionRequest
import com.naver.android.ndrive.data.model.setting.AutoCategoryRequest
import com.naver.android.ndrive.data.model.setting.AutoCategoryResponse
import com.naver.android.ndrive.data.model.setting.GetAutoAcceptResponse
import com.naver.android.ndrive.data.model.setting.GetPushFlagResponse
import com.naver.android.ndrive.data.model.setting.RecentFileConfigRequest
import com.naver.android.ndrive.data.model.setting.RecentFileConfigResponse
import com.naver.android.ndrive.data.model.setting.SharePushFlagResponse
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.config.GetNoticePushResponse
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 환경설정 관련 API
 *
 */
interface ApiConfigApis {
    /**
     * allow3g4g defaults to 0. uploadFileType and uploadType default to null, and Retrofit omits
     * null fields from the form, so they are only sent when given. The Boolean goes out as "true"
     * or "false".
     */
    @FormUrlEncoded
    @POST("/service/config/mobile/enableAutoUpload")
    fun enableAutoUpload(@Field("enable") bEnable: Boolean,
                         @Field("allow3g4g") allow3g4g: Int = 0,
                         @Field("uploadFileType") uploadFileType: String? = null,
                         @Field("uploadType") uploadType: String? = null): Call<SimpleResponse>

    @FormUrlEncoded
    @POST("/service/config/mobile/recordTransferStatus")
    fun recordTransferStatus(@Field("updownload3g4g") updownload3g4g: Int = 0,
                             @Field("autoupload3g4g") autoupload3g4g: Int = 0): Call<SimpleResponse>

    @FormUrlEncoded
    @POST("/service/user/deleteDeviceInfo")
    fun deleteDeviceInfo(@Field("deviceType") deviceType: String,
                         @Field("deviceId") deviceId: String): Call<SimpleResponse>

    @FormUrlEncoded
    @POST("/service/config/setIndexedFolder")
    fun setIndexedFolder(@Field("index") bIndex: Boolean,
                         @Field("path") paths: List<String>): Call<SimpleResponse>

    @FormUrlEncoded
    @POST("/service/config/mobile/getNoticePush")
    fun getNoticePush(@Field("deviceType") deviceType: String,
                      @Field("deviceId") deviceId: String,
                      @Field("deviceKey") deviceKey: String): Call<GetNoticePushResponse>

    @POST("/service/config/mobile/setLastAutoUploadTime")
    fun setLastAutoUploadTime(): Call<SimpleResponse>

    @FormUrlEncoded
    @POST("/service/config/mobile/setMovieAutoPlay")
    fun setMovieAutoPlay(@Field("type") type: String): Call<SimpleResponse>

    /**
     * Unlike the Call-returning methods above, a suspend method throws HttpException on a non-2xx
     * response instead of handing back a response to inspect.
     */
    @FormUrlEncoded
    @POST("/service/user/setDeviceInfo")
    suspend fun updateDeviceInfo(@Field("deviceType") deviceType: String,
                        @Field("deviceId") deviceId: String,
                        @Field("deviceKey") deviceKey: String): SimpleResponse

    @GET("/service/config/mobile/push")
    suspend fun getSharePush(@Query("deviceType") deviceType: String,
                             @Query("deviceKey") deviceKey: String): SharePushFlagResponse

    /**
     * Uses the same path as getSharePush but with PUT. The device is identified by query
     * parameters, the new flags travel in the body, and the reply is parsed as GetPushFlagResponse
     * rather than SharePushFlagResponse.
     */
    @PUT("/service/config/mobile/push")
    suspend fun setSharePush(@Query("deviceType") deviceType: String,
                             @Query("deviceKey") deviceKey: String,
                             @Body pushFlag: SharePushFlagResponse.PushFlag): GetPushFlagResponse

    @FormUrlEncoded
    @POST("/service/config/mobile/getPush")
    suspend fun getPush(@Field("deviceType") deviceType: String,
                        @Field("deviceId") deviceId: String,
                        @Field("deviceKey") deviceKey: String): GetPushFlagResponse

    @FormUrlEncoded
    @POST("/service/share/setAutoAccept")
    suspend fun setShareAutoAccept(@Field("auto") auto: Boolean): SimpleResponse

    @POST("/service/share/getAutoAccept")
    suspend fun getShareAutoAccept(): GetAutoAcceptResponse

    @GET("/service/config/auto-upload/auto-categorize")
    suspend fun getAutoCategorize(): AutoCategoryResponse

    /**
     * Sends the request body with PATCH. Both this method and setAutoCategorizeOption return the
     * full AutoCategoryResponse.
     */
    @PATCH("/service/config/auto-upload/auto-categorize")
    suspend fun setAutoCategorize(@Body request: AutoCategoryRequest): AutoCategoryResponse

    @PATCH("/service/config/auto-upload/auto-categorize/option")
    suspend fun setAutoCategorizeOption(@Body request: AutoCategoryOptionRequest): AutoCategoryResponse

    @GET("/service/config/recent")
    suspend fun getRecentFileConfig(): RecentFileConfigResponse

    @PATCH("/service/config/recent")
    suspend fun setRecentFileConfig(@Body request: RecentFileConfigRequest): SimpleResponse

    companion object {
        /**
         * Built from retrofitUS() when the companion is first accessed, then shared by every
         * caller.
         */
        @JvmStatic
        val client: ApiConfigApis = ApiRetrofitModule.retrofitUS().create(ApiConfigApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }
}
