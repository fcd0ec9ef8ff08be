/*
 * Resets the My photo screen's transfer state. It clears the adapter's transfer status, sets the
 * fetcher's preloaded count to zero, clears its fetch history and redraws the list.
 */
package com.naver.android.ndrive.ui.photo.my

import ndrive.shared.common.app.service.transfer.receiver.TransferReceiver.UploadAutoReceiveInfo
import ndrive.shared.common.app.data.fetcher.photo.MyPhotoItemFetcher

internal class MyPhotoResetRunnable(private val fetcher: MyPhotoItemFetcher, private val receiveInfo: UploadAutoReceiveInfo, private val fragment: MyPhotoFragment): Runnable {

    override fun run() {
        fragment.adapter.transferStatusInfo.reset()
        fetcher.preloadedItemCount = 0
        fetcher.clearFetchHistory()
        fragment.adapter.notifyDataSetChanged()
    }
}
