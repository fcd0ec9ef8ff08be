/*
 * Shows albums from a PropStatBaseItemFetcher in rows, and each row is a CollageViewHolder bound
 * to a contiguous slice of up to pageSize albums. getItemCount and onBindViewHolder must split the
 * total the same way. When the total is one more than a multiple of pageSize, the first page is
 * split into rows of 6 and 5, so no row holds a single album. Otherwise the remainder forms a
 * short first row and full rows follow.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.collage

import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.photo.moment.tour.collage.holder.CollageViewHolder

class CollageListAdapter(
    val activity: BaseActivity,
    val fetcher: PropStatBaseItemFetcher<AlbumItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClickListener: AdapterView.OnItemClickListener? = null
    var onItemLongClickListener: AdapterView.OnItemLongClickListener? = null
    private val pageSize: Int = 10

    var listMode = ListMode.NORMAL

    /**
     * Worked case: a total of 21 gives 20 / 10 = 2, plus 1 for the nonzero remainder, so 3 rows. A
     * total of 25 also gives 3, and a total of 20 gives 2.
     */
    override fun getItemCount(): Int {
        if (fetcher.itemCount > 0) {
            val total: Int = fetcher.itemCount // 전체 개수
            val size: Int = pageSize  // 한페이지 당 개수
            val itemCount = if (total >= size + 1 && total % size == 1)
                ((total - 1) / size) // 페이지당 item 수의 배수 + 1앨범만 있는 2단 앨범 아이템 수 제거
            else
                (total / size)
            return if (total % size == 0) itemCount else itemCount + 1
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CollageViewHolder) {
            val start: Int
            val albumCount: Int

            val total: Int = fetcher.itemCount // 전체 개수
            val pageSize: Int = pageSize // 한페이지 당 개수
            // For a total of 21, the rows hold albums 0 to 5, 6 to 10 and 11 to 20, matching the
            // three rows counted above.
            if (total >= pageSize + 1 && total % pageSize == 1) {
                if (position == 0) {
                    // 두 개의 앨범이 노출 되는 아이템
                    start = 0
                    albumCount = (pageSize / 2) + 1
                } else if (position == 1) {
                    // 앨범이 하나만 노출 되는 아이템
                    start = (pageSize / 2) + 1
                    albumCount = (pageSize / 2)
                } else {
                    // 일반적인 두개의 앨범이 노출 되는 아이템
                    start = ((position - 1) * pageSize) + 1
                    albumCount = pageSize
                }
            } else {
                // For a total of 25, row 0 takes the 5 leftover albums and row 1 starts at 0 * 10
                // + 5, so later rows are full pages of 10.
                if (total % pageSize == 0) {
                    start = position * pageSize
                    albumCount = pageSize
                } else if (position > 0) {
                    start = (position - 1) * pageSize + (total % pageSize)
                    albumCount = pageSize
                } else {
                    start = 0
                    albumCount = total % pageSize
                }
            }
            holder.bindView(fetcher, start, albumCount, listMode)
            // Listeners are handed over on every bind, so a holder reused for another row picks up
            // the current ones.
            holder.setOnItemClickListener(onItemClickListener)
            holder.setOnItemLongClickListener(onItemLongClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CollageViewHolder(parent)
    }
}
