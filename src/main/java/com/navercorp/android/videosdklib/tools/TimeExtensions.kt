@file:JvmName("TimeExtensions")

package com.navercorp.android.videosdklib.tools

/**
 * The forms in which the Kotlin files call TimeExtensionsKt's conversions and the shared helpers
 * of VfxSpriteMakerKt and TransformHelperKt: extensions and top-level properties.
 */
fun Long.millToUs(): Long = TimeExtensionsKt.millToUs(this)

fun Int.millToUs(): Long = TimeExtensionsKt.millToUs(this)

fun Long.usToMill(): Long = TimeExtensionsKt.usToMill(this)

fun usToNs(microSec: Long): Long = TimeExtensionsKt.usToNs(microSec)

val vfxSpriteMaker: VfxSpriteMaker
    get() = VfxSpriteMakerKt.getVfxSpriteMaker()

val transformHelper: TransformHelper
    get() = TransformHelperKt.getTransformHelper()
