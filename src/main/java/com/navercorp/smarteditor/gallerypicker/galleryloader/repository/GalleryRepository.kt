/*
 * Gives the UI its gallery buckets and paged media lists. loadBuckets queries buckets on the IO
 * scheduler and delivers the results on the main thread, tracked in the shared
 * CompositeDisposable. loadMedia first swaps the loader to match the bucket, then builds a
 * PagedList LiveData together with a loading-state LiveData that follows whichever data source is
 * current. clear destroys only the loader set by the last call.
 */
package com.navercorp.smarteditor.gallerypicker.galleryloader.repository

import android.content.Context

import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

import com.navercorp.smarteditor.gallerypicker.GalleryMediaType
import com.navercorp.smarteditor.gallerypicker.galleryloader.GalleryListLoader.PreSelectChecker
import com.navercorp.smarteditor.gallerypicker.galleryloader.GalleryListLoaderFactory
import com.navercorp.smarteditor.gallerypicker.galleryloader.repository.model.PagedResult
import com.navercorp.smarteditor.gallerypicker.model.GalleryBucket
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem

class GalleryRepository(
    private val context: Context,
    private val disposables: CompositeDisposable,
    private val mediaType: GalleryMediaType,
    private val sortRule: String
) {
    /**
     * Pages hold 100 items, the next page is requested when 50 unseen items remain, and
     * placeholders are enabled.
     */
    private val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(100)
        .setPageSize(100)
        .setPrefetchDistance(50)
        .setEnablePlaceholders(true)
        .build()

    private var loader = GalleryListLoaderFactory.create(mediaType, sortRule)

    private fun updateLoader(bucket: GalleryBucket?) {
        // Buckets of type ALL_VIDEO or ALL_PHOTO force a video or photo loader; any other type, or
        // a null bucket, uses the repository's media type.
        loader = when (bucket?.bucketType) {
            GalleryBucket.Type.ALL_VIDEO -> GalleryListLoaderFactory.create(
                GalleryMediaType.VIDEO,
                sortRule
            )

            GalleryBucket.Type.ALL_PHOTO -> GalleryListLoaderFactory.create(
                GalleryMediaType.PHOTO,
                sortRule
            )

            else -> GalleryListLoaderFactory.create(mediaType, sortRule)
        }
    }

    fun clear() {
        loader.destroy()
    }

    fun loadBuckets(
        onBucketsLoaded: ((List<GalleryBucket>) -> Unit),
        onErrorLoading: ((Throwable) -> Unit)? = null
    ) {
        // The subscription goes into the caller's CompositeDisposable, so disposing that cancels
        // the query.
        disposables.add(
            loader.findBucketList(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BucketsCallback(onBucketsLoaded, onErrorLoading))
        )
    }

    fun loadMedia(
        bucket: GalleryBucket? = null,
        checker: PreSelectChecker? = null,
        customHeaderItems: List<GalleryViewItem> = emptyList()
    ): PagedResult<GalleryViewItem> {
        updateLoader(bucket)

        val factory = GalleryDataSourceFactory(context, loader, bucket, checker, customHeaderItems)

        val pagedListLiveData = LivePagedListBuilder(factory, config).build()
        val stateLiveData =
            factory.sourceLiveData.switchMap { dataSource -> dataSource.loadingState }

        return PagedResult(pagedListLiveData, stateLiveData)
    }

    private class BucketsCallback(
        private val bucketList: (List<GalleryBucket>) -> Unit,
        private val errorLoading: ((Throwable) -> Unit)? = null
    ) : BiConsumer<List<GalleryBucket>, Throwable> {
        override fun accept(fileList: List<GalleryBucket>?, t: Throwable?) {
            // A null error means success and the list is handed on; an error with no handler is
            // dropped.
            if (t == null) {
                bucketList(fileList!!)
            } else {
                errorLoading?.invoke(t)
            }
        }
    }
}
