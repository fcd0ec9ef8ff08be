/*
 * Packs the result of a duplicate check into one Parcelable record, built from either of two
 * response shapes. Both factories take resourceKey from the caller rather than the response. Both
 * leave ownerIdx, ownerIdc, authToken and isVault at their defaults, and those stay mutable vars.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.os.Parcelable
import com.naver.android.ndrive.data.model.folder.CheckDuplicate
import com.naver.android.ndrive.model.file.CheckDuplicateResponse
import com.naver.android.ndrive.utils.DateTimeUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class DuplicateData(
    val resourceKey: String,
    val lastModifiedDate: String,
    val contentLength: Long,
    val resourceNo: Long?,
    val shareNo: Long?,
    var href: String? = null,
    var ownerId: String? = null,
    var ownerIdx: Long? = null,
    var ownerIdc: Int? = null,
    var authToken: String? = null,
    var isVault: Boolean = false
) : Parcelable {
    companion object {
        /**
         * Lets Java callers invoke DuplicateData.convert without going through Companion.
         */
        @JvmStatic
        fun convert(response: CheckDuplicateResponse.Result, resourceKey: String): DuplicateData {
            // updateDate is converted with DateTimeUtils.toDriveString, while the other factory
            // copies its date string as is. href stays null, and ownerId comes from userId.
            return DuplicateData(
                resourceKey = resourceKey,
                lastModifiedDate = DateTimeUtils.toDriveString(response.updateDate),
                contentLength = response.resourceSize,
                resourceNo = response.resourceNo,
                shareNo = response.shareNo,
                ownerId = response.userId
            )
        }

        @JvmStatic
        fun convert(checkDuplicate: CheckDuplicate, resourceKey: String): DuplicateData {
            // Copies href but leaves ownerId null, the reverse of the factory above.
            return DuplicateData(
                resourceKey = resourceKey,
                lastModifiedDate = checkDuplicate.lastModifiedDate,
                contentLength = checkDuplicate.contentLength,
                resourceNo = checkDuplicate.resourceNo,
                shareNo = checkDuplicate.shareNo,
                href = checkDuplicate.href
            )
        }
    }
}
