/*
 * Reduces each UI state to its selected items' ids in their order. An empty selection emits an
 * empty list.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif

import kotlinx.coroutines.flow.FlowCollector

internal class SelectedIdsCollector(private val collector: FlowCollector<List<Long>>) :
    FlowCollector<GifPickerViewModel.UiState> {
    override suspend fun emit(value: GifPickerViewModel.UiState) {
        collector.emit(value.selectedItems.data.map { it.id })
    }
}
