/*
 * Pages through photos for one EXIF date string, asking the photo repository for 100 files per
 * request and storing each as a viewer model under its key. The total item count is not loaded
 * separately: each successful page reports it and updates the fetcher. Instances are shared
 * through FetcherStore keyed only by the date, and getInstance reuses the stored one, resetting it
 * whenever the requested sort or order differs.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.data.model.photo.FileInfoResponse
import com.naver.android.ndrive.data.model.photo.MyPhoto

class ExifDateRangeFetcher private constructor(
    val exifDate: String,
    var sort: FileSortType,
    var order: SortOrderType,
) : BaseFetcher<MyPhoto>() {

    val repository = PhotoCommonRepository()

    override fun itemsPerRequestCount(): Int = 100

    override fun addPhotoItem(key: Int, item: MyPhoto) {
        photoItems[key] = ViewerModel.from(item)
    }

    override suspend fun fetchCount() {
        // no-op
    }

    override suspend fun fetchItems(key: Int): List<MyPhoto>? {
        // The key and the page size go to the repository with the sort and order tags. On success,
        // the response's addition count becomes the item count before the page's file list is
        // returned.
        return when (val wrapper = repository.getFiles(exifDate, key, itemsPerRequestCount(), sort.tag, order.tag)) {
            is ResultWrapper.Success -> (wrapper.result as FileInfoResponse).resultValue.let {
                setItemCountAndNotify(it.addition.count)
                it.fileList
            }
            else -> {
                // Returning null on failure makes FetchRangeFlow treat this request as covering
                // one full page of 100 positions.
                handleFetchError(wrapper)
                null
            }
        }
    }

    companion object {
        private fun create(
            exifDate: String,
            sort: FileSortType,
            order: SortOrderType,
        ): BaseFetcher<MyPhoto> {
            return ExifDateRangeFetcher(
                exifDate = exifDate,
                sort = sort,
                order = order,
            )
        }

        fun getInstance(
            exifDate: String,
            sort: FileSortType,
            order: SortOrderType,
        ): ExifDateRangeFetcher {
            // Sort and order are not part of the store key, so calls with different orderings for
            // the same date get the same instance.
            val key = FetcherStore.Key(type = FetcherStore.Type.SLIDESHOW_EXIF_RANGE, resourceKey = exifDate)
            val fetcher = FetcherStore.getInstance(key) {
                create(exifDate, sort, order)
            }
            val exifFetcher = fetcher as ExifDateRangeFetcher
            // The stored fetcher is updated in place and cleared, so items fetched under the old
            // ordering are not kept beside the new ones.
            if (exifFetcher.sort != sort || exifFetcher.order != order) {
                exifFetcher.sort = sort
                exifFetcher.order = order
                exifFetcher.clearAll()
            }
            return exifFetcher
        }
    }
}
