/*
 * Describes the suspending Retrofit endpoints for a password-protected vault. They read its state,
 * activate and deactivate it, and verify, reset or change its password and read its try count.
 * Others list the vault's files and fetch single files, resource keys and photo or video EXIF
 * data. Each call suspends and returns a nullable response model, so callers must handle a null
 * result. Password operations send request objects as bodies, while file lookups pass resource
 * keys and paths as query parameters. No client is built here.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.file.ListFileResponse
import com.naver.android.ndrive.model.share.PasswordRequest
import com.naver.android.ndrive.model.vault.ChangePasswordRequest
import com.naver.android.ndrive.model.vault.GetVaultExifResult
import com.naver.android.ndrive.model.vault.GetVaultVideoExifResult
import com.naver.android.ndrive.model.vault.InfoResponse
import com.naver.android.ndrive.model.vault.ResetPasswordRequest
import com.naver.android.ndrive.model.vault.UserVerificationResult
import com.naver.android.ndrive.model.vault.VerifyResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Query parameters left at a null default, such as resourceOption, fileOption and optFields in
 * list, are dropped from the URL by Retrofit rather than sent empty. getFile treats a null
 * resourceKey the same way. The last endpoint lives under the user path rather than the vault
 * path.
 */
interface ApiVaultApis {

    /**
     * Similar operations use different HTTP verbs: POST to activate, PUT to deactivate, PATCH to
     * reset or change. The verb in each annotation is part of the request and can't be swapped
     * without changing what is sent.
     */
    @GET("/service/vault/info")
    suspend fun info(): InfoResponse?

    @POST("/service/vault/activate")
    suspend fun activate(
        @Body request: PasswordRequest,
    ): SimpleResponse?

    @PUT("/service/vault/deactivate")
    suspend fun deactivate(
        @Body request: PasswordRequest,
    ): VerifyResponse?

    @POST("/service/vault/password/verify")
    suspend fun verify(
        @Body request: PasswordRequest,
    ): VerifyResponse?

    @PATCH("/service/vault/password/reset")
    suspend fun reset(
        @Body request: ResetPasswordRequest,
    ): SimpleResponse?

    @PATCH("/service/vault/password")
    suspend fun change(
        @Body request: ChangePasswordRequest,
    ): VerifyResponse?

    @GET("/service/vault/password/try/count")
    suspend fun getPasswordTryCount(): SimpleResponse?

    @GET("/service/vault/file/list")
    @Suppress("LongParameterList")
    suspend fun list(
        @Query("resourceKey")
        resourceKey: String,
        @Query("resourceOption")
        resourceOption: String? = null,
        @Query("fileOption")
        fileOption: String? = null,
        @Query("sort")
        sort: String,
        @Query("order")
        order: String,
        @Query("startNum")
        startNum: Int,
        @Query("pagingRow")
        pagingRow: Int,
        @Query("optFields")
        optFields: String? = null,
    ): ListFileResponse?

    @GET("/service/vault/file/getResourceKeyByPath")
    suspend fun getResourceKeyByPath(
        @Query("resourcePath")
        resourcePath: String,
    ): GetResourceKeyByPathResponse?

    @GET("/service/vault/file/get")
    suspend fun getFile(
        @Query("resourceKey")
        resourceKey: String?,
    ): GetFileResponse?

    @GET("/service/vault/file/exif/get")
    suspend fun getExif(
        @Query("resourceKey")
        resourceKey: String,
    ): GetVaultExifResult?

    @GET("/service/vault/file/exif/getVideo")
    suspend fun getVideoExif(
        @Query("resourceKey")
        resourceKey: String,
    ): GetVaultVideoExifResult?

    @GET("/service/user/nid/verification/result")
    suspend fun getVerificationResult(
        @Query("sessionKey")
        sessionKey: String,
    ): UserVerificationResult?
}
