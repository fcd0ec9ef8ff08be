/*
 * Declares the Retrofit endpoints for folder sharing, from the owner's side (create, update,
 * cancel, list shares, history) and the invitee's side (accept, reject, leave, list shared
 * folders, rename the shared root). Some routes are suspend functions that throw on a non-2xx
 * reply. The rest return Call objects that send nothing until executed or enqueued. The form
 * routes use startNum and pagingRow on the wire for what the Kotlin signatures call offset and
 * limit. Every call goes through the one client built in the companion.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.share.CheckSubFolderShareResponse
import com.naver.android.ndrive.model.share.CreateShareRequest
import com.naver.android.ndrive.model.share.CreateShareResponse
import com.naver.android.ndrive.model.share.GetHistoryResponse
import com.naver.android.ndrive.model.share.GetProfileResponse
import com.naver.android.ndrive.model.share.GetShareAuthToken
import com.naver.android.ndrive.model.share.GetShareResponse
import com.naver.android.ndrive.model.share.GetSharedResponse
import com.naver.android.ndrive.model.share.InvalidateInviteeRequest
import com.naver.android.ndrive.model.share.InvalidateInviteeResponse
import com.naver.android.ndrive.model.share.ListShareResponse
import com.naver.android.ndrive.model.share.ListShareStatusResponse
import com.naver.android.ndrive.model.share.ListSharedUserResponse
import com.naver.android.ndrive.model.share.UpdateShareRequest
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiShareApis {
    @FormUrlEncoded
    @POST("/service/share/cancel")
    suspend fun cancelShare(@Field("shareNo") shareNo: Long): SimpleResponse

    @FormUrlEncoded
    @POST("/service/share/checkSubFolder")
    suspend fun checkSubFolderShare(
        @Field("resourceKey") resourceKey: String,
    ): CheckSubFolderShareResponse

    /**
     * offset and limit go out as startNum and pagingRow; for example, offset 20 with limit 20
     * posts startNum=20&pagingRow=20 along with resourceKey.
     */
    @FormUrlEncoded
    @POST("/service/share/history")
    suspend fun getHistory(
        @Field("resourceKey") resourceKey: String,
        @Field("startNum") offset: Int,
        @Field("pagingRow") limit: Int
    ): GetHistoryResponse

    @GET("/service/v2/share/get")
    suspend fun getShare(@Query("shareNo") shareNo: Long): GetShareResponse

    @PATCH("/service/v2/share/update")
    suspend fun updateShare(@Body request: UpdateShareRequest): SimpleResponse

    @GET("/service/v2/shared/user/list")
    suspend fun listSharedUser(
        @Query("resourceKey") resourceKey: String
    ): ListSharedUserResponse

    @POST("/service/share/create")
    suspend fun createShare(@Body request: CreateShareRequest): CreateShareResponse

    @POST("/service/v2/share/validate/invitee")
    suspend fun invalidateInvitee(@Body request: InvalidateInviteeRequest): InvalidateInviteeResponse

    @FormUrlEncoded
    @POST("/service/file/getShareToken")
    suspend fun getShareToken(
        @Field("resourceKey") resourceKey: String
    ): GetShareAuthToken

    @FormUrlEncoded
    @POST("/service/shared/leave")
    suspend fun leaveShared(
        @Field("resourceKey") resourceKey: String
    ): SimpleResponse

    /**
     * Takes the same ownerId and shareNo pair as rejectShared and differs only by route.
     */
    @FormUrlEncoded
    @POST("/service/shared/accept")
    fun acceptShared(
        @Field("ownerId") ownerId: String,
        @Field("shareNo") shareNo: Long,
    ): Call<SimpleResponse>

    @FormUrlEncoded
    @POST("/service/shared/reject")
    fun rejectShared(
        @Field("ownerId") ownerId: String,
        @Field("shareNo") shareNo: Long,
    ): Call<SimpleResponse>

    /**
     * Retrofit omits option from the form when it is null. For example, sort and order with offset
     * 0 and limit 50 post startNum=0&pagingRow=50 and no option field.
     */
    @FormUrlEncoded
    @POST("/service/share/list")
    fun listShare(
        @Field("sort") sort: String,
        @Field("order") order: String,
        @Field("startNum") offset: Int,
        @Field("pagingRow") limit: Int,
        @Field("option") option: String? = null
    ): Call<ListShareResponse>

    /**
     * Parses into the same ListShareResponse model as listShare. Retrofit drops ownership from the
     * form when it is null.
     */
    @FormUrlEncoded
    @POST("/service/shared/list")
    fun listShared(
        @Field("sort") sort: String,
        @Field("order") order: String,
        @Field("startNum") offset: Int,
        @Field("pagingRow") limit: Int,
        @Field("ownership") ownership: String? = null
    ): Call<ListShareResponse>

    /**
     * Unlike in listShare and listShared, status here is non-null, so it is sent with every
     * request, and the paging names already match the wire fields.
     */
    @FormUrlEncoded
    @POST("/service/shared/list/status")
    fun listStatusShared(
        @Field("sort") sort: String,
        @Field("order") order: String,
        @Field("startNum") startNum: Int,
        @Field("pagingRow") pagingRow: Int,
        @Field("status") status: String
    ): Call<ListShareStatusResponse>

    /**
     * The reply is read with the CheckSubFolderShareResponse model rather than SimpleResponse.
     */
    @FormUrlEncoded
    @POST("/service/share/setRead")
    fun setRead(
        @Field("resourceKey") resourceKey: String,
        @Field("read") read: Boolean
    ): Call<CheckSubFolderShareResponse>

    /**
     * The Kotlin parameter status is sent as shareStatus. getSharedProfile does the same but is
     * keyed by resourceKey instead of shareNo, and both parse into GetProfileResponse.
     */
    @FormUrlEncoded
    @POST("/service/share/users/profile")
    fun getProfile(
        @Field("shareNo") shareNo: Long,
        @Field("shareStatus") status: String,
    ): Call<GetProfileResponse>

    @FormUrlEncoded
    @POST("/service/shared/get")
    fun getShared(
        @Field("resourceKey") resourceKey: String
    ): Call<GetSharedResponse>

    @FormUrlEncoded
    @POST("/service/shared/renameRootFolder")
    fun renameRootFolderShared(
        @Field("resourceKey") resourceKey: String,
        @Field("newName") newName: String
    ): Call<SimpleResponse>

    @FormUrlEncoded
    @POST("/service/shared/users/profile")
    fun getSharedProfile(
        @Field("resourceKey") resourceKey: String,
        @Field("shareStatus") status: String
    ): Call<GetProfileResponse>

    companion object {
        // Built once, on first access to the companion, and shared by every caller.
        @JvmStatic
        val client: ApiShareApis = ApiRetrofitModule.retrofitUS().create(ApiShareApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }
}
