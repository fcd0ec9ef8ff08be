/*
 * Feeds a ViewPager2 with one viewer fragment per ViewerModel in a SparseArray, read by index
 * through valueAt rather than by key. setItems diffs the old list against the new one and
 * dispatches the changes. Stable ids come from each model's pk, and containsItem searches for
 * those ids. View types come from the same argument bundle that createFragment builds, so both
 * share the vault or normal choice.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.ui.photo.viewer.fragment.BaseViewerFragment
import com.naver.android.ndrive.ui.photo.viewer.fragment.ViewerFragmentBundleBuilder
import org.apache.commons.io.FilenameUtils

class PhotoViewerAdapter(
    val activity: FragmentActivity
) : FragmentStateAdapter(activity) {
    /**
     * Chooses VAULT or NORMAL when bundles are built; setting it does not notify the adapter, so
     * pages already created keep their old type.
     */
    var isVault: Boolean = false

    private var items: SparseArray<ViewerModel> = SparseArray()

    fun setItems(newItems: SparseArray<ViewerModel>) {
        val diffCB = ViewerDiffCallback(this.items, newItems)
        val diffResult = DiffUtil.calculateDiff(diffCB)
        // The diff is computed before the list is replaced and dispatched after it, so the adapter
        // already reports the new items when updates arrive; the clone keeps later caller edits to
        // newItems out.
        this.items = newItems.clone()
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemId(position: Int): Long {
        return items.valueAt(position).pk
    }

    /**
     * Linear scan over every item, so each call costs time proportional to the list size.
     */
    override fun containsItem(itemId: Long): Boolean {
        val items = this.items
        for (i in 0 until items.size()) {
            if (items.valueAt(i).pk == itemId) {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun createFragment(position: Int): Fragment {
        val item = items.valueAt(position)?.item
        // A missing item still yields a fragment, built from an empty Bundle.
        val bundle = if (item == null) {
            Bundle()
        } else {
            val viewerType = if (isVault) PhotoViewerUtil.ViewerType.VAULT else PhotoViewerUtil.ViewerType.NORMAL
            ViewerFragmentBundleBuilder.build(activity, item, viewerType)
        }
        return BaseViewerFragment.Factory.build(bundle)
    }

    override fun getItemViewType(position: Int): Int {
        val bundle = items.valueAt(position)?.item?.let {
            val viewerType = if (isVault) PhotoViewerUtil.ViewerType.VAULT else PhotoViewerUtil.ViewerType.NORMAL
            ViewerFragmentBundleBuilder.build(activity, it, viewerType)
        }

        // The first matching check wins; for example, a video that carries an album_id becomes
        // COLLECTION, not VIDEO. A null item falls back to the base adapter's type.
        return bundle?.let {
            when {
                // 컬렉션
                it.getLong("album_id", -1) != -1L -> COLLECTION

                // 유사 파일
                it.containsKey("similar_album_id") -> SIMILAR

                // 움직이는 이미지
                PhotoConstants.MediaType.isAnimated(it.getString("media_type")) -> ANIMATED

                // 동영상
                it.getBoolean("is_video", false) -> VIDEO

                // 문서
                FileType.from(FilenameUtils.getExtension(it.getString("file_name"))) == FileType.DOCUMENT -> DOCUMENT

                else -> IMAGE
            }
        } ?: super.getItemViewType(position)
    }

    companion object {
        val IMAGE = 1
        val COLLECTION = 2
        val SIMILAR = 3
        val ANIMATED = 4
        val VIDEO = 5
        val DOCUMENT = 6
    }
}
