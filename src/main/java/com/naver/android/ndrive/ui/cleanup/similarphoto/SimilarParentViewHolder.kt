/*
 * Renders one group of similar photos. It shows a header, which is either a prompt or the number
 * and total size of the checked photos, plus delete and no-recommend actions and a nested grid of
 * the group's photos. The nested SimilarChildAdapter is made once per holder and pointed at a new
 * group on each onBind, so one holder can serve any group. Checked state is only read from the
 * fetcher's set of child indexes, and clicks are passed on to the listener.
 */
package com.naver.android.ndrive.ui.cleanup.similarphoto

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.core.databinding.SimilarViewItemBinding
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoFetcher
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R
import java.text.NumberFormat
import java.util.Locale

class SimilarParentViewHolder(
    val itemBinding: SimilarViewItemBinding,
    private val context: Context,
    private val fetcher: SimilarPhotoFetcher,
    private val adapterActionListener: AdapterActionListener
) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Shares this holder's fetcher and listener, so taps on child tiles reach the same listener as
     * the group actions.
     */
    private val childAdapter: SimilarChildAdapter = SimilarChildAdapter(context, adapterActionListener, fetcher)

    init {
        // The grid and its adapter are set up once per holder, not on every bind.
        setupChildRecycler()
    }

    fun onBind(parentPosition: Int) {
        // If the fetcher has no group here, the header and the child grid keep their previous
        // content.
        fetcher.getItem(parentPosition) ?: return

        // Example: two checked photos of 1 MB and 3 MB give a title with count 2 and a readable 4
        // MB, colored in the brand color, and the delete action is shown. With nothing checked,
        // the prompt is shown and delete is hidden.
        if (fetcher.getCheckedSet(parentPosition).isNotEmpty()) {
            val titleText = context.getString(
                R.string.selected_with_count,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(fetcher.getCheckedSet(parentPosition).size),
                getCheckedSizeText(parentPosition)
            )
            itemBinding.titleText.text = HtmlUtil.colorText(context, titleText, R.color.font_brand_color)
            itemBinding.deleteText.visibility = View.VISIBLE
        } else {
            itemBinding.titleText.setText(R.string.select_file_delete)
            itemBinding.deleteText.visibility = View.GONE
        }
        // Rebound on every bind so the click carries the current group index.
        itemBinding.deleteText.setOnClickListener {
            handleDeleteClick(parentPosition, it)
        }
        itemBinding.noRecommend.setOnClickListener {
            handleNoRecommendClick(parentPosition, it)
        }
        // This runs last, so the child grid redraws for this group using the current checked set.
        childAdapter.onBindParent(parentPosition)
    }

    /**
     * Sums the sizes of the photos whose indexes are in the checked set. For example, checked {0,
     * 2} with sizes 100 and 300 bytes gives 400. A missing group or list gives 0, and null entries
     * are skipped.
     */
    private fun getCheckedFileSize(position: Int): Long {
        val checkedSet = fetcher.getCheckedSet(position)
        val photoList = fetcher.getItem(position)
        var totalSize = 0L
        val imageList = photoList?.imageList
        if (imageList != null) {
            for (index in checkedSet) {
                val cleanupPhotoItem = imageList[index]
                if (cleanupPhotoItem != null) {
                    totalSize += cleanupPhotoItem.getFileSize()
                }
            }
        }
        return totalSize
    }

    private fun getCheckedSizeText(position: Int): String {
        return SpaceUtils.getReadableFileSize(getCheckedFileSize(position).toDouble())
    }

    private fun setupChildRecycler() {
        // Starts with three columns, then ReactiveLayoutUtils sets the span count for the
        // PHOTO_DEFAULT grid type.
        val layoutManager = GridLayoutManager(context, 3).apply {
            isAutoMeasureEnabled = true
        }
        itemBinding.childRecyclerView.layoutManager = layoutManager
        itemBinding.childRecyclerView.adapter = childAdapter
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(itemBinding.childRecyclerView, ReactiveGridType.PHOTO_DEFAULT)
    }

    private fun handleDeleteClick(parentPosition: Int, view: View) {
        adapterActionListener.onItemDeleteClick(parentPosition)
    }

    private fun handleNoRecommendClick(parentPosition: Int, view: View) {
        adapterActionListener.onNoRecommendClicked(parentPosition)
    }
}
