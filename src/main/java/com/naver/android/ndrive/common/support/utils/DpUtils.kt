package com.naver.android.ndrive.common.support.utils

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Dips to pixels at the device's density, for callers with no Context at hand (Compose drawables,
 * toast offsets).
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
