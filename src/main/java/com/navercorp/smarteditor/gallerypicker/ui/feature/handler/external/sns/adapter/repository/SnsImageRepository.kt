/*
 * Exposes SNS images as a PagingData flow. One API client is built from the given key and shared
 * by every SnsImageDataSource the Pager creates. Each invalidation builds a fresh source whose
 * cursor starts empty.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.adapter.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.navercorp.android.smarteditor.network.apis.GalleryPickerApi
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import kotlinx.coroutines.flow.Flow

class SnsImageRepository(
    private val externalPicker: ExternalPicker,
    apiKey: String
) {
    /**
     * Loads 30 items per page and fetches the next page once 15 unread items remain.
     */
    private val pagingConfig = PagingConfig(
        pageSize = 30,
        prefetchDistance = 15,
        enablePlaceholders = true,
        initialLoadSize = 30
    )

    private val galleryPickerApi = GalleryPickerApi(apiKey)

    fun load(): Flow<PagingData<SnsImage>> {
        return Pager(
            config = pagingConfig,
        ) {
            SnsImageDataSource(
                externalPicker = externalPicker,
                api = galleryPickerApi
            )
        }.flow
    }
}
