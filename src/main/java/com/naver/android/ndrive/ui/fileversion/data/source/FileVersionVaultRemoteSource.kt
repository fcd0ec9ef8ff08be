/*
 * Vault counterparts of the regular file endpoints, with the same parameters and response models
 * under the /service/vault path.
 */
package com.naver.android.ndrive.ui.fileversion.data.source

import com.naver.android.ndrive.ui.fileversion.data.model.FileGetApiModel
import com.naver.android.ndrive.ui.fileversion.data.model.FileVersionListApiModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FileVersionVaultRemoteSource {

    @GET("/service/vault/file/get")
    suspend fun getFileGet(
        @Query("resourceKey") resourceKey: String,
    ): FileGetApiModel

    /**
     * Paging works as in the regular list: a startNum offset and a pagingRow count, which default
     * to 0 and 200.
     */
    @GET("/service/vault/file/version/list")
    suspend fun getFileVersionList(
        @Query("resourceKey") resourceKey: String,
        @Query("startNum") startNum: Int = 0,
        @Query("pagingRow") pagingRow: Int = 200,
    ): FileVersionListApiModel

    /**
     * Restores the version named by the resourceKey form field. Only completion or a thrown error
     * comes back.
     */
    @FormUrlEncoded
    @POST("/service/vault/file/version/restore")
    suspend fun postFileVersionRestore(
        @Field("resourceKey") resourceKey: String,
    )
}
