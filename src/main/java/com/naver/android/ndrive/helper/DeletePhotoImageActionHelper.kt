/*
 * Deletes photos in batches. Each item passed to performActionInternal is queued in photos. One
 * deleteImage request goes out when the queue holds DELETE_COUNT_PER_REQUEST items or getItems()
 * is empty. The request's outcome goes to every queued photo through notifySuccess or notifyError,
 * and each of those removes that photo from the queue. shouldProceedNext stays false until the
 * queue is empty again.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R
import java.util.concurrent.CopyOnWriteArrayList

class DeletePhotoImageActionHelper(activity: BaseActivity?): BaseFileActionHelper<PropStat>(activity) {
    private val photoApiClient = PhotoCommonLegacyRepository()
    /**
     * CopyOnWriteArrayList lets the forEach loops below call notifySuccess or notifyError, which
     * remove from this same list, without a ConcurrentModificationException, because its iterator
     * walks a snapshot.
     */
    private val photos: MutableList<PropStat> = CopyOnWriteArrayList()

    override fun getProgressTitle(): String {
        return activity?.getString(R.string.progress_dialog_title_delete) ?: ""
    }

    override fun performActionInternal(item: PropStat) {
        deleteQueuedPhotos(item)
    }

    override fun shouldProceedNext(): Boolean {
        return photos.size == 0
    }

    override fun notifyError(item: PropStat, code: Int, message: String?) {
        photos.remove(item)

        super.notifyError(item, code, message)
    }

    override fun notifySuccess(item: PropStat) {
        photos.remove(item)

        super.notifySuccess(item)
    }

    // Photos are collected and deleted in batches of DELETE_COUNT_PER_REQUEST
    private fun deleteQueuedPhotos(stat: PropStat) {
        photos.add(stat)

        // Example: with 3 items in total, the first two are only queued and processNextItem is
        // called. The third finds getItems() empty and sends all 3 fileIds with "N" as the last
        // argument.
        if ((photos.size < DELETE_COUNT_PER_REQUEST) && getItems().isNotEmpty()) {
            processNextItem()
            return
        }

        photoApiClient.deleteImage(photos.map { it.fileId }, "Y", "Y", if (getItems().isEmpty()) "N" else "Y")
            .enqueue(object : CloudCallback<BaseNPhotoResult>() {
                override fun onSuccess(result: BaseNPhotoResult) {
                    if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, result, BaseNPhotoResult::class.java)) {
                        onFail(result.resultCode, result.resultMessage)
                        return
                    }

                    photos.forEach {
                        notifySuccess(it)
                    }
                }

                override fun onFail(code: Int, message: String?) {
                    photos.forEach {
                        notifyError(it, code, message)
                    }
                }
            })
    }

    companion object {
        const val DELETE_COUNT_PER_REQUEST = 10
    }
}
