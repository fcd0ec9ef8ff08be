/*
 * Declares the Retrofit endpoints for paid-plan user info, gift send history, new share counts,
 * share-term agreement, integrated notifications, and memos with replies. It keeps one shared
 * client built from EmsRetrofitModule.retrofitUSC(). A few endpoints return Call objects for
 * callback-style use, most suspend and return nullable results, and pay user info is offered both
 * ways. Memo endpoints send user, owner, share and target identifiers as form fields. Notification
 * endpoints pick a single message by service id, category id and message time key, and the read
 * and delete actions go out as GET requests.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.BaseNDriveResult
import com.naver.android.ndrive.data.model.home.GetNewShareCount
import com.naver.android.ndrive.data.model.home.GetPayUserInfo
import com.naver.android.ndrive.model.memo.MemoResponse
import com.naver.android.ndrive.model.memo.WriteResponse
import com.naver.android.ndrive.model.notification.NotificationListResponse
import com.naver.android.ndrive.model.notification.UnreadNotificationCountResponse
import com.naver.android.ndrive.model.user.GiftSendListResponse
import com.rennedex.mybox.base.network.di.EmsRetrofitModule
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Nullable parameters such as messageTimeKey, currentMsgNo, currentReplyCount, parentMemoNo and
 * targetType are omitted from the request by Retrofit when null, instead of being sent as empty
 * values.
 */
interface EmsApis {

    /**
     * Same path as getPayUserInfo, but this form returns a Call so code without coroutines can
     * enqueue it with a callback such as a CloudCallback.
     */
    @GET("/api/pay/userInfo")
    fun callPayUserInfo(): Call<GetPayUserInfo>

    /**
     * Suspending form of the same request; a null return means no body was produced.
     */
    @GET("/api/pay/userInfo")
    suspend fun getPayUserInfo(): GetPayUserInfo?

    @GET("/api/pay/gift/sendList")
    suspend fun getGiftSendList(): GiftSendListResponse?

    @POST("/api/share/getNewShareCount")
    fun getNewShareCount(): Call<GetNewShareCount>

    @POST("/api/share/setShareRegisterUserInfo")
    suspend fun agreeShareTerms(): BaseNDriveResult?

    @GET("/api/noti/appCountIntegratedNoti")
    fun getUnreadNotificationCount(): Call<UnreadNotificationCountResponse>

    /**
     * Pages by messageTimeKey rather than by a numeric offset. A null key leaves the parameter out
     * of the query, while pageSize and pagingMode are always sent.
     */
    @GET("/api/noti/appRetrieveIntegratedNoti")
    @Suppress("LongParameterList")
    suspend fun getNotifications(
        @Query("messageTimeKey") messageTimeKey: String?,
        @Query("pageSize") pageSize: Int,
        @Query("pagingMode") pagingMode: String,
    ): NotificationListResponse?

    @GET("/api/noti/appDeleteAllReadNoti")
    suspend fun deleteAllNotifications(): BaseNDriveResult?

    @GET("/api/noti/appDeleteSingleNoti")
    suspend fun deleteNotification(
        @Query("serviceId") id: String,
        @Query("catId") catId: String,
        @Query("messageTimeKey") key: String,
    ): BaseNDriveResult?

    @GET("/api/noti/appReadSingleNoti")
    suspend fun readNotification(
        @Query("serviceId") id: String,
        @Query("catId") catId: String,
        @Query("messageTimeKey") key: String,
    ): BaseNDriveResult?

    @FormUrlEncoded
    @POST("/api/memo/selectMemo")
    @Suppress("LongParameterList")
    suspend fun selectMemo(
        @Field("userid") userId: String,
        @Field("useridx") userIdx: Int,
        @Field("ownerid") ownerId: String,
        @Field("owneridx") ownerIdx: Int,
        @Field("shareno") shareNo: Long,
        @Field("targetNo") targetNo: Long,
        @Field("currentMsgNo") currentMsgNo: Long?,
        @Field("currentReplyCount") currentReplyCount: Long?,
        @Field("order") displayOrder: String,
    ): MemoResponse?

    @FormUrlEncoded
    @POST("/api/memo/writeMemo")
    @Suppress("LongParameterList")
    suspend fun writeMemo(
        @Field("ownerid") ownerId: String,
        @Field("owneridx") ownerIdx: Int,
        @Field("shareno") shareNo: Long,
        @Field("targetNo") targetNo: Long,
        @Field("memoContent") memoContent: String,
        @Field("msgType") msgType: Long,
        @Field("parentMemoNo") parentMemoNo: Long?,
        @Field("targetType") targetType: Long?,
    ): WriteResponse?

    @FormUrlEncoded
    @POST("/api/memo/deleteMemo")
    @Suppress("LongParameterList")
    suspend fun deleteMemo(
        @Field("userid") userId: String,
        @Field("useridx") userIdx: Int,
        @Field("ownerid") ownerId: String,
        @Field("owneridx") ownerIdx: Int,
        @Field("shareno") shareNo: Long,
        @Field("targetNo") targetNo: Long,
        @Field("msgNo") msgNo: Long,
    ): BaseNDriveResult?

    @FormUrlEncoded
    @POST("/api/memo/deleteReply")
    @Suppress("LongParameterList")
    suspend fun deleteReply(
        @Field("userid") userId: String,
        @Field("useridx") userIdx: Int,
        @Field("ownerid") ownerId: String,
        @Field("owneridx") ownerIdx: Int,
        @Field("shareno") shareNo: Long,
        @Field("targetNo") targetNo: Long,
        @Field("msgNo") msgNo: Long,
    ): BaseNDriveResult?

    companion object {

        // Built once when the companion object initializes and shared by every caller. It carries
        // no @JvmStatic, so Java code reaches it through EmsApis.Companion.
        val client: EmsApis = EmsRetrofitModule.retrofitUSC().create(EmsApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }
}
