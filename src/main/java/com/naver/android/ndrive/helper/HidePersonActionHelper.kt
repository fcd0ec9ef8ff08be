/*
 * Hides or unhides a person entry by sending its numeric id to the photo repository in the
 * caller's coroutine scope. The outcome is reported through the base helper's notifySuccess or
 * notifyError. The hide flag is fixed at construction and selects both the request and the
 * progress title. performActionInternal is the per-item entry point.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HidePersonActionHelper(
    activity: BaseActivity,
    val scope: CoroutineScope,
    val hide: Boolean,
) : BaseFileActionHelper<FilterItem>(activity) {

    override fun getProgressTitle(): String = when {
        hide -> context.getString(R.string.bottom_file_menu_people_hide)
        else -> context.getString(R.string.bottom_menu_people_unhide)
    }

    val repository = PhotoCommonRepository()

    private fun requestHidePerson(item: FilterItem) {
        // A value that is not a number, such as "abc", gives null, so that item is skipped with no
        // request and this method sends no notification.
        item.value.toLongOrNull()?.let { personId ->
            scope.launch {
                // API and HTTP errors keep their own code and message; a network error is reported
                // as -100 and any other result as -999, both with no message.
                when (val result = repository.setPerson(personId, hide = hide)) {
                    is ResultWrapper.Success -> notifySuccess(item)
                    is ResultWrapper.ApiError -> notifyError(item, result.code, result.result.resultMessage)
                    is ResultWrapper.HttpError -> notifyError(item, result.code, result.message)
                    is ResultWrapper.NetworkError -> notifyError(item, -100, null)
                    else -> notifyError(item, -999, null)
                }
            }
        }
    }

    override fun performActionInternal(item: FilterItem) {
        requestHidePerson(item)
    }
}
