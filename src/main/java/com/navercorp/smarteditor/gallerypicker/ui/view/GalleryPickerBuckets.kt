/*
 * Renders the gallery picker's bucket screen as one vertical LazyColumn, and wraps such content in
 * a slide-from-top show/hide animation. GalleryPickerBuckets reads a BucketsState and emits rows
 * in a fixed order: an optional external-picker strip, an optional time-cluster section, the
 * master buckets, a shadow band, then the folder buckets. A 4dp gradient is drawn over the top of
 * the list. Taps are not acted on here; each is passed out through one of the three callbacks. A
 * screen-view log is sent every time the lifecycle resumes while the screen is composed.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect

import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.compose.SEImmutableData
import com.navercorp.android.smarteditor.commons.compose.model.WindowSizeClass
import com.navercorp.android.smarteditor.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable
import com.navercorp.android.smarteditor.commons.util.ProvideSETextStyle
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.R as GalleryPickerR
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem
import com.navercorp.smarteditor.gallerypicker.ui.nclick.sendNClick
import com.navercorp.smarteditor.logging.nlog.sendScreenViewLog

/**
 * Duration in milliseconds, used by both the enter tween and the exit tween in
 * AnimateGalleryPickerBucketsVisibility.
 */
const val GALLERY_PICKER_BUCKET_VISIBILITY_ANIMATION_DURATION = 150
/**
 * Name passed to sendScreenViewLog each time the bucket screen resumes.
 */
private const val SCREEN_NAME = "gallery_buckets"

/**
 * Slides the content down from fully above its bounds and back up out of them. Both offset lambdas
 * return the negative full height, so a 600px-tall content starts and ends at y = -600.
 */
@Composable
fun AnimateGalleryPickerBucketsVisibility(
    visible: Boolean,
    content: @Composable() (AnimatedVisibilityScope.() -> Unit)
) {
    // Enter uses LinearOutSlowIn easing, which decelerates into place. Exit uses FastOutLinearIn,
    // which accelerates away. Both take the same 150ms.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier
            .fillMaxSize(),
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = GALLERY_PICKER_BUCKET_VISIBILITY_ANIMATION_DURATION,
                easing = LinearOutSlowInEasing
            ),
            initialOffsetY = { -it }
        ),
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = GALLERY_PICKER_BUCKET_VISIBILITY_ANIMATION_DURATION,
                easing = FastOutLinearInEasing
            ),
            targetOffsetY = { -it }
        ),
        content = content
    )
}

/**
 * Builds the bucket list from the four data sets in state. The Box fills the screen with the
 * background colour, and the TopStart alignment pins the top shadow to the list's upper edge.
 */
@Composable
fun GalleryPickerBuckets(
    state: GalleryPickerViewModel.UiState.BucketsState,
    onBucketSelected: (BucketItem) -> Unit,
    onClusterSelected: (Cluster) -> Unit,
    onExternalSelected: (ExternalPicker) -> Unit,
) {
    // The backdrop gets a rippleClickable with ripple disabled and an empty handler, so a tap on
    // it runs no action.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(GalleryPickerR.color.se_gp_screen_background))
            .rippleClickable(rippleEnabled = false, onClick = {}),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            Modifier.fillMaxWidth()
        ) {
            // If there are no external pickers, no item is added at all, so neither the strip nor
            // its bottom divider appears.
            if (state.externalPickers.data.isNotEmpty()) {
                item {
                    renderExternals(
                        data = state.externalPickers,
                        onClick = onExternalSelected
                    )
                }
            }

            // 시간 클러스터 버킷
            if (state.clusters.data.isNotEmpty()) {
                item {
                    // Every row in the cluster section calls this one lambda, so whichever row is
                    // tapped, the callback receives Cluster.TIME.
                    renderTmeCluster(state.clusters) {
                        // The click log is sent before the selection callback runs.
                        sendNClick("rli.sortdate")
                        onClusterSelected(Cluster.TIME)
                    }
                }
            }

            // 마스터 버킷
            itemsIndexed(
                items = state.masters.data
            ) { index, item ->
                BucketItem(
                    imageUrl = item.thumbnailUri,
                    name = stringResource(item.name),
                    count = item.count,
                    onClick = { onBucketSelected(item) }
                )

                // Draws dividers only between rows, never after the last one. With three masters,
                // dividers follow indexes 0 and 1 but not index 2. Master names are string
                // resource ids resolved with stringResource.
                if (index != state.masters.data.lastIndex) {
                    Divider(
                        color = colorResource(id = GalleryPickerR.color.se_gp_gif_bucket_item_divider),
                        thickness = Dp.Hairline,
                        startIndent = 0.dp,
                    )
                }
            }

            // 마스터 버킷과 폴더 버킷 구분 divider
            item {
                // This 7dp band is emitted unconditionally, so it appears even when the master
                // list or the folder list is empty.
                ShadowDivider(
                    height = 7.dp,
                    shadowColor = colorResource(id = GalleryPickerR.color.se_gp_bucket_bottom_shadow),
                )
            }

            // 폴더 버킷
            itemsIndexed(
                items = state.folders.data
            ) { index, item ->
                BucketItem(
                    imageUrl = item.thumbnailUri,
                    // 이름이 없으면 기타 폴더 문자열로 대체
                    name = item.name ?: stringResource(R.string.gp_text_bucket_others_folder),
                    count = item.count,
                    onClick = { onBucketSelected(item) }
                )

                // Folder names are nullable strings: a null name falls back to the others-folder
                // string. These dividers use a different colour resource from the master dividers.
                if (index != state.folders.data.lastIndex) {
                    Divider(
                        color = colorResource(id = GalleryPickerR.color.se_gp_bucket_item_divider),
                        thickness = Dp.Hairline,
                        startIndent = 0.dp,
                    )
                }
            }
        }

        // Declared after the LazyColumn, so it draws on top of it. It stays fixed over the first
        // 4dp of the list while the list scrolls underneath.
        renderTopShadow()
    }

    // 버킷 화면 전용 NLog 설정
    LifecycleResumeEffect(key1 = Unit) {
        // LifecycleResumeEffect runs this block on every ON_RESUME while the composable is in
        // composition, so coming back to the screen logs another view. The Unit key means the
        // effect is never restarted by recomposition.
        sendScreenViewLog(text = SCREEN_NAME)
        // The API requires a pause/dispose block, and this one is empty because the resume step
        // leaves nothing to undo.
        onPauseOrDispose {}
    }
}

/**
 * Lays out one 70dp-wide column per external picker, each with a 52dp icon and a label of up to
 * two lines. A full-width divider closes the strip.
 */
@Composable
internal fun renderExternals(
    data: SEImmutableData<Set<ExternalPicker>>,
    onClick: (ExternalPicker) -> Unit
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // The size class comes from the maxWidth this strip receives from its parent, not from a
        // separate screen measurement.
        val isCompactWindowSize = (rememberWindowSizeClass(maxWidth) == WindowSizeClass.Compact)

        // 외부 피커 하나당 70dp 너비. 컴팩트 사이즈에서는 왼쪽 정렬, 그 외에는 가운데 정렬
        val horizontalArrangement = if (isCompactWindowSize) {
            // Compact layout: start-aligned with 20dp gaps and a 22dp start padding. Three pickers
            // end 22 + 3×70 + 2×20 = 272dp from the start edge.
            Arrangement.spacedBy(
                space = 20.dp,
                alignment = Alignment.Start,
            )
        } else {
            // Wider layout: the group is centred with 51dp gaps, so three pickers span 3×70 + 2×51
            // = 312dp in the middle.
            Arrangement.spacedBy(
                space = 51.dp,
                alignment = Alignment.CenterHorizontally,
            )
        }
        // No start padding when not compact, because centring already positions the group.
        val startPadding = if (isCompactWindowSize) 22.dp else 0.dp

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = GalleryPickerR.color.se_gp_bucket_external_background))
                    .padding(
                        start = startPadding,
                        top = 10.dp,
                        end = 0.dp,
                        bottom = 7.dp,
                    ),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.Top,
            ) {
                // Pickers appear in the iteration order of the Set inside SEImmutableData.
                for (external in data.data) {
                    // Padding comes after the click modifier in the chain, so the tappable area
                    // includes the 5dp of vertical padding.
                    Column(
                        modifier = Modifier
                            .width(70.dp)
                            .rippleClickable(true, onClick = { onClick(external) })
                            .padding(
                                horizontal = 0.dp,
                                vertical = 5.dp,
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(
                            space = 7.dp,
                        ),
                    ) {
                        // contentDescription is null, so the visible text label below the icon is
                        // the only naming text for the picker.
                        Image(
                            painter = painterResource(id = external.drawableRes),
                            contentDescription = null,
                            modifier = Modifier
                                .size(52.dp)
                        )

                        // The label reuses the time-label colour at 11sp with a 13sp line height.
                        // This lets two lines fit under the icon.
                        ProvideSETextStyle(
                            value = TextStyle(
                                color = colorResource(
                                    id = GalleryPickerR.color.se_gp_bucket_time_label
                                ),
                                fontSize = 11.sp,
                                lineHeight = 13.sp,
                            )
                        ) {
                            // The label is capped at two lines within the 70dp column width.
                            Text(
                                text = stringResource(id = external.nameRes),
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                            )
                        }
                    }
                }
            }
            // 버킷과 위의 외부 피커 영역을 구분하는 divider
            Divider(
                color = colorResource(id = GalleryPickerR.color.se_gp_bucket_external_bottom_divider),
                startIndent = 0.dp,
            )
        }
    }
}

/**
 * Emits one 70dp-tall row per cluster with a 50dp icon and a 15sp name. A full-width divider
 * separates this section from the buckets below it.
 */
@Composable
internal fun renderTmeCluster(
    data: SEImmutableData<Set<Cluster>>,
    onClick: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // Row order follows the Set's iteration order. The index is used only to skip the divider
        // after the last row.
        for ((index, bucket) in data.data.withIndex()) {
            // [START] 버킷 아이템
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .rippleClickable(rippleEnabled = true, onClick = onClick)
                    .padding(
                        start = 20.dp,
                    ),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 12.dp,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both the icon and the display name come from resource ids stored on the cluster
                // value.
                Image(
                    painter = painterResource(id = bucket.icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(50.dp)
                )
                ProvideSETextStyle(
                    value = TextStyle(
                        color = colorResource(
                            id = GalleryPickerR.color.se_gp_bucket_time_label
                        ),
                        fontSize = 15.sp,
                    )
                ) {
                    Text(
                        text = stringResource(id = bucket.displayName)
                    )
                }
            }
            // [END] 버킷 아이템

            // divider
            if (index != data.data.size - 1) {
                // A hairline divider separates adjacent cluster rows. The heavier section divider
                // is added once, after the loop.
                Divider(
                    color = colorResource(id = GalleryPickerR.color.se_gp_bucket_cluster_item_divider),
                    thickness = Dp.Hairline,
                    startIndent = 0.dp,
                )
            }
        }

        // 버킷과 위의 클러스터 영역을 구분하는 divider
        Divider(
            color = colorResource(id = GalleryPickerR.color.se_gp_bucket_cluster_bottom_divider),
            startIndent = 0.dp,
        )
    }
}

/**
 * A 4dp band that fades from the top-divider colour to transparent, overlaid at the top of the
 * list.
 */
@Composable
private fun renderTopShadow() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(4.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        colorResource(id = GalleryPickerR.color.se_gp_bucket_top_divider),
                        Color.Transparent
                    )
                )
            )
    )
}

/**
 * Draws the same gradient as renderTopShadow, but the caller supplies the height and colour.
 * GalleryPickerBuckets uses it as the 7dp band between the master and folder buckets.
 */
@Composable
private fun ShadowDivider(height: Dp, shadowColor: Color) {
    // A band of the given height whose shadow fades from the top edge down to transparent.
    Box(
        Modifier
            .fillMaxWidth()
            .height(height)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        shadowColor,
                        Color.Transparent
                    )
                )
            )
    )
}
