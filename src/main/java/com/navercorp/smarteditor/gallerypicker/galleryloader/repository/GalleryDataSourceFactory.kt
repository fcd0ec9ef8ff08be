/*
 * Creates a fresh GalleryDataSource each time the paging library asks for one, with the same
 * loader, bucket, checker and custom items. It then publishes that source so observers can follow
 * the current source's loading state.
 */
package com.navercorp.smarteditor.gallerypicker.galleryloader.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.navercorp.smarteditor.gallerypicker.galleryloader.GalleryListLoader
import com.navercorp.smarteditor.gallerypicker.galleryloader.GalleryListLoader.PreSelectChecker
import com.navercorp.smarteditor.gallerypicker.model.GalleryBucket
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem

class GalleryDataSourceFactory(
    private val context: Context,
    private val galleryLoader: GalleryListLoader,
    private val bucket: GalleryBucket?,
    private val checker: PreSelectChecker?,
    private val customHeaderItems: List<GalleryViewItem> = emptyList()
) : DataSource.Factory<Int, GalleryViewItem>() {

    val sourceLiveData = MutableLiveData<GalleryDataSource>()

    override fun create(): DataSource<Int, GalleryViewItem> {

        val dataSource = GalleryDataSource(
            context,
            galleryLoader,
            bucket,
            checker,
            customHeaderItems
        )
        // postValue lets this run off the main thread, and the repository switches its state
        // LiveData to the newest source.
        sourceLiveData.postValue(dataSource)
        return dataSource
    }
}
