/*
 * Fetches the list of unnecessary-photo categories from the photo cleanup repository and publishes
 * it through LiveData. Excluding a category sends a request and, when it succeeds, reloads the
 * whole list so observers see the updated counts. Server-reported errors and transport failures
 * both go to showErrorDlg as NPHOTO error messages. Results arrive through asynchronous enqueue
 * callbacks, which set LiveData values directly.
 */
package com.naver.android.ndrive.ui.cleanup.unnecessary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCleanUpRepository
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.cleanup.unnecessary.UnnecessaryPhotoCountResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import java.util.Locale

class UnnecessaryPhotoViewModel : ViewModel() {
    var client: PhotoCleanUpRepository = PhotoCleanUpRepository()
    val showErrorDlg = MutableLiveData<ErrorDialogMessage>()
    val progressVisible = MutableLiveData<Boolean>()
    val onLoadList = MutableLiveData<UnnecessaryPhotoCountResponse.ResultValue>()

    /**
     * With the default empty fileIdx, only the type is sent; the server decides what that means
     * for the whole category.
     */
    fun exclude(unnecessaryType: String, fileIdx: List<Long> = emptyList()) {
        client.exclude(unnecessaryType, fileIdx).enqueue(object : CloudCallback<BaseNPhotoResult>() {
            override fun onSuccess(response: BaseNPhotoResult) {
                if (ApiHelper.isSuccess(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        response,
                        BaseNPhotoResult::class.java
                    )
                ) {
                    // Reloads instead of editing local state, so onLoadList always reflects the
                    // server after an exclusion.
                    loadList()
                } else {
                    showErrorDlg.value = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        response.resultCode, response.resultMessage
                    )
                }
            }

            // Transport or HTTP failures reuse the same dialog path, passing the status code in
            // place of a server result code.
            override fun onFail(statusCode: Int, message: String?) {
                showErrorDlg.value = ErrorDialogMessage(
                    ErrorDialogHelper.ServerType.NPHOTO,
                    statusCode, message
                )
            }

        })
    }

    fun loadList() {
        // Sends the default locale's string form, such as "en_US", presumably so the server can
        // localize category names.
        client.getUnnecessaryCount(Locale.getDefault().toString())
            .enqueue(object : CloudCallback<UnnecessaryPhotoCountResponse>() {
                override fun onSuccess(response: UnnecessaryPhotoCountResponse) {
                    if (ApiHelper.isSuccess(
                            ErrorDialogHelper.ServerType.NPHOTO,
                            response,
                            UnnecessaryPhotoCountResponse::class.java
                        )
                    ) {
                        // A successful response without a result value leaves onLoadList
                        // unchanged, so observers keep the previous list.
                        response.resultvalue?. let {
                            onLoadList.value = it
                        }
                    } else {
                        showErrorDlg.value = ErrorDialogMessage(
                            ErrorDialogHelper.ServerType.NPHOTO,
                            response.resultCode, response.resultMessage
                        )
                    }
                }

                override fun onFail(statusCode: Int, message: String?) {
                    showErrorDlg.value = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        statusCode, message
                    )
                }
            })
    }
}
