/*
 * Deletes similar albums one at a time by passing each MyPhoto's albumId to deletePhotoFile, and
 * reports each album as a success or an error to BaseFileActionHelper. The success count it
 * reports is the sum of the counts returned by the server, not the number of albums handled.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.photo.FilesDeleteResult
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R

class DeleteSimilarAlbumActionHelper(activity: BaseActivity) : BaseFileActionHelper<MyPhoto>(activity) {
    private val apiClient: PhotoCommonLegacyRepository = PhotoCommonLegacyRepository()
    /**
     * Resolved once at construction from the non-null activity.
     */
    private val title: String = activity.getString(R.string.progress_dialog_title_delete)
    /**
     * Running total of resultValue.count from successful responses; for example, two albums
     * answering 4 and 6 make getSuccessCount() return 10.
     */
    private var deletedCount = 0

    override fun performActionInternal(item: MyPhoto) {
        apiClient.deletePhotoFile(item.albumId, null, null)
            .enqueue(object : CloudCallback<FilesDeleteResult>() {
                override fun onSuccess(response: FilesDeleteResult) {
                    if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, FilesDeleteResult::class.java)) {
                        deletedCount += response.resultValue.count
                        notifySuccess(item)
                    } else {
                        // This onFail call reports the error for the item.
                        onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response))
                    }
                }

                override fun onFail(code: Int, message: String?) {
                    notifyError(item, code, message)
                }
            })
    }

    override fun getProgressTitle(): String? {
        return title
    }

    override fun getSuccessCount(): Int {
        return deletedCount
    }
}
