/*
 * Removes photos from a person group by calling the suspending excludeFromPerson in the given
 * scope, once for each item's resourceNo. Each ResultWrapper outcome is mapped either to
 * notifySuccess or to notifyError with a code and message, so each branch of the when reports the
 * item.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExcludeFromPersonActionHelper(
    activity: BaseActivity,
    val scope: CoroutineScope,
    val personIdx: Long
) : BaseFileActionHelper<CloudPhotoSearch.Info>(activity) {
    val repository = PhotoCommonRepository()
    override fun getProgressTitle(): String {
        return activity!!.getString(R.string.progress_removefromalbum)
    }

    override fun performActionInternal(item: CloudPhotoSearch.Info) {
        excludeFromPerson(item)
    }


    private fun excludeFromPerson(info: CloudPhotoSearch.Info) {
        scope.launch {
            when (val wrapper = repository.excludeFromPerson(personIdx, info.resourceNo)) {
                is ResultWrapper.Success -> {
                    notifySuccess(info)
                }
                is ResultWrapper.ApiError<*> -> {
                    // The API error's payload is cast to BaseNPhotoResult to read its message, so
                    // any other payload type throws here.
                    notifyError(info, wrapper.code, (wrapper.result as BaseNPhotoResult).resultMessage)
                }
                is ResultWrapper.HttpError -> {
                    notifyError(info, wrapper.code, wrapper.message)
                }
                is ResultWrapper.NetworkError -> {
                    // Network failures are reported with the fixed code -100 and no message; any
                    // unmatched wrapper type gets -999.
                    notifyError(info, -100, null)
                }
                else -> {
                    notifyError(info, -999, null)
                }
            }
        }
    }
}
