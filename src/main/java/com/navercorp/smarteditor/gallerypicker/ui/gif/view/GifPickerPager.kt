/*
 * Shows a full-screen, swipeable preview of the view model's paged media, with a top bar that
 * shows and toggles whether the visible item is selected. The pager's page count follows the
 * loaded paging items. A shared selectedItem state drives the overlay; it is set from the current
 * page, or from the initial page once the first load settles. The system back press and the bar's
 * back button both call onBack, while check clicks are logged and forwarded to onAction as a
 * toggle.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.navercorp.android.smarteditor.commons.image.seAnimatedImageLoader
import com.navercorp.android.smarteditor.commons.image.seImageLoader
import com.navercorp.android.smarteditor.commons.image.prioritize
import com.navercorp.android.smarteditor.commons.imageviewer.view.ZoomableImage
import com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.gif.model.GifPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.gallerypicker.ui.view.MediaPager
import com.navercorp.smarteditor.gallerypicker.ui.view.MediaPagerGnb
import com.navercorp.smarteditor.logging.nlog.sendClickLog
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@Composable
fun GifPickerPager(
    viewModel: GifPickerViewModel,
    onAction:(GifPickerAction)->Unit,
    initialPage: Int,
    onBack: () -> Unit,
) {
    BackHandler(enabled = true) {
        onBack()
    }

    // Stays null until a page index resolves to a loaded item, and while it is null the overlay
    // draws nothing.
    var selectedItem: MediaItem? by remember { mutableStateOf<MediaItem?>(null) }

    val items = viewModel.previewAbleMedia.collectAsLazyPagingItems()

    // pageCount is a lambda, so the pager grows as more pages of items load.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { items.itemCount })
    LaunchedEffect(pagerState) {
        // peek reads without triggering a load, and runCatching absorbs an out-of-range index,
        // such as page 5 while only 3 items are loaded, which keeps the previous selection.
        launch {     snapshotFlow { pagerState.currentPage }.collectLatest { index ->
            runCatching { items.peek(index) }.getOrNull()?.let { selectedItem = it }
        } }
        // Covers the case where the first current-page emission came before any items loaded, so
        // peek failed and nothing was selected.
        launch {     snapshotFlow { items.loadState.refresh }.collectLatest {loadState->
            // Once loading has finished and nothing is selected yet, select the item at the initial page
            if (loadState is LoadState.NotLoading && selectedItem == null)
                selectedItem = runCatching { items.peek(initialPage) }.getOrNull()
        }}
    }

    MediaPager(state = pagerState,
        overlay = {
            when(val item = selectedItem) {
                null -> Unit
                else -> {
                    // Recomputed on each recomposition by checking equality against the selected
                    // list in the UI state.
                    val isSelected = (viewModel.uiState.collectAsState().value.selectedItems.data as List<*>).contains(item)
                    // The log label is chosen from the selection state before the toggle is sent.
                    MediaPagerGnb(
                        selected = isSelected,
                        onBackClick = { sendClickLog("rli*g.fullscreenback"); onBack() },
                        onCheckClick = {
                            if (isSelected) sendClickLog("rli*g.fullscreenselecton") else sendClickLog("rli*g.fullscreenselectoff")
                            onAction(GifPickerAction.ToggleSelection(item))
                        }
                    )
                }
            }
        },
        pageContent={index->
            val item = items[index]
            when(item) {
                // Indexing returns null for a slot that has not loaded yet, and unlike peek it
                // also prompts the pager to load around this index.
                null -> Unit
                else -> {
                    // The placeholder key matches an image already cached under the id and
                    // modification time, and the ":pager" suffix keeps this request's result in a
                    // separate memory-cache entry.
                    val imageRequest = ImageRequest.Builder(LocalContext.current)
                        .data(item.uri)
                        .placeholderMemoryCacheKey("${item.id}:${item.date.modified}")
                        .memoryCacheKey("${item.id}:${item.date.modified}:pager")
                        .prioritize()
                        .build()
                    // GIF items use the animated loader so they play, and other items use the
                    // static loader.
                    ZoomableImage(
                        painter = rememberAsyncImagePainter(imageRequest, if(item.isGif) LocalContext.current.seAnimatedImageLoader else LocalContext.current.seImageLoader),
                        contentDescription = null)
                }
            }
        })
}
