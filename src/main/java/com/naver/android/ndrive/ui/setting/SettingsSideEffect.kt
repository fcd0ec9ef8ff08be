/*
 * Settings side effects; the only case asks for an error dialog.
 */
package com.naver.android.ndrive.ui.setting

sealed class SettingsSideEffect {
    data class ShowErrorDialog(val code: Int, val message: String?) : SettingsSideEffect()
}
