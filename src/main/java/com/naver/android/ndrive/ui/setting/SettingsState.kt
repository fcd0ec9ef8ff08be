/*
 * Settings screen state; both recent toggles must be supplied explicitly.
 */
package com.naver.android.ndrive.ui.setting

data class SettingsState(
    val showProgress: Boolean = false,
    val useRecentUpload: Boolean,
    val useRecentAccess: Boolean,
)
