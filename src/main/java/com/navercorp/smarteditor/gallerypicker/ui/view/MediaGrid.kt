/*
 * Builds the gallery grid frame: MediaGrid reads the available width, maps its window size class
 * to a column count, stacks an optional partial-permission banner above the caller's content, and
 * overlays a thin top shadow. fullPermissionsGranted separately reports whether media read access
 * is fully granted for the running API level.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.navercorp.android.smarteditor.commons.compose.model.WindowSizeClass
import com.navercorp.android.smarteditor.commons.compose.model.rememberWindowSizeClass
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import com.navercorp.smarteditor.gallerypicker.ui.R

@Composable
fun MediaGrid(
    showPartialPermissions: Boolean,
    mediaType: MediaType,
    onPermissionsClick: () -> Unit,
    content: @Composable (columnCount: Int) -> Unit
) {
    // BoxWithConstraints supplies maxWidth for the size class and lets TopShadow be layered over
    // the Column.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {

        // 화면 너비 등급에 따른 열 개수
        val spanCount = when (rememberWindowSizeClass(maxWidth)) {
            WindowSizeClass.Compact -> 4
            WindowSizeClass.Medium -> 6
            WindowSizeClass.Expanded -> 8
        }

        Column {
            // The banner is shown only when showPartialPermissions is true, and it takes space
            // above content rather than overlaying it.
            if (showPartialPermissions) {
                PartialPermissions(
                    mediaType = mediaType,
                    onPermissionResult = onPermissionsClick
                )
            }

            // content receives spanCount, so on a Compact width it lays out 4 columns.
            content(spanCount)
        }

        // Drawn after the Column inside the same box, so it paints over the top edge of the banner
        // or grid.
        TopShadow()
    }
}

@Composable
private fun TopShadow() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(R.color.se_gp_gallery_top_shadow_gradient_start),
                        Color.Transparent
                    )
                )
            )
    )
}

fun fullPermissionsGranted(context: Context): Boolean {
    // From API 33, both image and video read permissions must be granted, and either one alone
    // returns false. Earlier versions check only external storage read.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED
    } else {
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}
