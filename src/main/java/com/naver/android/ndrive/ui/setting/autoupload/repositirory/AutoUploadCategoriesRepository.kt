/*
 * Wraps the remote calls behind the auto-upload categorization settings and its migration. Each
 * suspend method runs one client call through safeApiCall on Dispatchers.IO, tags it with a server
 * type, and returns the outcome as a ResultWrapper. The class keeps no state, so its methods do
 * not depend on each other or on call order.
 */
package com.naver.android.ndrive.ui.setting.autoupload.repositirory

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.api.ApiConfigApis
import com.naver.android.ndrive.api.FileApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.setting.AutoCategoryOptionRequest
import com.naver.android.ndrive.data.model.setting.AutoCategoryRequest
import com.naver.android.ndrive.data.model.setting.AutoCategoryResponse
import com.naver.android.ndrive.model.file.MigrateResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType
import kotlinx.coroutines.Dispatchers

@StabilityInferred(parameters = 1)
class AutoUploadCategoriesRepository {
    /**
     * 마이그레이션 상태 조회
     */
    suspend fun getMigrate(): ResultWrapper<MigrateResponse> {
        // The migration calls are tagged CMS and go through FileApis, while the categorization
        // calls are tagged API_SERVER and go through ApiConfigApis.
        return safeApiCall(Dispatchers.IO, ServerType.CMS) {
            // Uses the same endpoint as setMigrate, but sends mode "status" and no option, so it
            // only reads the state.
            FileApis.client.autoUploadMirate(
                type = "auto-upload",
                mode = "status"
            )
        }
    }

    /**
     * 자동 분류 상태 요청
     */
    suspend fun requestAutoCategorize(): ResultWrapper<AutoCategoryResponse> {
        return safeApiCall(Dispatchers.IO, ServerType.API_SERVER) {
            ApiConfigApis.client.getAutoCategorize()
        }
    }

    /**
     * 자동 분류 신청 설정
     */
    suspend fun setAutoCategorize(
        request: AutoCategoryRequest
    ): ResultWrapper<AutoCategoryResponse> {
        return safeApiCall(Dispatchers.IO, ServerType.API_SERVER) {
            ApiConfigApis.client.setAutoCategorize(request)
        }
    }

    /**
     * 자동 분류 신청 옵션 설정
     */
    suspend fun setAutoCategorizeOption(
        request: AutoCategoryOptionRequest
    ): ResultWrapper<AutoCategoryResponse> {
        return safeApiCall(Dispatchers.IO, ServerType.API_SERVER) {
            ApiConfigApis.client.setAutoCategorizeOption(request)
        }
    }

    /**
     * 자동분류 마이그래이션 설정
     */
    suspend fun setMigrate(
        isStart: Boolean,
        isYear: Boolean
    ): ResultWrapper<MigrateResponse> {
        // The flags become strings: isStart=true with isYear=false sends mode "start" and option
        // "month".
        return safeApiCall(Dispatchers.IO, ServerType.CMS) {
            FileApis.client.autoUploadMirate(
                type = "auto-upload",
                option = if (isYear) "year" else "month",
                mode = if (isStart) "start" else "stop"
            )
        }
    }
}
