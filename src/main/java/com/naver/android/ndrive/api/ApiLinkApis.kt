/*
 * Declares the Retrofit endpoints for share links on resources: creating and deleting a link,
 * reading and changing its properties, listing and registering access, and checking passwords and
 * access counts. Most are suspend functions that throw on a non-2xx reply; deleteLinkCall instead
 * returns a Call that sends nothing until it is executed or enqueued. The form-encoded
 * /service/link routes take flat fields. The /service/v2 routes put resourceKey in the path and
 * send request objects as bodies. Every call goes through the one client built in the companion.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.link.GetLinkResponse
import com.naver.android.ndrive.model.share.DecreaseCountResponse
import com.naver.android.ndrive.model.share.FolderLinkPropertyRequest
import com.naver.android.ndrive.model.share.FolderLinkPropertyResponse
import com.naver.android.ndrive.model.share.FolderLinkRegisterRequest
import com.naver.android.ndrive.model.share.GetCheckPasswordCountResponse
import com.naver.android.ndrive.model.share.LinkListResponse
import com.naver.android.ndrive.model.share.LinkPasswdRequest
import com.naver.android.ndrive.model.share.PasswordRequest
import com.naver.android.ndrive.model.share.SharedLinkPropertyResponse
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiLinkApis {

    @FormUrlEncoded
    @POST("/service/link/create")
    suspend fun createLink(
        @Field("resourceKey") resourceKey: String,
    ): GetLinkResponse

    @FormUrlEncoded
    @POST("/service/link/delete")
    suspend fun deleteLink(
            @Field("resourceKey") resourceKey: String,
    ): SimpleResponse

    /**
     * Uses the same route and field as deleteLink, for callers that need a Call they can run
     * synchronously or cancel; the request goes out only when execute or enqueue is called.
     */
    @FormUrlEncoded
    @POST("/service/link/delete")
    fun deleteLinkCall(
        @Field("resourceKey") resourceKey: String
    ): Call<SimpleResponse>

    @FormUrlEncoded
    @POST("/service/link/property")
    suspend fun getSharedLinkProperty(
            @Field("shareKey") shareKey: String,
    ): SharedLinkPropertyResponse

    /**
     * Paging is by offset and limit. Retrofit leaves a null optFields out of the query string.
     * resourceOption defaults to ALL only for Kotlin callers, since Java sees no default and must
     * pass every argument.
     */
    @GET("/service/v2/share/link/access")
    suspend fun getSharedLinkAccessFolders(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("sort") sort: String,
            @Query("order") order: String,
            @Query("resourceOption") resourceOption: String = DriveConstants.ResourceOption.ALL.value,
            @Query("optFields") optFields: String? = null
    ): LinkListResponse

    @POST("/service/v2/share/link/{resourceKey}/access")
    suspend fun registerLinkAccess(
            @Path("resourceKey") resourceKey: String,
            @Body request: FolderLinkRegisterRequest
    ): SimpleResponse

    @GET("/service/v2/share/link/{resourceKey}/property")
    suspend fun getLinkProperty(@Path("resourceKey") resourceKey: String): FolderLinkPropertyResponse

    @PATCH("/service/v2/share/link/{resourceKey}/property")
    suspend fun updateFolderLink(
            @Path("resourceKey") resourceKey: String,
            @Body request: FolderLinkPropertyRequest
    ): SimpleResponse

    @DELETE("/service/v2/share/link/{resourceKey}/access")
    suspend fun deleteFolderLink(@Path("resourceKey") resourceKey: String): SimpleResponse

    @GET("/service/v2/share/link/password/try/count")
    suspend fun getPasswordTryCount(
            @Query("shareKey") shareKey: String,
    ): GetCheckPasswordCountResponse

    @PATCH("/service/v2/share/link/decrease/{resourceKey}/accessCount")
    suspend fun decreaseAccessCount(
            @Path("resourceKey") resourceKey: String,
    ): DecreaseCountResponse

    @POST("/service/v2/share/link/verify")
    suspend fun checkLinkSharedItemPassword(
            @Body request: LinkPasswdRequest,
    ): GetCheckPasswordCountResponse

    /**
     * Uses the same PATCH route as decreaseAccessCount and differs only by carrying the
     * PasswordRequest body.
     */
    @PATCH("/service/v2/share/link/decrease/{resourceKey}/accessCount")
    suspend fun decreaseAccessCountWithPassword(
            @Path("resourceKey") resourceKey: String,
            @Body request: PasswordRequest
    ): DecreaseCountResponse

    companion object {
        /**
         * Created once, on first access to the companion, and shared by every caller.
         */
        val client: ApiLinkApis = ApiRetrofitModule.retrofitUS().create(ApiLinkApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }
}
