/*
 * Handles a bucket pick. It closes the menu at once, then launches a coroutine in viewModelScope
 * that waits, sends a LoadByBucket action and hides the fast scroller's label. Because the work
 * runs in the view model's scope, it is not tied to the clicked view.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.customview.FastScroller
import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BucketClickHandler(
    private val viewModel: GalleryPickerViewModel,
    private val menuExpanded: MutableState<Boolean>,
    private val onAction: (GalleryPickerAction) -> Unit,
    private val view: View,
) : (BucketItem) -> Unit {
    override fun invoke(item: BucketItem) {
        setMenuExpanded(menuExpanded, false)
        viewModel.viewModelScope.launch {
            // The 150 ms pause starts after the menu has already been set to closed, so the load
            // is sent only after that point.
            delay(150L)
            onAction(GalleryPickerAction.LoadByBucket(item))
            // The label is hidden here, while ClusterClickHandler shows it, so its visibility
            // follows the last kind of load sent.
            view.findViewById<FastScroller>(R.id.fast_scroller).setLabelVisibility(false)
        }
    }
}
