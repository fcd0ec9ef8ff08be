/*
 * Parses a URI query parameter as an Int or a Long, returning 0 when the key is absent; text that
 * is not a number makes toInt/toLong throw.
 */
package com.naver.android.ndrive.utils

import android.net.Uri

fun Uri.getIntQueryParameter(key: String): Int = getQueryParameter(key)?.toInt() ?: 0

fun Uri.getLongQueryParameter(key: String): Long = getQueryParameter(key)?.toLong() ?: 0
