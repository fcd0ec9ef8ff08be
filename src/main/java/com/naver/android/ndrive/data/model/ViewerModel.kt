/*
 * Wraps an item of any viewer model type with a Long key, so items of different classes can be
 * matched by that key. getPk picks the key by runtime type, from builds a model from a nullable
 * item, and isSameItem compares a stored key with one computed for another item.
 */
package com.naver.android.ndrive.data.model

import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch

import kotlin.jvm.JvmStatic

data class ViewerModel(
    val item: Any,
    var pk: Long,
) {
    companion object {
        @JvmStatic
        fun getPk(item: Any?): Long {
            // Branches are tried in order, and null or unknown types get -1, so two unrecognised
            // items compare as the same.
            return when (item) {
                is PropStat -> item.resourceNo
                is MyPhotoTransferItem -> item.fileIdx
                is MyPhoto -> item.fileIdx
                is AlbumItem -> item.fileIdx
                is DeviceMediaData -> item.data.hashCode().toLong()
                is CloudPhotoSearch.Info -> item.resourceNo
                is CleanupBaseModelInterface -> item.resourceNo
                else -> -1L
            }
        }

        @JvmStatic
        fun from(item: Any?): ViewerModel? {
            // A null item yields no model at all rather than one keyed -1.
            return item?.let {
                ViewerModel(item, getPk(item))
            }
        }
    }

    fun isSameItem(o: Any?): Boolean {
        return pk == getPk(o)
    }
}
