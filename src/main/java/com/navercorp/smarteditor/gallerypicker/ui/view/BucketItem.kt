/*
 * Draws one pressable row of the bucket list, showing a name and an item count. One overload adds
 * a 50 dp cropped thumbnail before the name; the other is a fixed-height, text-only row. In both,
 * one interaction source drives the ripple and the press state. That press state switches the name
 * and count between their normal and pressed color resources. Two private helpers render the
 * texts: each wraps a Text in ProvideSETextStyle with its color and font size.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.navercorp.android.smarteditor.commons.image.seImageLoader
import com.navercorp.android.smarteditor.commons.util.ProvideSETextStyle
import com.navercorp.smarteditor.gallerypicker.ui.R

@Composable
internal fun BucketItem(imageUrl: String?, name: String, count: Int, onClick: () -> Unit) {
    // Remembered so the same source survives recomposition. It is shared by clickable and
    // collectIsPressedAsState, so a press both shows the ripple and recomposes the row with the
    // pressed colors.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .padding(vertical = 10.dp, horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The thumbnail is requested at 500 px but shown in a 50 dp box with Crop, so it fills the
        // square. The translucent black background shows wherever the image does not cover the
        // box, for example before it loads.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .size(500)
                .build(),
            contentDescription = null,
            imageLoader = LocalContext.current.seImageLoader,
            modifier = Modifier
                .size(50.dp)
                .background(Color(0x19000000)),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the name all width left after the thumbnail and count. A long name is
        // then ellipsized while the count stays at the row's end.
        BucketNameLabel(
            text = name,
            colorRes = if (isPressed) R.color.se_gp_bucket_name_pressed else R.color.se_gp_bucket_name_normal,
            modifier = Modifier.weight(1f)
        )
        BucketCountText(
            count = count,
            colorRes = if (isPressed) R.color.se_gp_bucket_count_pressed else R.color.se_gp_bucket_count_normal
        )
    }
}

@Composable
internal fun BucketItem(name: String, count: Int, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Unlike the thumbnail row, this row has a fixed 50 dp height and only horizontal padding.
    Row(
        modifier = Modifier
            .height(50.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BucketNameLabel(
            text = name,
            colorRes = if (isPressed) R.color.se_gp_bucket_name_pressed else R.color.se_gp_bucket_name_normal
        )
        // The weighted spacer takes the leftover width, pushing the count to the right edge while
        // keeping at least 20 dp between name and count.
        Spacer(
            Modifier
                .widthIn(min = 20.dp)
                .weight(1f)
        )
        BucketCountText(
            count = count,
            colorRes = if (isPressed) R.color.se_gp_bucket_count_pressed else R.color.se_gp_bucket_count_normal
        )
    }
}

@Composable
private fun BucketCountText(count: Int, @ColorRes colorRes: Int) {
    // The count is shown as its plain decimal string at 15 sp in the given color.
    ProvideSETextStyle(
        TextStyle(
            color = colorResource(colorRes), fontSize = 15.sp
        )
    ) {
        Text(count.toString())
    }
}

@Composable
private fun BucketNameLabel(
    text: String,
    @ColorRes colorRes: Int,
    modifier: Modifier = Modifier,
) {
    ProvideSETextStyle(
        TextStyle(
            color = colorResource(colorRes), fontSize = 16.sp
        )
    ) {
        // Limited to one line with an ellipsis, so an overlong name is cut off instead of wrapping
        // and growing the row.
        Text(
            text, modifier, overflow = TextOverflow.Ellipsis, maxLines = 1
        )
    }
}
