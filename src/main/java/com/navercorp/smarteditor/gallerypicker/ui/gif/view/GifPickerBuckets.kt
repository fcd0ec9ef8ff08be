/*
 * Draws a bucket chooser in two layers that follow the same visible flag, so a caller toggles one
 * boolean to open or close it. One layer is a full-size coloured background that fades in and out.
 * The other is a 150 dp panel that slides down from the top. The panel shows a loader while
 * buckets load. On success it lists bucket rows split by hairline dividers, and each row reports
 * its bucket through onBucketClick.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable
import com.navercorp.android.smarteditor.commons.compose.view.LoadingLayout
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem
import com.navercorp.smarteditor.gallerypicker.ui.view.BucketItem

@Composable
internal fun GifPickerBuckets(
    state: GifPickerViewModel.UiState.BucketsState,
    visible: Boolean,
    onBucketClick: (BucketItem.Master) -> Unit,
    onBackgroundClick: () -> Unit,
) {
    // The background's click goes to onBackgroundClick, so the caller decides what a tap outside
    // the panel does.
    AnimatedVisibility(
        visible = visible, enter = fadeIn(), exit = fadeOut()
    ) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.se_gp_gif_bucket_list_background))
            .rippleClickable(false, onClick = onBackgroundClick)
        )
    }


    val height = 150.dp
    // The { -it } lambdas set the start and end offset to minus the panel's full height, so it
    // enters from above and leaves upward over 150 ms, decelerating in and accelerating out.
    AnimatedVisibility(visible = visible,
        modifier = Modifier.height(height),
        enter = slideInVertically(
            animationSpec = tween(150, 0, LinearOutSlowInEasing)
        ) { -it },
        exit = slideOutVertically(
            animationSpec = tween(150, 0, FastOutLinearInEasing)
        ) { -it }) {
        // Any BucketsState other than Loading or Success leaves the panel empty.
        when (state) {
            is GifPickerViewModel.UiState.BucketsState.Loading -> {
                LoadingLayout()
            }
            is GifPickerViewModel.UiState.BucketsState.Success -> {
                val data = state.data.data
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.se_gp_screen_background)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // The bucket name is a string resource id resolved here, and a click returns
                    // the whole bucket item.
                    data.forEachIndexed { index, bucketImage ->
                        BucketItem(
                            stringResource(bucketImage.name),
                            bucketImage.count) { onBucketClick(bucketImage) }
                        // Dividers go only between rows: with three buckets, indices 0 and 1 each
                        // get one and index 2 gets none.
                        if (index != data.lastIndex) {
                            Divider(color = colorResource(R.color.se_gp_gif_bucket_item_divider),
                                thickness = Dp.Hairline)
                        }
                    }
                }
            }
            else -> {}
        }
    }

}
