/*
 * Tells whether a path ends in "gif", ignoring case; for http or https URLs, text from the last
 * "?type" onward is dropped first.
 */
package com.navercorp.smarteditor.gallerypicker.utils

import android.annotation.SuppressLint

@SuppressLint("DefaultLocale")
fun String.isGifPath() = lowercase().let { url ->
    (url.startsWith("http://") or url.startsWith("https://"))
        .takeIf { it }
        ?.let { url.substringBeforeLast("?type").endsWith("gif") }
        ?: url.endsWith("gif")
}
