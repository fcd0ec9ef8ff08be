package com.naver.android.ndrive.utils

import android.text.InputFilter

/**
 * Passwords take printable ASCII only (letters, digits and symbols, no spaces): the input filter
 * drops every other character as it is typed or pasted.
 */
object PasswordUtils {

    @get:JvmName("passwordInputFilter")
    val passwordInputFilter: InputFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = StringBuilder(end - start)
        for (i in start until end) {
            val c = source[i]
            if (c in '!'..'~') kept.append(c)
        }
        // null keeps the source as is
        if (kept.length == end - start) null else kept
    }

    @JvmStatic
    fun getPasswordInputFilter(): InputFilter = passwordInputFilter
}
