/*
 * Declares Retrofit endpoints for deleting, moving and duplicate-checking files, fetching lyrics,
 * and deleting or restoring recycle-bin items. All of them share one client from
 * MapiRetrofitModule.retrofitUS(). Nullable fields passed as null are left out of the form. Call
 * methods wait for execute or enqueue, while suspend methods send on invocation.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.BaseCloudApiResult
import com.naver.android.ndrive.data.model.music.MusicLyricResponse
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.file.CheckDuplicateResponse
import com.rennedex.mybox.base.network.di.MapiRetrofitModule
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface MapiApis {
    companion object {
        @JvmStatic
        val client: MapiApis = MapiRetrofitModule.retrofitUS().create(MapiApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }

    /**
     * Each string in list becomes its own resourceKey field, so three keys send resourceKey three
     * times. A null list or count omits that field. forceDelete is a String defaulting to "true",
     * not a Boolean.
     */
    @POST("/file/duplicated-delete.api")
    @FormUrlEncoded
    suspend fun deleteDuplicated(
        @Field("resourceKey") list: List<String>?,
        @Field("resourceExtension") extension: String,
        @Field("resourceSize") size: Long,
        @Field("modifyDate") modify: Long,
        @Field("deleteType") deleteType: String,
        @Field("count") count: Int?,
        @Field("forceDelete") forceDelete: String = "true",
        @Field("imageType") imageType: String? = null
    ): BaseCloudApiResult?

    @POST("/file/delete.api")
    @FormUrlEncoded
    fun deleteFile(
        @Field("resourceKey") resourceKey: String,
        @Field("deleteType") deleteType: String,
        @Field("forceDelete") forceDelete: Boolean? = false
    ): Call<SimpleResponse>

    /**
     * The form name here is overWrite with a capital W, whereas moveFile and restoreRecycled send
     * overwrite.
     */
    @POST("/file/checkduplicate.api")
    @FormUrlEncoded
    fun checkDuplicate(
        @Field("resourceKey") resourceKey: String,
        @Field("toParentKey") toParentKey: String,
        @Field("resourceName") resourceName: String,
        @Field("overWrite") overWrite: Boolean?
    ): Call<CheckDuplicateResponse>

    /**
     * When toParentKey is left null, the field is absent and only the key, name and overwrite flag
     * are sent.
     */
    @POST("/file/move.api")
    @FormUrlEncoded
    fun moveFile(
        @Field("resourceKey") resourceKey: String,
        @Field("toParentKey") toParentKey: String? = null,
        @Field("resourceName") resourceName: String,
        @Field("overwrite") overwrite: Boolean? = false
    ): Call<SimpleResponse>

    /**
     * X-Callback-Type is sent as a header only when it is non-null, and atoken is sent as a form
     * field only when it is non-null.
     */
    @POST("/music/lyric/download.api")
    @FormUrlEncoded
    fun getLyric(
        @Field("resourceKey") resourceKey: String,
        @Header("X-Callback-Type") callbackType: String? = null,
        @Field("atoken") atoken: String? = null
    ): Call<MusicLyricResponse>

    @POST("/recycled/delete.api")
    @FormUrlEncoded
    fun deleteRecycled(
        @Field("resourceKey") resourceKey: String,
        @Field("resourceKeyType") resourceKeyType: String? = null
    ): Call<SimpleResponse>

    /**
     * Same path and fields as deleteRecycled, but this one suspends and returns the parsed body
     * instead of a Call.
     */
    @POST("/recycled/delete.api")
    @FormUrlEncoded
    suspend fun emptyTrash(
        @Field("resourceKey") resourceKey: String,
        @Field("resourceKeyType") resourceKeyType: String? = null
    ): SimpleResponse?

    @POST("/recycled/restore.api")
    @FormUrlEncoded
    fun restoreRecycled(
        @Field("resourceKey") resourceKey: String,
        @Field("toParentKey") toParentKey: String? = null,
        @Field("overwrite") overwrite: Boolean? = false
    ): Call<SimpleResponse>
}
