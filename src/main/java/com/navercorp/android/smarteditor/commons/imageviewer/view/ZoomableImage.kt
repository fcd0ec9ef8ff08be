/*
 * Shows an image fitted to the available space that the user can pinch-zoom, with the zoom
 * springing back when the gesture ends. The pinch callback multiplies a remembered scale, and the
 * graphics layer draws that scale clamped to 0.8–5. When the transform-in-progress flag turns
 * false, a launched effect animates the scale back to 1. Panning is allowed only while the scale
 * is not exactly 1, but the callback ignores the pan offset.
 */
package com.navercorp.android.smarteditor.commons.imageviewer.view

import androidx.compose.animation.core.animate
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

@Composable
fun ZoomableImage(painter: Painter, contentDescription: String?) {
    // Holds the unclamped product of every zoom change, so two 3x pinches store 9 even though only
    // 5 is drawn.
    var zoomScale by remember { mutableFloatStateOf(1f) }
    val transformableState = rememberTransformableState(onTransformation = { zoomChange, _, _ ->
        zoomScale *= zoomChange
    })

    Image(
        painter = painter,
        contentDescription = contentDescription,
        contentScale = ContentScale.Fit,
        modifier = Modifier
            .graphicsLayer {
                // 배율 설정
                scaleX = zoomScale.coerceIn(0.8f, 5f)
                // Both axes use the same clamp to keep the aspect ratio; a stored 0.5 draws at 0.8
                // and a stored 9 draws at 5.
                scaleY = zoomScale.coerceIn(0.8f, 5f)
            }
            .transformable(
                state = transformableState,
                canPan = { zoomScale != 1f }
            )
            .fillMaxSize(),
    )

    // Animate the scale back to 1 once the gesture ends
    LaunchedEffect(transformableState.isTransformInProgress) {
        // The effect restarts on every change of the flag, and only the change to false runs the
        // animation; a new gesture changes the key and cancels a running animation.
        if (!transformableState.isTransformInProgress) {
            // Starts from the stored value, which may be out of range, so animating from 9 keeps
            // the drawn scale at 5 until the value drops below 5.
            animate(initialValue = zoomScale, targetValue = 1f) { zoomChange, _ ->
                zoomScale = zoomChange
            }
        }
    }
}
