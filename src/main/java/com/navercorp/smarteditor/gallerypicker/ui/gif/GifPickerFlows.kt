package com.navercorp.smarteditor.gallerypicker.ui.gif

import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Emits everything from a flow built for the given [pagingData].
 */
internal suspend fun FlowCollector<PagingData<Media>>.emitPagingData(pagingData: PagingData<Media>) {
    // Wrapping one value in a flow and emitting all of it sends exactly that one PagingData to the
    // collector.
    emitAll(flow { emit(pagingData) })
}

/**
 * Loads the media of [bucket] from the view model's repository, passes the result through the
 * three gallery mapping stages and emits everything from the resulting flow.
 *
 * @param viewModel The [GifPickerViewModel] whose repository loads the media.
 * @param bucket The [Bucket] for which to load media items.
 */
internal suspend fun FlowCollector<PagingData<Media>>.emitBucketMedia(
    viewModel: GifPickerViewModel,
    bucket: Bucket?,
) {
    // A null bucket is handed to the repository unchanged.
    val flow = viewModel.repository.load(bucket)
    // The stages nest, so the first mapping runs nearest the repository and the third runs last,
    // just before emitting.
    emitAll(GalleryThirdMapFlow(GallerySecondMapFlow(GalleryFirstMapFlow(flow))))
}
