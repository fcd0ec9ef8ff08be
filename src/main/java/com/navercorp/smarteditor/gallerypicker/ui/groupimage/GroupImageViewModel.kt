/*
 * Holds the group image screen's state and turns each GroupImageAction into either a UiState
 * change or a one-off GroupImageEvent. Layout, loading and button flags live in a StateFlow seeded
 * from the contract's param. The cell list is kept in a plain property outside that state. Events
 * pass through a buffered channel exposed with receiveAsFlow, so each event reaches a single
 * collector.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.GroupImageResultContract
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageAction
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Stable
class GroupImageViewModel(
    param: GroupImageResultContract.Param,
) : ViewModel() {
    private val _uiState =
        MutableStateFlow(
            UiState(
                configKey = param.configKey,
                layout = param.layout,
            )
        )

    val uiState: StateFlow<UiState>
        get() = _uiState

    /**
     * Sends queue in the buffer until a collector reads them, and each event is consumed once
     * rather than replayed like state.
     */
    private val eventChannel: Channel<GroupImageEvent> =
        Channel(Channel.BUFFERED)
    val events: Flow<GroupImageEvent> = eventChannel.receiveAsFlow()

    /**
     * This list is not part of uiState, so replacing it emits nothing. It is read only by
     * updateFocus when deleteImageEnabled is computed.
     */
    var items: List<GroupImageCellItem> = param.cellItems
        private set

    fun onAction(action: GroupImageAction) {
        when (action) {
            is GroupImageAction.ChangeLayout ->
                updateLayout(layout = action.layout)

            is GroupImageAction.OnItemsUpdated ->
                setItems(items = action.items)

            is GroupImageAction.Focus ->
                updateFocus(item = action.item)

            is GroupImageAction.StartImageEditor ->
                sendEvent(GroupImageEvent.OnStartImageEditor)

            is GroupImageAction.Loading ->
                setLoading(value = action.value)

            is GroupImageAction.ChangeImage ->
                sendEvent(GroupImageEvent.OnChangeImage)

            is GroupImageAction.Close ->
                sendEvent(GroupImageEvent.OnClose(result = action.result))
        }
    }

    /**
     * A null item turns all four flags off. Edit needs a valid source, and delete needs more than
     * two items: focusing with 3 items enables delete, while with 2 items it stays off.
     */
    private fun updateFocus(item: GroupImageCellItem?) {
        _uiState.update {
            it.copy(
                hasFocusedItem = (item != null),
                editImageEnabled = (item?.source?.isValid() == true),
                changeImageEnabled = (item != null),
                deleteImageEnabled = (item != null && items.size > 2),
            )
        }
    }

    private fun updateLayout(layout: Int) {
        _uiState.update { it.copy(layout = layout) }
    }

    /**
     * deleteImageEnabled is not recomputed here, so an OnItemsUpdated that changes the count must
     * come before the next Focus to affect it.
     */
    private fun setItems(items: List<GroupImageCellItem>) {
        this.items = items
    }

    private fun setLoading(value: Boolean) {
        _uiState.update { it.copy(loading = value) }
    }

    /**
     * Launched in viewModelScope, so a send waiting on a full buffer is cancelled along with the
     * view model. Callers get a Job and are not suspended.
     */
    private fun sendEvent(event: GroupImageEvent) = viewModelScope.launch {
        eventChannel.send(event)
    }

    /**
     * configKey and layout come from the param, and every flag starts false until a Focus or
     * Loading action changes it.
     */
    @Immutable
    data class UiState(
        val configKey: String,
        val layout: Int,
        val hasFocusedItem: Boolean = false,
        val loading: Boolean = false,
        val editImageEnabled: Boolean = false,
        val changeImageEnabled: Boolean = false,
        val deleteImageEnabled: Boolean = false,
    )
}
