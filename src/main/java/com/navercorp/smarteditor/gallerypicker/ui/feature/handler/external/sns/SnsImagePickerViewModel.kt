/*
 * Backs an SNS image picker screen by exposing a cached paging stream from SnsImageRepository and
 * an ordered list of selected images. onItemToggled is the entry point from the UI. It either
 * deselects the item, or runs the validators and selects the item only if all of them pass.
 * Selection changes are re-posted through the selectedItems LiveData and mirrored in
 * hasSelectedItems, while validation failures go out as one-shot events on a shared flow.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.navercorp.android.smarteditor.commons.model.SEExtension
import com.navercorp.smarteditor.gallerypicker.ui.configs.SnsSelectableRules
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.adapter.repository.SnsImageRepository
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.smarteditor.gallerypicker.ui.validator.SnsMoreSelectableValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.SnsSelectableValidationFailResult
import com.navercorp.smarteditor.gallerypicker.ui.validator.SnsSelectableValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.SnsSupportedImageExtensionValidator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SnsImagePickerViewModel(
    apiKey: String,
    val externalPicker: ExternalPicker,
    val attachableCount: Int,
    val supportedImageExtensions: Set<SEExtension>,
) : ViewModel() {

    /**
     * Built once per ViewModel from the constructor arguments; apiKey is not kept as a field.
     */
    private val repository = SnsImageRepository(externalPicker, apiKey)

    /**
     * cachedIn keeps loaded pages alive in viewModelScope, so a recreated screen that collects
     * again reuses them instead of reloading.
     */
    var images = repository.load().cachedIn(viewModelScope)
    /**
     * With no replay or buffer, a failure emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val _selectableFailResultFlow =
        MutableSharedFlow<SnsSelectableValidationFailResult>()

    val selectableValidationFailResult
        get() = _selectableFailResultFlow.asSharedFlow()

    /**
     * Starts with an empty list; that same instance is mutated and re-posted, and its order is the
     * selection order.
     */
    val selectedItems = MutableLiveData<MutableList<SnsImage>>().apply { value = ArrayList() }

    private val _hasSelectedItems = MutableStateFlow(false)
    val hasSelectedItems = _hasSelectedItems.asStateFlow()

    /**
     * Checked in this order, so an unsupported extension is reported before any count limit.
     */
    private val selectableValidators: List<SnsSelectableValidator> =
        listOf(
            SnsSupportedImageExtensionValidator,
            SnsMoreSelectableValidator,
        )

    private fun buildSelectableRules(): SnsSelectableRules =
        SnsSelectableRules(
            currentSelectCount = selectedItems.value?.size ?: 0, // 현재까지 선택된 아이템 개수
            maxSelectableCount = attachableCount, // 이미지 첨부 가능한 최대 개수
            supportedImageExtensions = supportedImageExtensions,
        )

    private fun isSelectable(item: SnsImage): Boolean {

        val selectableRule = buildSelectableRules()

        // Stops at the first validator whose result is a fail result; the safe cast skips results
        // that are not failures.
        val failResult = selectableValidators.firstNotNullOfOrNull { validator ->
            validator.validate(item, selectableRule) as? SnsSelectableValidationFailResult
        }

        return if (failResult != null) {
            emitValidationFailure(failResult)
            false
        } else {
            true
        }
    }

    private fun selectItem(item: SnsImage) {
        // In single-select mode, every earlier selection is passed to deselectItem before the new
        // item is added.
        if (attachableCount == 1) {
            selectedItems.value?.let { previousSelectedItems ->
                previousSelectedItems.forEach {
                    deselectItem(it)
                }
            }
        }

        selectedItems.value?.also {
            // select receives the list size before the add, e.g. 2 when two items are already
            // selected.
            item.select(it.size)
            it.add(item)
            selectedItems.value = it

            if (!_hasSelectedItems.value) {
                _hasSelectedItems.value = true
            }
        }
    }

    private fun emitValidationFailure(failResult: SnsSelectableValidationFailResult) {
        // emit suspends, so it runs in a coroutine and isSelectable returns false without waiting
        // for delivery.
        viewModelScope.launch {
            _selectableFailResultFlow.emit(failResult)
        }
    }

    private fun deselectItem(item: SnsImage) {

        // Every selected image numbered at or above the removed one moves down by one, with a
        // missing number counted as 0. For example, with the list in selection order, removing
        // number 1 from 0,1,2 leaves 0 and 1.
        selectedItems.value?.forEach { image ->
            val imageNumber = image.selectedNumber.get() ?: 0
            val itemNumber = item.selectedNumber.get() ?: 0
            if (imageNumber >= itemNumber) {
                image.updateSelectedNumber(imageNumber - 1)
            }
        }

        item.unSelect()
        selectedItems.value?.remove(item)
        // Reassigning the same mutated list is what notifies LiveData observers, since removing in
        // place does not.
        selectedItems.value = selectedItems.value

        selectedItems.value?.also {
            if (it.isEmpty()){
                _hasSelectedItems.value = false
            }
        }
    }

    fun onItemToggled(item: SnsImage) {
        if (item.isSelected) {
            deselectItem(item)
        } else {
            val isSelectable = isSelectable(item)
            if (isSelectable) {
                selectItem(item)
            }
        }
    }

    class Factory(
        private val apiKey: String,
        private val externalPicker: ExternalPicker,
        private val attachableCount: Int,
        val supportedImageExtensions: Set<SEExtension>,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds SnsImagePickerViewModel, so it must only be
         * requested for that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SnsImagePickerViewModel(
                apiKey = apiKey,
                externalPicker = externalPicker,
                attachableCount = attachableCount,
                supportedImageExtensions = supportedImageExtensions,
            ) as T
        }
    }

}
