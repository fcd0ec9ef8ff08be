/*
 * Loads the items of one album through an AlbumDetailItemFetcher and publishes them to observers
 * as FetchResult values in list. initFetcher must run first, because fetchList and
 * initFetcherCallback both use the lateinit fetcher and throw before it is set.
 * initFetcherCallback publishes whatever the fetcher already holds when it is idle. It then
 * listens for the end of a full fetch and republishes the items with the cover item moved to the
 * front.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher

class CollectionAnimateViewerViewModel(application: Application) : AndroidViewModel(application) {

    val list = MutableLiveData<CollectionViewerViewModel.FetchResult>()
    /**
     * Assigned only in initFetcher, from AlbumDetailItemFetcher.getInstance for the given album
     * id.
     */
    private lateinit var fetcher: AlbumDetailItemFetcher

    fun fetchList(isRefresh: Boolean = false) {
        if (isRefresh) {
            fetcher.removeAll()
        }
        fetcher.fetchAll()
    }

    fun initFetcher(albumId: Long) {
        fetcher = AlbumDetailItemFetcher.getInstance(albumId)
        fetcher.apply {
            setSort("E")
            setOrder(SortOrderType.ASC.tag)
        }
    }

    fun initFetcherCallback() {

        if (!fetcher.isRunning) {
            // The first argument is true only when list has never received a value.
            list.value = CollectionViewerViewModel.FetchResult(
                list.value == null,
                fetcher.items,
                fetcher.coverIdx
            )
        }

        fetcher.setCallback(object : BaseItemFetcher.OnFetchCallback {

            override fun onCountChange(totalCount: Int) {
            }

            override fun onFetchAllComplete() {

                // Observers first get the items in fetcher order, then a second value from this
                // same callback with the reordering below applied.
                list.value = CollectionViewerViewModel.FetchResult(
                    true,
                    fetcher.items,
                    fetcher.coverIdx
                )

                // coverIdx에 해당하는 AlbumItem을 최상단으로 이동
                val clickedPos = fetcher.items.indexOfFirst { it.fileIdx == fetcher.coverIdx }
                // Index 0 needs no move, and -1 means no item matches coverIdx, so both keep
                // fetcher order. With items a, b, c where c is the cover, clickedPos is 2 and
                // newItems becomes c, a, b.
                if (clickedPos > 0) {
                    val newItems = mutableListOf(fetcher.items[clickedPos])
                    for (i in fetcher.items.indices) {
                        if (clickedPos == i) continue
                        newItems.add(fetcher.items[i])
                    }
                    list.value = CollectionViewerViewModel.FetchResult(
                        true,
                        newItems,
                        fetcher.coverIdx
                    )
                } else {
                    list.value = CollectionViewerViewModel.FetchResult(
                        true,
                        fetcher.items,
                        fetcher.coverIdx
                    )
                }
            }

            override fun onFetchComplete() {

            }

            override fun onFetchError(fetchCount: Int, errCode: String?) {
            }
        })
    }
}
