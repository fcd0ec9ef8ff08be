/*
 * Removes photos from the album albumId one at a time by sending each AlbumItem's fileIdx to
 * excludeFromAlbum, and the callback reports the item through notifySuccess or notifyError. A
 * response that passes ApiHelper.isSuccess is checked again by handleExcludeResult. That method
 * reads the result code through ApiHelper with the NPHOTO server type and treats any non-zero code
 * as an error.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R

class ExcludeAlbumImageActionHelper(
    activity: BaseActivity?,
    val albumId: Long
) : BaseFileActionHelper<AlbumItem>(activity) {
    private val photoCommonLegacyRepository = PhotoCommonLegacyRepository()

    override fun getProgressTitle(): String? {
        return activity?.getString(R.string.progress_removefromalbum)
    }

    override fun performActionInternal(item: AlbumItem) {
        excludeImage(item)
    }

    private fun excludeImage(item: AlbumItem) {
        photoCommonLegacyRepository.excludeFromAlbum(albumId, item.fileIdx)
            .enqueue(object : CloudCallback<BaseNPhotoResult>() {
                override fun onSuccess(response: BaseNPhotoResult) {

                    if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult::class.java)) {
                        handleExcludeResult(item, response)
                    } else if (0 != response.resultCode) {
                        onFail(response.resultCode, response.resultMessage)
                    }
                }

                override fun onFail(code: Int, message: String?) {
                    notifyError(item, code, message)
                }
            })
    }

    /**
     * 사진앨범에서 제외 결과
     */
    private fun handleExcludeResult(item: AlbumItem, result: BaseNPhotoResult) {
        val resultCode = ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NPHOTO, result)
        val resultMessage = ApiHelper.getResultMessage(ErrorDialogHelper.ServerType.NPHOTO, result)

        // Zero is the only code counted as success: code 0 calls notifySuccess, and any other
        // value passes the code and message to notifyError.
        if (resultCode != 0) {
            notifyError(item, resultCode, resultMessage)
        } else {
            notifySuccess(item)
        }
    }
}
