/*
 * Loads the figures shown on the storage cleanup screen: quota, duplicate files, similar photos,
 * unnecessary photos and trash size. requestStorageInfo starts five independent coroutines in
 * viewModelScope, and each one fetches and publishes a single figure. Count and size results go to
 * LiveData fields, where null means not loaded yet and -1 means the request failed. Quota is
 * written to SettingsPreferences instead and announced through storageInfoUpdated. Every failure
 * path also emits an ErrorDialogMessage on requestError, tagged with a server type, so the screen
 * has one error channel for all requests.
 */
package com.naver.android.ndrive.ui.cleanup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.ApiCommonRepository
import com.naver.android.ndrive.api.ApiQuotaApis
import com.naver.android.ndrive.api.ApiTrashApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleFetcher
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileSummaryResponse
import com.naver.android.ndrive.model.waste.GetWasteResponse
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.repository.PhotoCleanupRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await

class CleanupViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Both repositories are created per view model instance; photoCleanupRepository serves the
     * similar and unnecessary photo requests, and cleanupApiCommonRepository serves the duplicate
     * summary.
     */
    val photoCleanupRepository: PhotoCleanupRepository = PhotoCleanupRepository(DefaultDispatcher.INSTANCE)
    val cleanupApiCommonRepository: ApiCommonRepository = ApiCommonRepository()

    /**
     * The value is read from UserPreferences only on first access, so later changes to the stored
     * product are not seen by this instance.
     */
    val isPaidUser: Boolean by lazy {
        checkPaidUser(application)
    }

    /**
     * 유사 사진 관련 현재 정보
     * 1) 현재 유사 사진 갯수
     * 2) 현재 유사 사진들의 총 용량
     */
    val similarPhotoInfo: MutableLiveData<Pair<Long, Long>?> = MutableLiveData(null)

    /**
     * 불필요한 사진 현재 정보
     * 1) 불필요한 사진 갯수
     * 2) 불필요한 사진 총 용량
     */
    val unnecessaryPhotoInfo: MutableLiveData<Pair<Int, Long>?> = MutableLiveData(null)

    /**
     * 휴지통 사이즈
     */
    val trashInfo: MutableLiveData<Long?> = MutableLiveData(null)

    /**
     * 중복 파일 현재 정보
     * 1) 중복 파일 갯수
     * 2) 중복 파일 총 용량
     */
    val duplicatedFileInfo: MutableLiveData<Pair<Long, Long>?> = MutableLiveData(null)

    /**
     * 사용자 용량 정보 업데이트 SharePreference 이벤트
     */
    val storageInfoUpdated: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * Both shared flows are built with no replay and no buffer. An emit with no active collector
     * is dropped, and with collectors it suspends until they receive it, so observers have to be
     * subscribed before requestStorageInfo runs to get errors and quota updates.
     */
    val requestError: MutableSharedFlow<ErrorDialogMessage> = MutableSharedFlow()
    private fun checkPaidUser(application: Application): Boolean {
        return UserPreferences.getProduct(application).isPaidUser()
    }

    /**
     * 중복 파일 갯수 / 중복 파일 사이즈 가져오기
     */
    private fun requestDuplicatedInfo(): Job = viewModelScope.launch {
        // 초기화
        duplicatedFileInfo.value = null
        // The fetcher singleton supplies its current sort option, so the summary request uses the
        // same sort the duplicate list holds, always with order "desc".
        val duplicateBundles = DuplicateBundleFetcher.getInstance(getApplication<Application>())
        // The repository's return value is cast to a Retrofit Call and awaited inside safeApiCall,
        // which is given Dispatchers.IO and hands back a ResultWrapper.
        val result = safeApiCall(dispatcher = Dispatchers.IO, serverType = ErrorDialogHelper.ServerType.CLOUD_API) {
            (cleanupApiCommonRepository.getDuplicateSummary(
                duplicateBundles.sortOption.value,
                "desc"
            ) as Call<DuplicateFileSummaryResponse>).await()
        }
        // On success, count and size come from the nested result of the response body.
        when (result) {
            is ResultWrapper.Success -> duplicatedFileInfo.value = (result.result.result.count to result.result.result.size)
            else -> {
                // Any non-success result sets both values to -1 before the error is emitted, so
                // the screen can show a failed state even when nothing collects requestError.
                duplicatedFileInfo.value = -1L to -1L
                when (result) {
                    is ResultWrapper.HttpError -> {
                        val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.CLOUD_API, errorCode = result.code, errorMessage = result.message)
                        requestError.emit(value = data)
                    }
                    is ResultWrapper.ApiError -> {
                        val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.CLOUD_API, errorCode = result.code, errorMessage = result.result.resultMessage)
                        requestError.emit(value = data)
                    }
                    else -> {
                        // Results that are neither HTTP nor API errors are reported with code -1,
                        // no message and the NDRIVE server type rather than CLOUD_API.
                        val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.NDRIVE, errorCode = -1, errorMessage = null)
                        requestError.emit(value = data)
                    }
                }
            }
        }
    }

    /**
     * API 서버에서 quota 정보를 조회한다.
     */
    private fun requestQuotaInfo(): Job = viewModelScope.launch {
        val result = safeApiCall(dispatcher = Dispatchers.IO, serverType = ErrorDialogHelper.ServerType.API_SERVER) {
            ApiQuotaApis.client.requestQuota()
        }
        when (result) {
            is ResultWrapper.Success -> {
                // The quota payload is saved before storageInfoUpdated is emitted, so collectors
                // that read SettingsPreferences on that signal get the new values.
                SettingsPreferences.getInstance(getApplication<Application>()).setDiskSpaceInfo(result.result.result)
                storageInfoUpdated.emit(value = Unit)
            }

            is ResultWrapper.HttpError -> {
                val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.API_SERVER, errorCode = result.code, errorMessage = result.message)
                requestError.emit(value = data)
            }
            is ResultWrapper.ApiError -> {
                val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.API_SERVER, errorCode = result.code, errorMessage = result.result.message)
                requestError.emit(value = data)
            }
            else -> {
                // In the fallback case, this request keeps the API_SERVER type, while the other
                // requests switch to NDRIVE.
                val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.API_SERVER, errorCode = -1, errorMessage = null)
                requestError.emit(value = data)
            }
        }
    }

    /**
     * 유사 사진 갯수 / 유사 사진 파일 사이즈 가져오기
     */
    private fun requestSimilarInfo(): Job = viewModelScope.launch {
        // 초기화
        similarPhotoInfo.value = null
        // "Y" is passed as given; on success the size is taken from fileSize, while the duplicate
        // summary uses size.
        val result = photoCleanupRepository.getSimilarPhotoCount("Y")
        when (result) {
            is ResultWrapper.Success -> similarPhotoInfo.value = (result.result.result.count to result.result.result.fileSize)
            else -> {
                similarPhotoInfo.value = -1L to -1L
                when (result) {
                    is ResultWrapper.HttpError -> {
                        val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.NPHOTO, errorCode = result.code, errorMessage = result.message)
                        requestError.emit(value = data)
                    }
                    is ResultWrapper.ApiError -> {
                        val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.NPHOTO, errorCode = result.code, errorMessage = result.result.resultMessage)
                        requestError.emit(value = data)
                    }
                    else -> {
                        val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.NDRIVE, errorCode = -1, errorMessage = null)
                        requestError.emit(value = data)
                    }
                }
            }
        }
    }

    /**
     * drive 서버에서 휴지통 정보를 가져온다.
     */
    private fun requestTrashInfo(): Job = viewModelScope.launch {
        trashInfo.value = null
        // enqueue returns at once, so the launched coroutine ends immediately and the result
        // arrives later through the callback; cancelling viewModelScope does not stop this call.
        ApiTrashApis.client.getWaste().enqueue(
            object : DriveApiCallback<GetWasteResponse>() {
                override fun onResponse(response: GetWasteResponse) {
                    trashInfo.value = response.result.size
                }

                override fun onFailure(code: Int, tr: String?) {
                    trashInfo.value = -1L
                    // emit is a suspend function and the callback is not, so a new coroutine is
                    // launched only to send the error.
                    viewModelScope.launch {
                        val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.API_SERVER, errorCode = code, errorMessage = tr)
                        requestError.emit(value = data)
                    }
                }

                // A cancelled call resets the value to null, which observers cannot tell apart
                // from the loading state set at the start.
                override fun onCancel() {
                    trashInfo.value = null
                }
            }
        )
    }

    /**
     * 불필요한 사진 갯수 / 불필요한 사진 파일 사이즈 가져오기
     */
    private fun requestUnnecessaryInfo(): Job = viewModelScope.launch {
        unnecessaryPhotoInfo.value = null
        // The default locale's toString form, for example ko_KR, is passed to the repository.
        val locale = Locale.getDefault().toString()
        val result = photoCleanupRepository.getUnnecessaryCount(locale)
        when (result) {
            is ResultWrapper.Success -> unnecessaryPhotoInfo.value = (result.result.resultvalue.count to result.result.resultvalue.fileSize)
            else -> {
                // Count is an Int here, so the failure pair is -1 to -1L to match Pair<Int, Long>.
                unnecessaryPhotoInfo.value = -1 to -1L
                when (result) {
                    is ResultWrapper.HttpError -> {
                        val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.NPHOTO, errorCode = result.code, errorMessage = result.message)
                        requestError.emit(value = data)
                    }
                    is ResultWrapper.ApiError -> {
                        val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.NPHOTO, errorCode = result.code, errorMessage = result.result.resultMessage)
                        requestError.emit(value = data)
                    }
                    else -> {
                        val data = ErrorDialogMessage(serverType = ErrorDialogHelper.ServerType.NDRIVE, errorCode = -1, errorMessage = null)
                        requestError.emit(value = data)
                    }
                }
            }
        }
    }

    /**
     * 스토리지 정보 가져오기
     * 유사 사진 갯수 / 유사 사진 파일 사이즈
     * 중복 사진 갯수 / 중복 사진 파일 사이즈
     * Quota 정보
     */
    fun requestStorageInfo() {
        // The five requests run concurrently with no ordering between them, so LiveData values and
        // error emissions can arrive in any order. A second call resets each field to null while
        // jobs from the earlier call may still be running and writing.
        requestQuotaInfo()
        requestDuplicatedInfo()
        requestSimilarInfo()
        requestUnnecessaryInfo()
        requestTrashInfo()
    }
}
