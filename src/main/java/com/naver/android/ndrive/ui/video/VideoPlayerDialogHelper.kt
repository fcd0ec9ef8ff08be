/*
 * Turns video playback failures and network changes into dialogs, then decides what the player
 * screen does next. showErrorDialog routes a streaming error to a preparing, unplayable,
 * shared-download or generic server error dialog. The route depends on the user's paid status, the
 * item's processing state and the error code. Every dialog's confirm and dismiss callbacks end in
 * finishOrPlayNext or finishIfSingleItem, which close the activity or move the view model to the
 * next video. The shared-download path fetches file metadata, converts it to a PropStat and hands
 * it to a download helper; when the helper completes, the transfer screen's download tab opens and
 * the activity finishes.
 */
package com.naver.android.ndrive.ui.video

import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ui.video.VideoUrlHelper
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.helper.DownloadFileActionHelper
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.utils.NetworkStateUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.builder.ReflectionToStringBuilder
import timber.log.Timber

/**
 * Holds the screen's activity, which serves as dialog context, fragment manager host and finish
 * target. It also holds the view model, which reports playback state and playlist position and
 * drives pausing and next-item playback.
 */
class VideoPlayerDialogHelper(
    val activity: NDriveBaseActivity,
    val viewModel: VideoPlayerViewModel
) {
    fun showErrorDialog(videoPlayerItem: VideoPlayerItem, error: VideoUrlHelper.StreamingUrlError?) {
        // A null error only logs a warning with a stack trace, so no dialog appears and the player
        // is left as it is.
        if (error == null) {
            Timber.tag("Video").w(Throwable(), "showErrorDialog call. but error is null!!")
            return
        }

        // ReflectionToStringBuilder writes every field of the error object into the log line.
        Timber.tag("Video").w(Throwable(), ReflectionToStringBuilder.toString(error))

        when {
            // The paid-user checks come before any code check, so their order decides the dialog.
            // For example, a paid user whose processing item fails with 4014 sees the preparing
            // dialog, not the unplayable one.
            UserPreferences.getProduct(activity).isPaidUser && (error.errorCode == 4013 || videoPlayerItem.isProcessing()) -> {
                showPaidUserPreparingDialog()
            }
            videoPlayerItem.isProcessing() && UserPreferences.getProduct(activity).isPaidUser -> {
                showPaidUserPreparingDialog()
            }
            // Reached only when the user is not paid or the item is not processing, and the code
            // is 4014.
            error.errorCode == 4014 -> {
                showFailedPlayDialog()
            }
            else -> {
                when (error.errorCode) {
                    // Codes 4009, 4010 and 4011 go to showPlayErrorDialog, which can offer a
                    // download of a shared item. Every other code goes to the generic server error
                    // dialog. For example, a non-paid user hitting 4010 on someone else's shared
                    // video gets the download offer.
                    4009, 4010, 4011 -> {
                        showPlayErrorDialog(videoPlayerItem, error.errorCode, error.message)
                    }
                    else -> {
                        showErrorDialog(error.serverType, error.errorCode, error.message)
                    }
                }
            }
        }
    }

    fun showErrorDialog(serverType: ErrorDialogHelper.ServerType?, errorCode: Int,  errorMessage: String?) {
        // Records a play_error event for the current screen before handing off to the activity's
        // own error dialog.
        Nds.event(viewModel.screen, "nor", "play_error")

        activity.showErrorDialog(serverType, errorCode, errorMessage)
    }

    /**
     * Returns true when it paused playback because of the network; local, paused or finished
     * videos never trigger it. In PIP mode it still pauses and returns true, but shows no dialog.
     */
    fun showChangeNetworkDialog(): Boolean {
        if (viewModel.isLocalVideo() || viewModel.isPause() || viewModel.isEnd()) {
            return false
        }

        val type = when {
            // This check runs first, so a user without Wi-Fi who has not allowed mobile data gets
            // the permission prompt even with no network at all. A null settings object counts as
            // not allowed, because of the != true comparison.
            !NetworkStateUtils.isWifiConnected(activity) && viewModel.settingsPreferences?.useMobileNetwork != true -> {
                DialogType.AllowPlayMobileNetwork
            }
            // Reached only when the mobile-data check passed, so this mainly covers users who
            // allowed mobile data but have no connection.
            !NetworkStateUtils.isNetworkAvailable(activity) -> {
                DialogType.NoNetworkConnection
            }
            else -> {
                null
            }
        }

        if (type != null) {
            viewModel.pausePlayer()

            if (!viewModel.isPIPMode) {
                DialogHelper.showDialog(activity, type)
            }

            return true
        }

        return false
    }

    /**
     * Returns true when the click was handled here, so the caller can skip its own handling. A
     * null type or any type not listed returns false.
     */
    fun onDialogClick(type: DialogType?, btnId: Int): Boolean {
        if (type == null) {
            return false
        }

        when (type) {
            DialogType.AllowPlayMobileNetwork -> {
                if (btnId == type.positiveBtn) {
                    // 모바일 데이터로 시청 허용
                    viewModel.settingsPreferences?.useMobileNetwork = true
                    SettingsUtils.setTransferStatus(activity)
                    viewModel.setVideoInfoAndPlay()
                } else {
                    activity.finish()
                }
                return true
            }
            // These dialogs offer only a way out, so any button closes the player.
            DialogType.NoNetworkConnection,
            DialogType.UnstableConnection,
            DialogType.UnknownError,
            DialogType.CannotPlayOnDevice -> {
                activity.finish()
                return true
            }
            else -> {
            }
        }

        return false
    }

    /**
     * Only these four types finish on cancel. CannotPlayOnDevice closes on a button click but not
     * on cancel, and returns false here.
     */
    fun onDialogCancel(type: DialogType?): Boolean {
        when (type) {
            DialogType.AllowPlayMobileNetwork,
            DialogType.NoNetworkConnection,
            DialogType.UnstableConnection,
            DialogType.UnknownError -> {
                activity.finish()
                return true
            }
            else -> {
            }
        }

        return false
    }

    fun showResolutionOverAlertDialog() {
        Nds.event(viewModel.screen, "nor", "play_error")
        Timber.tag("Video").w(Throwable(), "showResolutionOverAlertDialog call. over 4k.")

        // The OK button has a null listener, so every way of closing this dialog goes through the
        // dismiss listener and then finishOrPlayNext.
        val dialog = MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.dialog_resolution_over_msg)
            .setPositiveButton(R.string.dialog_button_ok, null)
            .create()
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { onResolutionOverDismissed() })
        dialog.show()
    }

    private fun onResolutionOverDismissed() {
        finishOrPlayNext()
    }

    /**
     * Confirming goes to finishOrPlayNext, which may advance the playlist. Plain dismissal only
     * closes the screen when there is a single item. The link button opens the help page.
     */
    fun showPaidUserPreparingDialog() {
        CommonAlertDialogFragment.Builder()
            .setTitle(activity.getString(R.string.dialog_preparing_video_title))
            .setMessage(activity.getString(R.string.dialog_preparing_video_msg))
            .setLinkButton(
                activity.getString(R.string.dialog_preparing_video_msg2),
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.mobile_icon_16_alert_2
                ),
                { openHelpPage(it) }
            )
            .setPositiveButton(activity.getString(R.string.dialog_button_ok), { _, _ -> onPreparingConfirmed() }, false, null)
            .setDismissListener(DialogInterface.OnDismissListener { onPreparingDismissed(it) }, false)
            .show(activity.supportFragmentManager)
    }

    private fun openHelpPage(v: View) {
        WebBrowserUtil.openNewWebBrowser(activity, "https://help.example/support/contents/contentsView.help?contentsNo=13762&lang=ko")
        // The player closes right after the browser is launched, so the user does not return to
        // the paused video.
        activity.finish()
    }

    private fun onPreparingConfirmed() {
        finishOrPlayNext()
    }

    /**
     * With more than one item, a dismissal leaves the player on the current item.
     */
    private fun onPreparingDismissed(dialog: DialogInterface) {
        finishIfSingleItem()
    }

    fun showFailedPlayDialog() {
        CommonAlertDialogFragment.Builder()
            .setTitle(activity.getString(R.string.dialog_unplayable_video_title))
            .setMessage(activity.getString(R.string.dialog_unplayable_video_msg))
            .setPositiveButton(activity.getString(R.string.dialog_button_ok), { _, _ -> onFailedPlayConfirmed() }, false, null)
            .setDismissListener(
                DialogInterface.OnDismissListener { onFailedPlayDismissed(it) },
                false
            )
            .show(activity.supportFragmentManager)
    }

    private fun onFailedPlayConfirmed() {
        finishOrPlayNext()
    }

    private fun onFailedPlayDismissed(dialog: DialogInterface) {
        finishIfSingleItem()
    }

    /**
     * 공유받은 영상은 재생이 안되면 다운로드 할수 있는 Dialog 제공
     */
    fun showPlayErrorDialog(videoPlayerItem: VideoPlayerItem, errorCode: Int, message: String?) {
        Nds.event(viewModel.screen, "nor", "play_error")
        Timber.tag("Video").w(
            Throwable(),
            "showPlayErrorDialog() path : %s, errorCode : %s, errorMessage : %s",
            videoPlayerItem.toString(),
            errorCode,
            message
        )

        // The processing check runs before the ownership check, so a processing item never reaches
        // the download offer.
        if (videoPlayerItem.isProcessing()) {
            showPaidUserPreparingDialog()
            return
        }

        val loginId = NaverLogin.getLoginId()
        // A download is offered only when the item has a non-empty owner id, that id differs from
        // the logged-in id, and the item is shared. For example, owner "a", login "b", shared true
        // shows the dialog. An empty owner id skips it.
        if (StringUtils.isNotEmpty(videoPlayerItem.ownerId) && !StringUtils.equals(
                loginId,
                videoPlayerItem.ownerId
            ) && videoPlayerItem.isShared
        ) {
            showShareDownloadDialog(videoPlayerItem)
            return
        }

        // A non-paid user who is not in the shared case gets no dialog from this method.
        if (UserPreferences.getProduct(activity).isPaidUser) {
            if (videoPlayerItem.isProcessing()) {
                showPaidUserPreparingDialog()
            } else {
                showFailedPlayDialog()
            }

        }
    }

    private fun showTogetherDownloadDialog(videoPlayerItem: VideoPlayerItem) {
        CommonAlertDialogFragment.Builder()
            .setMessage(activity.getString(R.string.dialog_together_download_video_msg))
            .setNegativeButton(activity.getString(R.string.dialog_button_cancel), null)
            .setPositiveButton(activity.getString(R.string.dialog_button_download), { _, _ -> onTogetherDownloadConfirmed(videoPlayerItem) }, false, null)
            .setDismissListener(
                DialogInterface.OnDismissListener { onTogetherDownloadDismissed(it) },
                false
            )
            .show(activity.supportFragmentManager)
    }

    private fun onTogetherDownloadConfirmed(videoPlayerItem: VideoPlayerItem) {
        downloadItem(videoPlayerItem)
    }

    private fun onTogetherDownloadDismissed(dialog: DialogInterface) {
        finishOrPlayNext()
    }

    /**
     * Confirming starts a download, and the download path then finishes or moves on. Dismissal
     * without a confirm runs finishOrPlayNext.
     */
    private fun showShareDownloadDialog(videoPlayerItem: VideoPlayerItem) {
        CommonAlertDialogFragment.Builder()
            .setTitle(activity.getString(R.string.dialog_share_download_video_title))
            .setMessage(activity.getString(R.string.dialog_share_download_video_msg))
            .setNegativeButton(activity.getString(R.string.dialog_button_cancel), null)
            .setPositiveButton(activity.getString(R.string.dialog_button_download), { _, _ -> onShareDownloadConfirmed(videoPlayerItem) }, false, null)
            .setDismissListener(
                DialogInterface.OnDismissListener { onShareDownloadDismissed(it) },
                true
            )
            .show(activity.supportFragmentManager)
    }

    private fun onShareDownloadConfirmed(videoPlayerItem: VideoPlayerItem) {
        downloadItem(videoPlayerItem)
    }

    private fun onShareDownloadDismissed(dialog: DialogInterface) {
        finishOrPlayNext()
    }

    /**
     * An item marked isBlockDownload gets a toast and moves on without sending any request.
     */
    private fun downloadItem(videoPlayerItem: VideoPlayerItem) {
        when {
            videoPlayerItem.isBlockDownload -> {
                ToastUtils.toast(R.string.shared_url_download_error_toast_file, Toast.LENGTH_SHORT)
                finishOrPlayNext()
            }
            else -> {
                requestFileAndDownload(videoPlayerItem.resourceKey)
            }
        }
    }

    private fun requestFileAndDownload(resourceKey: String?) {
        // A null key cannot be fetched, so it shows a download-failure toast, logs, and moves on
        // before the progress indicator is shown.
        resourceKey ?: run {
            ToastUtils.toast(R.string.download_fail_noti, Toast.LENGTH_SHORT)
            Timber.tag("Video").w(Throwable(), "Exoplayer Download Fail. resourceKey is null")
            finishOrPlayNext()
            return
        }

        // This progress indicator is hidden later, either by finishOrPlayNext on failure or by the
        // download helper's onComplete.
        activity.showProgress()
        ApiFileApis.client.getFile(
            resourceKey,
            DriveConstants.ResourceOption.FAST.value,
            null
        ).enqueue(object : DriveApiCallback<GetFileResponse>() {
            override fun onResponse(response: GetFileResponse) {
                // The download helper works on PropStat, so the API result is converted before it
                // is handed over.
                val propStat = ModelConverter.toPropStat(response.result)
                performDownload(propStat)
            }

            override fun onFailure(code: Int, message: String?) {
                // A request failure shows the server error code as a toast; finishOrPlayNext then
                // hides the progress indicator and finishes or advances.
                activity.showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, code)
                finishOrPlayNext()
            }
        })
    }

    private fun performDownload(downPropStat: PropStat) {
        val downloadFileActionHelper: BaseFileActionHelper<PropStat> = DownloadFileActionHelper(activity)
        downloadFileActionHelper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
            override fun onSuccess(data: PropStat) {

            }

            // A per-item download error shows a toast and then finishes or moves to the next
            // video.
            override fun onError(data: PropStat, errorCode: Int, errorMessage: String?) {
                activity.showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode)
                finishOrPlayNext()
            }

            // Completion does not look at successCount or failCount. It always hides progress,
            // opens the transfer screen on its download tab and closes the player.
            override fun onComplete(successCount: Int, failCount: Int) {
                activity.hideProgress()
                activity.startActivity(
                    TransferMainActivity.createIntent(
                        activity,
                        TransferNavItem.DOWNLOAD
                    )
                )
                activity.finish()
            }
        })
        downloadFileActionHelper.performAction(downPropStat)
    }

    /**
     * Progress is hidden first so it never outlasts a dialog, and nothing else runs if the
     * activity is already finishing. One item closes the screen. A non-last item advances. On the
     * last of several items, for example the third of three, a toast is shown and the player
     * stays.
     */
    private fun finishOrPlayNext() {
        activity.hideProgress()
        if (!activity.isFinishing) {
            when {
                viewModel.isSingleItem() -> activity.finish()
                !viewModel.isLastItem() -> viewModel.nextPlay()
                else -> {
                    when {
                        viewModel.isLastItem() -> {
                            ToastUtils.toast(R.string.only_selected_last_video, Toast.LENGTH_SHORT)
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike finishOrPlayNext, this neither hides progress nor advances the playlist; it only
     * closes a single-item player that is not already finishing.
     */
    private fun finishIfSingleItem() {
        when {
            !activity.isFinishing && viewModel.isSingleItem() -> activity.finish()
        }
    }
}
