/*
 * Answers yes-or-no questions about a set of checked items held in a SparseArray of PropStat, such
 * as whether any is a folder, hidden, encrypted, read-only or shared, or whether all are images or
 * videos. Every check walks the array by index with valueAt and stops at the first item that
 * settles the answer. The "any" checks return false for an empty array, and the "all" checks also
 * return false when it is empty rather than passing vacuously. shouldBlockTask combines the
 * shared-target check with the data-quota check from SpaceUtils.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.content.Context
import android.util.SparseArray
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R

class FileChecker {
    companion object {
        /**
         * True only when the array is non-empty and every item's extension maps to an image or
         * video FileType; the first item that is neither ends the loop with false.
         */
        private fun isAllImageOrVideoChecked(items: SparseArray<PropStat>): Boolean {
            if (items.size() == 0) {
                return false
            }
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                // The continue branch has type Nothing, so the return only fires on the else
                // branch, making this an early exit on the first mismatch.
                return if (FileType.from(item.extension).isImageOrVideo()) {
                    continue
                } else {
                    false
                }
            }
            return true
        }

        /**
         * Treats the task as shared if the fetcher itself is shared, any of its checked items is
         * shared, or the listing type is one of the two shared-root-folder types, tested in that
         * order.
         */
        private fun isSharedTarget(
                context: Context,
                type: ItemType,
                fetcher: PropStatBaseItemFetcher<PropStat>
        ): Boolean {
            if (fetcher.isShared(context)) {
                return true
            }

            val checkedItems = fetcher.checkedItems
            if (containSharedFile(context, checkedItems)) {
                return true
            }

            return (type == ItemType.SHARED_ROOT_FOLDER || type == ItemType.NEW_SHARED_ROOT_FOLDER)
        }

        /**
         * Returns true at the first item that is not shared, so a mix of one shared and one own
         * item yields true; an empty array yields false.
         */
        fun containMyFile(context: Context, items: SparseArray<PropStat>): Boolean {

            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                return if (item.isShared(context)) {
                    continue
                } else {
                    true
                }
            }
            return false
        }

        /**
         * Returns true at the first shared item; false if none is shared or the array is empty.
         */
        fun containSharedFile(context: Context, items: SparseArray<PropStat>): Boolean {
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                return if (item.isShared(context)) {
                    true
                } else {
                    continue
                }
            }
            return false
        }

        /**
         * For two items where the first is an image and the second is not, the first passes, the
         * second returns false, and later items are never read.
         */
        fun isAllImageChecked(items: SparseArray<PropStat>): Boolean {
            if (items.size() == 0) {
                return false
            }
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                return if (FileType.from(item.extension).isImage()) {
                    continue
                } else {
                    false
                }
            }
            return true
        }

        /**
         * Same shape as the image check, but each extension must map to a video FileType.
         */
        fun isAllVideoChecked(items: SparseArray<PropStat>): Boolean {
            if (items.size() == 0) {
                return false
            }
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                return if (FileType.from(item.extension).isVideo()) {
                    continue
                } else {
                    false
                }
            }
            return true
        }

        /**
         * True as soon as one item has blockedDownload set.
         */
        fun isBlockDownloadChecked(items: SparseArray<PropStat>): Boolean {
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                return if (item.blockedDownload) {
                    true
                } else {
                    continue
                }
            }
            return false
        }

        fun isBlockFileChecked(context: Context?, items: SparseArray<PropStat>): Boolean {
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                if (item.isEncrypting() || item.isEncrypted()) {
                    return true
                }
                if (item.isUploading()) {
                    return true
                }
                if (item.hasVirus()) {
                    return true
                }
                if (item.isShared(context) && item.hasCopyright()) {
                    return true
                }
                if (item.isShared(context) && FileTypeUtils.isApk(item.extension)) {
                    return true
                }
            }
            return false
        }

        /**
         * True only when no item's ownership passes Ownership.canRead; an empty array gives true.
         */
        fun isCanWrite(items: SparseArray<PropStat>): Boolean {
            val errorNeverWrite = items.toList().firstOrNull { ItemProperties.Ownership.canRead(it.ownership) }
            return errorNeverWrite == null
        }

        /**
         * True at the first item that is either encrypting or already encrypted.
         */
        fun isEncryptedFileChecked(items: SparseArray<PropStat>): Boolean {
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                return if (item.isEncrypting() || item.isEncrypted()) {
                    true
                } else {
                    continue
                }
            }
            return false
        }

        /**
         * True at the first folder among the items.
         */
        fun isFolderChecked(items: SparseArray<PropStat>): Boolean {
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                return if (item.isFolder()) {
                    true
                } else {
                    continue
                }
            }
            return false
        }

        /**
         * True at the first item whose isHidden flag is set.
         */
        fun isHiddenChecked(items: SparseArray<PropStat>): Boolean {
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                return if (item.isHidden) {
                    true
                } else {
                    continue
                }
            }
            return false
        }

        /**
         * An item matches only if its sharedInfo marks a share root and it is also shared, so a
         * share root that fails the isShared check does not count.
         */
        fun isMemberSharedRootFolderChecked(context: Context, items: SparseArray<PropStat>): Boolean {
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                if (ItemProperties.SharedInfo.isShareRootFolder(item.sharedInfo) && item.isShared(context)) {
                    return true
                }
            }
            return false
        }

        /**
         * True at the first item whose shareStatus is not an accepted status.
         */
        fun isNotAcceptedFolderChecked(items: SparseArray<PropStat>): Boolean {
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                return if (ItemProperties.ShareStatus.isAccept(item.shareStatus)) {
                    continue
                } else {
                    true
                }
            }
            return false
        }

        /**
         * Returns true only if the array is non-empty and every item passes all three checks
         * below; any one failing item makes the whole result false.
         */
        fun isPhotoHideChecked(context: Context, items: SparseArray<PropStat>): Boolean {
            if (items.size() == 0) {
                return false
            }
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                // An unshared item whose href equals the auto-upload folder name string fails.
                if (!item.isShared(context) && item.href.equals(context.getString(R.string.folder_name_auto_upload))) {
                    return false
                }
                // Files must be images or videos, while non-file items such as folders pass this
                // check and are judged only by the others.
                if (item.isFile && !FileType.from(item.extension).isImage() && !FileType.from(item.extension).isVideo()) {
                    return false
                }
                // Any shared item fails, which also covers shared items skipped by the first
                // check.
                if (item.isShared(context)) {
                    return false
                }
            }
            return true
        }

        /**
         * True at the first item whose ownership passes Ownership.canRead; false for an empty
         * array.
         */
        fun isReadOnlyChecked(items: SparseArray<PropStat>): Boolean {
            for (i in 0 until items.size()) {
                val item = items.valueAt(i)
                return if (ItemProperties.Ownership.canRead(item.ownership)) {
                    true
                } else {
                    continue
                }
            }
            return false
        }

        /**
         * Shared targets are never blocked here, whatever the quota state.
         */
        fun shouldBlockTask(context: Context, fetcherType: ItemType, fetcher: PropStatBaseItemFetcher<PropStat>): Boolean {
            if (isSharedTarget(context, fetcherType, fetcher)) {
                return false
            }
            // For non-shared targets, the task is blocked only when the data quota is exceeded.
            return SpaceUtils.isDataExceeded(context)
        }
    }
}
