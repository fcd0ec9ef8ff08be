/*
 * Shows a centered loading image that fills its parent and takes taps meant for content beneath
 * it. At runtime the style's icon is loaded through Coil with seAnimatedImageLoader; in preview
 * tools it is drawn as a plain painter resource. A preview function renders the default style.
 */
package com.navercorp.android.smarteditor.commons.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.navercorp.android.smarteditor.commons.SEPrivate
import com.navercorp.android.smarteditor.commons.compose.PreviewMobileUiModes
import com.navercorp.android.smarteditor.commons.compose.model.SELoadingStyle
import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable
import com.navercorp.android.smarteditor.commons.image.seAnimatedImageLoader

@SEPrivate
@Composable
fun LoadingLayout(style: SELoadingStyle = SELoadingStyle.default) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .rippleClickable(rippleEnabled = false, onClick = {}),
        contentAlignment = Alignment.Center
    ) {
        // LocalInspectionMode is true in IDE previews, where the Coil painter is not used and
        // painterResource draws the same resource id.
        val painter = if (LocalInspectionMode.current) {
            painterResource(id = style.loadingIcon)
        } else {
            rememberAsyncImagePainter(
                model = style.loadingIcon,
                imageLoader = LocalContext.current.seAnimatedImageLoader
            )
        }
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .width(32.dp)
                .height(80.dp)
        )
    }
}

@PreviewMobileUiModes
@Composable
private fun LoadingLayoutPreview() {
    LoadingLayout()
}
