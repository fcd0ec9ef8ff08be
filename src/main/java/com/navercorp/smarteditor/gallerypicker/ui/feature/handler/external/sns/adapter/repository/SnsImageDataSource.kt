/*
 * Loads a user's SNS images from the gallery picker API, page by page, for the Paging library.
 * Integer keys only count pages. The server's cursor decides which items come next, and it lives
 * in a field that each load updates, so loads on one instance must run in order. Each response's
 * photos are flattened into their attached media, and each media item becomes one SnsImage.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.adapter.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.navercorp.android.smarteditor.network.apis.GalleryPickerApi
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage

class SnsImageDataSource(
    private val externalPicker: ExternalPicker,
    private val api: GalleryPickerApi,
) : PagingSource<Int, SnsImage>() {
    /**
     * Cursor from the last successful response. While it is null or empty, requests omit the
     * "next" parameter and so ask for the first items again.
     */
    private var nextRequestCursor: String? = null

    override fun getRefreshKey(state: PagingState<Int, SnsImage>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        // Pages are chained by the server cursor, which a new source does not have, so a refresh
        // always starts again from the first page.
        return if (page == null) null else STARTING_PAGE_INDEX
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SnsImage> {
        // The initial load has no key and is treated as page 0.
        val page = params.key ?: STARTING_PAGE_INDEX
        val option = mutableMapOf(
            PARAM_PROVIDER to externalPicker.provider,
            PARAM_COUNT to params.loadSize.toString()
        )
        nextRequestCursor?.let {
            if (it.isNotEmpty()) {
                option[PARAM_NEXT] = it
            }
        }

        val result = try {
            api.getSocialImages(option)
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
        nextRequestCursor = result.message.nextCursor

        // A null photos list gives an empty page, and a photo with null attachedMedias adds
        // nothing.
        val snsImages = result
            .message
            .photos
            ?.map { it.photo }
            ?.flatMap { it.attachedMedias ?: emptyList() }
            ?.map { SnsImage.from(it) }
            ?: emptyList()

        return LoadResult.Page(
            data = snsImages,
            prevKey = if (page == STARTING_PAGE_INDEX) null else page.minus(1),
            nextKey = if (
                snsImages.size < params.loadSize ||
                nextRequestCursor.isNullOrEmpty()
            ) null else page.plus(1)
        )
    }

    companion object {
        private const val PARAM_PROVIDER = "provider"
        private const val PARAM_COUNT = "count"
        private const val PARAM_NEXT = "next"
        const val STARTING_PAGE_INDEX = 0
    }
}
