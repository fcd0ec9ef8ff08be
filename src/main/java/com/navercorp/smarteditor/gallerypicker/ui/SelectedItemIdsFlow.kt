/*
 * Derives a flow of selected item id lists from a UI state flow. Each collect wraps the downstream
 * collector in a new SelectedItemIdsCollector.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedItemIdsFlow(
    private val flow: Flow<GalleryPickerViewModel.UiState>,
): Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        flow.collect(SelectedItemIdsCollector(collector))
    }
}
