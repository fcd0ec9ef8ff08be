/*
 * Picks the folder thumbnail drawable for an item. Items that count as shared, but are not
 * link-shared, get the shared-folder icon; all others get the plain one.
 */
package com.naver.android.ndrive.constants

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.model.PropStat
import com.nhn.android.ndrive.R

object FolderIcon {
    private fun isSharedItem(item: PropStat): Boolean {
        return item.isShared(NaverNDriveApplication.getContext()) || ItemProperties.SharedInfo.isShareFolder(item.sharedInfo)
    }

    fun from(item: PropStat): Int {
        // An item that is both shared and link-shared still gets the plain folder icon.
        return if (isSharedItem(item) && !item.isLinkShared) {
            R.drawable.mobile_thumbnail_sharefolder
        } else {
            R.drawable.mobile_thumbnail_folder
        }
    }
}
