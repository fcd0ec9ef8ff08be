/*
 * Groups the photos of a BaseItemFetcher into RecyclerView rows of up to three per daily header
 * and plays the preview videos of the visible rows one after another. resetListItem walks the
 * fetcher and fills myPhotoListDataList with one entry per photo and recyclerListPosition with one
 * ListPosition per row that points into that list; onBindViewHolder passes both lists to the
 * holder. Playback restarts when scrolling goes idle and, after a 300 ms debounce on the main
 * looper, after notifyDataSetChanged. Each restart collects the CollageItems of mostly visible
 * rows into myPhotoVideoItem and chains playback through the playPreViewVideo callbacks, with
 * playingFileIdx carrying a file that was already playing across the restart.
 */
package com.naver.android.ndrive.ui.photo.my

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.common.support.ui.video.ListItemVideoViewController
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ItemMyPhotoCollageViewBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageItem
import timber.log.Timber
import kotlin.math.max

class MyPhotoCollageAdapter : RecyclerView.Adapter<MyPhotoCollageViewHolder>() {
    /**
     * One adapter row: itemPosition is the index of the row's first entry in myPhotoListDataList,
     * itemCount is its photo count (1 to COLLAGE_SIZE), and collageType is the layout value chosen
     * in addListItems.
     */
    class ListPosition(val itemPosition: Int, val itemCount: Int, val collageType: Int)

    /**
     * One entry per fetched photo. isHeaderItem is set only on the first photo of a daily group
     * when hasHeader is true, and markTailItem sets isTailItem on the group's last photo.
     */
    class MyPhotoListData(
        val isHeaderItem: Boolean,
        var isTailItem: Boolean,
        val fetcherPosition: Int,
        val dailyHeaderId: Long
    )

    interface ClickListener : RecyclerItemClickListener {
        override fun onItemClick(view: View, position: Int)
        override fun onItemLongClick(view: View, position: Int): Boolean
        fun onItemHeaderCheckClick(position: Int)
        fun onItemHeaderAllViewClick(dailyHeaderId: Long)
        fun onItemLastItemAllViewClick(dailyHeaderId: Long)
    }

    companion object {
        const val COLLAGE_SIZE = 3
        const val COLLAGE_TYPE_MAX = 3
    }

    /**
     * Counts the full rows within a day and wraps: it is reset to 0 for each new day, so that
     * day's full rows get types 1, 2, 3, 0, 1 and so on. Any shorter row also sets it back to 0.
     */
    private var collageIndex = 0
    /**
     * File index of a video that was playing when resetAndPlayVideo ran; 0 means none, and
     * playVideoForScrolled2 uses it once and then clears it.
     */
    private var playingFileIdx: Long = 0

    var isRunningVideo = false
    var screenName = "none"
    var listMode = ListMode.NORMAL
    var hasHeader = true
    var itemClickListener: ClickListener? = null
    var itemFetcher: BaseItemFetcher<MyPhoto>? = null
    var recyclerView: RecyclerView? = null
    var layoutManager: LinearLayoutManager? = null
    private val recyclerListPosition: ArrayList<ListPosition> = ArrayList()
    private val myPhotoListDataList = ArrayList<MyPhotoListData>()
    private val myPhotoVideoItem = ArrayList<CollageItem>()
    /**
     * Posting to the main looper lets the data observer debounce restarts: each onChanged cancels
     * the pending task before posting it again.
     */
    private val notifyChangePlayVideoHandler: Handler = Handler(Looper.getMainLooper())
    private fun runResetAndPlayVideo() {
        resetAndPlayVideo()
    }
    private val notifyChangePlayVideoTask = Runnable(::runResetAndPlayVideo)

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                resetAndPlayVideo()
            }
        }
        // At the top with dy == 0, for example a layout pass with no scroll, playback restarts.
        // Otherwise the first row's video stops once more than 80% of it is above the list top;
        // for example, with height 300 and top -250, 250 > 240.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            layoutManager?.let {
                val firstVisibleItem = it.findFirstVisibleItemPosition()
                if (dy == 0 && firstVisibleItem == 0) {
                    resetAndPlayVideo()
                    return
                }

                val firstVisibleItemView = getItemView(it, firstVisibleItem)
                val isNotVisibleImage : Boolean = if (firstVisibleItemView == null) false else (firstVisibleItemView.height * 0.8f) < Math.abs(firstVisibleItemView.top);

                // 미노출(첫번재 아이템이 80%이상 가려졌을경우) 비디오 off
                if (isNotVisibleImage) {
                    firstVisibleItemView?.stopVideo()
                }
            }
        }
    }

    init {
        // Only onChanged, which notifyDataSetChanged triggers, is handled, so range notifications
        // do not restart playback. Several quick changes collapse into one resetAndPlayVideo 300
        // ms after the last one.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                notifyChangePlayVideoHandler.removeCallbacks(notifyChangePlayVideoTask)
                notifyChangePlayVideoHandler.postDelayed(notifyChangePlayVideoTask, 300)
            }
        })
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
        // The scroll listener and layoutManager are set only for a LinearLayoutManager; otherwise
        // layoutManager stays as it was and the visible-row lookups do nothing. Removing the
        // listener first keeps a reattach from adding it twice.
        recyclerView.layoutManager.let {
            if (it is LinearLayoutManager) {
                layoutManager = it
                recyclerView.removeOnScrollListener(onScrollListener)
                recyclerView.addOnScrollListener(onScrollListener)
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts rows, not photos; realItemCount gives the photo count.
        return recyclerListPosition.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyPhotoCollageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemMyPhotoCollageViewBinding.inflate(layoutInflater, parent, false)
        return MyPhotoCollageViewHolder(screenName, binding)
    }

    override fun onBindViewHolder(holder: MyPhotoCollageViewHolder, position: Int) {
        // Maps the adapter row to its first data entry and then to the fetcher index, and passes
        // that index to fetch before binding.
        itemFetcher?.fetch(getFetcherPosition(recyclerListPosition[position].itemPosition))

        holder.bind(
            itemFetcher,
            myPhotoListDataList,
            recyclerListPosition[position],
            listMode,
            itemClickListener
        )
    }

    /**
     * The position is an index into myPhotoListDataList, not an adapter position.
     */
    fun getFetcherPosition(position: Int): Int {
        return myPhotoListDataList[position].fetcherPosition
    }

    /**
     * Returns the first visible video item that reports isPlaying, or 0 when none does, so a
     * fileIdx of 0 cannot be told apart from no video playing.
     */
    private fun findPlayingFileIdx(): Long {
        for (item in myPhotoVideoItem) {
            if (item.isPlaying) {
                return item.fileIdx
            }
        }
        return 0
    }

    // 가로가 더 긴 사진이면 1, 아니면 0
    private fun getCollageTypeAt(position: Int): Int {
        // The position is a fetcher index; a missing item gives type 0.
        val item = itemFetcher?.getItem(position)
        return if (item != null && item.viewWidth > item.viewHeight) {
            1
        } else {
            0
        }
    }

    /**
     * Flushes the pending photos as one row and always clears tempList so the caller can reuse it.
     * For a day of 7 photos the rows hold 3, 3 and 1 photos with types 1, 2 and the single photo's
     * orientation type; a 2-photo row gets 0.
     */
    private fun addListItems(tempList: ArrayList<MyPhotoListData>) {
        if (tempList.size > 0) {
            collageIndex = if (collageIndex < 3 && tempList.size == COLLAGE_SIZE) {
                collageIndex + 1
            } else {
                0
            }
            val collageType = when (tempList.size) {
                COLLAGE_SIZE -> collageIndex
                1 -> getCollageTypeAt(tempList[0].fetcherPosition)
                else -> 0
            }
            // itemPosition is read before addAll, so it equals the index of the row's first entry.
            recyclerListPosition.add(ListPosition(myPhotoListDataList.size, tempList.size, collageType))
            myPhotoListDataList.addAll(tempList)
        }
        tempList.clear()
    }

    /**
     * Stops every collected video, then starts the one at the position. The callback decides the
     * next index, so the chain runs until the list is empty, the index is out of range or
     * isRunningVideo is false.
     */
    private fun playPreViewVideo(position: Int) {
        stopPreViewVideo()

        if (myPhotoVideoItem.size == 0 || myPhotoVideoItem.size <= position || !isRunningVideo) {
            return
        }

        myPhotoVideoItem[position].updateVideoView(
            position,
            object : ListItemVideoViewController.VideoStateInfoListener {
                override fun onPlayStateChange(index: Int, state: Int, isSuccess: Boolean) {
                    // 스크롤 멈춤상태 비디오가 재생된 경우 skip, 이미 다른곳에서 재생된 비디오가 있으면 재생하지않음.
                    if (playVideoForScrolled2() || isCheckAlreadyPlaying()) {
                        return
                    }

                    // After removeAt, the same index already points at the following video, which
                    // is why nextIndex stays at index when the play fails; on success it moves to
                    // index + 1, and both wrap to 0 past the end.
                    if (state == 4 && myPhotoVideoItem.size > index && !isSuccess) {
                        myPhotoVideoItem.removeAt(index)
                        Timber.d("AutoVideoPlay playPreViewVideo Play fail. Position : %s", index)
                    }

                    var nextIndex = if (isSuccess) index + 1 else index
                    if (myPhotoVideoItem.size <= nextIndex) {
                        nextIndex = 0
                    }
                    playPreViewVideo(nextIndex)
                }
            })
    }

    /**
     * If a video was playing before the restart, playback resumes at index 0, or at index 1 when
     * item 0 is that same file and another exists. The flag is cleared so this happens once, and
     * true tells the caller to end its own chain.
     */
    private fun playVideoForScrolled2(): Boolean {
        if (playingFileIdx != 0.toLong()) {
            var index = 0
            if (myPhotoVideoItem.size > 1 && myPhotoVideoItem[0].fileIdx == playingFileIdx) {
                index++
            }
            Timber.d("AutoVideoPlay playVideoForScrolled(). Position : %s", index)
            playPreViewVideo(index)
            playingFileIdx = 0
            return true
        }
        return false
    }

    /**
     * Marks the last entry added so far, which is the last photo of the group just flushed.
     */
    private fun markTailItem() {
        if (myPhotoListDataList.isNotEmpty() && hasHeader) {
            myPhotoListDataList.last().isTailItem = true
        }
    }

    // RecyclerView에 보이는 collage index에 해당하는 CollageItem index를 찾아서 myPhotoVideoItem에 넣어줌.
    private fun updateVisibleVideoItems() {
        // The first row is skipped when more than half of it is above the top. The last row is
        // dropped when its top passes the list height minus 70% of its height; for example, with a
        // list height of 1000 and a row of 400, a top of 800 exceeds 720.
        layoutManager?.let {
            val temp = ArrayList<CollageItem>()
            var firstVisibleItem = it.findFirstVisibleItemPosition()
            val firstVisibleItemView = getItemView(it, firstVisibleItem)
            if (firstVisibleItemView != null && (firstVisibleItemView.height * 0.5f) < Math.abs(firstVisibleItemView.top)) {
                firstVisibleItem++
            }

            var lastVisibleItem = it.findLastVisibleItemPosition()
            val lastVisibleItemView = getItemView(it, lastVisibleItem)

            if (lastVisibleItemView != null && ((recyclerView?.height ?: 0) - ((lastVisibleItemView.height) * 0.7f) < Math.abs(lastVisibleItemView.top))) {
                lastVisibleItem--
            }

            // The range is empty when the trimmed first row passes the last one, which leaves
            // myPhotoVideoItem empty.
            for (i in firstVisibleItem..lastVisibleItem) {
                getItemView(it, i)?.let { collageItemView ->
                    temp.addAll(collageItemView.videoItems)
                }
            }

            myPhotoVideoItem.clear()
            myPhotoVideoItem.addAll(temp)
        }
    }

    /**
     * Checks the rows from the first visible position up to, but not including, the last visible
     * one.
     */
    fun isCheckAlreadyPlaying(): Boolean {
        layoutManager?.let {
            val begin = it.findFirstVisibleItemPosition()
            val end = it.findLastVisibleItemPosition()

            for (i in begin until end) {
                val item = getItemView(it, i)
                if (item != null && item.isPlayingItems) {
                    Timber.d("AutoVideoPlay isCheckAlreadyPlaying() Already Play. skip next play.")
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns null for out-of-range positions such as RecyclerView.NO_POSITION, for rows not laid
     * out and for views that are not MyPhotoCollageView.
     */
    fun getItemView(layoutManager: LinearLayoutManager, position: Int): MyPhotoCollageView? {
        if (position < 0 || position >= itemCount) {
            return null
        }

        val itemView = layoutManager.findViewByPosition(position)

        return if (itemView is MyPhotoCollageView) {
            itemView
        } else {
            null
        }
    }

    /**
     * An empty fetcher only gets fetch(0) and no rebuild here. A null fetcher reaches the else
     * branch, where resetListItem returns at once.
     */
    fun setItemFetcher(activity: BaseActivity?, itemFetcher: BaseItemFetcher<MyPhoto>?) {
        this.itemFetcher = itemFetcher
        if (itemFetcher != null && itemFetcher.getItemCount() <= 0) {
            itemFetcher.fetch(0)
        } else {
            if (recyclerListPosition.size == 0) {
                resetListItem()
            } else {
                notifyDataSetChanged()
            }
        }
    }

    fun resetAndPlayVideo() {
        // Playback stops only when the mode is not normal and isRunningVideo is false.
        if (!listMode!!.isNormalMode && !isRunningVideo) {
            stopPreViewVideo()
            return
        }
        // While a video plays, only the visible list is refreshed so the running chain can
        // continue through playVideoForScrolled2; otherwise playback starts again at index 0.
        playingFileIdx = findPlayingFileIdx()
        if (playingFileIdx != 0.toLong()) {
            updateVisibleVideoItems()
        } else {
            stopPreViewVideo()
            updateVisibleVideoItems()
            playPreViewVideo(0)
        }
    }

    // item fetcher 변경시 호출하여 recyclerview datalist 갱신처리
    fun resetListItem() {
        if( itemFetcher==null ) return
        recyclerListPosition.clear()
        myPhotoListDataList.clear()

        val tempList = ArrayList<MyPhotoListData>()
        // Starting at -1 makes the first non-null item open a new group, unless its dailyHeaderId
        // is itself -1.
        var dateHeaderId = -1L

        // With header ids A, A, A, A, B the rows become entries 0..2, 3 and 4: the fourth A
        // flushes the full row, B flushes the single A and marks entry 3 as the tail, and the
        // final flush adds B. Null items are skipped but keep their fetcher index.
        for (index: Int in 0 until itemFetcher!!.itemCount) {
            val curPhotoItem = itemFetcher!!.getItem(index) ?: continue
            if (dateHeaderId != curPhotoItem.dailyHeaderId) {
                addListItems(tempList)

                // Reset after flushing, so the previous day's last row still used the old counter.
                collageIndex = 0
                markTailItem()
                dateHeaderId = curPhotoItem.dailyHeaderId

                tempList.add(MyPhotoListData(hasHeader, false, index, dateHeaderId))
            } else {
                if (tempList.size >= COLLAGE_SIZE) {
                    addListItems(tempList)
                }
                tempList.add(MyPhotoListData(false, false, index, dateHeaderId))
            }
        }

        addListItems(tempList)
        markTailItem()
        notifyDataSetChanged()
    }

    val realItemCount: Int
        get() = myPhotoListDataList.size

    // 갱신된 리스트 기반으로 유저가 보고있던 위치를 최대한 유지하도록 스크롤해줌.
    fun resetListItemWithSetScrollIfNeed(): Int {
        // When the first header id grows after the rebuild, the new rows are assumed to sit above
        // the old ones. The list scrolls to the count of added rows, keeping the old top offset of
        // the first child so the content stays in place. For example, 10 rows becoming 13 scrolls
        // to row 3. The method returns the number of photos added, or 0 otherwise; an empty
        // previous list compares against 0.
        if( itemFetcher==null ) return 0
        val preCollageListSize = recyclerListPosition.size
        val preDataListSize = myPhotoListDataList.size
        val preDateHeaderId = if (myPhotoListDataList.size > 0) myPhotoListDataList[0].dailyHeaderId else 0L
        resetListItem()
        if (myPhotoListDataList.size > 0 && preDateHeaderId < myPhotoListDataList[0].dailyHeaderId) {
            // preDateHeaderId가 갱신이 되었다면 기존위치 마지막짤린 item top에 diff 만큼 더해서 유지함.
            recyclerView?.let { recyclerView ->
                val offset = recyclerView.getChildAt(0)?.top ?: 0
                val diffCollageListSize = max(recyclerListPosition.size - preCollageListSize, 0)
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(diffCollageListSize, offset)
            }

            // 갱신 전후 데이터 개수 차이를 반환.
            return myPhotoListDataList.size - preDataListSize
        }
        return 0
    }

    // play중인 video stop처리
    fun stopPreViewVideo() {
        // Iterates over a copy so changes to myPhotoVideoItem during the stops cannot disturb the
        // loop.
        val videoItem = ArrayList<CollageItem>(myPhotoVideoItem)

        for (video in videoItem) {
            video.stopVideoForRecyclerView()
        }
    }

    // 해당 position에 해당하는 아이템이 체크되었는지 유무 반환.
    fun isChecked(position: Int): Boolean {
        // The position is a data index, passed through getFetcherPosition; with no fetcher the
        // result is false.
        return itemFetcher?.run {
            isChecked(getFetcherPosition(position))
        }?: false
    }

    fun checkAll(check: Boolean) {
        for (data: MyPhotoListData in myPhotoListDataList) {
            itemFetcher?.setChecked(data.fetcherPosition, check)
        }
    }

    /**
     * Linear search from a data index to its row; for rows 0..2, 3 and 4, index 3 gives 1. An
     * index in no row also returns 0, the same as the first row.
     */
    fun getListPosition(position: Int): Int {
        for( i in 0 until recyclerListPosition.size ) {
            if (position in
                (recyclerListPosition[i].itemPosition..<recyclerListPosition[i].itemPosition+recyclerListPosition[i].itemCount)) return i
        }
        return 0
    }
}
