/*
 * Ratio helpers for the cover previews: a factor that scales layout dimensions for each ratio, and
 * a landscape test that counts 1:1 as landscape.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import com.navercorp.android.videoeditor.model.type.RatioType

/**
 * After the callers truncate with toInt, a 100 px dimension becomes 56 px at 16:9.
 */
internal val RatioType.multiplier: Float
    get() = when (this) {
        RatioType.RATIO_16_9 -> .564f
        RatioType.RATIO_4_3, RatioType.RATIO_1_1 -> .63f
        RatioType.RATIO_9_16 -> .354f
        RatioType.RATIO_3_4 -> .472f
    }

internal val RatioType.isLandscape: Boolean
    get() = when (this) {
        RatioType.RATIO_16_9, RatioType.RATIO_4_3, RatioType.RATIO_1_1 -> true
        else -> false
    }
