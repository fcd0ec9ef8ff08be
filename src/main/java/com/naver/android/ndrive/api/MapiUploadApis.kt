/*
 * Declares a Retrofit multipart upload endpoint and a shared client built once from the
 * retrofitUS60 configuration. Each upload sends one file part, passes the target folder, name and
 * options as query parameters, adds an optional Content-Range header, and appends any extra query
 * pairs from rawBody.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.model.file.UploadFileResponse
import com.rennedex.mybox.base.network.di.MapiRetrofitModule
import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MapiUploadApis {
    companion object {
        /**
         * Created when the companion is first initialized, so all callers share this instance.
         */
        val client: MapiUploadApis = MapiRetrofitModule.retrofitUS60().create(MapiUploadApis::class.java)

        /**
         * The JVM name keeps this from clashing with the property's own getClient getter.
         */
        @JvmName("client") fun getClient() = client
    }

    /**
     * Retrofit leaves out null header and query values, so Content-Range and encode are sent only
     * when given.
     */
    @Multipart
    @POST("/file/upload.api")
    suspend fun uploadFileApi(
        @Header("Content-Range") contentRange: String? = null,
        @Query("toParentKey") toParentKey: String,
        @Query("resourceName") resourceName: String,
        @Query("writeMode") writeMode: String,
        @Query("resume") resume: Boolean,
        @Query("isRetResourceKey") isRetResourceKey: Boolean,
        @Query("useAutoCorrectFilename") useAutoCorrectFilename: Boolean,
        @Query("encode") encode: Boolean? = null,
        @Query("lastModified") lastModified: String,
        @Part request: MultipartBody.Part,
        @QueryMap rawBody: HashMap<String, @JvmSuppressWildcards Any>
    ): UploadFileResponse

}
