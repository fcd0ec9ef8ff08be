/*
 * Actions the share storage management flow can request, one carrying a member id.
 */
package com.naver.android.ndrive.ui.shareStorage

sealed class ShareStorageManagementAction {
    data object GetInvitationInfoAndStartActivity : ShareStorageManagementAction()
    data class KickoutMember(val memberId: String) : ShareStorageManagementAction()
}
