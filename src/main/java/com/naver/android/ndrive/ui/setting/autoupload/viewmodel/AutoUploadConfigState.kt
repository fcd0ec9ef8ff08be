/*
 * Holds the auto-upload settings screen state as one immutable value: loading, category options,
 * migration progress and which dialog or alert is showing. By default nothing is loading or shown.
 */
package com.naver.android.ndrive.ui.setting.autoupload.viewmodel

data class AutoUploadConfigState(
    val isLoading: Boolean = false,
    val categoriesOn: Boolean = false,
    val isYear: Boolean = true,
    val applyToAllPhotos: Boolean = false,

    val isPending: Boolean = false,
    val isMigrating: Boolean = false,

    val showCategoryTargetDlg: Boolean = false,
    val showMigrationStartAlert: Boolean = false,
    val showMigrationPendingCancelAlert: Boolean = false,
    val showMigrationProcessingAlert: Boolean = false,
    val showMigrationProcessingCancelAlert: Boolean = false,
)
