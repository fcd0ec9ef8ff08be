package com.naver.android.ndrive.api

import com.rennedex.mybox.base.network.di.ThumbRetrofitModule
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming

interface ThumbApis {
    companion object {
        /**
         * Built once when the companion is first touched and shared by every caller after that.
         */
        val client = ThumbRetrofitModule.retrofit().create(ThumbApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }

    /**
     * Marked as streaming so the response body is read from the connection as it is consumed
     * instead of being buffered in memory first.
     */
    @POST("/")
    @Streaming
    suspend fun requestGifDownloadUrl(@Body body: RequestBody?): ResponseBody?
}
