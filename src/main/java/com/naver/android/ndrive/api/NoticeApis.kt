/*
 * Declares endpoints for the app notice list and for a single notice, with a default order type of
 * REG_DATE. Both go through one shared client.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.unsnotice.NoticeDetailResponse
import com.naver.android.ndrive.data.model.unsnotice.NoticeResponse
import com.rennedex.mybox.base.network.di.NoticeRetrofitModule
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NoticeApis {
    /**
     * This absolute URL overrides the client's base URL, while the detail path below is resolved
     * against it.
     */
    @GET("https://notice.example/api/v1/services/myboxapp/app-notices")
    suspend fun getNotices(
        @Query(value = "appUpdateForce") appUpdateForce: Boolean,
        @Query(value = "orderType") orderType: String = "REG_DATE"
    ): NoticeResponse

    @GET("/api/v1/services/myboxapp/app-notices/{noticeId}")
    suspend fun getNoticesDetail(
        @Path("noticeId") noticeId: Long,
        @Query(value = "orderType") orderType: String = "REG_DATE"
    ): NoticeDetailResponse

    companion object {
        /**
         * Created once, on first access to the companion.
         */
        val client: NoticeApis = NoticeRetrofitModule.retrofit().create(NoticeApis::class.java)
    }
}
