/*
 * Draws a square gallery thumbnail for any image model, with a coloured border and a dimming layer
 * when selected and a round checkbox in the top-end corner. MediaItem loads the picture through
 * Coil with the editor's image loader and shrinks the tile while it is pressed, using one
 * interaction source for both. It passes the selection to SingleSelection or MultipleSelection,
 * which draw the checkbox. VideoInfo and GifIcon draw a video caption bar and a GIF badge, and
 * anything passed as content is drawn after the checkbox, so it sits on top.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.compose.style.SEColors
import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable
import com.navercorp.android.smarteditor.commons.image.seImageLoader
import com.navercorp.android.smarteditor.commons.util.ProvideSETextStyle
import com.navercorp.smarteditor.gallerypicker.ui.R as GalleryR
import com.navercorp.smarteditor.gallerypicker.ui.model.Selection

/**
 * A tap on the tile calls onClick and a long press calls onLongClick. onSelect is reachable only
 * through the checkbox, which exists only when selection is non-null. label becomes the image's
 * memory cache key.
 */
@Composable
fun MediaItem(
    item: Any,
    selection: Selection?,
    onClick: () -> Unit,
    onSelect: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    label: String? = item.toString(),
    content: @Composable BoxScope.() -> Unit = {},
) {
    // A null selection counts as unselected, so the item gets no coloured border and no dimming.
    val isSelected = selection?.selected ?: false
    val itemBorderColor = if (isSelected) {
        colorResource(id = R.color.se_primary_color)
    } else {
        Color.Transparent
    }
    // The stroke is always 3dp wide and only its colour switches, so selection never changes the
    // border's thickness.
    val itemBorder = BorderStroke(3.dp, itemBorderColor)
    // The same remembered source goes to combinedClickable below, so isPressed follows presses on
    // the tile.
    val interactionSource =
        remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Shrinks the item slightly while it is pressed
    val animatedPadding: Dp by animateDpAsState(
        targetValue = if (isPressed) 3.dp else 0.dp,
        label = "padding"
    )
    // Padding comes before border and clickable, so the border and touch area shrink with the
    // animation. aspectRatio(1f) makes the height equal the width. Because indication is null
    // there is no ripple, and the shrink is the only press feedback.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(PaddingValues(animatedPadding))
            .border(itemBorder)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = onLongClick,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The request is capped at 500 px. Items with the same label share one cache entry. The
        // translucent black backdrop shows behind the image until it draws.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item)
                .memoryCacheKey(label)
                .size(500)
                .build(),
            contentDescription = null,
            imageLoader = LocalContext.current.seImageLoader,
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x66000000)),
            contentScale = ContentScale.Crop
        )
        // Darkens the image of a selected item to 30% black, drawn above the thumbnail.
        if (selection?.selected == true) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f))
            )
        }
        // padding(8.dp) comes before size(25.dp), so the icon is 25dp while the clipped, clickable
        // circle is 41dp across. This gives a larger touch target, and the ripple stays round.
        if (selection != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .rippleClickable(
                        true,
                        onClick = onSelect
                    )
                    .padding(8.dp)
                    .size(25.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Any other selection value leaves the circle empty but still clickable.
                when (selection) {
                    is Selection.Single -> SingleSelection(selection)
                    is Selection.Multiple -> MultipleSelection(selection)
                    else -> {}
                }
            }
        }
        // Drawn last, so caller content stacks above the image, the dimming and the checkbox.
        content()
    }
}

/**
 * When selected, this shows the item's 1-based order in a filled circle, so index 0 shows "1".
 * When unselected, it shows the empty checkbox.
 */
@Composable
private fun MultipleSelection(
    selection: Selection.Multiple
) {
    if (selection.selected) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(colorResource(id = R.color.se_primary_color)),
            contentAlignment = Alignment.Center
        ) {
            ProvideSETextStyle(TextStyle(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )) {
                Text(text = (selection.index + 1).toString())
            }
        }
    } else {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it.
        Icon(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = GalleryR.drawable.se_gp_icon_checkbox_selected_not),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}

/**
 * Switches between the checked and unchecked drawables and shows no number, unlike the multiple
 * case.
 */
@Composable
private fun SingleSelection(selection: Selection.Single) {
    Icon(
        painter = painterResource(
            id = if (selection.selected) {
                GalleryR.drawable.se_gp_icon_checkbox_selected
            } else {
                GalleryR.drawable.se_gp_icon_checkbox_selected_not
            }
        ),
        modifier = Modifier.fillMaxSize(),
        contentDescription = null,
        tint = Color.Unspecified
    )
}

/**
 * A 30dp bar whose gradient runs from fully transparent at the top to translucent black at the
 * bottom. The icon and the text are aligned to the bottom edge.
 */
@Composable
fun VideoInfo(is360: Boolean, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(30.dp)
            .background(
                Brush.verticalGradient(
                    listOf(Color(0), Color(0x99000000))
                )
            ),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // The 360 icon gets a fixed 20x13dp size, while the plain video icon keeps its intrinsic
        // size with slightly larger padding.
        if (is360) {
            Icon(
                painter = painterResource(id = GalleryR.drawable.se_gp_icon_360_video),
                modifier = Modifier
                    .padding(start = 7.dp, bottom = 7.dp)
                    .width(20.dp)
                    .height(13.dp),
                contentDescription = null,
                tint = Color.Unspecified
            )
        } else {
            Icon(
                painter = painterResource(id = GalleryR.drawable.se_gp_icon_video_item),
                modifier = Modifier.padding(start = 8.dp, bottom = 8.dp),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
        // The white 14sp style applies only to the text inside this block.
        ProvideSETextStyle(
            TextStyle(
                color = SEColors.white,
                fontSize = 14.sp,
            )
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(bottom = 4.dp),
            )
        }
    }
}

/**
 * The padding is appended to the caller's modifier, so alignment set by the caller is applied
 * first.
 */
@Composable
fun GifIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(id = GalleryR.drawable.se_gp_icon_gif_image),
        modifier = modifier.padding(start = 7.dp, bottom = 7.dp),
        contentDescription = null,
        tint = Color.Unspecified
    )
}
