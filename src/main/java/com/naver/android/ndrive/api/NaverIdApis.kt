/*
 * Declares the term agreement request, returning the raw response body through a client created
 * once from NIDRetrofitModule.
 */
package com.naver.android.ndrive.api

import com.rennedex.mybox.base.network.di.NIDRetrofitModule
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface NaverIdApis {
    companion object {
        val client: NaverIdApis = NIDRetrofitModule.retrofit().create(NaverIdApis::class.java)
    }

    /**
     * Returns an unexecuted Call, so callers must execute or enqueue it themselves.
     */
    @GET("/mobile/user/help/commonTermAgree")
    @JvmSuppressWildcards
    fun commonTermAgree(
        @Query("cpcd") cpcd: String,
        @Query("termcd") termcd: String
    ): Call<ResponseBody>
}
