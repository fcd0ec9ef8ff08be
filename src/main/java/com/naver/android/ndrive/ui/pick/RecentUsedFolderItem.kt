/*
 * Holds one recent-folder entry whose equality and hash depend on resourcekey alone. Two entries
 * with the same key but different paths or share data count as equal and hash alike.
 */
package com.naver.android.ndrive.ui.pick

import com.naver.android.ndrive.data.fetcher.ItemFetchManager

data class RecentUsedFolderItem(
        var itemType: ItemFetchManager.ItemType? = null,
        var resourcekey: String,
        var path: String = "",
        var ownerId: String = "",
        var shareName: String = "",
        val ownerIdx: Long = 0,
        val ownerIdc: Int = 0,
        var shareNo: Long = 0,
        var shareKey: String? = null
) {
    // Items are identified by their resource key only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing the exact class rejects other types and subclasses, which keeps equality
        // symmetric.
        if (javaClass != other?.javaClass) return false
        other as RecentUsedFolderItem
        if (resourcekey != other.resourcekey) return false
        return true
    }

    override fun hashCode(): Int {
        return resourcekey.hashCode()
    }
}
