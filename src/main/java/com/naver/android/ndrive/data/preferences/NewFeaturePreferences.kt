/*
 * Immutable value holding three photo book boolean flags.
 */
package com.naver.android.ndrive.data.preferences

data class NewFeaturePreferences(
    val photoBookShrinkButton: Boolean,
    val photoBookShowRedDot: Boolean,
    val photoBookShowProfileRedDot: Boolean
)
