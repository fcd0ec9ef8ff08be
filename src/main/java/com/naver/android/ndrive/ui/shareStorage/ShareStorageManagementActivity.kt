/*
 * Hosts the Compose screen for managing family shared storage, giving it the activity-scoped view
 * model and callbacks for closing, showing error dialogs and toggling progress. After the base
 * work finishes, it also observes user and quota results from userInfoViewModel. Every user result
 * except invalidation leads to a quota request. Every quota result then hides progress and
 * finishes the activity. Invalidation instead hides progress and shows a can't-use-service dialog
 * without requesting quota.
 */
package com.naver.android.ndrive.ui.shareStorage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.naver.android.ndrive.data.model.family.FamilyStorageInfoResponse
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.model.quota.GetQuotaResponse
import com.naver.android.ndrive.model.user.GetUserResponse
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage

/**
 * 가족 저장소 관리 화면
 */
class ShareStorageManagementActivity : NDriveBaseActivity() {

    /**
     * Created through viewModels(), so the same instance survives configuration changes for as
     * long as this activity lives.
     */
    private val viewModel: ShareStorageManagementViewModel by viewModels()

    companion object {
        // The extra key under which startActivity stores the family storage result value.
        const val KEY_FAMILY_INFO_RESPONSE = "family_info_response"

        // 푸시를 통해 진입할 때 사용하는 키
        const val EXTRA_FROM_PUSH = "from_push"

        // Because it goes through putExtra, ResultValue must be a Parcelable or Serializable type.
        fun startActivity(context: Context, response: FamilyStorageInfoResponse.ResultValue) {
            val intent = Intent(context, ShareStorageManagementActivity::class.java).apply {
                putExtra(KEY_FAMILY_INFO_RESPONSE, response)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            composeAppTheme()
        }
    }

    @Composable
    private fun composeAppTheme() {
        AppTheme {
            composeManagementScreen()
        }
    }

    @Composable
    private fun composeManagementScreen() {
        // The screen has no direct access to the activity, so these lambdas route its close, error
        // and progress requests to the activity's methods.
        ShareStorageManagementScreen(
            viewModel = viewModel,
            onFinish = { closeScreen() },
            showErrorDialog = { showErrorMessage(it) },
            showProgress = { showProgressIndicator() },
            hideProgress = { hideProgressIndicator() },
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun showErrorMessage(errorDialogMessage: ErrorDialogMessage) {
        DialogHelper.showErrorDialog(
            this,
            errorDialogMessage.serverType,
            errorDialogMessage.errorCode,
            errorDialogMessage.errorMessage
        )
    }

    private fun showProgressIndicator() {
        showProgress()
    }

    private fun hideProgressIndicator() {
        hideProgress()
    }

    /**
     * Observers are registered only after the base work succeeds, so onBaseWorkFailed leaves every
     * user and quota handler unattached.
     */
    override fun onBaseWorkDone() {
        observeViewModel()
    }

    override fun onBaseWorkFailed() {
    }

    private fun observeViewModel() {
        // Each observer is tied to this activity's lifecycle and receives values only while the
        // activity is at least started.
        userInfoViewModel.onUserResponseSuccess.observe(this) { onUserResponseSuccess(it) }
        userInfoViewModel.onUserResponseApiFail.observe(this) { onUserResponseApiFail(it) }
        userInfoViewModel.onUserResponseNetworkFail.observe(this) { onUserResponseNetworkFail(it) }
        userInfoViewModel.onUserResponseInvalidate.observe(this) { onUserResponseInvalidate(it) }
        userInfoViewModel.onQuotaResponseSuccess.observe(this) { onQuotaResponseSuccess(it) }
        userInfoViewModel.onQuotaApiFail.observe(this) { onQuotaApiFail(it) }
        userInfoViewModel.onQuotaResponseFail.observe(this) { onQuotaResponseFail(it) }
    }

    private fun onUserResponseSuccess(response: GetUserResponse) {
        requestQuota()
    }

    private fun onUserResponseApiFail(response: GetUserResponse) {
        requestQuota()
    }

    /**
     * The network failure still moves on to the quota request, the same as the success and
     * API-failure paths.
     */
    private fun onUserResponseNetworkFail(cause: Pair<Int, String>) {
        requestQuota()
    }

    /**
     * Ends the chain here, so no quota request is made and the activity is not finished.
     */
    private fun onUserResponseInvalidate(response: GetUserResponse) {
        hideProgress()
        showDialog(DialogType.CantUseService)
    }

    private fun onQuotaResponseSuccess(response: Unit) {
        hideProgressAndFinish()
    }

    private fun onQuotaApiFail(response: GetQuotaResponse) {
        hideProgressAndFinish()
    }

    private fun onQuotaResponseFail(cause: Pair<Int, String>) {
        hideProgressAndFinish()
    }

    /**
     * Shared by all three quota outcomes, so success and failure both close the screen.
     */
    private fun hideProgressAndFinish() {
        hideProgress()
        finish()
    }

    private fun requestQuota() {
        userInfoViewModel.requestGetQuota()
    }
}
