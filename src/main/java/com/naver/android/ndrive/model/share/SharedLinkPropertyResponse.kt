/*
 * Models the drive API reply about a shared link. It carries code and message from
 * DriveApiResponse plus an optional Result, and every field in Result is nullable. Result adds
 * helpers for showing the owner and for checking whether the link has expired.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse
import com.naver.android.ndrive.utils.MaskingUtils

data class SharedLinkPropertyResponse(

    override val code: String?,
    override val message: String?,

    val result: Result?
) :
    DriveApiResponse {

    data class Result(
        val accessibleCount: Long?,
        val expireDate: Long?,
        val ownerId: String?,
        val ownerIdx: Long?,
        val resourceType: String?,
        val shareNo: Long?,
        val resourceName: String?,
        val resourceKey: String?,
        val ownerName: String?,
        val hasPassword: Boolean?,
        val ownership: String?,
        val blockDownload: Boolean?,
        val shortUrl: String?,
    ) {
        fun getOwnerNameOrOwnerIdWithMasking(): String {
            // Falls back to the masked owner id only when ownerName is null, so an empty ownerName
            // is returned unchanged.
            return ownerName ?: MaskingUtils.maskUserId(ownerId)
        }

        // A missing expire date or -1 counts as never expiring.
        fun validateExpireDate() =
            if (expireDate == null || expireDate == -1L) true else expireDate - System.currentTimeMillis() > 0
    }
}
