package com.navercorp.android.smarteditor.commons.extfunc

import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.text.Regex

/**
 * This is a single pass and &amp; is replaced after &lt; and &gt;, so "&amp;lt;" becomes "&lt;",
 * not "<".
 */
fun htmlDecode(string: String): String {
    return string
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&amp;", "&")
        .replace("&#39;", "'")
        .replace("&quot;", "\"")
}

/**
 * This is the same single pass, but quotes come from "&#34;" rather than "&quot;".
 */
fun getUnescapeHtmlStringMinimal(value: String?): String? {
    return value?.replace("&lt;".toRegex(), "<")
        ?.replace("&gt;".toRegex(), ">")
        ?.replace("&amp;".toRegex(), "&")
        ?.replace("&#39;".toRegex(), "'")
        ?.replace("&#34;".toRegex(), "\"")
}

private val minimalEncodeTarget: Regex by lazy { "[<>\"]".toRegex() }

/**
 * Encodes only <, > and ", so "<a>" becomes "%3Ca%3E". Other characters are left unchanged.
 */
fun String.getUrlEncodeMinimal(): String {
    return if (isBlank()) {
        this
    } else {
        this.replace(minimalEncodeTarget) { URLEncoder.encode(it.value, "UTF-8") }
    }
}

private val minimalDecodeTarget: Regex by lazy { "(%3C)|(%3E)|(%22)".toRegex() }

// 원본 url에 있던 %가 깨지는 경우가 있지만 recovery 할 수 없음
fun String.getUrlDecodeMinimal(): String {
    // Only %3C, %3E and %22 are decoded. Other percent escapes are left as they are.
    return if (isBlank()) {
        this
    } else {
        this.replace(minimalDecodeTarget) { URLDecoder.decode(it.value, "UTF-8") }
    }
}
