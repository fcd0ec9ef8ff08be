/*
 * Keeps one remembered pager state shared by the grid and the pager. The grid's callback opens the
 * pager at an index, and the pager's back callback closes it. Both replace the state through value
 * with the result of show or exit.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif.view

import androidx.compose.runtime.Composable
import com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.gif.model.GifPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.view.MediaPagerState
import com.navercorp.smarteditor.gallerypicker.ui.view.rememberMediaPagerState

/**
 * Top-level content of the GIF picker screen.
 *
 * Renders [GifPickerGrid] and additionally shows [GifPickerPager]
 * when [MediaPagerState.isShown] is true.
 */
@Composable
fun GifPickerContent(
    model: GifPickerViewModel,
    onAction: (GifPickerAction) -> Unit,
) {
    // Remembered, so whether the pager is open, and at which index, lasts across recompositions of
    // this content.
    val pagerActive = rememberMediaPagerState()

    GifPickerGrid(
        viewModel = model,
        onAction = onAction,
        onSelectedCount = { index: Int ->
            pagerActive.value = pagerActive.value.show(index)
        },
    )

    // The grid is always composed, and the pager is added only while the state is shown. Both get
    // the same view model and action handler.
    if (pagerActive.value.isShown()) {
        // initialPage comes from the index stored by show, so the pager opens at the item the grid
        // reported.
        GifPickerPager(
            viewModel = model,
            onAction = onAction,
            initialPage = pagerActive.value.index,
            onBack = {
                pagerActive.value = pagerActive.value.exit()
            },
        )
    }
}
