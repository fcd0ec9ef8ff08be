package com.navercorp.android.smarteditor.network.apis

import com.navercorp.android.smarteditor.commons.SEDefaultGson
import com.navercorp.android.smarteditor.commons.getSEDefaultRetrofitBuilder
import com.navercorp.android.smarteditor.network.model.SocialPhotosResult
import io.reactivex.Single
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The social-images API: pages through the photos of the SNS account linked to the user's ID
 * (options "provider", "count" and the cursor "next"). [apiKey] names the calling service.
 */
class GalleryPickerApi(private val apiKey: String) {

    internal interface Service {
        @GET("api/{apiKey}/social/photos")
        fun getSocialPhotos(@Path("apiKey") apiKey: String, @QueryMap options: Map<String, String>): Single<SocialPhotosResult>

        @GET("api/{apiKey}/social/photos")
        suspend fun getSocialImages(@Path("apiKey") apiKey: String, @QueryMap options: Map<String, String>): SocialPhotosResult
    }

    private val service: Service by lazy {
        getSEDefaultRetrofitBuilder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(SEDefaultGson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Service::class.java)
    }

    fun getSocialPhotos(options: Map<String, String>): Single<SocialPhotosResult> =
        service.getSocialPhotos(apiKey, options)

    suspend fun getSocialImages(options: Map<String, String>): SocialPhotosResult =
        service.getSocialImages(apiKey, options)

    companion object {
        /** The editor's host, where the SNS account link flow returns to. */
        private const val BASE_URL = "https://editor.example/"
    }
}
