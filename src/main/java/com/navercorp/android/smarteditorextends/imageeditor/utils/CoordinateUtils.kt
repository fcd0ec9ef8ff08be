/*
 * Rotates a point about the origin by deg, which goes straight into cos and sin as radians. For
 * example, (1, 0) at π/2 gives about (0, 1).
 */
package com.navercorp.android.smarteditorextends.imageeditor.utils

import kotlin.math.cos
import kotlin.math.sin

class CoordinateUtils {
    companion object {
        @JvmStatic
        fun getRotatedPoint(x: Float, y: Float, deg: Double): FloatArray {
            return floatArrayOf(
                (x * cos(deg) - y * sin(deg)).toFloat(),
                (x * sin(deg) + y * cos(deg)).toFloat()
            )
        }
    }
}
