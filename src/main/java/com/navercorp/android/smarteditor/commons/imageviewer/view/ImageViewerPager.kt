/*
 * Shows a full-screen horizontal pager with one page per ImageSource, and the caller's PagerState
 * holds the current page. Each page loads its source's value through Coil's async painter and
 * passes it to ZoomableImage. GIF sources use the animated loader, and all other sources use the
 * still-image loader.
 */
package com.navercorp.android.smarteditor.commons.imageviewer.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import coil.compose.rememberAsyncImagePainter

import com.navercorp.android.smarteditor.commons.compose.SEImmutableData
import com.navercorp.android.smarteditor.commons.image.seAnimatedImageLoader
import com.navercorp.android.smarteditor.commons.image.seImageLoader
import com.navercorp.android.smarteditor.commons.model.ImageSource

@Composable
internal fun ImageViewerPager(
    images: SEImmutableData<List<ImageSource>>,
    pagerState: PagerState,
) {
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize()
    ) { page ->
        val source = images.data[page]
        val model = source.value
        val context = LocalContext.current
        // The loader is picked per page from isGif() and handed to the painter, so only GIF pages
        // are decoded with the animated loader.
        val imageLoader =
            if (source.isGif()) {
                context.seAnimatedImageLoader
            } else {
                context.seImageLoader
            }

        ZoomableImage(
            painter = rememberAsyncImagePainter(model = model, imageLoader = imageLoader),
            contentDescription = null
        )
    }
}
