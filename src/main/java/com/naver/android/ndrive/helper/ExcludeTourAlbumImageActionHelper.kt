/*
 * Removes photos from the tour album albumId one at a time by sending each AlbumItem's fileIdx to
 * excludeFromAlbum. A response accepted by ApiHelper.isSuccess marks the item successful at once.
 * A rejected response with a non-zero resultCode is passed to onFail and reported through
 * notifyError.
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

class ExcludeTourAlbumImageActionHelper(activity: BaseActivity?, val albumId: Long) : BaseFileActionHelper<AlbumItem>(activity) {

    private val photoCommonLegacyRepository = PhotoCommonLegacyRepository()

    override fun getProgressTitle(): String? {
        return activity?.getString(R.string.progress_removefromalbum)
    }

    override fun performActionInternal(item: AlbumItem) {
        excludeTourImage(item)
    }

    private fun excludeTourImage(item: AlbumItem) {
        photoCommonLegacyRepository.excludeFromAlbum(albumId, item.fileIdx)
            .enqueue(object : CloudCallback<BaseNPhotoResult>() {
                override fun onSuccess(response: BaseNPhotoResult) {
                    if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult::class.java)) {
                        notifySuccess(item)
                    } else if (0 != response.resultCode) {
                        onFail(response.resultCode, response.resultMessage)
                    }
                }

                override fun onFail(code: Int, message: String?) {
                    notifyError(item, code, message)
                }
            })

    }
}
