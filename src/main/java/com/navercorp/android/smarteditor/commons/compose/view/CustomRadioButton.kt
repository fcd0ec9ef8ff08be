/*
 * Draws a radio-button indicator by hand on a canvas and takes no click handler, so selection is
 * left to the caller. The composable reserves a square box and passes its draw scope to a private
 * helper, which paints either a thick ring with a filled center dot or a thin ring alone.
 */
package com.navercorp.android.smarteditor.commons.compose.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.min

@Composable
fun CustomRadioButton(
    checked : Boolean,
    checkedColor: Color,
    uncheckedColor : Color,
    checkedStrokeWidth : Dp = 2.dp,
    uncheckedStrokeWidth : Dp = 1.dp,
    size : Dp= 16.dp,
) {
    Box(
        modifier = Modifier
            .size(size)
            .drawBehind {
                // The helper converts the Dp stroke widths to pixels through this scope's density.
                drawCustomRadioButton(this, checked, checkedColor, uncheckedColor, checkedStrokeWidth, uncheckedStrokeWidth)
            }
    )
}

private fun drawCustomRadioButton(
    scope: DrawScope,
    checked: Boolean,
    checkedColor: Color,
    uncheckedColor: Color,
    checkedStrokeWidth : Dp,
    uncheckedStrokeWidth : Dp
) {
    // Half the shorter side keeps the circle inside a non-square box; a 16dp box gives an 8dp
    // radius.
    val radius = min(scope.size.width, scope.size.height) / 2
    // Checked draws the ring at checkedStrokeWidth plus a filled dot at half the radius (4dp in a
    // 16dp box); unchecked draws only the ring at uncheckedStrokeWidth.
    if (checked) {
        // 바깥 원 테두리
        scope.drawCircle(checkedColor, radius, scope.center, style = Stroke(width=scope.run{checkedStrokeWidth.toPx()}))

        // 안쪽 채운 원
        scope.drawCircle(checkedColor, radius * 0.5f, scope.center)
    } else {
        // 바깥 원 테두리
        scope.drawCircle(uncheckedColor, radius, scope.center, style = Stroke(width=scope.run{uncheckedStrokeWidth.toPx()}))
    }
}
