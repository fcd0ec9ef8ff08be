/*
 * Compares two SparseArray snapshots of viewer items for DiffUtil, walking them by dense index.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.util.SparseArray
import androidx.recyclerview.widget.DiffUtil
import com.naver.android.ndrive.data.model.ViewerModel

class ViewerDiffCallback(
    val items: SparseArray<ViewerModel>,
    val newItems: SparseArray<ViewerModel>
) : DiffUtil.Callback() {
    override fun getOldListSize() = items.size()
    override fun getNewListSize() = newItems.size()
    /**
     * valueAt uses the index, not the key, and items match when their pk values are equal.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = items.valueAt(oldItemPosition)?.pk == newItems.valueAt(newItemPosition)?.pk
    /**
     * Matched items are always treated as unchanged, so DiffUtil reports no content changes.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = true
}
