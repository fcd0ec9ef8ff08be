/*
 * Shows the auto-upload tab of the transfer list, built on the upload list fragment, and takes its
 * running state from AutoUploadManagerInfo. The start/pause button pauses an upload that is
 * running. Otherwise it starts one only when Wi-Fi is up, or when mobile data is both connected
 * and allowed by the autoUploadOnMobile preference, and in any other case it asks through a
 * network dialog. On every resume it checks the hosting activity's intent for one-shot extras that
 * start uploads.
 */
package com.naver.android.ndrive.ui.transfer.list

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.naver.android.ndrive.prefs.SettingsPreferences as AppPrefs
import com.naver.android.ndrive.transfer.manager.AutoUploadManagerInfo
import com.naver.android.ndrive.ui.setting.SettingAutoUploadActivity
import com.naver.android.ndrive.ui.transfer.list.model.TransferListType
import com.naver.android.ndrive.utils.DeviceNetworkUtils
import com.naver.android.ndrive.utils.NetworkUtils
import com.naver.android.ndrive.ui.transfer.list.Mode

class TransferAutoUploadListFragment : TransferUploadListFragment() {
    override fun initEmptyView() {
        applyListType(TransferListType.AUTO_UPLOAD)
        binding.emptyView.setOnButtonClickListener { openAutoUploadSettings(it) }
    }

    override fun onResume() {
        super.onResume()
        handleIntentFlags()
    }

    override val dbInserting: Boolean
        get() = AutoUploadManagerInfo.dbInserting.value

    override fun transferStartOrPause() {
        super.transferStartOrPause()

        val countInfo = AutoUploadManagerInfo.countInfoFlow.value
        val setNetwork = AppPrefs.getInstance(activity).autoUploadOnMobile
        // A running transfer is paused first, whatever the network. Otherwise the second branch
        // fires when Wi-Fi is off and mobile use is either disallowed or unavailable: Wi-Fi off
        // with the preference on and mobile connected falls through to prepareUpload, while Wi-Fi
        // off with the preference off shows the dialog.
        if (countInfo != null && countInfo.isTransferProcessing) {
            getUploadViewModel().pauseUpload(context)
        } else if (!NetworkUtils.isWifiConnected(context) && (!setNetwork || !NetworkUtils.isMobileConnected(context))) {
            val activity = requireActivity()
            DeviceNetworkUtils.showDeviceNetworkStatusDialogForAutoUpload(activity) { dialog, which ->
                prepareUploadAfterConfirm(dialog, which)
            }
        } else {
            getUploadViewModel().prepareUpload(context)
        }
    }

    override fun transferMode(): Int {
        return Mode.Direction.AUTO_UPLOAD.ordinal
    }

    private fun openAutoUploadSettings(view: View) {
        startActivity(Intent(context, SettingAutoUploadActivity::class.java))
    }

    override fun removeTransferCompletedList() {
        viewModel.removeCompletedList(context)
        // Resets the shared auto-upload counts after the completed rows are removed.
        AutoUploadManagerInfo.initCountInfoWithCurrentState()
    }

    private fun handleIntentFlags() {
        val activity = this.activity ?: return
        val intent = activity.intent ?: return
        // Only the first matching extra runs per resume, so extra_change_ready takes precedence
        // over extra_retry; each is removed after use so a later onResume on the same intent does
        // not start the upload again.
        when {
            intent.getBooleanExtra("extra_change_ready", false) -> {
                // 자동 업로드 준비 후 업로드 시작
                getUploadViewModel().startAutoUploadReadyAndUpload(context)
                intent.removeExtra("extra_change_ready")
            }

            intent.getBooleanExtra("extra_retry", false) -> {
                getUploadViewModel().startUpload(context)
                intent.removeExtra("extra_retry")
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun prepareUploadAfterConfirm(dialog: DialogInterface, which: Int) {
        getUploadViewModel().prepareUpload(context)
    }
}
