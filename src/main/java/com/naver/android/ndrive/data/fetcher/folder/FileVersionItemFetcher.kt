/*
 * Shows a single file-version entry in a viewer through a fetcher that always holds exactly one
 * item, so the count is 1 and every position lookup resolves to index 0. The item and its nested
 * download details (resource key, version type, filename, size) are Parcelable, so they can be
 * passed in a Bundle or Intent.
 */
package com.naver.android.ndrive.data.fetcher.folder

import android.os.Parcelable
import android.util.SparseArray

import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.database.model.TransferEntity

import kotlinx.parcelize.Parcelize

class FileVersionItemFetcher(private val fileVersionItem: FileVersionItem) :
    BaseItemFetcher<FileVersionItemFetcher.FileVersionItem>() {

    @Parcelize
    data class FileVersionItem(
        val imageUrl: String,
        val name : String,
        val downloadInfo: DownloadInfo,
        val isLiveMotion: Boolean = false,
    ) : Parcelable {
        @Parcelize
        data class DownloadInfo(
            val resourceKey: String,
            val versionResourceType: TransferEntity.VersionResourceType,
            val filename: String,
            val size: Long,
        ) : Parcelable

        override fun toString(): String {
            return "FileVersionItem(imageUrl=$imageUrl, name=$name, downloadInfo=$downloadInfo, isLiveMotion=$isLiveMotion)"
        }
    }

    override fun getPhotoItems(): SparseArray<ViewerModel> {
        // Builds a new one-entry array on each call, keyed at 0 to match the fixed position
        // mappings below.
        return SparseArray<ViewerModel>().apply { put(0, ViewerModel(fileVersionItem, 0L)) }
    }

    override fun getPhotoItemCount(): Int {
        return 1
    }

    override fun getPhotoItemPosition(position: Int): Int {
        return 0
    }

    /**
     * The position is ignored, so any index, even one out of range, returns the single item.
     */
    override fun getItem(position: Int): FileVersionItem {
        return fileVersionItem
    }

    override fun getFetcherItemPosition(position: Int): Int {
        return 0
    }
}
