/*
 * Binds one collage row of the photo list, a group that begins at a given index of a flat list of
 * entries and runs up to the next header entry. As the collage's CollageDataSource, it answers
 * queries by collage-relative position: getAbsolutePosition adds startIndex, the result indexes
 * the entry list, and that entry's fetcherPosition is looked up in the item fetcher. bind stores
 * the list, fetcher, mode and listener that every data-source method reads. The optional header
 * shows the group's date, opens a slideshow or the day view, and in edit modes checks or unchecks
 * the whole group at once.
 */
package com.naver.android.ndrive.ui.photo.my

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.core.databinding.ItemMyPhotoCollageViewBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageDataSource
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.utils.toDateString
import com.naver.android.ndrive.utils.toDateStringWithDay
import com.naver.android.ndrive.utils.toFormattedDateString
import com.naver.android.ndrive.utils.NetworkStateUtils
import com.nhn.android.ndrive.R
import org.apache.commons.lang3.StringUtils

/**
 * The collage view is created once per holder with this object as its data source, and then reused
 * across binds.
 */
class MyPhotoCollageViewHolder(
    private val screenName: String,
    private val itemBinding: ItemMyPhotoCollageViewBinding
) : RecyclerView.ViewHolder(itemBinding.root), CollageDataSource {

    /**
     * Index in the entry list of this row's first entry; collage positions are offsets from it.
     */
    var startIndex = 0

    /**
     * Number of entries in this row's group, counted by countItemsInGroup.
     */
    private var collageItemCount = 0

    var itemFetcher: BaseItemFetcher<MyPhoto>? = null

    var clickListener: MyPhotoCollageAdapter.ClickListener? = null

    var listPosition: MyPhotoCollageAdapter.ListPosition? = null

    private var myPhotoListDataList =  ArrayList<MyPhotoCollageAdapter.MyPhotoListData>()

    var listMode = ListMode.NORMAL

    init {
        itemBinding.collage.onCreate(itemView.context as FragmentActivity, this)
    }

    /**
     * Counts the entry at position plus the non-header entries that follow it, stopping at the
     * next header or the list end; for entries [H, a, b, H, c] and position 0 the result is 3.
     */
    private fun countItemsInGroup(position: Int): Int {
        // 1일때하나의 아이템이 있기 때문에 primary count를
        var count = 1
        val allSize = myPhotoListDataList.size
        for (i in position + 1 until allSize) {
            if (myPhotoListDataList[i].isHeaderItem) {
                break
            }
            count ++
        }
        return count
    }

    /**
     * True only if every entry in the range is checked in the fetcher; a null fetcher makes this
     * false.
     */
    private fun isRangeChecked(start: Int, count: Int): Boolean {
        for (primaryIdx in start until start + count) {
            if (itemFetcher?.isChecked(myPhotoListDataList[primaryIdx].fetcherPosition) != true) return false
        }
        return true
    }

    /**
     * The auto-play setting decides: the Wi-Fi option needs a current Wi-Fi connection, the all
     * option always allows play, and any other value blocks it.
     */
    private fun canAutoPlayVideo(): Boolean {
        val autoPlayVideo = SettingsPreferences.getInstance(itemView.context).autoPlayVideo
        return when (autoPlayVideo) {
            SettingsConstants.AUTO_PLAY_VIDEO_WIFI -> NetworkStateUtils.isWifiConnected(itemView.context)
            SettingsConstants.AUTO_PLAY_VIDEO_ALL -> true
            else -> false
        }
    }


    fun bind(
        itemFetcher: BaseItemFetcher<MyPhoto>?,
        myPhotoListDataList: ArrayList<MyPhotoCollageAdapter.MyPhotoListData>,
        listPosition: MyPhotoCollageAdapter.ListPosition,
        listMode: ListMode,
        clickListener: MyPhotoCollageAdapter.ClickListener?,
    ) {
        // All state is assigned before the collage is bound, because the data-source methods read
        // these fields.
        this.myPhotoListDataList = myPhotoListDataList
        this.listMode = listMode
        this.itemFetcher = itemFetcher
        this.startIndex = listPosition.itemPosition
        this.clickListener = clickListener
        this.listPosition = listPosition
        this.collageItemCount = countItemsInGroup(listPosition.itemPosition)

        itemBinding.collage.onBindView(listPosition.itemCount, listPosition.collageType)
        // The header starts out hidden, so a recycled holder does not keep a header from an
        // earlier group; it is shown only when the first entry is a header entry.
        itemBinding.collage.findViewById<ViewGroup>(R.id.header)?.apply {
            this.visibility = View.GONE
            if (myPhotoListDataList[startIndex].isHeaderItem) {
                val headerDateView = findViewById<TextView>(R.id.headerDateView)!!
                val headerArrow = findViewById<ImageView>(R.id.header_arrow)!!
                val headerSlideshowView = findViewById<ImageView>(R.id.header_slideshow)!!
                val headerCheckButton = findViewById<ImageView>(R.id.headerCheckButton)!!
                // The header date comes from the group's first item, with -1 when there is none.
                val headerDateViewId = getItem(0)?.dailyHeaderId ?: -1L
                getItem(0)?.exifDate?.let {
                    headerDateView.text = toDateStringWithDay(headerDateViewId)
                }

                fun syncHeaderActivated() {
                    headerCheckButton.isActivated = isRangeChecked(startIndex, collageItemCount)
                }

                // The check button's activated state is set in a posted task rather than directly
                // during bind, and it is true only when the whole group is checked.
                headerCheckButton.post { syncHeaderActivated() }
                headerCheckButton.setOnClickListener {
                    // When the button is active but not every item is checked, nothing is toggled.
                    // Otherwise every item is set to the opposite of the button state: an active
                    // button unchecks all, and an inactive one checks all. The listener is
                    // notified in both cases.
                    if (headerCheckButton.isActivated && !isRangeChecked(startIndex, collageItemCount)) {
                        // NOP
                    } else {
                        for (primaryIdx in startIndex until startIndex + collageItemCount) {
                            itemFetcher?.setChecked(myPhotoListDataList[primaryIdx].fetcherPosition, !headerCheckButton.isActivated)
                        }
                    }
                    clickListener?.onItemHeaderCheckClick(startIndex)
                }

                headerSlideshowView.setOnClickListener {
                    Nds.event(screenName, "nor", "sildeshow")
                    // The slideshow gets the header date as an eight-digit number from the
                    // yyyyMMdd format, plus a display string.
                    SlideshowActivity.startActivity(
                        context,
                        SlideshowActivity.SlideshowType.SUMMARY,
                        toFormattedDateString(headerDateViewId, "yyyyMMdd").toLong(),
                        null,
                        toDateString(headerDateViewId)
                    )
                }

                setOnClickListener {
                    // Tapping the header opens the day view only in normal mode and only when the
                    // first item has an EXIF date.
                    if (listMode == ListMode.NORMAL) {
                        if (getItem(0)?.exifDate != null) {
                            clickListener?.onItemHeaderAllViewClick(headerDateViewId)
                        }
                    }
                }

                // Normal mode shows the arrow, plus the slideshow button when the group has more
                // than one item. The other modes show only the check button.
                headerArrow.isVisible = listMode == ListMode.NORMAL
                headerSlideshowView.isVisible = listMode == ListMode.NORMAL && collageItemCount > 1
                headerCheckButton.isVisible = listMode != ListMode.NORMAL

                this.visibility = View.VISIBLE
            }
        }
    }

    /**
     * For example, startIndex 10 and collage position 2 give entry 12.
     */
    override fun getAbsolutePosition(position: Int): Int {
        return startIndex + position
    }

    override fun getFileIdx(position: Int): Long {
        return getItem(position)?.fileIdx ?: 0
    }

    /**
     * Returns null when the absolute position is past the list end or there is no fetcher.
     */
    fun getItem(position: Int): MyPhoto? {
        return if (this.myPhotoListDataList.size > getAbsolutePosition(position)){
            itemFetcher?.getItem(this.myPhotoListDataList[getAbsolutePosition(position)].fetcherPosition)
        }
        else null
    }
    /**
     * The bundle count is the file count of the item's first album, or 0 when it has no albums.
     */
    override fun getItemBundleCount(position: Int): Int {
        val albumsList = getItem(position)?.albumsList
        return if (albumsList == null || (albumsList.isEmpty())) 0 else albumsList[0].fileCount
    }

    /**
     * A resource key is given only for videos, and only while auto-play is allowed, so otherwise
     * the collage gets null.
     */
    override fun getResourceKey(position: Int): String? {
        if (!canAutoPlayVideo()) return null
        return if (getItem(position)?.isVideo() == true) getItem(position)?.resourceKey else null
    }

    /**
     * Thumbnails always use the 600 scheme, with the item's nocache value.
     */
    override fun getThumbnailUri(position: Int, targetWidth: Int): Uri? {
        val item = getItem(position)
        if (item != null) {
            return ThumbnailUrl.buildPhotoUrl(item.fileIdx, "", item.nocache, ThumbnailType.TYPE_SCHEME_600)
        }
        return null
    }

    override fun getVideoRunningTime(position: Int): String {
        return getItem(position)?.runningTime ?: ""
    }

    override fun getViewHeight(position: Int): Int {
        return getItem(position)?.viewHeight ?: 0
    }

    override fun getViewWidth(position: Int): Int {
        return getItem(position)?.viewWidth ?: 0
    }

    override fun isChecked(position: Int): Boolean {
        return if (this.myPhotoListDataList.size > getAbsolutePosition(position)){
            itemFetcher?.isChecked(this.myPhotoListDataList[getAbsolutePosition(position)].fetcherPosition) ?: false
        }
        else false
    }

    override fun isEditMode(): Boolean {
        return listMode.isEditMode
    }

    override fun isGif(position: Int): Boolean {
        val item = getItem(position)
        if (item != null) {
            return StringUtils.equalsIgnoreCase(item.mediaType, PhotoConstants.MediaType.ANIMATED_GIF.value) ||
                StringUtils.equalsIgnoreCase(item.mediaType, PhotoConstants.MediaType.GIF.value)
        }
        return false
    }

    override fun isPortrait(): Boolean = true

    override fun isProtect(position: Int): Boolean {
        return getItem(position)?.protect ?: false
    }

    override fun isVideo(position: Int): Boolean {
        return getItem(position)?.isVideo() ?: false
    }

    /**
     * Only the group's tail entry shows the show-all view.
     */
    override fun isVisibleShowAllView(position: Int): Boolean {
        return if (this.myPhotoListDataList.size > getAbsolutePosition(position)) this.myPhotoListDataList[getAbsolutePosition(position)].isTailItem else false
    }

    /**
     * The listener gets the absolute position, and the check state is read after the listener
     * call, so it reflects any toggle the listener made.
     */
    override fun onCheckClicked(position: Int): Boolean {
        clickListener?.onItemClick(itemView, getAbsolutePosition(position))
        return isChecked(position)
    }

    override fun onThumbnailClicked(position: Int): Boolean {
        clickListener?.onItemClick(itemView, getAbsolutePosition(position))
        return isChecked(position)
    }

    override fun onThumbnailLongClicked(position: Int): Boolean {
        clickListener?.onItemLongClick(itemView, getAbsolutePosition(position))
        return isChecked(position)
    }

    /**
     * Opens the day view for the item's daily header id, or 0 when the item is missing.
     */
    override fun onVisibleShowAllViewClicked(position: Int) {
        clickListener?.onItemLastItemAllViewClick(getItem(position)?.dailyHeaderId ?: 0)
    }
}
