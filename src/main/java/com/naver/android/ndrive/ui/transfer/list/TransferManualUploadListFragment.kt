/*
 * Handles the manual-upload page of the transfer list. Its empty view opens the media picker. Its
 * start/pause action reads the shared TransferManager count info: it pauses if a transfer is
 * running, and otherwise starts an upload, with a network dialog first when the view model reports
 * no usable network.
 */
package com.naver.android.ndrive.ui.transfer.list

import com.naver.android.ndrive.transfer.manager.TransferManager
import com.naver.android.ndrive.ui.transfer.list.model.TransferListType
import com.naver.android.ndrive.ui.transfer.upload.pick.UploadMediaPickActivity
import com.naver.android.ndrive.utils.DeviceNetworkUtils
import com.naver.android.ndrive.ui.transfer.list.Mode

class TransferManualUploadListFragment : TransferUploadListFragment() {

    override fun initEmptyView() {
        setEmptyViewType(TransferListType.MANUAL_UPLOAD)
        binding.emptyView.setOnButtonClickListener {
            context?.let { ctx ->
                ctx.startActivity(UploadMediaPickActivity.createIntent(ctx))
            }
        }
    }

    override fun transferMode(): Int {
        // The transfer mode is reported as the ordinal of UPLOAD in Mode.Direction.
        return Mode.Direction.UPLOAD.ordinal
    }

    override fun transferStartOrPause() {
        super.transferStartOrPause()
        val info = TransferManager.countInfoFlow.value
        // A null count info counts as not processing, so the action starts an upload instead of
        // pausing.
        if (info != null && info.isTransferProcessing) {
            uploadController().pauseUpload(context)
        } else {
            if (viewModel.isTransferNetworkAvailable(context)) {
                uploadController().prepareUpload(context)
            } else {
                // The callback calls prepareUpload, so the upload is started from the dialog
                // rather than skipped.
                DeviceNetworkUtils.showDeviceNetworkStatusDialog(requireActivity(), false) {
                    uploadController().prepareUpload(context)
                }
            }
        }
    }
}
