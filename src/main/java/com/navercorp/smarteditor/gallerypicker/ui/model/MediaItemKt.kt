/*
 * Formats a millisecond duration as zero-padded minutes and seconds.
 */
@file:JvmName("MediaItemKt")

package com.navercorp.smarteditor.gallerypicker.ui.model

import android.annotation.SuppressLint
import java.util.Locale

@SuppressLint("DefaultLocale")
internal fun formatReadableDuration(duration: Long): String {
    // Minutes do not wrap at hours, so 3725000 ms gives "62:05".
    val minute = duration / 1000 / 60
    val second = duration / 1000 % 60
    return String.format(Locale.getDefault(), "%02d:%02d", minute, second)
}
