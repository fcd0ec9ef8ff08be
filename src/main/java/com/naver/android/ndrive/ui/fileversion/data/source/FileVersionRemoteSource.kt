/*
 * Retrofit endpoints for the current file, its version list and restoring a version, all keyed by
 * resourceKey.
 */
package com.naver.android.ndrive.ui.fileversion.data.source

import com.naver.android.ndrive.ui.fileversion.data.model.FileGetApiModel
import com.naver.android.ndrive.ui.fileversion.data.model.FileVersionListApiModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FileVersionRemoteSource {

    @GET("/service/file/get")
    suspend fun getFileGet(
        @Query("resourceKey") resourceKey: String,
    ): FileGetApiModel

    /**
     * Callers that leave out the paging arguments get rows from offset 0, up to 200 of them.
     */
    @GET("/service/file/version/list")
    suspend fun getFileVersionList(
        @Query("resourceKey") resourceKey: String,
        @Query("startNum") startNum: Int = 0,
        @Query("pagingRow") pagingRow: Int = 200,
    ): FileVersionListApiModel

    /**
     * The key is sent as a form field in the POST body. No response body is read.
     */
    @FormUrlEncoded
    @POST("/service/file/version/restore")
    suspend fun postFileVersionRestore(
        @Field("resourceKey") resourceKey: String,
    )
}
