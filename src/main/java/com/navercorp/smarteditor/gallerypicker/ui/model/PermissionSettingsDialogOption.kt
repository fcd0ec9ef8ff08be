package com.navercorp.smarteditor.gallerypicker.ui.model

import androidx.annotation.StringRes
import com.navercorp.android.smarteditor.commons.R

/**
 * The rows of the limited-access dialog, in the order they are shown.
 */
enum class PermissionSettingsDialogOption(@StringRes val displayName: Int) {
    SelectMore(R.string.gp_alert_btn_limited_access_select_more),
    Settings(R.string.gp_alert_btn_limited_access_permission_setting),
}
