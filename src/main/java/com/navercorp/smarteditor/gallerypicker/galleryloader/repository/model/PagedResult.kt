package com.navercorp.smarteditor.gallerypicker.galleryloader.repository.model

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.navercorp.android.smarteditor.commons.model.LoadingState

/**
 * A paged list of the gallery with the loading state of the source that fills it.
 */
data class PagedResult<T : Any>(
    val data: LiveData<PagedList<T>>,
    val loadingState: LiveData<LoadingState>,
)
