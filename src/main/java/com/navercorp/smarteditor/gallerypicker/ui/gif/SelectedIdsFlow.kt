/*
 * Turns a UI-state flow into a flow of selected-id lists, mapping each emission through a new
 * SelectedIdsCollector.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedIdsFlow(private val flow: Flow<GifPickerViewModel.UiState>) :
    Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        flow.collect(SelectedIdsCollector(collector))
    }
}
