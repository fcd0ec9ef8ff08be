/*
 * Wraps two photo cleanup calls and returns unexecuted Retrofit Calls, so the caller decides when
 * and how to run them.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.cleanup.unnecessary.UnnecessaryPhotoCountResponse
import com.rennedex.mybox.base.network.di.PhotoRetrofitModule
import retrofit2.Call

class PhotoCleanUpRepository {
    private val api = PhotoRetrofitModule.retrofitUAH().create(PhotoCleanUpApis::class.java)

    /**
     * 유사 중복 제외 요청 API
     */
    fun exclude(
        fileKey: String?,
        fileIdx: List<Long>
    ): Call<BaseNPhotoResult> {
        // fileKey may be null and is forwarded as is.
        return api.exclude(fileKey, fileIdx)
    }

    /**
     * 불필요파일 갯수 요청 API
     */
    fun getUnnecessaryCount(fileKey: String?): Call<UnnecessaryPhotoCountResponse> {
        // Three flags are fixed to "Y" and the last argument to 2, so only fileKey varies between
        // calls.
        return api.getUnnecessaryCount(
            "Y",
            "Y",
            fileKey,
            "Y",
            2
        )
    }
}
