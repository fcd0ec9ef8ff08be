/*
 * Request body that updates share shareNo; the invite message and the add, remove and change user
 * lists each default to null.
 */
package com.naver.android.ndrive.model.share

data class UpdateShareRequest(
    val shareNo: Long,
    val inviteMessage: String? = null,
    val addUserList: List<ShareUser>? = null,
    val removeUserList: List<ShareUser>? = null,
    val changeUserList: List<ShareUser>? = null,
)
