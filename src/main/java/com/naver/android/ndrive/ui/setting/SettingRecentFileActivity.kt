package com.naver.android.ndrive.ui.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * Compose host for the recent file setting; server errors from the screen are shown in the shared
 * error dialog and back finishes the activity.
 */
@AndroidEntryPoint
class SettingRecentFileActivity : Hilt_SettingRecentFileActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ThemedContent()
        }
    }

    @Composable
    private fun ThemedContent() {
        AppTheme {
            RecentFileScreenContent()
        }
    }

    @Composable
    private fun RecentFileScreenContent() {
        SettingRecentFileScreen(
            onError = { errorCode, errorDescription ->
                onServerError(errorCode, errorDescription)
            },
            onBack = ::onFinishRequested,
        )
    }

    /**
     * Errors are reported as NDRIVE server errors with the code and description passed through
     * unchanged.
     */
    private fun onServerError(errorCode: Int, errorDescription: String) {
        showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, errorDescription)
    }

    private fun onFinishRequested() {
        finish()
    }

    companion object {
        const val REQUEST_CODE = 2386
    }
}
