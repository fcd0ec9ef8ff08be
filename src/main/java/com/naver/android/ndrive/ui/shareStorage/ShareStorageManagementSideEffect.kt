/*
 * Closed set of one-off effects: show an error dialog, start the invite activity with its two
 * URLs, or start the leave-info activity.
 */
package com.naver.android.ndrive.ui.shareStorage

import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage

sealed class ShareStorageManagementSideEffect {
    data class ShowErrorDialog(val error: ErrorDialogMessage) : ShareStorageManagementSideEffect()

    data class StartInviteActivity(val inviteUrl: String, val imageUrl: String): ShareStorageManagementSideEffect()

    data object StartLeaveInfoActivity: ShareStorageManagementSideEffect()
}
