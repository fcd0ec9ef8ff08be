/*
 * String helpers for slash-separated paths.
 */
package com.naver.android.ndrive.common.support.utils

/**
 * Returns the parent folder's name: "/a/b/c.txt" gives "b", and no slash gives "".
 */
fun String.lastPath(): String {
    val lastIndex = indexOfLast { it == '/' }
    val parent = if (-1 < lastIndex) {
        substring(0, lastIndex + 1)
    } else {
        ""
    }
    return parent.trimEnd('/').substringAfterLast('/')
}

fun String.lastPathComponent(): String {
    return trimEnd('/').substringAfterLast('/')
}

/**
 * "/a/b/c" gives "/a/b/"; "/a", empty and "/" give "/".
 */
fun String.parentPath(): String {
    return when {
        isEmpty() -> "/"
        this == "/" -> "/"
        else -> "${trimEnd('/').substringBeforeLast("/")}/"
    }
}
