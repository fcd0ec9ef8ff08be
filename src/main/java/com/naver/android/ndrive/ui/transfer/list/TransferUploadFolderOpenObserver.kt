/*
 * Opens the folder that holds an uploaded item once that folder's resource key arrives. The
 * fragment registers this observer on the view model's folderResourceKey LiveData after requesting
 * the key. onChanged hides the fragment's progress, picks a folder screen from the item's share
 * state, then detaches itself.
 */
package com.naver.android.ndrive.ui.transfer.list

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.link.LinkSharedFolderActivity
import com.naver.android.ndrive.utils.StringUtils
import org.apache.commons.io.FilenameUtils
import transferitem.TransferItem

class TransferUploadFolderOpenObserver(
    val data: LiveData<String>,
    val fragment: TransferUploadListFragment,
    val item: TransferItem
): Observer<String> {

    override fun onChanged(folderResourceKey: String?) {
        fragment.hideProgress()
        folderResourceKey?.let {
            // This is the directory part of the item's full path, e.g. "a/b/c.jpg" gives "a/b/",
            // passed with "/" to StringUtils.prependIfMissing.
            val folderPath = FilenameUtils.getFullPath(item.fullPath)
                .let { it1 -> StringUtils.prependIfMissing(it1, "/") }

            when {
                // A non-empty share key wins over isShared, so link-shared items always open the
                // link screen.
                item.shareKey.isNullOrEmpty().not() -> {
                    LinkSharedFolderActivity.startActivity(
                        fragment.activity,
                        folderResourceKey,
                        item.shareKey
                    )
                }

                item.isShared -> {
                    SharedFolderActivity.startActivity(
                        fragment.activity,
                        folderResourceKey,
                        folderPath,
                        false
                    )
                }

                else -> {
                    fragment.startActivity(
                        Intent(fragment.activity, MyFolderActivity::class.java).apply {
                            putExtra("extraResourceKey", folderResourceKey)
                            putExtra("path", folderPath)
                        })
                }
            }
        }

        // This runs even when the key is null, so each registration handles at most one value.
        data.removeObserver(this)
    }
}
