/*
 * Holds one resource's sharing status as an immutable value: its owner, its share and invite
 * numbers, and flags for new or updated sharing.
 */
package com.naver.android.ndrive.model.file

/**
 * ownerNickName is the only property that cannot be null; every other field may be absent.
 */
data class FileStatusItem(
        val resourcePath: String?,
        val shareNo: Long?,
        val ownerId: String?,
        val ownerName: String?,
        val ownerNickName: String,
        val inviteNo: Long?,
        val inviteDate: Long?,
        val shareStatus: String?,
        val isNewShared: Boolean?,
        val isUpdated: Boolean?,
        val resourceNo: Long?,
        val resourceType: String?,
        val ownership: String?,
        val resourceKey: String?,
        val resourceLocation: Long?
)
