/*
 * Declares the Retrofit endpoints for file operations: upload precheck, encrypt, check and decrypt
 * by resource key and password, video stream URL lookup, migration, folder creation and copy. All
 * of them go through one shared client built from FileRetrofitModule. Retrofit omits any @Field
 * whose value is null, so a null default drops that parameter. Call methods send nothing until
 * execute or enqueue runs, while suspend methods send when a coroutine invokes them.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.GetVideoStreamingUrl
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.file.CheckCryptoResponse
import com.naver.android.ndrive.model.file.CheckUploadResponse
import com.naver.android.ndrive.model.file.MakeFolderResponse
import com.naver.android.ndrive.model.file.MigrateResponse
import com.rennedex.mybox.base.network.di.FileRetrofitModule
import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * file/..
 */
interface FileApis {
    /**
     * The proxy is created once, on first access to the companion, and every caller shares it.
     */
    companion object {
        val client: FileApis = FileRetrofitModule.retrofitUS().create(FileApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }

    /**
     * svcType defaults to MyboxNetwork.serviceType, which is read on each call that omits it. A
     * null subPath is left out of the form, and Booleans are sent as "true" or "false".
     */
    @FormUrlEncoded
    @POST("/file/checkupload.api")
    suspend fun checkUploadApi(
        @Field("toParentKey") toParentKey: String,
        @Field("resourceSize") resourceSize: Long,
        @Field("resourceName") resourceName: String,
        @Field("writeMode") writeMode: String,
        @Field("useAutoCorrectFilename") useAutoCorrectFilename: Boolean,
        @Field("lastModified") lastModified: String,
        @Field("subPath") subPath: String? = null,
        @Field("svcType") svcType: String = MyboxNetwork.serviceType
    ): CheckUploadResponse?

    @FormUrlEncoded
    @POST("/file/crypto/encrypt.api")
    fun encrypt(
        @Field("resourceKey") resourceKey: String,
        @Field("password") password: String
    ): Call<SimpleResponse>

    /**
     * With the default null password, the form carries only resourceKey.
     */
    @FormUrlEncoded
    @POST("/file/crypto/check.api")
    fun cryptoCheck(
        @Field("resourceKey") resourceKey: String,
        @Field("password") password: String? = null
    ): Call<CheckCryptoResponse>

    @FormUrlEncoded
    @POST("/file/crypto/decrypt.api")
    fun decrypt(
        @Field("resourceKey") resourceKey: String,
        @Field("password") password: String
    ): Call<SimpleResponse>

    /**
     * This is a GET, so the arguments travel as query parameters. A null resourceKey leaves the
     * parameter out, and the subtitle header defaults to "off".
     */
    @GET("/video/getstreamurl.api")
    fun getVideoStreamUrl(
        @Header("subtitle") subtitle: String = "off",
        @Query("resourceKey") resourceKey: String?,
        @Query("model") model: String = "android"
    ): Call<GetVideoStreamingUrl>

    /**
     * Takes the same svcType default as checkUploadApi, and a null option is omitted.
     */
    @FormUrlEncoded
    @POST("/file/migrate.api")
    suspend fun autoUploadMirate(
        @Field("type") type: String,
        @Field("option") option: String? = null,
        @Field("mode") mode: String,
        @Field("svcType") svcType: String = MyboxNetwork.serviceType
    ): MigrateResponse?

    @FormUrlEncoded
    @POST("/file/mkdir.api")
    fun makeFolder(
        @Field("resourceKey") resourceKey: String,
        @Field("resourceName") resourceName: String,
        @Field("useAutoCorrectFilename") useAutoCorrectFilename: Boolean? = false
    ): Call<MakeFolderResponse>

    /**
     * Same endpoint and fields as makeFolder, for coroutine callers. An explicit null
     * useAutoCorrectFilename drops the field instead of sending false.
     */
    @FormUrlEncoded
    @POST("/file/mkdir.api")
    suspend fun makeFolderSuspend(
        @Field("resourceKey") resourceKey: String,
        @Field("resourceName") resourceName: String,
        @Field("useAutoCorrectFilename") useAutoCorrectFilename: Boolean? = false
    ): MakeFolderResponse?

    @FormUrlEncoded
    @POST("/file/copy.api")
    fun copyFile(
        @Field("resourceKey") resourceKey: String,
        @Field("toParentKey") toParentKey: String,
        @Field("resourceName") resourceName: String,
        @Field("overwrite") overwrite: Boolean? = false,
        @Field("useAutoCorrectFilename") useAutoCorrectFilename: Boolean? = false
    ): Call<SimpleResponse>
}
