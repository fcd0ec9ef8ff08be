/*
 * Shows the download tab of the transfer list and turns the view model's LiveData events into
 * navigation, dialogs and retries. Start, pause, cancel and the bottom button label all read the
 * shared DownloadManagerInfo.countInfoFlow value at the moment of the call. A single-item retry
 * passes through a pause check, the errorCode 422 branch, a vault password check and a network
 * check, in that order. The vault dialog's answer comes back through fragment results keyed by the
 * VaultPasswordHostFragment type, so the all-items and single-item paths resume in separate
 * handlers. Observers and result listeners are bound to viewLifecycleOwner, so both init methods
 * must run while the view exists.
 */
package com.naver.android.ndrive.ui.transfer.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.naver.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity
import com.naver.android.ndrive.data.fetcher.FetcherManager
import com.naver.android.ndrive.data.model.UploadItem
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.transfer.manager.DownloadManagerInfo
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.folder.EncryptActivity
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.storage.StorageActivity
import com.naver.android.ndrive.ui.transfer.list.model.TransferListType
import com.naver.android.ndrive.ui.transfer.list.viewmodel.TransferDownloadViewModel
import com.naver.android.ndrive.utils.DeviceNetworkUtils
import com.naver.android.ndrive.utils.ToastUtils
import countinfo.TransferCountInfo
import org.apache.commons.io.FilenameUtils
import com.naver.android.ndrive.ui.transfer.list.Mode
import java.io.File

class TransferDownloadListFragment : TransferListBaseFragment() {

    override fun initViewModel() {
        // The cast in getDownloadViewModel relies on this assignment having run first.
        viewModel = ViewModelProvider(this)[TransferDownloadViewModel::class.java]
        viewModel.initViewModel(context, Mode.Direction.DOWNLOAD.ordinal)
        viewModel.gotoTargetFolder.observe(viewLifecycleOwner) { item: Mode ->
            val path = FilenameUtils.getFullPath(item.data)
            if (!File(path).exists()) {
                showDialog(DialogType.DeletedOrNotExistFile)
            } else {
                context?.let {
                    startActivity(StorageActivity.createIntent(it, path))
                }
            }
        }
        viewModel.startPhotoViewer.observe(viewLifecycleOwner) { _: String ->
            val fetcher = FetcherManager.getInstance().getFetcher(FetcherManager.Type.PHONE)
            if (fetcher != null) {
                PhotoViewerActivity.startActivity(context, fetcher)
            }
        }
        viewModel.startMusicPlayer.observe(viewLifecycleOwner) { _: Unit ->
            MusicPlayerActivity.startActivity(context)
        }
        viewModel.startFileOpen.observe(viewLifecycleOwner) { item: Pair<Any?, File?> ->
            if (item.first is UploadItem) {
                FileOpenHelper.open(activity as BaseActivity?, item.first)
            }
        }
        viewModel.retryTransferItem.observe(viewLifecycleOwner) { item: Mode ->
            val countInfo = DownloadManagerInfo.countInfoFlow.value
            // While downloads are paused, a retry is refused with a toast, before any decrypt,
            // vault or network check.
            if (countInfo != null && countInfo.isPause) {
                ToastUtils.showToast(R.string.common_need_start_download, Toast.LENGTH_SHORT)
                return@observe
            }
            // 암호화 파일 복호화 실행
            if (item.errorCode == 422) {
                // Sends the item to EncryptActivity in SIMPLE mode with its path and resource key;
                // no retry is started from here.
                EncryptActivity.startActivity(
                    activity,
                    EncryptActivity.EncryptMode.SIMPLE,
                    item.fullPath,
                    item.resourceKey
                )
                return@observe
            }
            // 보관함 비밀번호 확인이 필요한 경우 처리
            if (shouldShowVaultPasswordDlg(item)) {
                // The item stays in retryTransferItem, which onRetryItemVerifyResult reads back
                // once the password is verified.
                showVaultDialog(VaultPasswordHostFragment.Type.RETRY_ITEM_TRANSFER)
                return@observe
            }
            retryItem(item.id)
        }
        getDownloadViewModel().vaultDialog.observe(viewLifecycleOwner) { _: Unit ->
            showVaultDialog(VaultPasswordHostFragment.Type.RETRY_ALL_TRANSFER)
        }
        getDownloadViewModel().showErrorDialog.observe(viewLifecycleOwner) { type: DialogType ->
            showDialog(type)
        }
    }

    override fun initFragmentResultListener() {
        // Each request key routes its result to its own handler, and the listeners are dropped
        // when the view lifecycle ends.
        childFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.RETRY_ALL_TRANSFER.requestKey,
            viewLifecycleOwner
        ) { key, bundle ->
            onRetryAllVerifyResult(key, bundle)
        }

        childFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.RETRY_ITEM_TRANSFER.requestKey,
            viewLifecycleOwner
        ) { key, bundle ->
            onRetryItemVerifyResult(key, bundle)
        }
    }

    override fun initEmptyView() {
        applyListType(TransferListType.DOWNLOAD)
        binding.emptyView.setOnButtonClickListener { openStorageFromEmptyView(it) }
    }

    override fun onDialogClick(dialogType: DialogType?, which: Int) {
        when (dialogType) {
            DialogType.CancelTransferConfirm -> {
                // Cancel runs only for the positive button and covers every id currently in the
                // paging adapter.
                if (which == dialogType.positiveBtn) {
                    viewModel.cancelAllTransferAndRemoveList(context, pagingAdapter.itemsIds)
                }
            }

            else -> super.onDialogClick(dialogType, which)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shows the fetch-fail dialog when the tab becomes visible, as onResume does.
        if (!isHidden) {
            updateFetchFailDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            updateFetchFailDialog()
        }
        val countInfo = DownloadManagerInfo.countInfoFlow.value
        // When no transfer is processing, the counts are forcibly reinitialised on each resume;
        // during a transfer they are left as they are.
        if (countInfo != null && !countInfo.isTransferProcessing) {
            DownloadManagerInfo.initCountInfo(isForce = true)
        }
    }

    override fun transferStartOrPause() {
        super.transferStartOrPause()
        val countInfo = DownloadManagerInfo.countInfoFlow.value
        // Branch order matters: a running transfer is paused, and a paused one resumes without a
        // network check. Otherwise the download starts only if the network check passes, or else
        // from the device network dialog's callback.
        when {
            countInfo != null && countInfo.isTransferProcessing -> {
                getDownloadViewModel().pauseDownload(context)
            }
            countInfo != null && countInfo.isPause -> {
                getDownloadViewModel().prepareAndStartDownload(context)
            }
            viewModel.isTransferNetworkAvailable(context) -> {
                getDownloadViewModel().prepareAndStartDownload(context)
            }
            else -> {
                DeviceNetworkUtils.showDeviceNetworkStatusDialog(requireActivity(), false) {
                    prepareAndStartDownloadAfterNetworkCheck()
                }
            }
        }
    }

    override fun transferCancel() {
        val countInfo = DownloadManagerInfo.countInfoFlow.value
        if (countInfo != null) {
            // Failed and remaining items together make the cancel count, e.g. 2 failed + 3
            // remaining shows the dialog with "5"; at 0, or with no count info, nothing happens.
            val transferCount = countInfo.currentFailCount + countInfo.remainCount
            if (transferCount > 0) {
                showDialog(DialogType.CancelTransferConfirm, transferCount.toString())
            }
        }
    }

    override fun transferMode(): Int {
        return Mode.Direction.DOWNLOAD.ordinal
    }

    override fun setBottomButtonText(countInfo: TransferCountInfo) {
        // Pause or waiting wins over the other states, so remainCount 4 with isPause shows start,
        // not pause; retry-all is shown only when nothing remains and failures exist.
        val stringId = when {
            countInfo.isPause || countInfo.isWaiting -> R.string.transfer_start
            countInfo.remainCount > 0 -> R.string.transfer_pause
            countInfo.totalFailCount > 0 -> R.string.transfer_retry_all_item
            else -> R.string.transfer_start
        }
        binding.buttonTransferStart.setText(stringId)
    }

    override fun removeTransferCompletedList() {
        viewModel.removeCompletedList(context)
        DownloadManagerInfo.initCountInfoWithCurrentState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 4532 with RESULT_OK is handled here; with null data it does nothing
        // and does not reach super.
        if (requestCode == 4532 && resultCode == Activity.RESULT_OK) {
            data?.let {
                viewModel.updateEncryptErrorToRetry(context, it.getStringExtra("ORGRESOURCE"))
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onRetryItemVerifyResult(requestKey: String, bundle: Bundle) {
        // Retries the item stored when the vault dialog was opened; a false or missing
        // verifyResult leaves the item untried.
        if (bundle.getBoolean("verifyResult")) {
            viewModel.retryTransferItem.value?.let {
                retryItem(it.id)
            }
        }
    }

    /**
     * Starts all downloads only when "verifyResult" is true, like the single-item path.
     */
    private fun onRetryAllVerifyResult(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("verifyResult")) {
            getDownloadViewModel().startDownload(context)
        }
    }

    private fun retryItem(id: Long) {
        // Uses the same network gate as the start path: retry at once if the network is usable,
        // otherwise only from the network dialog's callback.
        if (viewModel.isTransferNetworkAvailable(context)) {
            getDownloadViewModel().retryDownloadById(context, id)
        } else {
            DeviceNetworkUtils.showDeviceNetworkStatusDialog(requireActivity(), false) {
                retryDownloadAfterNetworkCheck(id)
            }
        }
    }

    private fun retryDownloadAfterNetworkCheck(id: Long) {
        getDownloadViewModel().retryDownloadById(context, id)
    }

    private fun updateFetchFailDialog() {
        val countInfo = DownloadManagerInfo.countInfoFlow.value
        val isCompletedDownload = countInfo != null && countInfo.isCompleted
        val preferenceRepository = viewModel.transferPreference
        // The flag is cleared right after showing, so the dialog appears once each time the
        // preference is set, and only after downloads have completed.
        if (preferenceRepository != null &&
            preferenceRepository.isShowGetDataFail &&
            isCompletedDownload
        ) {
            showDialog(DialogType.DownloadFetchFail)
            preferenceRepository.setShowGetDataFail(false)
        }
    }

    private fun getDownloadViewModel(): TransferDownloadViewModel {
        // Throws ClassCastException if viewModel is not the TransferDownloadViewModel assigned in
        // initViewModel.
        return viewModel as TransferDownloadViewModel
    }

    private fun openStorageFromEmptyView(view: View) {
        context?.let {
            startActivity(StorageActivity.createIntent(it))
        }
    }

    private fun prepareAndStartDownloadAfterNetworkCheck() {
        getDownloadViewModel().prepareAndStartDownload(context)
    }
}
