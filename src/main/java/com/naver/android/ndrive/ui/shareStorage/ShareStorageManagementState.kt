/*
 * Immutable screen state holding a loading flag, the member list, quota figures and flags, with
 * isMyTypeMaster defaulting to null.
 */
package com.naver.android.ndrive.ui.shareStorage

data class ShareStorageManagementState(
    val isLoading: Boolean = false,
    val members: List<ShareStorageMember> = emptyList(),
    val isMyTypeMaster: Boolean? = null,
    val isExpired: Boolean = false,
    val usedQuota: Long = 0L,
    val isOverQuota: Boolean = false,
    val totalShareQuota: Long = 0L,
) {
    /**
     * Treats null like false, so only an explicit true passes.
     */
    fun isMyTypeMasterTrue(): Boolean {
        return isMyTypeMaster == true
    }
}
