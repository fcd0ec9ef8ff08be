/*
 * Asks the photo repository to register the current user, identified by the user index from
 * preferences, for automatic face album creation. The outcome is published through two LiveData
 * fields: onSuccess receives Unit, and onFail receives an error dialog message for the photo
 * server.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import kotlinx.coroutines.launch

class FaceAlbumClassificationViewModel : ViewModel() {

    val prefs: UserPreferences = UserPreferences.getInstance(NaverNDriveApplication.context)
    val repository = PhotoCommonRepository()

    val onSuccess = MutableLiveData<Unit>()
    val onFail = MutableLiveData<ErrorDialogMessage>()

    /**
     * 얼굴 앨범 자동 생성 신청
     */
    fun requestRegister() {
        viewModelScope.launch {
            when(val res = repository.registerPersonMigration(prefs.userIdx)) {
                is ResultWrapper.Success -> onSuccess.value = Unit
                is ResultWrapper.ApiError -> onFail.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.NPHOTO, res.result.resultCode, res.result.resultMessage)
                is ResultWrapper.HttpError -> onFail.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.NPHOTO, res.code, res.message)
                else -> onFail.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.NPHOTO, -1, null)
            }
        }
    }

}
