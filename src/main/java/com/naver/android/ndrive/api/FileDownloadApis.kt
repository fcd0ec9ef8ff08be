/*
 * Declares the download endpoint in two forms, a suspend method and a Call. Both post the same
 * form to /file/download.api through one client built by FileRetrofitModule.retrofitUS60().
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.database.model.TransferEntity
import com.rennedex.mybox.base.network.di.FileRetrofitModule
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming

interface FileDownloadApis {
    companion object {
        /**
         * Built once on first companion access and shared by every caller. It comes from a
         * different module method than FileApis' client.
         */
        val client: FileDownloadApis = FileRetrofitModule.retrofitUS60().create(FileDownloadApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }

    @Streaming
    @FormUrlEncoded
    @POST("/file/download.api")
    suspend fun downloadFileApi(
        @Header("Range") range: String? = null,
        @Field("resourceKey") resourceKey: String,
        @Field(
            "resourceType"
        ) resourceType: TransferEntity.VersionResourceType = TransferEntity.VersionResourceType.resource,
        @Field("thumbType") thumbType: String?,
        @Field("allowMobileData") allowMobileData: Boolean,
        @Field("isWifiConnected") isWifiConnected: Boolean
    ): ResponseBody?

    @FormUrlEncoded
    @POST("/file/download.api")
    @Streaming
    fun downloadFile(
        @Header("Range") range: String? = null,
        @Field("resourceKey") resourceKey: String,
        @Field(
            "resourceType"
        ) resourceType: TransferEntity.VersionResourceType = TransferEntity.VersionResourceType.resource,
        @Field("thumbType") thumbType: String?,
        @Field("allowMobileData") allowMobileData: Boolean,
        @Field("isWifiConnected") isWifiConnected: Boolean
    ): Call<ResponseBody>
}
