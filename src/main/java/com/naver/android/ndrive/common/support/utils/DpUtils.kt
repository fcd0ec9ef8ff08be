package com.naver.android.ndrive.common.support.utils

import com.naver.android.ndrive.utils.toPx

/**
 * Dips to pixels at the device's density, for callers with no Context at hand (Compose drawables,
 * toast offsets): the name these callers import, handed on to utils' toPx.
 */
fun dpToPx(dp: Int): Int = toPx(dp)
