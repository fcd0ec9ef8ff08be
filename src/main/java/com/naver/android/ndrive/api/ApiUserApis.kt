/*
 * Declares the Retrofit endpoints for user lookup, term retrieval, registration and term
 * agreement, and holds one shared implementation built from ApiRetrofitModule.retrofitUS(). The
 * Call-returning endpoints leave it to callers to enqueue or execute them, while requestGetUser
 * suspends and yields a nullable GetUserResponse.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.user.GetTermResponse
import com.naver.android.ndrive.model.user.GetUserResponse
import com.naver.android.ndrive.model.user.RegisterUserResponse
import com.naver.android.ndrive.model.user.Term
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiUserApis {

    /**
     * Sent as a form field that defaults to "restrictlevel" when the caller passes nothing; an
     * explicit null leaves the field out of the body.
     */
    @FormUrlEncoded
    @POST("/service/user/get")
    suspend fun requestGetUser(
        @Field("optFields") optFields: String? = "restrictlevel",
    ): GetUserResponse?

    @GET("/service/user/terms/{term}")
    fun getTerm(
        @Path("term") term: String,
    ): Call<GetTermResponse>

    @POST("/service/user/register")
    fun registerUser(): Call<RegisterUserResponse>

    /**
     * The whole term list becomes the request body, encoded by the converter the Retrofit instance
     * was built with.
     */
    @POST("/service/user/setTerms")
    fun setTerms(
        @Body terms: List<Term>,
    ): Call<SimpleResponse>

    @POST("/service/user/agreeTerms")
    fun agreeTerms(): Call<SimpleResponse>

    companion object {

        // Created when the companion object is first initialized, so every caller shares this one
        // instance.
        @JvmStatic
        val client: ApiUserApis = ApiRetrofitModule.retrofitUS().create(ApiUserApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }
}
