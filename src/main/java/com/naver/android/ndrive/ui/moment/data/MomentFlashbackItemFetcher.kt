/*
 * Fetches flashback day entries from the photo repository and serves them to a slideshow as parent
 * slides keyed by dateKey. A fetch sends one request for up to DISPLAY_COUNT days, using the
 * current fileDisplayCount and collageDisplayCount. The days are added at the requested position.
 * The repository is created lazily on first use and then kept.
 */
package com.naver.android.ndrive.ui.moment.data

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.model.moment.FlashbackListResponse
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowParent

import org.apache.commons.collections4.CollectionUtils

import kotlin.math.max

class MomentFlashbackItemFetcher : BaseItemFetcher<Flashback>(), SlideshowParent {
    companion object {
        const val DISPLAY_COUNT = 20
        const val IMAGE_COUNT = 0
    }

    /**
     * Both counts are sent with every request and start at IMAGE_COUNT (0). They are read when
     * fetchItemsAt runs, so set them before fetching.
     */
    var fileDisplayCount = IMAGE_COUNT
    var collageDisplayCount = IMAGE_COUNT
    private var photoCommonLegacyRepository: PhotoCommonLegacyRepository? = null

    init {
        itemsPerRequest = DISPLAY_COUNT
    }

    private fun getRepository(): PhotoCommonLegacyRepository? {
        if (photoCommonLegacyRepository == null) {
            photoCommonLegacyRepository = PhotoCommonLegacyRepository()
        }
        return photoCommonLegacyRepository
    }

    /**
     * Fetches only when the slot at position is not yet fetched; activity and timeline are not
     * used.
     */
    override fun fetchParentSlide(activity: BaseActivity, position: Int, timeline: Timeline?) {
        if (!isFetched(position)) {
            requestFetch(position)
        }
    }

    override fun getParentKey(position: Int, timeline: Timeline?): Long? {
        return getItem(position)?.dateKey?.toLong()
    }

    /**
     * Scans linearly, comparing each dateKey as a Long, and returns the first match or -1. For
     * example, keys [5, 7] with parentKey 7 give 1.
     */
    override fun getParentSlideIndex(parentKey: Long, timeline: Timeline?): Int {
        items.forEachIndexed { index, flashback ->
            if (flashback?.dateKey?.toLong() == parentKey) {
                return index
            }
        }
        return -1
    }

    override fun getParentSlidesCount(timeline: Timeline?): Int {
        return itemCount
    }

    /**
     * A negative position is clamped to 0 for the fetch stack and history, but the raw position is
     * passed on to fetchItemsAt as the insert point.
     */
    override fun requestFetch(position: Int) {
        fetchStack.removeElement(max(position, 0))
        addFetchHistory(max(position, 0))
        fetchItemsAt(position)
    }

    override fun fetchItemsAt(position: Int) {
        // The request itself does not depend on position: each call asks for the same
        // DISPLAY_COUNT days with the current display counts.
        getRepository()
            ?.requestFlashBack(fileDisplayCount, collageDisplayCount, DISPLAY_COUNT)
            ?.enqueue(object : CloudCallback<FlashbackListResponse>() {
                override fun onSuccess(response: FlashbackListResponse) {
                    response.resultValue?.run {
                        if (CollectionUtils.isNotEmpty(dayList)) {
                            addFetchedItems(position, dayList)
                        } else {
                            // An empty result still completes the fetch, like the null case
                            // below, unlike the failure case, which only zeroes the count.
                            setItemCount(0)
                        }
                        notifyFetchComplete()
                    } ?: run {
                        setItemCount(0)
                        notifyFetchComplete()
                    }
                }

                override fun onFail(errorCode: Int, message: String?) {
                    setItemCount(0)
                }
            })
    }
}
