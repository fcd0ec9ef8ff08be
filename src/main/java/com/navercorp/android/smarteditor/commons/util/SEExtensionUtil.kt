/*
 * Derives file extensions and MIME types from URLs or MIME strings, using Android's MimeTypeMap
 * with a plain string fallback. getMimeType builds on getExtension.
 */
package com.navercorp.android.smarteditor.commons.util

import android.webkit.MimeTypeMap

import com.navercorp.android.smarteditor.commons.model.SEExtension

object SEExtensionUtil {
    private fun isKnownExtension(extension: String): Boolean =
        MimeTypeMap.getSingleton().hasExtension(extension)

    /** 파일명과 확장자로 [SEExtension]을 가져오는 함수 */
    fun getExtension(url: String?): SEExtension? {
        if (url == null) return null

        // An extension that MimeTypeMap knows wins; otherwise the text after the last dot is cut
        // at '&' and then at '?', so "a.xyz?x=1&y" gives "xyz", and unless MimeTypeMap recognized
        // one, a URL without a dot gives null.
        val extension: String? = MimeTypeMap.getFileExtensionFromUrl(url)
            .takeIf(::isKnownExtension) ?: url
            .substringAfterLast(delimiter = '.', missingDelimiterValue = "")
            .substringBefore('&')
            .substringBefore('?')
            .takeIf { it.isNotEmpty() }

        return if (extension != null) {
            SEExtension(extension)
        } else null
    }

    /** [MimeTypeMap]을 통해 확장자로 [SEExtension]을 가져오는 함수 (권장하지 않음) */
    fun getExtensionFromMimeType(mimeType: String): SEExtension? =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            ?.takeIf(::isKnownExtension)
            ?.let { extension -> SEExtension(extension) }

    /** [MimeTypeMap]을 통해 확장자로 [MimeType]을 가져오는 함수 */
    fun getMimeType(url: String): String? {
        val extension = getExtension(url)?.extension ?: return null

        // heif and heic are mapped here before MimeTypeMap is asked; the match is case-sensitive,
        // so other spellings go to the map.
        return when (extension) {
            "heif" -> "image/heif"
            "heic" -> "image/heic"
            else -> MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension)
        }
    }
}
