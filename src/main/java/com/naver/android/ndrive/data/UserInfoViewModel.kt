/*
 * Fetches quota and registered-user information on viewModelScope and reports each outcome through
 * its own LiveData. Each request goes through safeApiCall on Dispatchers.IO. The resulting
 * ResultWrapper case decides which LiveData is set. Successful results are persisted to
 * preferences before observers are notified.
 */
package com.naver.android.ndrive.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.api.ApiQuotaApis
import com.naver.android.ndrive.api.ApiUserApis
import com.naver.android.ndrive.model.quota.GetQuotaResponse
import com.naver.android.ndrive.model.user.GetUserResponse
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class UserInfoViewModel(application: Application) : AndroidViewModel(application) {
    val onUserResponseSuccess = MutableLiveData<GetUserResponse>() // 유저 정보 조회 성공
    val onUserResponseApiFail = MutableLiveData<GetUserResponse>() // 유저 정보 조회 실패시
    /**
     * The Int is the HTTP status code, or -100 with an empty message when the failure is a
     * NetworkError.
     */
    val onUserResponseNetworkFail = MutableLiveData<Pair<Int, String>>() // 유저 정보 조회 실패시 (HTTP 오류 또는 네트워크 오류)
    val onUserResponseInvalidate = MutableLiveData<GetUserResponse>() // 서버로 부터 받은 유저 정보가 유효하지 못할때

    val onQuotaResponseSuccess = MutableLiveData<Unit>() // 쿼터 정보 조회 성공시
    val onQuotaApiFail = MutableLiveData<GetQuotaResponse>() // 쿼터 정보 조회 실패시
    val onQuotaResponseFail = MutableLiveData<Pair<Int, String>>() // 쿼터 정보 조회 실패시 (HTTP 오류 또는 네트워크 오류)

    /**
     * A Success whose result is null sets none of the quota LiveData, so observers receive nothing
     * in that case.
     */
    fun requestGetQuota() {
        viewModelScope.launch {
            // Results are delivered back on the viewModelScope context, so setting LiveData.value
            // here happens after the IO call completes.
            when (val wrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { ApiQuotaApis.client.requestQuota(null, "F") }) {
                is ResultWrapper.Success -> {
                    wrapper.result.result?.let { quotaResult ->
                        SettingsPreferences.getInstance(getApplication()).setDiskSpaceInfo(quotaResult)
                        UserPreferences.getInstance(getApplication()).setMaxFileSize(quotaResult.fileMaxSize)
                        // Set only after disk space and max file size have been written to
                        // preferences, so observers can read the updated values.
                        onQuotaResponseSuccess.value = Unit
                    }
                }
                is ResultWrapper.ApiError -> onQuotaApiFail.value = wrapper.result
                is ResultWrapper.HttpError -> onQuotaResponseFail.value = Pair(wrapper.code, wrapper.message.orEmpty())
                is ResultWrapper.NetworkError -> onQuotaResponseFail.value = Pair(-100, "")
            }
        }
    }

    /**
     * Unlike the quota request, a Success with a null result is reported as an API failure rather
     * than being silently ignored.
     */
    fun requestGetRegisterUserInfo() {
        viewModelScope.launch {
            when (val wrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { ApiUserApis.client.requestGetUser() }) {
                is ResultWrapper.Success -> {
                    val response = wrapper.result
                    // The user info is saved to preferences before validation, so an invalid
                    // result is stored too.
                    response.result?.let { result ->
                        UserPreferences.getInstance(getApplication()).setGetRegisterInfo(result)
                        // A missing or empty userId routes the response to
                        // onUserResponseInvalidate instead of onUserResponseSuccess.
                        if (!result.userId.isNullOrEmpty()) {
                            onUserResponseSuccess.value = response
                        } else {
                            Timber.tag("UserInfo").e(Throwable(), "GetUserResponse is invalidate.\n%s", result.toString())
                            onUserResponseInvalidate.value = response
                        }
                    } ?: run {
                        // The whole response is posted to onUserResponseApiFail, the same LiveData
                        // used for ApiError.
                        Timber.tag("UserInfo").e(Throwable(), "GetUserResponse is null")
                        onUserResponseApiFail.value = wrapper.result
                    }
                }
                is ResultWrapper.ApiError -> onUserResponseApiFail.value = wrapper.result
                is ResultWrapper.HttpError -> onUserResponseNetworkFail.value = Pair(wrapper.code, wrapper.message.orEmpty())
                is ResultWrapper.NetworkError -> onUserResponseNetworkFail.value = Pair(-100, "")
            }
        }
    }
}
