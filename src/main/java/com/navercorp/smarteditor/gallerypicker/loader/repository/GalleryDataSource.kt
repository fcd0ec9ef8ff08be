package com.navercorp.smarteditor.gallerypicker.loader.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.navercorp.smarteditor.gallerypicker.loader.GalleryLoader
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.logging.nlog.model.TraceMetric
import com.navercorp.smarteditor.logging.nlog.traceExecution

/**
 * A custom implementation of PagingSource for loading gallery media items.
 * @param screenName The name of the screen using this data source, used for logging.
 * @param actionName The name of the action, used for logging.
 * @param loader The GalleryLoader instance used to fetch media items.
 */
internal class GalleryDataSource(
    private val screenName: String,
    private val actionName: String,
    internal val loader: GalleryLoader,
) : PagingSource<Int, Media>() {
    /**
     * Determines the key used to refresh the data, based on the page closest to the anchor position.
     */
    override fun getRefreshKey(state: PagingState<Int, Media>): Int? {
        // A page's prevKey + 1 (or else its nextKey - 1) is that page's own key, so a refresh
        // restarts at the page nearest the anchor.
        return state.anchorPosition?.let { position ->
            state.closestPageToPosition(position)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(position)?.nextKey?.minus(1)
        }
    }

    /**
     * Loads a page of media items, traced for logging.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Media> {
        return traceExecution(
            TraceMetric.Paging(
                screenName = screenName,
                actionName = actionName,
                pageNo = params.key ?: DEFAULT_PAGE_KEY,
                pageCount = params.loadSize,
            ),
        ) {
            val pageNumber = params.key ?: DEFAULT_PAGE_KEY
            val limit = params.loadSize
            // Page 0 always starts at offset 0; page n starts at (n - 1) * LOAD_SIZE +
            // INITIAL_LOAD_SIZE, e.g. page 1 at 100 and page 2 at 1100. This matches the pager
            // only while its page sizes equal these constants.
            val offset = if (pageNumber == DEFAULT_PAGE_KEY) {
                DEFAULT_PAGE_KEY
            } else {
                (pageNumber - 1).coerceAtLeast(DEFAULT_PAGE_KEY) * LOAD_SIZE + INITIAL_LOAD_SIZE
            }
            // The limit is params.loadSize, which can differ from LOAD_SIZE, so a mismatched
            // config can leave gaps or overlaps between pages.
            val media = loader.getMedia(limit, offset)
            // The values for both nextKey and prevKey should be null when they are not available.
            LoadResult.Page(
                data = media,
                prevKey = if (pageNumber == DEFAULT_PAGE_KEY) null else pageNumber - 1,
                nextKey = if (media.isEmpty()) null else pageNumber + 1,
            )
        }
    }

    /**
     * INITIAL_LOAD_SIZE and LOAD_SIZE mirror the initialLoadSize and pageSize defaults in
     * GalleryRepository; change them together.
     */
    companion object {
        const val INITIAL_LOAD_SIZE = 100
        const val LOAD_SIZE = 1000

        private const val DEFAULT_PAGE_KEY = 0
    }
}
