/*
 * Shows a screen with two radio options for the upload count and saves the choice straight to
 * settings preferences. onCreate reads the stored value to pick the starting option. The
 * composable then keeps the selection in remembered state, and each click also runs a callback
 * that writes 602 or 601. The value is saved on every click, with no confirm step.
 */
package com.naver.android.ndrive.ui.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.nhn.android.ndrive.R
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.design.components.SettingRadioMenuItemWithLongDescription
import com.naver.android.ndrive.design.components.SettingSurface
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity

class SettingUploadCountActivity : NDriveBaseActivity() {
    private val settingsPreferences by lazy { SettingsPreferences.getInstance(this) }

    // Option 0 is the "best count" setting (stored as 602), option 1 is "one at a time".
    private fun getUploadCountOption(): Int {
        // Any stored value other than 602, including 601 or a value never set, maps to option 1.
        return if (settingsPreferences.uploadCount == 602) {
            0
        } else {
            1
        }
    }

    override fun onBaseWorkDone() {

    }

    override fun onBaseWorkFailed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // getUploadCountOption() can run again on recomposition, but only the first result
                // reaches the selection, because remember keeps its first value.
                SettingUploadCountScreen(
                    initialOption = getUploadCountOption(),
                    onBestCountSelected = { settingsPreferences.uploadCount = 602 },
                    onOneCountSelected = { settingsPreferences.uploadCount = 601 }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reports the site name again.
        Nds.site("SettingUploadCount")
    }

    @Composable
    private fun SettingUploadCountScreen(
        initialOption: Int = 0,
        onBestCountSelected: () -> Unit,
        onOneCountSelected: () -> Unit,
    ) {
        // The selection is not re-read from preferences while the screen is shown. If the activity
        // is recreated, it starts again from the stored value.
        var selectedOption by remember { mutableStateOf(initialOption) }
        SettingSurface(
            title = R.string.settings_trans_count,
            description = R.string.settings_upload_count_set_desc,
            onClickLeftIcon = { finish() },
        ) {
            // selectableGroup marks both items as one radio group for accessibility services.
            Column(modifier = Modifier.selectableGroup()) {
                // Clicking the item that is already selected still writes the same value again.
                SettingRadioMenuItemWithLongDescription(
                    selected = (selectedOption == 0),
                    title = R.string.settings_upload_best_count,
                    description = R.string.settings_upload_best_count_desc,
                    onClick = {
                        selectedOption = 0
                        onBestCountSelected()
                    },
                )
                SettingRadioMenuItemWithLongDescription(
                    selected = (selectedOption == 1),
                    title = R.string.settings_upload_one_count,
                    description = R.string.settings_upload_one_count_desc,
                    onClick = {
                        selectedOption = 1
                        onOneCountSelected()
                    },
                )
            }
        }
    }
}
