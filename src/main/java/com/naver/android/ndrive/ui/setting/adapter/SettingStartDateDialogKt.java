/*
 * Declares an empty class with no members or behavior.
 */
package com.naver.android.ndrive.ui.setting.adapter;

public final class SettingStartDateDialogKt {
}
