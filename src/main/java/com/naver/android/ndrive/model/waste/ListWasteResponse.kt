/*
 * Models a drive API reply listing waste items with a total count; each item adapts its nullable
 * fields to ResourceItem and carries a mutable checked flag.
 */
package com.naver.android.ndrive.model.waste

import com.google.common.base.Objects
import com.naver.android.ndrive.model.DriveApiResponse
import com.naver.android.ndrive.model.ResourceItem

data class ListWasteResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {
    data class Result(
        val totalCount: Long,
        val list: List<WasteItem>?
    )

    /**
     * 임시 삭제된 아이템
     */
    data class WasteItem(
        val resourceName: String?,
        val resourceType: String?,
        val resourceSize: Long,
        val deleteDate: Long,
        val updateDate: Long,
        val originalPath: String?,
        val resourceNo: Long,
        val resourceKey: String?,
        val isThumbnail: Boolean,

        /**
         * 체크 여부
         */
        var isChecked: Boolean = false
    ) : ResourceItem {
        /**
         * A null key, path or name becomes an empty string, so these getters never return null.
         */
        override fun getKey(): String = resourceKey ?: ""
        override fun getPath(): String = originalPath ?: ""
        override fun getName(): String = resourceName ?: ""
        override fun getSize(): Long = resourceSize
        /**
         * The reported date is the deletion time rather than updateDate, so date ordering follows
         * when items were deleted.
         */
        override fun getDate(): Long = deleteDate
        override fun getNo(): Long = resourceNo
        override fun hasThumbnail(): Boolean = isThumbnail
        /**
         * Only the exact lowercase string "folder" counts as a folder; null or any other type is
         * treated as a file.
         */
        override fun isFolder(): Boolean = resourceType == "folder"

        val hashKey: Int get() = Objects.hashCode(resourceKey, resourceName)
        /**
         * 보관함의 임시 삭제 아이템 여부
         */
        val isVault: Boolean
            get() = originalPath?.takeIf { it.isNotEmpty() }?.startsWith("/.vault/") ?: false
    }
}
