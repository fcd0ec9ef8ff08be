/*
 * Shows the media grid and, once an item is clicked, a pager that starts at that item. One
 * remembered pager state links the two: a click sets it with show(index), and back clears it with
 * exit().
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction

@Composable
fun GalleryPickerContent(
    model: GalleryPickerViewModel,
    onAction: (GalleryPickerAction) -> Unit,
) {
    // show and exit return new values, so each result is assigned back through the delegate.
    var pagerState by rememberMediaPagerState()

    GalleryPickerGrid(
        viewModel = model,
        onAction = onAction,
        onItemClick = { index ->
            pagerState = pagerState.show(index)
        },
    )

    if (pagerState.isShown()) {
        GalleryPickerPager(
            model = model,
            onAction = onAction,
            initialPage = pagerState.index,
            onBack = { pagerState = pagerState.exit() },
        )
    }
}
