/*
 * Thin wrapper over ApiCommonApis that returns unexecuted Retrofit Calls for the caller to enqueue
 * or execute. fetchBanners and getAppEvent add the fixed OS code OS_TYPE_ANDROID as their first
 * argument. getDuplicateSummary passes its arguments through unchanged.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.cleanup.DuplicateFileSummaryResponse
import com.naver.android.ndrive.data.model.event.GetAppEventResult
import com.naver.android.ndrive.model.banner.BannerResponse
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.Call

class ApiCommonRepository {
    @JvmField
    var api: ApiCommonApis = ApiRetrofitModule.retrofitUSA().create(ApiCommonApis::class.java)

    companion object {
        private const val OS_TYPE_ANDROID = "and"
    }

    fun fetchBanners(bannerType: String?): Call<BannerResponse> {
        return api.fetchBanners(OS_TYPE_ANDROID, bannerType)
    }

    fun getAppEvent(name: String?): Call<GetAppEventResult> {
        return api.getAppEvent(OS_TYPE_ANDROID, name)
    }

    fun getDuplicateSummary(inode: String?, viewType: String?): Call<DuplicateFileSummaryResponse?> {
        return api.getDuplicateSummary(inode, viewType)
    }
}
