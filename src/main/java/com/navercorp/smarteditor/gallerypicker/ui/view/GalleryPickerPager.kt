/*
 * Shows a full-screen pager over the view model's previewable media, with a top bar for going back
 * and for toggling selection of the visible item. The pager's page count follows however many
 * paged items are loaded so far. A shared currentItem state is set from page changes and from the
 * first finished refresh, and it drives the overlay. Each page loads its image through Coil with
 * cache keys built from the item id and modification time. Videos and panoramas go to
 * MediaWithDetails, which shows a fitted image with a badge strip; other images go to a zoomable
 * view.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.navercorp.android.smarteditor.commons.image.seAnimatedImageLoader
import com.navercorp.android.smarteditor.commons.image.seImageLoader
import com.navercorp.android.smarteditor.commons.image.prioritize
import com.navercorp.android.smarteditor.commons.imageviewer.view.ZoomableImage
import com.navercorp.android.smarteditor.commons.util.ProvideSETextStyle
import com.navercorp.smarteditor.gallerypicker.loader.model.Format
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.logging.nlog.sendClickLog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * initialPage is an index into the paged list; onBack is reached from the system back gesture and
 * from the top bar's back button alike.
 */
@Composable
fun GalleryPickerPager(
    model: GalleryPickerViewModel,
    onAction: (GalleryPickerAction) -> Unit,
    initialPage: Int,
    onBack: () -> Unit,
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // System back is handled here, so it closes the pager through onBack like the top bar button.
    BackHandler(onBack = onBack)

    // Stays null until a peek at a loaded index succeeds, and the overlay is hidden while it is
    // null.
    var currentItem by remember { mutableStateOf<MediaItem?>(null) }

    val items = model.previewAbleMedia.collectAsLazyPagingItems()
    // The count lambda reads items.itemCount, so the pager gains pages as paging appends more
    // data.
    val pagerState = rememberPagerState(initialPage = initialPage) { items.itemCount }

    // Keyed on pagerState, so both collectors start once per pager state object and run side by
    // side in this effect's scope.
    LaunchedEffect(pagerState) {
        launch {
            // peek reads without asking paging to load more. runCatching turns an index that is
            // not loaded yet into null. A null result leaves the previous item in place instead of
            // hiding the overlay.
            snapshotFlow { pagerState.currentPage }.collectLatest { page ->
                val item = runCatching { items.peek(page) }.getOrNull()
                if (item != null) {
                    currentItem = item
                }
            }
        }

        launch {
            // Covers the case where the first page emission arrives before any data: that peek
            // fails and currentItem stays null. Once refresh reaches NotLoading, initialPage is
            // peeked again. The null check keeps this from overwriting an item already set by a
            // page change.
            snapshotFlow { items.loadState.refresh }.collectLatest { refresh ->
                if (refresh is LoadState.NotLoading && currentItem == null) {
                    currentItem = runCatching { items.peek(initialPage) }.getOrNull()
                }
            }
        }
    }

    MediaPager(
        state = pagerState,
        overlay = {
            val item = currentItem

            if (item != null) {
                // Membership uses MediaItem equality against the selected set, so the check mark
                // follows whatever equals() compares.
                val isSelected = uiState.selectedItems.data.contains(item)

                // The log code is picked from isSelected as it was before the toggle is sent, so
                // it records the state being left.
                MediaPagerGnb(
                    selected = isSelected,
                    onBackClick = {
                        sendClickLog("rli.fullscreenback")
                        onBack()
                    },
                    onCheckClick = {
                        val logCode = if (isSelected) {
                            "rli.fullscreenselecton"
                        } else {
                            "rli.fullscreenselectoff"
                        }
                        sendClickLog("$logCode")
                        onAction(GalleryPickerAction.ToggleSelection(item))
                    }
                )
            }
        },
        pageContent = { index ->
            val item = items[index]

            if (item != null) {
                // The placeholder key has no suffix while the memory key adds ":pager". The
                // full-size result is therefore cached apart from any entry under the plain key,
                // which is shown only while loading. Including the modified date gives an edited
                // file fresh keys.
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(item.uri)
                    .placeholderMemoryCacheKey("${item.id}:${item.date.modified}")
                    .memoryCacheKey("${item.id}:${item.date.modified}:pager")
                    .prioritize()
                    .build()
                // GIFs use the animated loader so they play in the pager; every other item uses
                // the standard loader.
                val imageLoader = if (item.isGif) {
                    LocalContext.current.seAnimatedImageLoader
                } else {
                    LocalContext.current.seImageLoader
                }
                val painter = rememberAsyncImagePainter(
                    model = request,
                    imageLoader = imageLoader
                )

                // Re-created whenever the panoramic id set changes. An id found in that set
                // overrides item.format with PANORAMIC.
                val format by remember(uiState.panoramicMediaItemIds) {
                    derivedStateOf {
                        val isPanoramic = uiState.panoramicMediaItemIds.data.contains(item.id)
                        if (isPanoramic) Format.PANORAMIC else item.format
                    }
                }

                // Videos and panoramas get a fixed, non-zoomable image with a badge; all other
                // formats get pinch-zoom.
                if (item.isVideo || format == Format.PANORAMIC) {
                    MediaWithDetails(
                        painter = painter,
                        isPanoramic = format == Format.PANORAMIC,
                        duration = item.readableDuration,
                    )
                } else {
                    ZoomableImage(
                        painter,
                        null
                    )
                }
            }
        },
    )
}

/**
 * Centers the image at full width with its own aspect ratio. A 40dp strip is laid over the image's
 * bottom edge, showing either a 360 badge or a video badge with the duration.
 */
@Composable
private fun MediaWithDetails(
    painter: Painter,
    isPanoramic: Boolean,
    duration: String,
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .align(alignment = Alignment.Center)
        ) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(
                        ratio = runCatching {
                            // Coil reports an unspecified intrinsic size while loading, so the
                            // ratio can come out NaN or infinite; such values are rejected and the
                            // image falls back to square (for example 4000x3000 gives 1.33,
                            // failures give 1f).
                            painter.intrinsicSize.width / painter.intrinsicSize.height
                        }
                            .getOrDefault(1f)
                            .takeIf { it > 0f && it.isFinite() } ?: 1f,
                    ),
                contentScale = ContentScale.Fit
            )

            // Aligned inside the inner box, so the strip sits on the image's bottom edge rather
            // than the screen's. The gradient runs from transparent to translucent black behind
            // the white text. The padding comes after the background, so the gradient spans the
            // full width while the content is inset by 10dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.Transparent, Color(0x99000000))
                        )
                    )
                    .padding(start = 10.dp)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Checked first, so a video that is also panoramic shows only the 360 badge and no
                // duration.
                if (isPanoramic) {
                    // Color.Unspecified keeps the drawable's own colors instead of tinting them.
                    Icon(
                        painter = painterResource(id = R.drawable.se_gp_icon_360_image),
                        contentDescription = null,
                        modifier = Modifier.width(32.dp).height(21.dp),
                        tint = Color.Unspecified,
                    )
                } else {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.se_gp_icon_video_item),
                            contentDescription = null,
                            tint = Color.Unspecified,
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        // Provides white 11sp text to the duration label, which is the already
                        // formatted readableDuration string from the caller.
                        ProvideSETextStyle(
                            value = TextStyle(
                                color = Color.White,
                                fontSize = 11.sp,
                            )
                        ) {
                            Text(
                                text = duration,
                            )
                        }
                    }
                }
            }
        }
    }
}
