/*
 * Collector adapter that turns each UI state into the ids of its selected items, in list order,
 * and forwards them downstream.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedItemIdsCollector(
    private val collector: FlowCollector<List<Long>>,
): FlowCollector<GalleryPickerViewModel.UiState> {
    override suspend fun emit(value: GalleryPickerViewModel.UiState) {
        // Emits on every state, even when the ids match the previous list.
        collector.emit(value.selectedItems.data.map(MediaItem::id))
    }
}
