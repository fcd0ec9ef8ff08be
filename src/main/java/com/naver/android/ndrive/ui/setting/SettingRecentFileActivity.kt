/*
 * Hosts a Compose screen with two switches for the recent-upload and recent-access settings. The
 * Hilt activity only applies AppTheme and gives SettingRecentFileScreen two callbacks: one shows
 * the server error dialog, the other finishes the activity. The screen reads its state from
 * SettingRecentFileViewModel through Orbit's collectAsState and sends each toggle to
 * setRecentFileConfig. It also turns each ShowErrorDialog side effect into a call to the error
 * callback, so the view model never touches the activity directly.
 */
package com.naver.android.ndrive.ui.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.design.components.SettingSurface
import com.naver.android.ndrive.design.components.SettingSwitchMenuItem
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R
import dagger.hilt.android.AndroidEntryPoint
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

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
            showErrorDialog = { errorCode, errorDescription ->
                onServerError(errorCode, errorDescription.orEmpty())
            },
            onFinish = ::onFinishRequested,
        )
    }

    private fun onServerError(errorCode: Int, errorDescription: String) {
        // Always reports the error as an NDRIVE server error, whatever the code.
        showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, errorDescription)
    }

    private fun onFinishRequested() {
        finish()
    }

    companion object {
        const val REQUEST_CODE = 2386
    }
}

@Composable
fun SettingRecentFileScreen(
    model: SettingRecentFileViewModel = hiltViewModel(),
    showErrorDialog: (code: Int, message: String?) -> Unit,
    onFinish: () -> Unit,
) {
    val state = model.collectAsState()
    // Side effects are collected for as long as this composable stays in composition; each
    // ShowErrorDialog is forwarded with its code and nullable message.
    model.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is SettingsSideEffect.ShowErrorDialog -> showErrorDialog(sideEffect.code, sideEffect.message)
        }
    }

    SettingSurface(
        title = R.string.settings_recent_file,
        description = R.string.settings_recent_file_onoff,
        onClickLeftIcon = { onFinish() },
    ) {
        // The switch only shows the model's state; a click sends the opposite value, and the
        // switch changes only once the model emits the updated state.
        SettingSwitchMenuItem(
            title = R.string.settings_recent_file_recent_update,
            checked = state.value.useRecentUpload,
            onToggle = {
                // read the current value at click time so the toggle is never stale
                val useRecentUpload = state.value.useRecentUpload
                Nds.event("RecentFile", "nor", if (!useRecentUpload) "recentupdate_on" else "recentupdate_off")
                model.setRecentFileConfig(useRecentUpload = !useRecentUpload)
            },
            modifier = Modifier
                .defaultMinSize(minHeight = 54.dp)
                .padding(16.dp),
        )
        // Same pattern as the switch above, for the recent-access setting, with its own event
        // labels.
        SettingSwitchMenuItem(
            title = R.string.settings_recent_file_recent_open,
            checked = state.value.useRecentAccess,
            onToggle = {
                val useRecentAccess = state.value.useRecentAccess
                Nds.event("RecentFile", "nor", if (!useRecentAccess) "recentopen_on" else "recentopen_off")
                model.setRecentFileConfig(useRecentAccess = !useRecentAccess)
            },
            modifier = Modifier
                .defaultMinSize(minHeight = 54.dp)
                .padding(16.dp),
        )
    }
}
