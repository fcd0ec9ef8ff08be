/*
 * Wraps one GalleryLoader, built from the context and configs, and turns it into Paging flows of
 * Media for a chosen bucket. load first sets the loader's bucket and media type and then builds a
 * new Pager. That Pager's source factory creates a GalleryDataSource over the same loader, so
 * every flow and every refreshed source reads the loader's current selection. Bucket lists and
 * media counts are passed straight through from the loader.
 */
package com.navercorp.smarteditor.gallerypicker.loader.repository

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.loader.GalleryLoader
import com.navercorp.smarteditor.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaCount
import kotlinx.coroutines.flow.Flow

class GalleryRepository(
    context: Context,
    private val screenName: String,
    private val actionName: String,
    private val configs: GalleryLoaderConfigurations,
    private val pagingConfig: PagingConfig = PagingConfig(
        pageSize = 1000,
        prefetchDistance = 500,
        initialLoadSize = 100,
    ),
) {
    private val loader = GalleryLoader.newInstance(context, configs)

    /**
     * Load media items for a bucket.
     */
    fun load(bucket: Bucket?): Flow<PagingData<Media>> {
        // A bucket with an id filters by that bucket under the configured media type. A null
        // bucket, or one without an id, clears the bucket filter; the type then comes from that
        // bucket if given, otherwise from the configs.
        if (bucket?.id != null) {
            loader.bucket = bucket
            loader.mediaType = configs.mediaType
        } else {
            loader.bucket = null
            loader.mediaType = bucket?.mediaType ?: configs.mediaType
        }
        return createNewPagingFlow()
    }

    /**
     * Gets all the buckets.
     */
    suspend fun loadBuckets(): List<Bucket> {
        return loader.getBuckets()
    }

    /**
     * Returns the number of images and videos.
     */
    suspend fun loadMediaCount(): MediaCount = loader.getMediaCount()

    private fun createNewPagingFlow() =
        Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                GalleryDataSource(
                    screenName = screenName,
                    actionName = actionName,
                    loader = loader,
                )
            },
        ).flow
}
