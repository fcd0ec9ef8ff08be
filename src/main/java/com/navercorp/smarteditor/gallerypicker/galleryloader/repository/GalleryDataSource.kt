/*
 * Pages gallery items out of a GalleryListLoader for the paging library, inserting date headers
 * for time buckets and putting custom items before the first page. loadInitial fetches from offset
 * 0 and reports progress through loadingState, while loadAfter fetches later pages by key. Both
 * pass their results through insertTimeHeaders, which shares lastHeader across pages.
 */
package com.navercorp.smarteditor.gallerypicker.galleryloader.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.navercorp.android.smarteditor.commons.model.LoadingState
import com.navercorp.smarteditor.gallerypicker.galleryloader.GalleryListLoader
import com.navercorp.smarteditor.gallerypicker.galleryloader.GalleryListLoader.PreSelectChecker
import com.navercorp.smarteditor.gallerypicker.galleryloader.header.getTimeHeader
import com.navercorp.smarteditor.gallerypicker.model.GalleryBucket
import com.navercorp.smarteditor.gallerypicker.model.GalleryHeaderViewItem
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem

class GalleryDataSource(
    private val context: Context,
    private val galleryLoader: GalleryListLoader,
    private val bucket: GalleryBucket?,
    private val checker: PreSelectChecker?,
    private val customHeaderItems: List<GalleryViewItem> = emptyList()
) : PageKeyedDataSource<Int, GalleryViewItem>() {

    /**
     * Posted rather than set because the paging library runs the loads off the main thread; only
     * loadInitial updates it.
     */
    val loadingState = MutableLiveData<LoadingState>()

    /**
     * Kept across pages so that a page whose first item shares the day of the previous page's last
     * header gets no duplicate header.
     */
    private var lastHeader: GalleryHeaderViewItem? = null

    private fun insertTimeHeaders(fileList: ArrayList<GalleryViewItem>): ArrayList<GalleryViewItem> {
        val isTimeHeader = bucket?.bucketType == GalleryBucket.Type.TIME

        return if (isTimeHeader) {
            val resultList = arrayListOf<GalleryViewItem>()

            fileList.forEach { item ->
                getTimeHeader(item, lastHeader)?.let { timeHeader ->
                    resultList.add(timeHeader)

                    lastHeader = timeHeader
                }
                // Every item records the header it falls under, whether or not a new one was just
                // added.
                item.setCurrentHeader(lastHeader)
                resultList.add(item)
            }

            resultList
        } else {
            fileList
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, GalleryViewItem>) {

        // The offset is page size times key: with pages of 100, key 1 reads items 100 to 199.
        val thumbnails = galleryLoader.findThumbnailList(
            context, checker, bucket?.bucketId,
            params.requestedLoadSize, params.requestedLoadSize * params.key
        )

        val list = insertTimeHeaders(thumbnails)

        // A short page means the end was reached, so the next key is null and paging stops.
        callback.onResult(
            list,
            if (list.size < params.requestedLoadSize) null else params.key + 1
        )
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, GalleryViewItem>
    ) {
        loadingState.postValue(LoadingState.LOADING)

        val thumbnails = galleryLoader.findThumbnailList(
            context, checker, bucket?.bucketId,
            params.requestedLoadSize, 0
        )
        val list = insertTimeHeaders(thumbnails)
        // Custom items go before the first page only and get no time header.
        val listWithCustomHeaders = customHeaderItems + list

        callback.onResult(
            listWithCustomHeaders,
            null,
            if (list.size < params.requestedLoadSize) null else 1
        )

        loadingState.postValue(LoadingState.COMPLETE)
    }

    override fun loadBefore(
        params: LoadParams<Int>, callback: LoadCallback<Int, GalleryViewItem>
    ) {
    }
}
