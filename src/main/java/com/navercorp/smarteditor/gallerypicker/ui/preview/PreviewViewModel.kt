/*
 * Keeps the preview item currently shown in a mutable property, so it can be replaced without
 * rebuilding the view model.
 */
package com.navercorp.smarteditor.gallerypicker.ui.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.navercorp.smarteditor.gallerypicker.ui.preview.model.SelectablePreview

class PreviewViewModel(
    var currentItem: SelectablePreview,
) : ViewModel() {

    class Factory(private val selectablePreview: SelectablePreview) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The given preview becomes the initial current item, and the unchecked cast assumes
            // modelClass is PreviewViewModel.
            return PreviewViewModel(selectablePreview) as T
        }
    }
}
